/*
 * Keeps one lazily created, process-wide instance that forwards payment requests (buying goods,
 * recharge, product-id lookup, environment and logging settings) to the module registered under
 * "pay" in ModuleManager. The delegate is looked up only once, inside getInstance. If the manager
 * is null, or the module is missing or is not a PayInterfaceImpl, the field stays null. After
 * that, every call does nothing, and getPayProductId returns an empty string.
 */
package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.libware.file.Logger;
import com.tencent.ysdk.module.Module;
import com.tencent.ysdk.module.ModuleManager;

public class PayApi {

    private PayInterfaceImpl payInterfaceImp = null;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static PayApi instance = null;

    private PayApi() {
        Class<Fix> fixClass = Fix.class;
    }

    public static PayApi getInstance() {
        if (instance == null) {
            synchronized (PayApi.class) {
                if (instance == null) {
                    // The delegate is set on this local object before it is stored in instance, so
                    // no thread sees a published instance whose field is still unset.
                    PayApi impl = new PayApi();
                    ModuleManager moduleManager = ModuleManager.getInstance();
                    if (null != moduleManager) {
                        Module moduleImpl = moduleManager.getModule("pay");
                        if (null != moduleImpl && moduleImpl instanceof PayInterfaceImpl) {
                            impl.payInterfaceImp = (PayInterfaceImpl) moduleImpl;
                            Logger.log("YSDK_DOCTOR", "PayApi");
                        }
                    }

                    // The instance is stored even when no pay module was found, so later calls
                    // never retry the lookup.
                    instance = impl;
                }
            }
        }
        return instance;
    }

    public void buyGoods(String zoneId, PayItem payItem, String appKey, byte[] resData, boolean isCanChange,
                         String extInfo, String goodsTokenUrl, PayListener message) {
        if (null != payInterfaceImp) {
            payInterfaceImp.buyGoods(zoneId, payItem, appKey, resData, isCanChange, extInfo, goodsTokenUrl, message);
        }
    }

    public void bugGoods(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String extInfo,
                         PayListener message) {
        if (null != payInterfaceImp) {
            payInterfaceImp.bugGoods(zoneId, saveValue, isCanChange, resData, extInfo, message);
        }
    }

    public void buyGoods(PayBuyGoodsPara buyGoodsPara, PayListener message) {
        if (null != payInterfaceImp) {
            payInterfaceImp.buyGoods(buyGoodsPara, message);
        }
    }

    /**
     * 充值接口
     */
    public void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String extInfo,
                         PayListener message) {
        if (null != payInterfaceImp) {
            payInterfaceImp.recharge(zoneId, saveValue, isCanChange, resData, extInfo, message);
        }
    }

    /**
     * 获取支付渠道商品id
     */
    public String getPayProductId(boolean isCustom, PayItem payItem, String currentAccountInfoID, String zoneID) {
        if (null != payInterfaceImp) {
            return payInterfaceImp.getPayProductId(isCustom, payItem, currentAccountInfoID, zoneID);
        }
        // Returns an empty string, not null, when no pay module was found.
        return "";
    }

    public void setEnv(String env) {
        if (null != payInterfaceImp) {
            payInterfaceImp.setEnv(env);
        }
    }

    public void setLogEnable(boolean enable) {
        if (null != payInterfaceImp) {
            payInterfaceImp.setLogEnable(enable);
        }
    }

    /**
     * Returns null when the pay module was not found on the first getInstance call.
     */
    public PayInterfaceImpl getPayInterfaceImp() {
        return payInterfaceImp;
    }
}
