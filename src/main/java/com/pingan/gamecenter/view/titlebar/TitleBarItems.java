/*
 * Maps each title bar item type to the view class that implements it. Each of those classes also
 * passes its own constant to its super constructor, so the pairing runs both ways.
 */
package com.pingan.gamecenter.view.titlebar;

import com.pingan.jkframe.ui.titlebar.TitleBarItemType;
import com.pingan.jkframe.ui.titlebar.TitleBarItemView;

public enum TitleBarItems implements TitleBarItemType {
	TITLE_BACK(TitleBackItem.class),
	BACK(BackItem.class), AGREE(AgreeItem.class),
	THIRDPARTY_BACK(ThirdPartyBackItem.class),
	THIRDPARTY_HOME(ThirdPartyHomeItem.class),
	THIRDPARTY_RELOAD(ThirdPartyReloadItem.class),
	;

	private final Class<? extends TitleBarItemView> itemView;

	private TitleBarItems(Class<? extends TitleBarItemView> clzz) {
		itemView = clzz;
	}

	@Override
	public Class<? extends TitleBarItemView> getItemView() {
		return itemView;
	}

}
