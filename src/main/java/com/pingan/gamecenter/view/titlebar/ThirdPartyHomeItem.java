/*
 * Supplies the home button for third-party title bars: an image-only button pinned to the right
 * edge with a 15 dp right margin and centred vertically, registered under
 * TitleBarItems.THIRDPARTY_HOME.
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

public class ThirdPartyHomeItem extends TitleBarItemView {

	public ThirdPartyHomeItem(Context ctx) {
		super(ctx, TitleBarItems.THIRDPARTY_HOME);
	}

	@Override
	public RelativeLayout.LayoutParams getLayoutParams() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Only the right margin is set, so the left side has none.
		params.rightMargin = DensityUtil
				.dpToPx(15.0f);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		return params;
	}

	@Override
	public View createView() {
		ImageButton btn = new ImageButton(getContext());
		btn.setImageResource(ResourceUtils.getResourceId(getContext(),DrawableId.button_thirdparty_home));
		btn.setBackgroundDrawable(null);
		// Unlike the dp margin, these 5 px of horizontal padding are not scaled for density, and
		// the null background leaves only the image showing.
		btn.setPadding(5, 0, 5, 0);
		return btn;
	}

	@Override
	public boolean showsInToolbar() {
		return true;
	}

}
