/*
 * Single-field recharge screen. The entered yuan are converted to fen and sent with the current
 * user's token as a recharge request, and a successful response opens AliPayActivity with the
 * request's amount and the returned order id. When a result with request code 1004 and RESULT_OK
 * reaches onResult, this screen finishes with RESULT_OK as well, so its own caller sees the
 * success.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameRechargeInpouringRequest;
import com.pingan.gamecenter.request.GameRechargeInpouringResponse;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestHelper;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;

/**
 * Recharge: the amount (yuan) becomes a recharge order that is paid through AliPayActivity.
 */
public class RechargeActivity extends BaseGameActivity {

    private EditText amountInput;

    public static void start(Activity activity) {
        // Opened for a result under request code 1004.
        activity.startActivityForResult(new Intent(activity, RechargeActivity.class), 1004);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        amountInput = new EditText(this);
        // The number input type limits typed input to digits, which the Long.parseLong call in
        // recharge depends on.
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountInput.setHint("充值金额(元)");
        layout.addView(amountInput);
        Button button = new Button(this);
        button.setText("充值");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
        layout.addView(button);
        setContentView(layout);
        setTitleBar(null, new TitleBackItem(this, "充值"));
    }

    private void recharge() {
        String yuan = amountInput.getText().toString();
        // An empty field makes the button do nothing and shows no message.
        if (yuan.isEmpty()) {
            return;
        }
        // Yuan become fen: "25" is sent as 2500. The token is read from the current user, so a
        // user must be logged in when the button is pressed.
        GameRechargeInpouringRequest request = new GameRechargeInpouringRequest(
                GameUserManager.INSTANCE.getUser().getToken(), Long.parseLong(yuan) * 100);
        // Only onSuccess is overridden here; every other outcome is left to GameRequestCallback.
        RequestManager.INSTANCE.startRequest(new GameRequestCallback(this) {
            @Override
            public void onSuccess(Request request, Response response) {
                // The amount comes from the request object that was sent, and the order id from
                // the response.
                AliPayActivity.startPayment(RechargeActivity.this,
                        ((GameRechargeInpouringRequest) request).getAmount(),
                        ((GameRechargeInpouringResponse) response).getOrderId());
            }
        }, request, RequestHelper.create(this));
    }

    @Override
    protected void onResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result that is not OK, leaves this screen open so the user
        // can try again.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            finishWithCode(RESULT_OK);
            finish();
        }
    }
}
