/*
 * Each test builds a fresh GameHallActivity and reaches its WebView through TestSupport. It drives
 * that view by calling the Robolectric shadow's WebViewClient and WebChromeClient callbacks by
 * hand, so no page is actually fetched. The tests then read the results from the shadow's last
 * loaded URL, view visibility, started intents and the activity's finishing flag.
 */
package com.pingan.gamecenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.pingan.gamecenter.TestSupport;
import com.pingan.gamecenter.activity.GameHallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hall's web view: error page with retry, the back key, and what other sites may reach.
 */
@RunWith(RobolectricTestRunner.class)
public class GameWebViewTest {
    /**
     * These fields are reassigned by openHall before every test, so no state carries from one test
     * to the next.
     */
    private GameHallActivity hall;
    private GameWebView hallView;
    private WebView webView;
    private ShadowWebView page;

    @Before
    public void openHall() {
        hall = Robolectric.buildActivity(GameHallActivity.class).setup().get();
        webView = TestSupport.page(hall);
        // The cast assumes the WebView is a direct child of GameWebView; wrapping it in another
        // layout would break every test here.
        hallView = (GameWebView) webView.getParent();
        page = shadowOf(webView);
    }

    @Test
    public void errorPageRetryLoadsTheFailedUrlAgain() {
        String failing = "http://127.0.0.1:18730/hall/missing.html";
        WebViewClient client = page.getWebViewClient();
        // The callbacks run in the order of a real failed load: start, error, then finish. The
        // error state is checked only after finish, so it has to survive onPageFinished.
        client.onPageStarted(webView, failing, null);
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", failing);
        client.onPageFinished(webView, failing);
        assertTrue(hallView.isErrorShowing());
        assertEquals(View.INVISIBLE, webView.getVisibility());

        // Index 2 and the Button at index 1 inside it depend on GameWebView's child order;
        // reordering its children breaks this lookup.
        ViewGroup errorLayout = (ViewGroup) hallView.getChildAt(2);
        ((Button) errorLayout.getChildAt(1)).performClick();
        // The retry reloads the URL that failed, not a fixed start page.
        assertEquals(failing, page.getLastLoadedUrl());

        // This time the page loads.
        client.onPageStarted(webView, failing, null);
        // A start and finish with no error in between must clear the error page and make the
        // WebView visible again.
        client.onPageFinished(webView, failing);
        assertFalse(hallView.isErrorShowing());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void onlyTheHallsOwnOriginRunsWithTheBridges() {
        WebViewClient client = page.getWebViewClient();
        String hallPage = "http://127.0.0.1:18730/hall/rank.html";
        // The client returns true even for a hall page, but then loads that page into the same
        // view itself, as the last loaded URL shows.
        assertTrue(client.shouldOverrideUrlLoading(webView, hallPage));
        assertEquals(hallPage, page.getLastLoadedUrl());

        // a link to another site opens in the browser, and the hall page stays
        shadowOf(hall).clearNextStartedActivities();
        String foreign = "http://example.com/ad.html";
        assertTrue(client.shouldOverrideUrlLoading(webView, foreign));
        // The last loaded URL is still the hall page, so the foreign URL never went into the
        // WebView.
        assertEquals(hallPage, page.getLastLoadedUrl());
        Intent browser = shadowOf(hall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(foreign, browser.getDataString());

        // location goes to the hall's origin alone
        List<String> allowed = new ArrayList<String>();
        // Only granted origins are recorded, so the list equality below shows exactly one grant
        // and a denial for the other origin.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> {
            if (allow) {
                allowed.add(origin);
            }
        };
        page.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:18730/", callback);
        page.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://example.com/", callback);
        assertEquals(Arrays.asList("http://127.0.0.1:18730/"), allowed);

        // an https page loads no plain-http script
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void backGoesBackInThePageWhenItCan() {
        // With history available, the back key takes the history branch instead of finishing.
        page.setCanGoBack(true);
        hall.onBackPressed();
        TestSupport.idle();
        // The injected script uses the page's PAG_EVENT_onBack hook when the page defines one, and
        // otherwise steps back one history entry.
        assertEquals("javascript:if(typeof(PAG_EVENT_onBack)!='undefined'){PAG_EVENT_onBack();}else{window.history.go(-1);}",
                page.getLastLoadedUrl());
        assertFalse(hall.isFinishing());
    }

    @Test
    public void backAsksThePageToFinishThroughPagJs() {
        // Without history, back does not finish the activity itself; it hands the decision to the
        // page.
        page.setCanGoBack(false);
        hall.onBackPressed();
        TestSupport.idle();
        assertEquals("javascript:PAG_JS.finish();", page.getLastLoadedUrl());

        // What the page's script then calls:
        TestSupport.pagJs(webView).finish();
        assertTrue(hall.isFinishing());
    }
}
