/*
 * Base screen for pages shown in a GameWebView, turning native events into JavaScript calls on the
 * page. Broadcasts for download progress, package installs, speech recognition and connectivity
 * all arrive in onBroadcastReceived. It either calls a PAG_CALLBACK_ function through the web view
 * or updates a status-bar download notification. Speech events are first rebroadcast by
 * VoiceListener so they take the same route. Results of screens started from the page are mapped
 * by request code to callbacks and held in pendingResults until the page has finished loading.
 */
package com.pingan.gamecenter.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.BroadcastActions;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.js.GameStatus;
import com.pingan.gamecenter.js.LoginResult;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.resource.MipmapId;
import com.pingan.gamecenter.util.AppUtil;
import com.pingan.gamecenter.view.GameWebView;
import com.pingan.jkframe.activity.BaseActivity;
import com.pingan.jkframe.resource.ResourceUtils;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseWebActivity extends BaseActivity implements GameWebView.OnPageFinishedListener {

    /**
     * One Gson instance from GsonFactory formats every object and string handed to the page, so
     * all callbacks share its rules.
     */
    private final Gson gson = new com.pingan.gamecenter.json.GsonFactory().create();
    /**
     * Results that came back while the page was not ready; onPageFinished replays them in arrival
     * order and then empties the list.
     */
    private List<ActivityResult> pendingResults = Lists.newArrayList();
    /**
     * Set through setWebView, usually by way of setContentView. onInit throws a
     * NullPointerException if initContent leaves it null, so the other methods use it without a
     * check.
     */
    private GameWebView webView;

    protected String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public void onPageReady() {
    }

    /**
     * Final, so subclasses only see broadcasts this dispatch does not match, through
     * onOtherBroadcast.
     */
    @Override
    protected final void onBroadcastReceived(Context context, Intent intent) {
        String action = intent.getAction();
        if (BroadcastActions.ACTION_DOWNLOAD_PROGRESS.equals(action)) {
            GamePackageManager.DownLoadGameInfo downLoadGameInfo = (GamePackageManager.DownLoadGameInfo) intent
                    .getSerializableExtra("OBJ_GAME_DOWNLOAD_INFO");
            // -2: failed, -1: waiting, -3: cancelled, otherwise the percentage
            int progressInt = intent.getIntExtra("INT_GAME_DOWNLOAD_PROGRESS", 0);
            // 判断是否是自身
            if (!context.getPackageName().equals(downLoadGameInfo.packageName)) {
                // Downloads of other packages only update the page, never the notification. For
                // example, progress 42 becomes GameStatus.downloading(pkg, 42), and progress of
                // 100 or more becomes downloaded.
                GameStatus gameStatus;
                if (progressInt == -2) {
                    gameStatus = GameStatus.failed(downLoadGameInfo.packageName);
                } else if (progressInt == -1) {
                    gameStatus = GameStatus.waiting(downLoadGameInfo.packageName);
                } else if (progressInt == -3) {
                    gameStatus = GameStatus.non(downLoadGameInfo.packageName);
                } else if (progressInt >= 100) {
                    gameStatus = GameStatus.downloaded(downLoadGameInfo.packageName);
                } else {
                    gameStatus = GameStatus.downloading(downLoadGameInfo.packageName, progressInt);
                }
                webView.callJs("PAG_CALLBACK_gameStatus", toJson(gameStatus));
                return;
            }

            // The notification is set up at the start (-1), and also here when the start went to
            // an earlier instance of this screen, as after a recreation during the download.
            if (progressInt == -1 || notificationBuilder == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationBuilder = new NotificationCompat.Builder(BaseWebActivity.this);
                // The layout shows the app icon and a title formatted with the app name. The
                // builder is kept in a field so later progress broadcasts reuse it.
                RemoteViews notice = new RemoteViews(getPackageName(), AppResources.LayoutResources.layout_notification);
                String title = String.format(getString(AppResources.StringResources.download_notice_title),
                        AppUtil.getAppName(BaseWebActivity.this));
                notice.setTextViewText(AppResources.IdResources.download_content, title);
                notice.setImageViewResource(AppResources.IdResources.download_btn, ResourceUtils.getMipmapId(context, MipmapId.app_icon));
                notificationBuilder.setContent(notice);
                notificationBuilder.setWhen(System.currentTimeMillis());
                notificationBuilder.setTicker(getString(AppResources.StringResources.download_notice_ticker));
                notificationBuilder.setSmallIcon(ResourceUtils.getMipmapId(context, MipmapId.app_icon));
            }

            // Every branch builds a fresh Notification from the shared builder, fills its content
            // view and posts it under the same id 111. Each update therefore replaces the previous
            // one instead of stacking.
            if (progressInt == -2) {
                notification = notificationBuilder.build();

                notification.contentView.setTextViewText(AppResources.IdResources.download_status,
                        getString(AppResources.StringResources.download_notice_failed));
                notification.contentView.setTextViewText(AppResources.IdResources.download_time,
                        timeFormat.format(new Date()));
                notification.contentView.setTextViewText(AppResources.IdResources.download_progress_rate, "0%");
                notification.contentView.setProgressBar(AppResources.IdResources.download_progress_bar, 100, 0, false);
                // Auto-cancel lets the user dismiss the failed notice by tapping it; the page is
                // also told DOWNLOAD_FAILED.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(111, notification);
                webView.notifyStatus("DOWNLOAD_FAILED");
            } else if (progressInt == -1) {
                notification = notificationBuilder.build();
                notification.contentView.setTextViewText(AppResources.IdResources.download_status, getString(AppResources.StringResources.download_notice_doing));

                notification.contentView.setTextViewText(AppResources.IdResources.download_time,
                        timeFormat.format(new Date()));
                notification.contentView.setTextViewText(AppResources.IdResources.download_progress_rate, "0%");
                notification.contentView.setProgressBar(AppResources.IdResources.download_progress_bar, 100, 0, false);
                // No-clear keeps the notice from being swiped away while the download runs.
                notification.flags = Notification.FLAG_NO_CLEAR;
                notificationManager.notify(111, notification);
            } else if (progressInt == -3) {

                // Cancelling removes the notice without posting a new one.
                notificationManager.cancel(111);
            } else {
                if (progressInt >= 100) {
                    notification = notificationBuilder.build();
                    notification.contentView.setTextViewText(AppResources.IdResources.download_status,
                            getString(AppResources.StringResources.download_notice_complete));

                    notification.contentView.setTextViewText(AppResources.IdResources.download_time,
                            timeFormat.format(new Date()));
                    notification.contentView.setTextViewText(AppResources.IdResources.download_progress_rate, "100%");
                    notification.contentView.setProgressBar(AppResources.IdResources.download_progress_bar, 100, 100, false);
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(111, notification);
                    // With the notice at 100%, the downloaded APK is handed to the package
                    // installer as a file Uri. NEW_TASK is set because the start goes through the
                    // receiver's context rather than this activity. The return skips the no-clear
                    // update below, so the completed notice keeps its auto-cancel flag.
                    String apkPath = intent.getStringExtra("STRING_APKFILE_PATH");
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setAction(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(Uri.fromFile(new File(apkPath)),
                            "application/vnd.android.package-archive");
                    context.startActivity(installIntent);
                    return;
                } else {
                    notification = notificationBuilder.build();
                    // Between 0 and 99 only the time, the percent text and the bar change;
                    // progress 37 shows "37%" with the bar at 37 of 100.
                    notification.contentView.setTextViewText(AppResources.IdResources.download_time,
                            timeFormat.format(new Date()));
                    notification.contentView.setTextViewText(AppResources.IdResources.download_progress_rate, progressInt
                            + "%");
                    notification.contentView.setProgressBar(AppResources.IdResources.download_progress_bar, 100,
                            progressInt, false);
                }
                notification.flags = Notification.FLAG_NO_CLEAR;
                notificationManager.notify(111, notification);
            }
        } else if (BroadcastActions.ACTION_PACKAGE_INSTALLED.equals(action)) {
            String packageName = intent.getStringExtra("STRING_PACKAGE_NAME");
            // The installed version is looked up so the page gets both the package name and the
            // version with the installed status.
            int version = GamePackageManager.INSTANCE.getGameVersion(context, packageName);
            webView.callJs("PAG_CALLBACK_gameStatus",
                    toJson(GameStatus.installed(packageName, version)));
        } else if ("mscBegin".equals(action) || "mscEnd".equals(action)) {
            // These actions come from sendVoiceBroadcast. The JavaScript function name rides in
            // the broadcast, and begin and end call it with no arguments.
            String function = intent.getStringExtra("function");
            webView.callJs(function, (String[]) null);
        } else if ("mscError".equals(action)) {
            String function = intent.getStringExtra("function");
            String errorCode = intent.getStringExtra("errorCode");
            webView.callJs(function, errorCode);
        } else if ("mscResult".equals(action)) {
            String function = intent.getStringExtra("function");
            // The result extra was already turned into JSON by VoiceListener, so it passes through
            // unchanged.
            String result = intent.getStringExtra("result");
            webView.callJs(function, result);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // An available network that is neither Wi-Fi nor mobile sends nothing. A missing or
            // unavailable network sends networkstatus_unavailable.
            if (networkInfo != null && networkInfo.isAvailable()) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        webView.notifyStatus("networkstatus_wifi");
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        webView.notifyStatus("networkstatus_mobile");
                        break;
                    default:
                        break;
                }
            } else {
                webView.notifyStatus("networkstatus_unavailable");
            }
        } else {
            // The Wi-Fi state and network state actions registered in onInit are not matched
            // above, so they arrive here along with anything a subclass registers.
            onOtherBroadcast(context, intent);
        }
    }

    /**
     * Subclasses build their content here and must install a GameWebView, through setContentView
     * or setWebView, before returning.
     */
    protected abstract void initContent(Bundle savedInstanceState);

    /**
     * Starts speech input; its start, end, error and result reach the page through the msc*
     * broadcasts as PAG_CALLBACK_voiceBegin/voiceEnd/voiceError/voiceResult.
     */
    public void startVoice() {
        // SpeechRecognizer must be created and driven on the main thread, so the page's call is
        // posted there. The recognizer is made lazily once and reused for later starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (speechRecognizer == null) {
                    speechRecognizer = SpeechRecognizer.createSpeechRecognizer(BaseWebActivity.this);
                    speechRecognizer.setRecognitionListener(new VoiceListener());
                }
                speechRecognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
            }
        });
    }

    public void endVoice() {
        // Stopping before any start does nothing, since no recognizer exists yet.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the recognizer only if voice input was ever started.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    /**
     * Wraps a speech event as a broadcast carrying the target JavaScript function; a null key
     * sends only the function name.
     */
    private void sendVoiceBroadcast(String action, String function, String key, String value) {
        Intent intent = new Intent(action);
        intent.putExtra("function", function);
        if (key != null) {
            intent.putExtra(key, value);
        }
        sendBroadcast(intent);
    }

    /**
     * Forwards four recognition events as msc* broadcasts instead of touching the web view, so
     * they reach the page through onBroadcastReceived. All other recognition events are ignored.
     */
    private class VoiceListener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
            sendVoiceBroadcast("mscBegin", "PAG_CALLBACK_voiceBegin", null, null);
        }

        @Override
        public void onEndOfSpeech() {
            sendVoiceBroadcast("mscEnd", "PAG_CALLBACK_voiceEnd", null, null);
        }

        @Override
        public void onError(int error) {
            sendVoiceBroadcast("mscError", "PAG_CALLBACK_voiceError", "errorCode", String.valueOf(error));
        }

        @Override
        public void onResults(Bundle results) {
            // Only the top candidate is sent, encoded as a JSON string literal, so hello arrives
            // as "hello" with its quotes. A null or empty list sends an empty string.
            List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            String text = texts == null || texts.isEmpty() ? "" : texts.get(0);
            sendVoiceBroadcast("mscResult", "PAG_CALLBACK_voiceResult", "result", toJson(text));
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }

    /**
     * Also called from setContentView; a later call replaces the view that all callbacks target.
     */
    protected void setWebView(GameWebView webView) {
        this.webView = webView;
    }

    public void onLoadFinished() {
    }

    /**
     * Hook for broadcasts the dispatch above does not handle; empty by default.
     */
    protected void onOtherBroadcast(Context context, Intent intent) {
    }

    @Override
    protected final void onInit(Bundle savedInstanceState) {
        // Subscribes to the actions onBroadcastReceived dispatches on, before the subclass builds
        // its content.
        registerAction("mscBegin");
        registerAction("mscEnd");
        registerAction("mscError");
        registerAction("mscResult");
        registerAction(BroadcastActions.ACTION_DOWNLOAD_PROGRESS);
        registerAction(BroadcastActions.ACTION_PACKAGE_INSTALLED);
        registerAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerAction(ConnectivityManager.CONNECTIVITY_ACTION);
        initContent(savedInstanceState);
        // Enforces the initContent contract, then routes page-finished events here so pending
        // results get replayed.
        Preconditions.checkNotNull(this.webView, "gameWebView must be not null. call setGameView.");
        this.webView.setOnPageFinishedListener(this);
    }

    @Override
    public void onPageFinished() {
        // Each replay goes back through onActivityResult, which checks isReady again before
        // acting.
        for (ActivityResult result : pendingResults) {
            onActivityResult(result.requestCode, result.resultCode, result.data);
        }
        pendingResults.clear();
    }

    @Override
    public Resources getResources() {
        // Resets the returned resources to the default configuration on every call, so settings
        // such as a changed font scale are not applied to this screen.
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before the page can take JavaScript calls are queued, as when a
        // started screen returns while the page is still loading.
        if (!webView.isReady()) {
            pendingResults.add(new ActivityResult(requestCode, resultCode, data));
            return;
        }
        switch (requestCode) {
        //登录回调
            case 1000:
            // Both codes report a login: RESULT_OK sends the current user, and anything else sends
            // a failure object.
            case 1001:
                if (resultCode == RESULT_OK) {
                    webView.callJs("PAG_CALLBACK_login", toJson(LoginResult.success(GameUserManager.INSTANCE.getUser())));
                } else {
                    webView.callJs("PAG_CALLBACK_login", toJson(LoginResult.failure()));
                }
                break;
            //充值回调
            case 1004:
                // Code 1004 matches AliPayActivity.startPayment; only RESULT_OK reaches the page.
                if (resultCode == RESULT_OK) {
                    webView.callJs("PAG_CALLBACK_rechargeFinish");
                }
                break;
            case 1005:
                //支付回调，仅仅通知游戏，不做是否成功的检查
                webView.callJs("PAG_CALLBACK_payFinish");
                break;
            // Code 1006 matches ExchangeActivity.start and startWithOrder; only RESULT_OK reaches
            // the page.
            case 1006:
                if (resultCode == RESULT_OK) {
                    webView.callJs("PAG_CALLBACK_exchangeFinish");
                }
                break;
            //设置头像回调
            case 1003:
                if (resultCode == RESULT_OK) {
                    // The updated user comes back in the OBJ_GAME_USER extra, and the page gets
                    // only its icons.
                    GameUser user = (GameUser) data.getSerializableExtra("OBJ_GAME_USER");
                    if (user != null) {
                        webView.callJs("PAG_CALLBACK_photo", toJson(user.getIcons()));
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the web view instead of closing the screen directly.
        webView.handleBack();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with no parent means layout params from the root tag are not applied; the view
        // then goes through the overloads below.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // All setContentView overloads end here, so a GameWebView passed in any of these ways
        // becomes the web view.
        if (view instanceof GameWebView) {
            setWebView((GameWebView) view);
        }
        super.setContentView(view, params);
    }

    /**
     * Plain holder for one delayed onActivityResult call.
     */
    private class ActivityResult implements Serializable {
        private static final long serialVersionUID = 1L;
        private final int requestCode;
        private final int resultCode;
        private final Intent data;

        public ActivityResult(int requestCode, int resultCode, Intent data) {
            super();
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

    }

    /**
     * Created lazily by the download branch and reused across progress broadcasts.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Notification notification;
    /**
     * Created lazily by startVoice and released in onDestroy.
     */
    private SpeechRecognizer speechRecognizer;
    /**
     * Formats the notice time as hours and minutes, for example 14:05.
     */
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm",
            Locale.SIMPLIFIED_CHINESE);
}
