/*
 * BaseActivity.setTitleBar calls createView, places the view with getLayoutParams, and reads
 * getType to find back items. Subclasses supply the view and its position and can reach the
 * context and type through the getters.
 */
package com.pingan.jkframe.ui.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * One item of the title bar: builds its view and says where it sits in the bar.
 */
public abstract class TitleBarItemView {
    private final Context context;
    private final TitleBarItemType type;

    protected TitleBarItemView(Context ctx, TitleBarItemType type) {
        this.context = ctx;
        this.type = type;
    }

    public abstract RelativeLayout.LayoutParams getLayoutParams();

    public abstract View createView();

    public boolean showsInToolbar() {
        return false;
    }

    public Context getContext() {
        return context;
    }

    public TitleBarItemType getType() {
        return type;
    }
}
