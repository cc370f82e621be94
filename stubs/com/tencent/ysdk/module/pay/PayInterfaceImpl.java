// Stand-in for Tencent YSDK's pay module type (the methods PayApi forwards to); the stand-in has no such module.
package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.module.Module;

public abstract class PayInterfaceImpl extends Module {
    public abstract void buyGoods(String zoneId, PayItem payItem, String appKey, byte[] resData, boolean isCanChange,
                                  String extInfo, String goodsTokenUrl, PayListener listener);

    public abstract void bugGoods(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                  String extInfo, PayListener listener);

    public abstract void buyGoods(PayBuyGoodsPara buyGoodsPara, PayListener listener);

    public abstract void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                  String extInfo, PayListener listener);

    public abstract String getPayProductId(boolean isCustom, PayItem payItem, String currentAccountInfoID,
                                           String zoneID);

    public abstract void setEnv(String env);

    public abstract void setLogEnable(boolean enable);
}
