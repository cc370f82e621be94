/*
 * Supplies the plain back button for a title bar: an image-only button pinned to the left edge and
 * centred vertically, registered under TitleBarItems.BACK.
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

public class BackItem extends TitleBarItemView {

	public BackItem(Context ctx) {
		super(ctx, TitleBarItems.BACK);
	}

	@Override
	public RelativeLayout.LayoutParams getLayoutParams() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// No margin is set, so the button sits flush against the left edge.
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		return params;
	}

	@Override
	public View createView() {
		ImageButton btn = new ImageButton(getContext());
		btn.setImageResource(ResourceUtils.getResourceId(getContext(),DrawableId.button_back_bg));
		// Dropping the default ImageButton background leaves only the back image visible.
		btn.setBackgroundDrawable(null);
		return btn;
	}

	@Override
	public boolean showsInToolbar() {
		return true;
	}

}
