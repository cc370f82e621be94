// Stand-in for Tencent YSDK's YSDKApi: login signs in with a local record (one open id per platform, new tokens
// each login) and tells the UserListener; pay answers "not paid" unless a test sets it paid.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class YSDKApi {
    private static final Map<ePlatform, String> openIds = new HashMap<>();
    private static UserListener userListener;
    private static UserLoginRet record;
    private static boolean paid;
    private static String lastSaveValue;

    /**
     * These lifecycle hooks, handleIntent and onActivityResult do nothing here, whereas YSDK needs
     * them forwarded.
     */
    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void handleIntent(Intent intent) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    /**
     * Signs in at once on the calling thread and notifies the listener before returning, with no
     * QQ or WeChat authorization as YSDK performs.
     */
    public static void login(ePlatform platform) {
        String openId = openIds.get(platform);
        if (openId == null) {
            openId = token();
            openIds.put(platform, openId);
        }
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val();
        ret.open_id = openId;
        ret.pf = "local-" + platform.name().toLowerCase();
        ret.pf_key = token();
        ret.setTokens(token(), token(), token());
        record = ret;
        if (userListener != null) {
            UserLoginRet notice = new UserLoginRet();
            getLoginRecord(notice);
            userListener.OnLoginNotify(notice);
        }
    }

    public static void logout() {
        record = null;
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.ret = 1;
            ret.msg = "not logged in";
            return;
        }
        ret.ret = 0;
        ret.flag = 0;
        ret.msg = "";
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.nick_name = record.nick_name;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        ret.setTokens(record.getAccessToken(), record.getPayToken(), record.getRefreshToken());
    }

    /** Answers one person (the platform and the open id) for the signed-in user of that platform. */
    public static void queryUserInfo(ePlatform platform) {
        UserRelationRet ret = new UserRelationRet();
        if (record == null || platform == null || record.platform != platform.val()) {
            ret.ret = 1;
            ret.msg = "not logged in";
        } else {
            ret.persons.add(new UserRelationRet.PersonInfo(platform.name(), record.open_id));
        }
        if (userListener != null) {
            userListener.OnRelationNotify(ret);
        }
    }

    /**
     * Charges nothing and answers at once with payState from setPaid (1, not paid, by default),
     * whereas YSDK opens its payment screen.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String extInfo, PayListener listener) {
        lastSaveValue = saveValue;
        listener.OnPayNotify(payAnswer());
    }

    public static void buyGoods(String zoneId, String goodsTokenUrl, byte[] resData, String extInfo,
                                PayListener listener) {
        listener.OnPayNotify(payAnswer());
    }

    private static PayRet payAnswer() {
        PayRet ret = new PayRet();
        ret.payState = paid ? 0 : 1;
        ret.msg = paid ? "paid" : "not paid";
        return ret;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Tests only: whether later pay calls answer paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Tests only: the amount of the last recharge call. */
    public static String getLastSaveValue() {
        return lastSaveValue;
    }
}
