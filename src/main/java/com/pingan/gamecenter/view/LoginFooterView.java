/*
 * Builds its children in code: a title, plus content text and an image that stay hidden until set,
 * and a centred row that setItems rebuilds. Each item cell shows an icon above its name. The icon
 * is loaded from the item's URL through the shared request manager, or from a local resource when
 * there is no URL. Tapping a cell passes the item to the account-check listener, and cells share
 * the row width equally.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.pingan.gamecenter.entry.FooterItem;
import com.pingan.gamecenter.login.AccountCheck;
import com.pingan.gamecenter.network.RequestManager2;

import java.util.List;

/**
 * Footer of the login screens: a title, optional text, one tappable image and a row of login
 * channel items.
 */
public class LoginFooterView extends LinearLayout {
    private final TextView titleText;
    private final TextView contentText;
    private final ImageView image;
    private final LinearLayout itemRow;

    public LoginFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        titleText = new TextView(context);
        contentText = new TextView(context);
        // Hidden until setContentText is called; nothing here hides it again.
        contentText.setVisibility(GONE);
        image = new ImageView(context);
        // Hidden until setImageResource is called.
        image.setVisibility(GONE);
        itemRow = new LinearLayout(context);
        itemRow.setGravity(Gravity.CENTER);
        addView(titleText);
        addView(contentText);
        addView(image);
        addView(itemRow);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setContentText(CharSequence text) {
        contentText.setText(text);
        contentText.setVisibility(VISIBLE);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
        image.setVisibility(VISIBLE);
    }

    public void setImageClickListener(View.OnClickListener listener) {
        image.setOnClickListener(listener);
    }

    /**
     * The row is emptied first, so repeated calls replace the cells instead of adding to them.
     */
    public void setItems(List<FooterItem> items, final AccountCheck.AccountCheckListener listener) {
        itemRow.removeAllViews();
        for (final FooterItem item : items) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            if (item.getImgUrl() != null) {
                RequestManager2.getInstance(getContext()).loadImage(item.getImgUrl(),
                        ImageLoader.getImageListener(icon, 0, 0));
            } else {
                icon.setImageResource(item.getImgResId());
            }
            TextView name = new TextView(getContext());
            name.setText(item.getName());
            cell.addView(icon);
            cell.addView(name);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFooterItemClick(item);
                }
            });
            // Zero width with weight 1 gives every cell an equal share of the row, so four items
            // each take a quarter.
            itemRow.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
