/*
 * Shows the order's game and amount at once, and keeps the payment choices hidden until setPayInfo
 * supplies the amount and coupon. The pay button reports which of point, balance and Alipay are
 * ticked, and passes the coupon id only when its box is ticked.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.data.OrderInfo;
import com.pingan.gamecenter.request.GamePayInfoResponse;

/**
 * Order summary; once pay info arrives, the point, balance, Alipay and coupon choices and the pay button.
 */
public class PayView extends LinearLayout {

    public interface PayViewListener {
        void onPay(boolean usePoint, boolean useBalance, boolean useAlipay, long couponId);
    }

    private final TextView payInfoView;
    private final CheckBox pointBox;
    private final CheckBox balanceBox;
    private final CheckBox alipayBox;
    private final CheckBox couponBox;
    private final LinearLayout choices;
    /**
     * Zero until pay info arrives; the coupon box is shown only when the id is above zero.
     */
    private long couponId;

    public PayView(Context context, OrderInfo orderInfo, final PayViewListener listener) {
        super(context);
        setOrientation(VERTICAL);
        TextView summary = new TextView(context);
        summary.setText(orderInfo.game + "  " + orderInfo.amount);
        addView(summary);
        payInfoView = new TextView(context);
        addView(payInfoView);

        choices = new LinearLayout(context);
        choices.setOrientation(VERTICAL);
        choices.setVisibility(GONE);
        pointBox = addChoice("积分");
        balanceBox = addChoice("余额");
        alipayBox = addChoice("支付宝");
        couponBox = addChoice("优惠券");
        Button payButton = new Button(context);
        payButton.setText("支付");
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPay(pointBox.isChecked(), balanceBox.isChecked(), alipayBox.isChecked(),
                        couponBox.isChecked() ? couponId : 0);
            }
        });
        choices.addView(payButton);
        addView(choices);
    }

    private CheckBox addChoice(String text) {
        CheckBox box = new CheckBox(getContext());
        box.setText(text);
        choices.addView(box);
        return box;
    }

    public void setPayInfo(GamePayInfoResponse payInfo) {
        // Two decimals, so 12.5 shows as "12.50". The default locale decides the decimal mark.
        payInfoView.setText(String.format("%.2f", payInfo.getTdAmount()));
        couponId = payInfo.getCouponId();
        // The coupon box is visible only for a positive id.
        couponBox.setVisibility(couponId > 0 ? VISIBLE : GONE);
        choices.setVisibility(VISIBLE);
    }
}
