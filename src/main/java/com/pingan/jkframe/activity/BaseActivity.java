/*
 * onCreate calls the subclass's onInit. If onInit added any actions, it then registers one
 * receiver for all of them, which forwards each broadcast to onBroadcastReceived; onDestroy
 * unregisters it. setContentView with null params makes the view fill the window. setTitleBar
 * rearranges whatever content is already set, so it has to be called after the content view.
 */
package com.pingan.jkframe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.jkframe.ui.titlebar.TitleBarItemView;

/**
 * Base of the framework's activities: one init hook, broadcast actions and an optional title bar.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Created by the first registerAction call; while it stays null, no receiver is registered.
     */
    private IntentFilter actionFilter;
    /**
     * Non-null exactly while the receiver is registered.
     */
    private BroadcastReceiver actionReceiver;

    /**
     * Runs after super.onCreate and before the receiver is registered, which makes it the place
     * for setContentView and registerAction.
     */
    protected abstract void onInit(Bundle savedInstanceState);

    /**
     * Called on the UI thread for every action given to registerAction.
     */
    protected void onBroadcastReceived(Context context, Intent intent) {
    }

    /**
     * Adds an action to the activity's receiver, which is registered once onInit has returned.
     */
    protected void registerAction(String action) {
        // The receiver is registered only once, in onCreate, so calls made from onInit are the
        // ones it is built with.
        if (actionFilter == null) {
            actionFilter = new IntentFilter();
        }
        actionFilter.addAction(action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Broadcasts sent while onInit runs are not received, since registration follows it.
        onInit(savedInstanceState);
        if (actionFilter != null) {
            actionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcastReceived(context, intent);
                }
            };
            // The app's own actions come through Context.sendBroadcast, the others from the system.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(actionReceiver, actionFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(actionReceiver, actionFilter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Activities that registered no action skip unregistering; clearing the field keeps a
        // repeated call from unregistering twice.
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // With null params the view fills the window in both directions.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        super.setContentView(view, params);
    }

    /**
     * Puts a bar with the title and the items above the content set so far. Back items close the
     * page through onBackPressed.
     */
    protected void setTitleBar(String title, TitleBarItemView... items) {
        // Every existing child of android.R.id.content moves into a vertical page under the bar.
        // Each child gets height 0 and weight 1, so the children share the space left below the
        // bar. Called before any content is set, the page holds only the bar; called twice, the
        // first page is wrapped again under a second bar.
        RelativeLayout bar = new RelativeLayout(this);
        bar.setBackgroundColor(Color.DKGRAY);
        // With a null title the bar holds only the items.
        if (title != null) {
            TextView titleView = new TextView(this);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            bar.addView(titleView, params);
        }
        for (TitleBarItemView item : items) {
            View view = item.createView();
            // Matches by constant name suffix, so BACK and NAV_BACK both count. Their click
            // listener replaces any that createView set.
            if (item.getType().name().endsWith("BACK")) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
            // Each item places itself in the bar through its own RelativeLayout params.
            bar.addView(view, item.getLayoutParams());
        }

        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Always takes index 0, which keeps the children in their original order.
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            page.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        content.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
