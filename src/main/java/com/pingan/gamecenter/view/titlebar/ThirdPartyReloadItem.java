/*
 * Supplies the reload button for third-party title bars: an image-only button aligned to the right
 * edge but set 70 dp in from it, centred vertically, registered under
 * TitleBarItems.THIRDPARTY_RELOAD.
 */
package com.pingan.gamecenter.view.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.jkframe.resource.ResourceUtils;
import com.pingan.jkframe.ui.titlebar.TitleBarItemView;
import com.pingan.jkframe.util.DensityUtil;

/**
 * Unlike the other title bar items, this class does not override showsInToolbar, so the base class
 * value applies.
 */
public class ThirdPartyReloadItem extends TitleBarItemView {

	public ThirdPartyReloadItem(Context ctx) {
		super(ctx, TitleBarItems.THIRDPARTY_RELOAD);
	}

	@Override
	public RelativeLayout.LayoutParams getLayoutParams() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The 70 dp offset keeps it well left of the spot where the home item sits with its 15 dp
		// right margin.
		params.rightMargin = DensityUtil.dpToPx(70.0f);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		return params;
	}

	@Override
	public View createView() {
		ImageButton btn = new ImageButton(getContext());
		btn.setImageResource(ResourceUtils.getResourceId(getContext(),DrawableId.button_thirdparty_reload));
		btn.setBackgroundDrawable(null);
		btn.setPadding(5, 0, 5, 0);
		return btn;
	}

}
