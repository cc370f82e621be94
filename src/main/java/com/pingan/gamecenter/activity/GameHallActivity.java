/*
 * Game hall screen: initContent builds a GameHallView, sets it as the content view, gives it the
 * app name, then loads the hall.
 */
package com.pingan.gamecenter.activity;

import android.os.Bundle;

import com.pingan.gamecenter.util.AppUtil;
import com.pingan.gamecenter.view.GameHallView;

public class GameHallActivity extends BaseWebActivity {
    private GameHallView hallView;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        hallView = new GameHallView(this);
        setContentView(hallView);
        hallView.setAppName(AppUtil.getAppName(this));
        hallView.loadGameHall();
    }
}
