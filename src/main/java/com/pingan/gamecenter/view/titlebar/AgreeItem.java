/*
 * Builds the agree button for a title bar: a text button pinned to the right edge and centred
 * vertically, registered under TitleBarItems.AGREE. getLayoutParams supplies its placement and
 * createView supplies the widget itself.
 */
package com.pingan.gamecenter.view.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.ResourceStrings;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.util.UiTextHelper;
import com.pingan.jkframe.resource.ResourceUtils;
import com.pingan.jkframe.ui.titlebar.TitleBarItemView;
import com.pingan.jkframe.util.DensityUtil;

public class AgreeItem extends TitleBarItemView {

	public AgreeItem(Context ctx) {
		super(ctx, TitleBarItems.AGREE);
	}

	@Override
	public RelativeLayout.LayoutParams getLayoutParams() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Both side margins get the same 5 dp, which DensityUtil converts to pixels so the spacing
		// scales with screen density.
		params.leftMargin = params.rightMargin = DensityUtil
				.dpToPx(5.0f);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		return params;
	}

	@Override
	public View createView() {
		Button btn = new Button(getContext());
		btn.setBackgroundResource(ResourceUtils.getResourceId(
				getContext(),DrawableId.button_bg));
		btn.setText(ResourceStrings.getString(StringId.agree));
		// A size of 16 is in scaled pixels, the unit that setTextSize(float) uses by default.
		btn.setTextSize(16f);
		btn.setTextColor(UiTextHelper.buttonTextColor);
		return btn;
	}

	@Override
	public boolean showsInToolbar() {
		return true;
	}

}
