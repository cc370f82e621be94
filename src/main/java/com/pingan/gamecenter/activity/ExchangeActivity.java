/*
 * Exchange screen. Once the user is logged in, it loads exchange info into an ExchangeView and
 * turns the chosen amount into a GameExchangeRequest, tagged with an order id when one was passed
 * in. A successful exchange sets RESULT_OK, opens a success ResultActivity and closes this screen.
 * An API error opens a failure ResultActivity and leaves this screen open. Both start methods use
 * request code 1006, which BaseWebActivity answers with PAG_CALLBACK_exchangeFinish.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.GameCenterContext;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameExchangeInfoRequest;
import com.pingan.gamecenter.request.GameExchangeInfoResponse;
import com.pingan.gamecenter.request.GameExchangeRequest;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.request.PayInfoRequestCallback;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.view.ExchangeView;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestHelper;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;

public class ExchangeActivity extends BaseGameActivity {
    /**
     * Prefixed with the class name so the key is unlikely to clash with other extras.
     */
    public static final String EXTRA_ORDER_ID = ExchangeActivity.class.getName() + ".ORDER_ID";
    private ExchangeView exchangeView;

    /**
     * Loads exchange info. onRetry rebuilds the same request with the current user's token, and
     * onSuccess expects a GameExchangeInfoResponse.
     */
    private GameRequestCallback infoCallback = new PayInfoRequestCallback(this) {
        @Override
        protected void onRetry() {
            RequestManager.INSTANCE.startRequest(infoCallback, new GameExchangeInfoRequest(
                    GameUserManager.INSTANCE.getUser().getToken(), GameCenterContext
                    .getAppId(), GameCenterContext.getChannelCode()),
                    RequestHelper.create(ExchangeActivity.this));
        }

        @Override
        public void onSuccess(Request request,
                              Response response) {
            exchangeView.setExchangeInfo((GameExchangeInfoResponse) response);
        }
    };

    /**
     * Without an order id the extra is absent, so initPage reads null and the exchange request
     * gets a null order id.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ExchangeActivity.class);
        activity.startActivityForResult(intent, 1006);
    }

    public static void startWithOrder(Activity activity, String orderId) {
        Intent intent = new Intent(activity, ExchangeActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        activity.startActivityForResult(intent, 1006);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        // Read once here and captured by the listener, so every exchange made from this screen
        // carries the same order id.
        final String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        exchangeView = new ExchangeView(this, new ExchangeView.OnExchangeListener() {
            @Override
            public void onExchange(long selectedAmount) {
                // A new request is built on each tap, using the token of the user logged in at
                // that moment.
                GameExchangeRequest request = new GameExchangeRequest(
                        GameUserManager.INSTANCE.getUser().getToken(),
                        GameCenterContext.getAppId(), GameCenterContext.getChannelCode(), selectedAmount);
                request.setGameOrderId(orderId);
                RequestManager.INSTANCE.startRequest(new GameRequestCallback(ExchangeActivity.this) {

                    @Override
                    public void onApiError(Request request, ApiException error) {
                        // The base handling runs first, then the failure page opens over this
                        // screen, which stays open so the user can try again.
                        super.onApiError(request, error);
                        ResultActivity.start(ExchangeActivity.this,
                                ResourceStrings.getString(StringId.exchange),
                                ResourceStrings.getString(StringId.result_fail_exchange),
                                ResourceStrings.getString(StringId.result_fail_exchange_content),
                                false);
                    }

                    @Override
                    public void onSuccess(Request request, Response response) {
                        // The result and callback are delivered before the success page starts,
                        // and the finish below then removes this screen from behind it.
                        finishWithCode(RESULT_OK);
                        // The success text is formatted with the amount read back from the
                        // request, which is the amount the user selected.
                        GameExchangeRequest exchangeRequest = (GameExchangeRequest) request;
                        ResultActivity
                                .start(ExchangeActivity.this,
                                        ResourceStrings.getString(StringId.exchange),
                                        ResourceStrings.getString(StringId.result_success_exchange),
                                        ResourceStrings.getString(
                                                StringId.result_success_exchange_content,
                                                exchangeRequest.getAmount()),
                                        true);
                        finish();
                    }
                }, request, RequestHelper.create(ExchangeActivity.this));
            }
        });
        setContentView(exchangeView);

        // Title bar holding a back item labelled with the exchange title.
        setTitleBar(null, new TitleBackItem(this, ResourceStrings.getString(StringId.exchange)));
    }

    /**
     * BaseGameActivity calls this when a user is already logged in or a login returns OK, so the
     * info request always has a user token.
     */
    @Override
    protected void onLoggedIn() {
        RequestManager.INSTANCE.startRequest(infoCallback, new GameExchangeInfoRequest(
                GameUserManager.INSTANCE.getUser().getToken(), GameCenterContext
                .getAppId(), GameCenterContext.getChannelCode()),
                RequestHelper.create(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
