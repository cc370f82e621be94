/*
 * The static start method packs the channel, product name, price and rate as extras. initPage
 * reads them back, shows the product name, the formatted price and the price converted to game
 * currency, and offers send and cancel buttons. Cancel finishes without calling finishWithCode.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.view.titlebar.TitleBackItem;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.stub.SmsBilling;

/**
 * Confirms an SMS payment (product, price, game currency) and sends the billing SMS; the result
 * (RESULT_OK only when charged) goes back under request code 1004.
 */
public class SmsPaySendActivity extends BaseGameActivity {

    public static void start(Activity activity, String channelId, String productName, long productPrice,
            double rate) {
        Intent intent = new Intent(activity, SmsPaySendActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("productName", productName);
        intent.putExtra("productPrice", productPrice);
        intent.putExtra("rate", rate);
        // Started for a result, so the calling activity receives the outcome under request code
        // 1004.
        activity.startActivityForResult(intent, 1004);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        skipLoginCheck();
        Intent intent = getIntent();
        final String channelId = intent.getStringExtra("channelId");
        final String productName = intent.getStringExtra("productName");
        // Missing extras default to a price of 0 and a rate of 0, which shows 0 currency.
        final long price = intent.getLongExtra("productPrice", 0);
        // Price times rate, rounded to the nearest whole unit: 600 at rate 0.1 gives 60.
        // Math.round rounds halves up, so 5 at 0.5 (2.5) gives 3.
        long currency = Math.round(price * intent.getDoubleExtra("rate", 0));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        // Three lines: the product name, the formatted price followed by the yuan text, and the
        // currency count.
        info.setText(productName + "\n" + StringUtil.formatMoney(price) + "元\n" + currency);
        layout.addView(info);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SmsBilling.send runs inside the click handler on the main thread, and its
                // boolean picks the result code before finish.
                finishWithCode(SmsBilling.send(channelId, productName, price) ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(send);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling finishWithCode.
                finish();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
        setTitleBar(null, new TitleBackItem(this, productName));
    }
}
