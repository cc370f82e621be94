/*
 * Vertical list that rebuilds its buttons each time exchange info is set, one per amount in list
 * order. Each button is labelled with its number and passes that number to the listener when
 * clicked.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pingan.gamecenter.request.GameExchangeInfoResponse;

/**
 * One button per amount the exchange info offers; choosing one exchanges that amount.
 */
public class ExchangeView extends LinearLayout {

    public interface OnExchangeListener {
        void onExchange(long selectedAmount);
    }

    private final OnExchangeListener listener;

    public ExchangeView(Context context, OnExchangeListener listener) {
        super(context);
        setOrientation(VERTICAL);
        this.listener = listener;
    }

    public void setExchangeInfo(GameExchangeInfoResponse info) {
        // Clears buttons from an earlier call so amounts are not listed twice.
        removeAllViews();
        // The loop variable is final, so each click listener keeps its own amount.
        for (final Long amount : info.getAmounts()) {
            Button button = new Button(getContext());
            button.setText(String.valueOf(amount));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onExchange(amount);
                }
            });
            addView(button);
        }
    }
}
