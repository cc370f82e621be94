/*
 * Runs the payment of one order: the OrderInfo passed in the intent is shown in PayView, the pay
 * details for it are fetched once the user is logged in, and the user's choice of points, balance,
 * AliPay and coupon is sent as a GamePayRequest. The amount from the pay-info response is kept in
 * a field and reused in that request. When the server returns an order id, the rest is paid
 * through AliPayClient; success from either the server or AliPay ends on ResultActivity with
 * RESULT_OK set for the caller. The AliPay config is the test one unless the environment is
 * "prod".
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.GameAliPayConfig;
import com.pingan.gamecenter.GameAliPayConfigTest;
import com.pingan.gamecenter.GameCenterContext;
import com.pingan.gamecenter.data.OrderInfo;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GamePayInfoRequest;
import com.pingan.gamecenter.request.GamePayInfoResponse;
import com.pingan.gamecenter.request.GamePayRequest;
import com.pingan.gamecenter.request.GamePayResponse;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.request.PayInfoRequestCallback;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.view.PayView;
import com.pingan.gamecenter.view.PayView.PayViewListener;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;
import com.pingan.jkframe.alipay.AliPayClient;
import com.pingan.jkframe.alipay.AliPayClient.AliPayCallback;
import com.pingan.jkframe.alipay.AliPayConfig;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.api.Environment2;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestHelper;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.StringUtil;

public class PayActivity extends BaseGameActivity {

    /**
     * Intent key under which the Serializable OrderInfo travels; initPage reads it back with
     * getSerializableExtra.
     */
    public static final String EXTRA_ORDER_INFO = PayActivity.class.getName() + ".ORDER_INFO";

    private OrderInfo orderInfo;
    private PayView payView;
    private AliPayClient aliPayClient;

    /**
     * Set from getTdAmount in the pay-info response; it is still 0 if onPay runs before that
     * response arrives.
     */
    private double amount;

    /**
     * The amount only fills the success text; the caller itself just receives RESULT_OK.
     */
    private void showResult(double amount) {
        finishWithCode(Activity.RESULT_OK);
        ResultActivity.start(PayActivity.this, ResourceStrings.getString(StringId.pay),
                ResourceStrings.getString(StringId.result_success_pay),
                ResourceStrings.getString(StringId.result_success_pay_content, amount), true);
        finish();
    }

    /**
     * Builds the order with the context's app id and no count; both starters use request code
     * 1005.
     */
    public static void start(Activity activity, long amount, String game,
            String number) {
        OrderInfo info = new OrderInfo(GameCenterContext.getAppId(), game, amount, number);
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(EXTRA_ORDER_INFO, info);
        activity.startActivityForResult(intent, 1005);
    }

    /**
     * Takes an explicit app key and count; an empty key later falls back to the context's app id
     * in getAppKey.
     */
    public static void startWithInfo(Activity activity, String appKey, long amount, String game,
            String number, String count) {
        OrderInfo info = new OrderInfo(appKey, game, amount, number, count);
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(EXTRA_ORDER_INFO, info);
        activity.startActivityForResult(intent, 1005);
    }

    private String getAppKey() {
        String appKey = orderInfo.appKey;
        // For example, an order started through start() carries the context's app id, while
        // startWithInfo with an empty key also resolves to GameCenterContext.getAppId().
        return StringUtil.isEmpty(appKey) ? GameCenterContext.getAppId() : appKey;
    }

    /**
     * One instance serves the first request and every retry, since onRetry reissues the same
     * request with this same callback.
     */
    private PayInfoRequestCallback payInfoListener = new PayInfoRequestCallback(this) {
        @Override
        protected void onRetry() {
            GamePayInfoRequest request = new GamePayInfoRequest(GameUserManager.INSTANCE.getUser().getToken(),
                    getAppKey(), orderInfo.count);
            RequestManager.INSTANCE.startRequest(payInfoListener, request, RequestHelper.create(PayActivity.this));
        }

        @Override
        public void onSuccess(Request request, Response response) {
            GamePayInfoResponse res = (GamePayInfoResponse) response;
            payView.setPayInfo(res);
            // The shown info and the stored amount come from the same response, and onPay sends
            // this amount.
            amount = res.getTdAmount();
        }
    };

    @Override
    protected void initPage(Bundle savedInstanceState) {
        // Every environment other than "prod", including "local", uses GameAliPayConfigTest.
        AliPayConfig payConfig = !"prod".equals(Environment2.getEnvironment())?new GameAliPayConfigTest():new GameAliPayConfig();
        aliPayClient = new AliPayClient(payConfig);
        orderInfo = (OrderInfo) getIntent().getSerializableExtra(EXTRA_ORDER_INFO);
        payView = new PayView(this, orderInfo, new PayViewListener() {
            @Override
            public void onPay(boolean usePoint, boolean useBalance, boolean useAlipay, long couponId) {

                GamePayRequest payRequest = new GamePayRequest(GameUserManager.INSTANCE
                        .getUser().getToken(), getAppKey(), GameCenterContext.getChannelCode(), amount, orderInfo.count);
                // The three choices become 1/0 flags; for example points and AliPay without
                // balance give pointFlag 1, balanceFlag 0 and alipayFlag 1.
                payRequest.setPointFlag(usePoint ? 1 : 0);
                payRequest.setBalanceFlag(useBalance ? 1 : 0);
                payRequest.setAlipayFlag(useAlipay ? 1 : 0);
                payRequest.setCouponId(couponId);
                // An order with a question id sends the question and answer ids instead of the
                // game order id; only one of the two is set on the request.
                if (!StringUtil.isEmpty(orderInfo.questionId)) {
                    payRequest.setGuestiongInfo(orderInfo.questionId, orderInfo.answerId);
                } else {
                    payRequest.setGameOrderId(orderInfo.orderId);
                }
                RequestManager.INSTANCE.startRequest(new GameRequestCallback(PayActivity.this) {
                    @Override
                    public void onApiError(Request request, ApiException e) {
                        // The base handler runs first, then a failure result screen opens while
                        // this activity stays open.
                        super.onApiError(request, e);
                        ResultActivity.start(PayActivity.this,
                                ResourceStrings.getString(StringId.pay),
                                ResourceStrings.getString(StringId.result_fail_pay),
                                ResourceStrings.getString(StringId.result_fail_pay_content), false);
                    }

                    @Override
                    public void onSuccess(Request request, Response response) {
                        final GamePayResponse res = (GamePayResponse) response;
                        final String orderId = res.getOrderId();
                        // An empty order id means the server settled the payment without AliPay,
                        // so the result shows at once; otherwise AliPay must collect the rest.
                        if (StringUtil.isEmpty(orderId)) {
                            showResult(res.getAmount());
                        } else {
                            // In the "local" environment AliPay is charged a fixed "0.01" instead
                            // of the formatted pay amount.
                            String orderSn = "local".equals(Environment2.getEnvironment()) ? "0.01" : StringUtil.formatMoney(res.getPayAmount());
                            // This local string shadows the orderInfo field inside this block and
                            // holds the AliPay order text.
                            String orderInfo = aliPayClient.buildOrderInfo(
                                    ResourceStrings.getString(StringId.alipay_order_subject),
                                    ResourceStrings.getString(StringId.alipay_order_subject), orderSn, orderId);
                            aliPayClient.pay(orderInfo, new AliPayCallback(PayActivity.this) {
                                @Override
                                public void onSuccess() {
                                    // Only AliPay's success leads to the result screen; no failure
                                    // override is given here.
                                    showResult(res.getAmount());
                                }
                            });
                        }
                    }
                }, payRequest, RequestHelper.create(PayActivity.this));
            }
        });
        setContentView(payView);
        setTitleBar(null, new TitleBackItem(this, ResourceStrings.getString(StringId.pay)));
    }

    @Override
    protected void onLoggedIn() {
        // Pay info is requested only after login, since the request needs the user's token.
        GamePayInfoRequest request = new GamePayInfoRequest(GameUserManager.INSTANCE.getUser().getToken(),
                getAppKey(), orderInfo.count);
        RequestManager.INSTANCE.startRequest(payInfoListener, request, RequestHelper.create(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
