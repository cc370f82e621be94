/*
 * Hands three fixed test merchant values to the AliPayConfig constructor and adds no behaviour of
 * its own.
 */
package com.pingan.gamecenter;

import com.pingan.jkframe.alipay.AliPayConfig;

/**
 * Alipay merchant of every environment other than "prod".
 */
public class GameAliPayConfigTest extends AliPayConfig {

    public GameAliPayConfigTest() {
        super("YOUR_TEST_ALIPAY_PARTNER", "YOUR_TEST_ALIPAY_SELLER", "YOUR_TEST_ALIPAY_NOTIFY_URL");
    }
}
