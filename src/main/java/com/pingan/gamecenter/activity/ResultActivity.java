/*
 * The static start method packs four extras under private keys, and initPage reads them back under
 * the same keys to build an icon, a result title, the content text and the bar title. initPage
 * calls skipLoginCheck before it builds any view.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;

/**
 * Result page: success or fail icon, the result title and its content.
 */
public class ResultActivity extends BaseGameActivity {

    /**
     * Keys shared by start and initPage. Changing a key on only one side leaves that part of the
     * page empty.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_RESULT_TITLE = "resultTitle";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_SUCCESS = "success";

    public static void start(Activity activity, String title, String resultTitle, String content,
            boolean success) {
        Intent intent = new Intent(activity, ResultActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_RESULT_TITLE, resultTitle);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_SUCCESS, success);
        // Started without a request code, so nothing is returned to the caller.
        activity.startActivity(intent);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        skipLoginCheck();
        Intent intent = getIntent();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(this);
        // A missing success extra defaults to false, so the fail icon shows unless true was
        // passed.
        icon.setImageResource(intent.getBooleanExtra(EXTRA_SUCCESS, false)
                ? AppResources.DrawableResources.success : AppResources.DrawableResources.fail);
        layout.addView(icon);
        TextView resultTitle = new TextView(this);
        // getStringExtra returns null for a missing key, and setText(null) shows an empty line.
        resultTitle.setText(intent.getStringExtra(EXTRA_RESULT_TITLE));
        layout.addView(resultTitle);
        TextView content = new TextView(this);
        content.setText(intent.getStringExtra(EXTRA_CONTENT));
        layout.addView(content);
        setContentView(layout);
        setTitleBar(null, new TitleBackItem(this, intent.getStringExtra(EXTRA_TITLE)));
    }
}
