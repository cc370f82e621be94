/*
 * Holds the partner, seller and notify URL that AliPayClient writes into every order string;
 * subclasses pass them to the constructor.
 */
package com.pingan.jkframe.alipay;

/**
 * Merchant parameters of the Alipay order string.
 */
public abstract class AliPayConfig {

    final String partner;
    final String seller;
    final String notifyUrl;

    protected AliPayConfig(String partner, String seller, String notifyUrl) {
        this.partner = partner;
        this.seller = seller;
        this.notifyUrl = notifyUrl;
    }
}
