/*
 * Static entry points for the SDK: login on QQ, WeChat or guest, logout, user-info queries and two
 * payment flows. Each payment call reloads the stored login record and wraps it, with the order id
 * and quantity, in a PayOrderListener. It refuses the payment through that same listener when the
 * record's open id differs from the caller's. Otherwise it encodes the bundled goods icon as PNG
 * and hands everything, listener included, to the SDK. loginRetToJson flattens a login record into
 * a JSON string.
 */
package com.pingan.gamecenter.ysdk;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pingan.gamecenter.YsdkEventBridge;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class YsdkLoginPayHelper {

    public static void loginQQ() {
        YSDKApi.login(ePlatform.QQ);
    }

    public static void loginWX() {
        YSDKApi.login(ePlatform.WX);

    }

    public static void loginGuest() {
        YSDKApi.login(ePlatform.Guest);
    }

    public static void logout() {
        YSDKApi.logout();
    }

    /**
     * Builds an empty UserLoginRet and lets the SDK fill it with the saved login. Callers get a
     * new non-null object even when nothing is saved.
     */
    public static UserLoginRet loadLoginRecord() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret;
    }

    public static void queryUserInfo() {
        UserLoginRet ret = loadLoginRecord();
        // Queries the platform recorded in the last login, mapped from its stored platform code.
        YSDKApi.queryUserInfo(ePlatform.getEnum(ret.platform));
    }

    public static void startRecharge(String orderId, String quantity, String openId,
                                     String orderName, String currency) {
        UserLoginRet ret = loadLoginRecord();
        PayListener payListener = new PayOrderListener(ret, orderId, quantity);
        // A null stored open id, or any mismatch with the caller's openId, fails fast. A PayRet
        // with ret 1 goes straight to the listener's non-zero branch, and the SDK is not called.
        if (ret.open_id == null || !ret.open_id.equals(openId)) {
            PayRet payRet = new PayRet();
            payRet.ret = 1;
            payRet.msg = "openId does not match";
            payListener.OnPayNotify(payRet);
            return;
        }
        Application application = YsdkEventBridge.getInstance().getApplication();
        // The amount is quantity times currency, truncated toward zero: "3" and "0.5" give 1.5,
        // sent as "1". A non-numeric quantity or currency throws NumberFormatException before
        // anything is charged.
        int count = (int) (Integer.parseInt(quantity) * Double.parseDouble(currency));
        byte[] encodeGoodsIcon = encodeGoodsIcon(application);
        YSDKApi.recharge("1", count + "", false, encodeGoodsIcon, orderName, payListener);
    }

    public static void startBuyGoods(String orderId, String quantity, String openId,
                                     String goodsName, String currency) {
        UserLoginRet loginRecord = loadLoginRecord();
        PayListener payListener = new PayOrderListener(loginRecord, orderId, quantity);
        if (loginRecord.open_id == null || !loginRecord.open_id.equals(openId)) {
            PayRet payRet = new PayRet();
            payRet.ret = 1;
            payRet.msg = "openId does not match";
            payListener.OnPayNotify(payRet);
            return;
        }
        Application application = YsdkEventBridge.getInstance().getApplication();
        byte[] encodeGoodsIcon = encodeGoodsIcon(application);
        // Unlike recharge, no amount is computed here; currency is passed to the SDK as given.
        YSDKApi.buyGoods("1", goodsName, encodeGoodsIcon, currency, payListener);
    }

    /**
     * Decodes the ic_goods drawable and re-encodes it as PNG. PNG is lossless, so the quality
     * value of 100 has no effect.
     */
    private static byte[] encodeGoodsIcon(Context context) {
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(),
                ResourceIds.Drawable.ic_goods);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        decodeResource.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * putOpt skips null values, so missing fields are left out instead of written as null. A
     * JSONException is only printed, and the fields added before it are still returned.
     */
    public static String loginRetToJson(UserLoginRet ret) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("ret", ret.ret);
            json.putOpt("flag", ret.flag);
            json.putOpt("msg", ret.msg);
            json.putOpt("plateform", ret.platform);
            json.putOpt("openId", ret.open_id);
            json.putOpt("nickName", ret.nick_name);
            json.putOpt("userType", ret.getUserType());
            json.putOpt("regChannel", ret.getRegChannel());
            json.putOpt("loginType", ret.getLoginType());
            json.putOpt("pf", ret.pf);
            json.putOpt("pfKey", ret.pf_key);
            json.putOpt("accessToken", ret.getAccessToken());
            json.putOpt("payToken", ret.getPayToken());
            json.putOpt("refreshToken", ret.getRefreshToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
