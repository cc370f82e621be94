/*
 * Supplies a left-aligned title bar item that combines a back arrow image with bold white title
 * text, registered under TitleBarItems.TITLE_BACK. The constructor stores the initial title.
 * createView builds the row and keeps a reference to its text view, and setTitle later changes
 * that text in place.
 */
package com.pingan.gamecenter.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.jkframe.resource.ResourceUtils;
import com.pingan.jkframe.ui.titlebar.TitleBarItemView;

public class TitleBackItem extends TitleBarItemView {
	private String title;
	/**
	 * Assigned only in createView and null until then.
	 */
	private TextView titleView;
	public TitleBackItem(Context ctx,String title) {
		super(ctx, TitleBarItems.TITLE_BACK);
		this.title=title;
	}

	@Override
	public RelativeLayout.LayoutParams getLayoutParams() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		return params;
	}

	/**
	 * Call this only after createView, because titleView is null before it runs. It changes only
	 * the shown text; the title field keeps the constructor value, so a rebuilt view shows that
	 * value instead.
	 */
	public void setTitle(String title){
		titleView.setText(title);
	}
	
	@Override
	public View createView() {
		LinearLayout layout=new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		
		ImageView btn = new ImageView(getContext());
		btn.setImageResource(ResourceUtils.getResourceId(getContext(),DrawableId.button_back_bg));
		layout.addView(btn);
		titleView = new TextView(getContext());
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		titleView.setText(title);
		titleView.getPaint().setFakeBoldText(true);
		layout.addView(titleView);
		return layout;
	}

	@Override
	public boolean showsInToolbar() {
		return true;
	}

}
