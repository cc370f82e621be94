/*
 * Passes three fixed merchant values to the AliPayConfig constructor and keeps no state of its
 * own.
 */
package com.pingan.gamecenter;

import com.pingan.jkframe.alipay.AliPayConfig;

/**
 * Alipay merchant of the "prod" environment.
 */
public class GameAliPayConfig extends AliPayConfig {

    public GameAliPayConfig() {
        super("YOUR_ALIPAY_PARTNER", "YOUR_ALIPAY_SELLER", "YOUR_ALIPAY_NOTIFY_URL");
    }
}
