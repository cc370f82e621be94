/*
 * Supplies the back button for third-party title bars: an image-only button set 15 dp in from the
 * left edge and centred vertically, registered under TitleBarItems.THIRDPARTY_BACK.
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

public class ThirdPartyBackItem extends TitleBarItemView {

	public ThirdPartyBackItem(Context ctx) {
		super(ctx, TitleBarItems.THIRDPARTY_BACK);
	}

	@Override
	public RelativeLayout.LayoutParams getLayoutParams() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = DensityUtil
				.dpToPx(15.0f);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		return params;
	}

	@Override
	public View createView() {
		ImageButton btn = new ImageButton(getContext());
		btn.setImageResource(ResourceUtils.getResourceId(getContext(),DrawableId.button_thirdparty_back));
		// Removing the default background leaves just the image.
		btn.setBackgroundDrawable(null);
		// These padding values are raw pixels, not dp like the margin, so the 5 px on each side is
		// not scaled for screen density.
		btn.setPadding(5, 0, 5, 0);
		return btn;
	}

	@Override
	public boolean showsInToolbar() {
		return true;
	}

}
