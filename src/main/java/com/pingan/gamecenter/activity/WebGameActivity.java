/*
 * The static start method passes the game URL under the "STRING_URL" extra. initContent makes a
 * GameHallView the entire content and loads that URL into it.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.view.GameHallView;

/**
 * A web game in its own window, with the hall's PAG_JS interface.
 */
public class WebGameActivity extends BaseWebActivity {

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, WebGameActivity.class);
        intent.putExtra("STRING_URL", url);
        activity.startActivity(intent);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        GameHallView gameView = new GameHallView(this);
        setContentView(gameView);
        // The key must match the one that start writes.
        gameView.loadUrl(getIntent().getStringExtra("STRING_URL"));
    }
}
