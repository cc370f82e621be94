/*
 * Turns results from the YSDK login and payment flows into event bus events, each posted as a new
 * event object. Login and payment data are packed into JSON and wrapped in single quotes before
 * posting. Plain int codes are turned into decimal strings.
 */
package com.pingan.gamecenter.ysdk;

import com.pingan.event.util.EventBusHelper;
import com.pingan.plugin.event.ChannelLoginCanceledEvent;
import com.pingan.plugin.event.ChannelLoginFailedEvent;
import com.pingan.plugin.event.ChannelLoginSucceedEvent;
import com.pingan.plugin.event.ChannelPayCancelEvent;
import com.pingan.plugin.event.ChannelPayFailedEvent;
import com.pingan.plugin.event.ChannelPaySucceedEvent;
import com.pingan.plugin.event.QueryUserInfoResultEvent;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.json.JSONException;
import org.json.JSONObject;

public class YsdkBridge {
    /**
     * 登录sdk初始化
     */
    public static void notifyInit() {
        EventBusHelper.post(new ChannelLoginCanceledEvent());
    }

    /**
     * 登录异常
     */
    public static void notifyCode(int code) {
        // The int code becomes its decimal string with an empty message; for example, 1001 gives
        // "1001".
        EventBusHelper.post(new ChannelLoginFailedEvent(code+"",""));
    }

    /**
     * 支付信息
     */
    public static void notifyPay(PayOrderListener payOrder) {
        UserLoginRet loginRet = payOrder.getLoginRet();
        JSONObject payWebInfo = new JSONObject();
        // putOpt skips any key whose value is null, so missing fields are left out rather than
        // written as null. If a put throws, the error is printed and the partly filled object is
        // still sent.
        try {
            payWebInfo.putOpt("ret", loginRet.ret);//回传拉起登录接口后返回的ret
            payWebInfo.putOpt("open_id", loginRet.open_id);
            payWebInfo.putOpt("accessToken", loginRet.getAccessToken());

            payWebInfo.putOpt("payToken", loginRet.getPayToken());
            payWebInfo.putOpt("pf", loginRet.pf);
            payWebInfo.putOpt("pf_key", loginRet.pf_key);
            payWebInfo.putOpt("amount",payOrder.getQuantity());
            payWebInfo.putOpt("orderId", payOrder.getOrderId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Single quotes wrap the JSON, for example '{"ret":0,...}', and the posted event carries
        // the fixed code "1".
        String response = "'" + payWebInfo.toString() + "'";

        EventBusHelper.post(new ChannelPaySucceedEvent("1", response));
    }

    /**
     * 登录成功
     */
    public static void notifyLogin(UserLoginRet loginRet) {
        // Platforms other than QQ, WX and Guest keep the empty loginType. putOpt still writes that
        // value because it is not null.
        String loginType = "";
        if (loginRet.platform == ePlatform.QQ.val()) {
            loginType = "qq";
        } else if (loginRet.platform == ePlatform.WX.val()) {
            loginType = "weixin";
        } else if (loginRet.platform == ePlatform.Guest.val()) {
            loginType = "guest";
        }

        JSONObject loginWebInfo = new JSONObject();
        try {
            loginWebInfo.putOpt("open_id", loginRet.open_id);
            loginWebInfo.putOpt("accessToken", loginRet.getAccessToken());

            loginWebInfo.putOpt("loginType", loginType);
            loginWebInfo.putOpt("payToken", loginRet.getPayToken());
            loginWebInfo.putOpt("pf", loginRet.pf);
            loginWebInfo.putOpt("pf_key", loginRet.pf_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = "'" + loginWebInfo.toString() + "'";
        EventBusHelper.post(new ChannelLoginSucceedEvent(response));
    }

    /**
     * 查询用户实名信息
     */
    public static void notifyMessage(String message) {
        // A null message becomes the text 'null' inside the quotes, because string concatenation
        // prints null that way.
        String response = "'" + message + "'";

        EventBusHelper.post(new QueryUserInfoResultEvent(response));
    }

    public static void notifyStatus(int statusCode) {
        // Posts a pay failure with the status code as a decimal string and an empty message.
        EventBusHelper.post(new ChannelPayFailedEvent(statusCode+"",""));
    }

    /**
     * 退出登录
     */
    public static void notifyLogout() {
        EventBusHelper.post(new ChannelPayCancelEvent());
    }

    /**
     * 暂不处理
     */
    public static void notifyNothing() {

    }

    /**
    * 重置
    */
    public static void notifyReset(){
        EventBusHelper.post(new ChannelPayFailedEvent("",""));
    }
}
