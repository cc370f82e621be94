// Stand-in for the carrier's SMS billing service (no SDK of it is served): a billing SMS sent here is
// never charged, so every product stays unpaid.
package com.pingan.stub;

public final class SmsBilling {

    /** Sends the billing SMS for the product; answers whether the carrier charged it. */
    public static boolean send(String channelId, String productName, long price) {
        return false;
    }
}
