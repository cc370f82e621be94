/*
 * Calls the hall page's PAG_JS methods directly and checks their effects. These include the URLs
 * loaded into the hall's WebView, events on the event bus, activities and services the app starts,
 * toasts, dialogs and notifications. Every event posted during a test lands in posted through
 * onEvent, and lastPosted reads the newest of a type from it. Downloads run inside
 * GameDownLoadService, which runService drives by hand. Two priority-1 subscribers block the
 * download's posting thread on progress and finished events, so a test can read a status while the
 * download is frozen and then let it go on through the semaphores and the latch.
 */
package com.pingan.gamecenter.js;

import static com.pingan.gamecenter.TestSupport.idle;
import static com.pingan.gamecenter.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pingan.event.util.EventBusHelper;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.R;
import com.pingan.gamecenter.TestSupport;
import com.pingan.gamecenter.activity.GameHallActivity;
import com.pingan.gamecenter.activity.PhotoPreviewActivity;
import com.pingan.gamecenter.activity.WebGameActivity;
import com.pingan.gamecenter.event.DownloadGameEntry;
import com.pingan.gamecenter.event.DownloadGameProgress;
import com.pingan.gamecenter.event.DownloadPaths;
import com.pingan.gamecenter.event.DownloadUrlHolder;
import com.pingan.gamecenter.event.NeedUpdateEvent;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.receiver.PackageStatusReceiver;
import com.pingan.gamecenter.service.GameDownLoadService;
import com.pingan.gamecenter.wxapi.WXEntryActivity;
import com.pingan.jkframe.util.CacheManager;
import com.pingan.stub.StubServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The hall page's PAG_JS calls (photo, downloads, page services, WeChat), asserted on what the
 * hall's WebView is asked to run.
 */
@RunWith(RobolectricTestRunner.class)
public class PagJsTest {
    /**
     * Base URL on StubServer's port from which test APKs are fetched; each test adds a file name.
     */
    private static final String DOWNLOADS = "http://127.0.0.1:" + StubServer.PORT + "/download/";

    private ActivityController<GameHallActivity> hallController;
    private GameHallActivity hall;
    private WebView page;
    private GameCenterJavaScriptInterface js;
    /**
     * Created on the first runService call and reused for later starts; close destroys it.
     */
    private ServiceController<GameDownLoadService> service;
    /**
     * Rises by one for each onStartCommand, so every delivered start has its own id.
     */
    private int startId;

    /**
     * Copy-on-write because events can be posted from download threads while the test scans the
     * list.
     */
    private final List<Object> posted = new CopyOnWriteArrayList<Object>();
    /**
     * Released by onProgress each time it holds a progress post; tests tryAcquire it with a
     * 10-second timeout.
     */
    private final Semaphore progressArrived = new Semaphore(0);
    /**
     * Released by the test to let a held progress post return.
     */
    private final Semaphore progressGoOn = new Semaphore(0);
    /**
     * How many more progress posts onProgress should hold; 0 lets all of them through. It is
     * volatile because the download thread reads it.
     */
    private volatile int progressToHold;
    /**
     * Null except in the two-downloads test, where it counts finished entries for onFinished.
     */
    private volatile AtomicInteger finishedDownloads;
    /**
     * Opened by the second finished download, or by any finished download when finishedDownloads
     * is null.
     */
    private final CountDownLatch secondFinished = new CountDownLatch(1);

    @BeforeClass
    public static void startStandIns() throws Exception {
        StubServer.start();
    }

    @Before
    public void openHall() throws Exception {
        // a fresh app: storage mounted, and no screen has set the cache folder yet
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clears the static cacheDir by reflection, so the cache folder is chosen afresh by
        // whichever screen sets it in this test.
        Field cacheDir = CacheManager.class.getDeclaredField("cacheDir");
        cacheDir.setAccessible(true);
        cacheDir.set(null, null);
        hallController = Robolectric.buildActivity(GameHallActivity.class).setup();
        hall = hallController.get();
        page = TestSupport.page(hall);
        js = TestSupport.pagJs(page);
        // Registering after the hall is built means only events from then on are collected.
        EventBusHelper.register(this);
    }

    @After
    public void close() {
        EventBusHelper.unregister(this);
        if (service != null) {
            service.destroy();
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        // Subscribing to Object collects every event posted on the bus, in posting order.
        posted.add(event);
    }

    /** Holds the download task inside its progress post until the test lets it go on. */
    @Subscribe(priority = 1)
    public void onProgress(DownloadGameProgress progress) throws InterruptedException {
        // Priority 1 makes this run before default-priority subscribers, and it runs on the
        // posting thread, so blocking here freezes the download right after it posts. For example,
        // with progressToHold 2 the first two posts each decrement it, release progressArrived and
        // wait for progressGoOn; the third post passes straight through.
        if (progressToHold > 0) {
            progressToHold--;
            progressArrived.release();
            progressGoOn.acquire();
        }
    }

    /** Holds the first of two finished downloads until the second has finished too. */
    @Subscribe(priority = 1)
    public void onFinished(DownloadGameEntry entry) throws InterruptedException {
        // For the first finished entry the count becomes 1, and it waits up to 10 seconds for the
        // second. The second entry makes the count 2 and counts down, so both downloads end
        // together.
        if (finishedDownloads != null && finishedDownloads.incrementAndGet() == 1) {
            secondFinished.await(10, TimeUnit.SECONDS);
        } else {
            secondFinished.countDown();
        }
    }

    @Test
    public void photoIsUploadedAndThePageGetsTheIcons() throws Exception {
        // Logs in through the page, so the upload belongs to photo_user and lands in that user's
        // icon path.
        js.login(new Gson().toJson(TestSupport.logIn(hall, "photo_user")));
        js.album();
        // album starts PhotoPreviewActivity for a result; this intent is reused when the result is
        // handed back to the hall.
        ShadowActivity.IntentForResult photo = shadowOf(hall).getNextStartedActivityForResult();
        ActivityController<PhotoPreviewActivity> previewController =
                Robolectric.buildActivity(PhotoPreviewActivity.class, photo.intent).setup();

        ShadowActivity.IntentForResult pick = shadowOf(previewController.get()).getNextStartedActivityForResult();
        // The preview opens the gallery with ACTION_PICK as soon as it is set up.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // the screen is recreated while the gallery is open
        PhotoPreviewActivity preview = previewController.recreate().get();
        File picked = new File(preview.getCacheDir(), "picked.png");
        writePng(picked);
        // The pick result goes straight to the recreated instance under request code 1, so the
        // preview must carry on after recreation.
        shadowOf(preview).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(preview).getNextStartedActivityForResult();
        // A picked image leads to the crop action with an output Uri; the test writes the cropped
        // PNG to that path itself.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(cropped.getPath()));
        shadowOf(preview).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Finishing follows asynchronous work here, so it is awaited rather than asserted at once.
        waitFor(preview::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        shadowOf(hall).receiveResult(photo.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        // The expected icon URL is the server's icons path for photo_user, then "0_" and the
        // cropped file's name.
        String icon = "http://127.0.0.1:" + StubServer.PORT + "/gamecenter/icons/photo_user/0_" + cropped.getLastPathSegment();
        // Passing lastJs as the assertion message shows the URL actually loaded when the check
        // fails.
        assertTrue(lastJs(), lastJs().contains("PAG_CALLBACK_photo([\"" + icon + "\"])"));
        // The login record reported to the page now carries the new icon as well.
        assertTrue(js.isLogin().contains(icon));
    }

    @Test
    public void integralWallPhotoEndsWithItsTargetAndTheHallGoesOn() throws Exception {
        // Target 7 must come back as TARGET_ID in the preview's result.
        js.selectAlbumForIntegralWall(1, 7, "/sdcard/wall");
        ShadowActivity.IntentForResult photo = shadowOf(hall).getNextStartedActivityForResult();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, photo.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        File picked = new File(preview.getCacheDir(), "wall.png");
        writePng(picked);
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Unlike the album path, no crop is started; the preview finishes right after the pick.
        assertTrue(preview.isFinishing());
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals(7, result.getIntExtra("TARGET_ID", -1));
        String before = lastJs();
        shadowOf(hall).receiveResult(photo.intent, Activity.RESULT_OK, result);
        // The hall loads nothing new for an integral wall result.
        assertEquals(before, lastJs());
    }

    @Test
    public void photoWithoutStorageShowsAMessage() {
        // With storage removed, the preview shows error_sdcard_error, starts no pick, and closes
        // on back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        js.selectPhoto("PAG_CALLBACK_photo");
        Intent photo = shadowOf(hall).getNextStartedActivityForResult().intent;
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, photo).setup().get();
        idle();
        assertEquals(hall.getString(R.string.error_sdcard_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivityForResult());
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void downloadGoesThroughEveryStateToInstalled() throws Exception {
        String pkg = "com.example.chess";
        // Before any download the package reports status "non".
        assertTrue(js.getGameStatus(pkg, 3).contains("\"status\":\"non\""));
        // Holds the first two progress posts: the first is asserted as waiting, the second as
        // downloading.
        progressToHold = 2;
        js.downloadGame(pkg, 3, "g1", DOWNLOADS + "chess.apk");
        runService();

        assertTrue(progressArrived.tryAcquire(10, TimeUnit.SECONDS));
        // While the task is blocked, its last callback and getGameStatus both still show waiting,
        // so neither can run ahead of the other.
        assertTrue(lastJs().contains("PAG_CALLBACK_gameStatus({\"packageName\":\"" + pkg + "\",\"status\":\"waiting\""));
        assertTrue(js.getGameStatus(pkg, 3).contains("\"status\":\"waiting\""));
        progressGoOn.release();
        assertTrue(progressArrived.tryAcquire(10, TimeUnit.SECONDS));
        assertTrue(lastJs().contains("\"status\":\"downloading\""));
        assertTrue(js.getGameStatus(pkg, 3).contains("\"status\":\"downloading\""));
        // Releasing the second hold lets the download complete and offer the APK for install.
        progressGoOn.release();

        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 32 * 1024);
        waitFor(() -> js.getGameStatus(pkg, 3).contains("\"status\":\"downloaded\""));
        assertTrue(lastJs().contains("\"status\":\"downloaded\""));

        // Registers version 3 as installed in the package manager shadow and delivers
        // ACTION_PACKAGE_ADDED to the receiver by hand. The receiver reports installed with
        // progress 100 and versionCode 3.
        PackageInfo installed = new PackageInfo();
        installed.packageName = pkg;
        installed.versionCode = 3;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = pkg;
        shadowOf(hall.getPackageManager()).installPackage(installed);
        new PackageStatusReceiver().onReceive(hall, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        assertTrue(lastJs().contains("\"status\":\"installed\",\"progress\":100,\"versionCode\":3"));
        assertTrue(js.getGameStatus(pkg, 3).contains("\"status\":\"installed\""));
    }

    @Test
    public void appUpgradeShowsItsDownloadInTheNotification() throws Exception {
        NotificationManager notifications = (NotificationManager) hall.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Holds one progress post so the hall can be recreated in the middle of the download.
        progressToHold = 1;
        js.appUpgrade(DOWNLOADS + "hall.apk");
        runService();
        assertTrue(progressArrived.tryAcquire(10, TimeUnit.SECONDS));
        // the hall is recreated during the download, after its start reached the first one
        idle();
        // Recreating before the release checks that the download and its notification outlive the
        // hall instance.
        hall = hallController.recreate().get();
        progressGoOn.release();
        waitFor(() -> {
            // Notification 111 counts once it carries FLAG_AUTO_CANCEL; the status text read below
            // then has to be the completed one.
            Notification shown = shadowOf(notifications).getNotification(111);
            return shown != null && (shown.flags & Notification.FLAG_AUTO_CANCEL) != 0;
        });
        // contentView holds RemoteViews; applying it inflates views, so the status text can be
        // read.
        View shown = shadowOf(notifications).getNotification(111).contentView.apply(hall, null);
        TextView status = (TextView) shown.findViewById(AppResources.IdResources.download_status);
        assertEquals(hall.getString(R.string.download_notice_complete), status.getText().toString());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The upgrade APK path ends with the app's package name, "_", its current version and
        // ".apk".
        assertTrue(install.getData().getPath().endsWith(hall.getPackageName() + "_"
                + GamePackageManager.INSTANCE.getGameVersion(hall, hall.getPackageName()) + ".apk"));
    }

    @Test
    public void failedAndCancelledDownloadsReportTheirStatus() throws Exception {
        // The "lost" download is expected to end in status failed.
        js.downloadGame("com.example.lost", 1, "g2", DOWNLOADS + "lost");
        runService();
        waitFor(() -> lastJs().contains("{\"packageName\":\"com.example.lost\",\"status\":\"failed\""));

        progressToHold = 1;
        js.downloadGame("com.example.go", 1, "g3", DOWNLOADS + "go.apk");
        runService();
        assertTrue(progressArrived.tryAcquire(10, TimeUnit.SECONDS));
        // A cancel request for the held download is sent under the OBJ_GAME_DOWNLOAD_INFO extra
        // with a fresh start id, before the download can go on.
        GamePackageManager.DownLoadGameInfo cancel =
                new GamePackageManager.DownLoadGameInfo("com.example.go", 1, "g3", DOWNLOADS + "go.apk");
        cancel.cancel = true;
        service.get().onStartCommand(new Intent().putExtra("OBJ_GAME_DOWNLOAD_INFO", cancel), 0, ++startId);
        // Releasing after the cancel leads to status non and no downloaded copy.
        progressGoOn.release();
        waitFor(() -> lastJs().contains("{\"packageName\":\"com.example.go\",\"status\":\"non\""));
        assertFalse(GamePackageManager.INSTANCE.isDownloaded("com.example.go", 1));
    }

    @Test
    public void twoGamesAtOnceEachOfferTheirOwnApk() throws Exception {
        // A non-null finishedDownloads turns on onFinished's hold, so both downloads finish
        // together.
        finishedDownloads = new AtomicInteger();
        js.downloadGame("com.example.go2", 1, "g4", DOWNLOADS + "go2.apk");
        js.downloadGame("com.example.poker", 2, "g5", DOWNLOADS + "poker.apk");
        // Each runService takes one started service intent, go2's first and then poker's.
        runService();
        runService();
        // Compared as sets, since either APK may be offered first.
        Set<File> offered = new HashSet<File>(Arrays.asList(new File(nextStarted().getData().getPath()),
                new File(nextStarted().getData().getPath())));
        assertEquals(new HashSet<File>(Arrays.asList(new File(GamePackageManager.INSTANCE.getApkPath("com.example.go2", 1)),
                new File(GamePackageManager.INSTANCE.getApkPath("com.example.poker", 2)))), offered);
    }

    @Test
    public void weChatGetsTheShareAndItsLoginAnswerPostsTheCode() throws Exception {
        // Without the com.tencent.mm package both calls only toast, each with its own text.
        assertFalse(js.isWXAppInstalled());
        idle();
        assertEquals("请先安装微信客户端！", ShadowToast.getTextOfLatestToast());
        js.shareToWX(2, "chess", "http://127.0.0.1:1/i.png", "http://127.0.0.1:1/p.html");
        idle();
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());

        // Installs that package with a launcher activity answering MAIN/LAUNCHER, so the app finds
        // WeChat present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(hall.getPackageManager()).installPackage(wechat);
        ComponentName launcher = new ComponentName(wechat.packageName, "com.tencent.mm.Launcher");
        shadowOf(hall.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(hall.getPackageManager()).addIntentFilterForActivity(launcher, main);
        // The five-argument shareToWX now starts an activity in that package, with the title and
        // page URL as extras.
        js.shareToWX(2, "chess", "play chess", "http://127.0.0.1:1/i.png", "http://127.0.0.1:1/p.html");
        Intent sent = nextStarted();
        assertEquals(wechat.packageName, sent.getComponent().getPackageName());
        assertEquals("chess", sent.getStringExtra("_wxobject_title"));
        assertEquals("http://127.0.0.1:1/p.html", sent.getStringExtra("_wxwebpageobject_webpageurl"));

        SendAuth.Resp resp = new SendAuth.Resp();
        // A unique code makes sure the DownloadPaths read below came from this response.
        resp.code = "auth-" + System.nanoTime();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // WXEntryActivity reads the response from its extras, posts DownloadPaths with the code as
        // name and "0" as save path, toasts success and finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup().get();
        DownloadPaths paths = lastPosted(DownloadPaths.class);
        assertEquals(resp.code, paths.getName());
        assertEquals("0", paths.getSavePath());
        assertEquals(hall.getString(R.string.wx_login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void pageServices() throws Throwable {
        assertEquals("{\"versionName\":\"1.0\",\"versionCode\":1}", js.getVersion());
        assertEquals(hall.getString(R.string.app_name), js.getAppName());
        js.upgradeMessage(1, 2, DOWNLOADS + "hall.apk");
        NeedUpdateEvent update = lastPosted(NeedUpdateEvent.class);
        assertEquals(1, update.getState());
        assertEquals(2, update.getOperation());
        assertEquals(DOWNLOADS + "hall.apk", update.getRedirectURI());

        // setKeepScreenOn and stopLoading are called from another thread, as the page would call
        // them, and checked after the main thread has run their work.
        fromPage(js::setKeepScreenOn);
        assertTrue((hall.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The loading view is the second child of the page's parent. It is shown first so
        // stopLoading has something to hide.
        View loading = ((ViewGroup) page.getParent()).getChildAt(1);
        loading.setVisibility(View.VISIBLE);
        idle();
        fromPage(js::stopLoading);
        assertEquals(View.GONE, loading.getVisibility());

        js.copy("ticket-7");
        assertEquals("ticket-7", js.paste());
        assertEquals("{\"packageName\":\"" + hall.getPackageName() + "\"}", js.getPackageName());
        // Logs in from the page, then requestLogout sends PAG_CALLBACK_logout and turns isLogin
        // false.
        js.login("{\"token\":\"t-page\",\"userName\":\"page_user\"}");
        assertTrue(js.isLogin().contains("\"success\":true,\"user\":{\"token\":\"t-page\""));
        js.requestLogout();
        assertTrue(lastJs().contains("PAG_CALLBACK_logout();"));
        assertTrue(js.isLogin().contains("\"success\":false"));

        // confirm shows a dialog, and its positive button runs PAG_CALLBACK_confirm.
        js.confirm("continue?");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(lastJs().contains("PAG_CALLBACK_confirm();"));

        js.goUrl(DOWNLOADS + "ad.apk");
        assertEquals(DOWNLOADS + "ad.apk", lastPosted(DownloadUrlHolder.class).getDownloadUrl());

        // voiceStart creates a SpeechRecognizer. Its results are fed in by hand, and "open chess"
        // must reach PAG_CALLBACK_voiceResult.
        js.voiceStart();
        idle();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("open chess")));
        ShadowSpeechRecognizer recognizer = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnResults(results);
        assertTrue(lastJs().contains("PAG_CALLBACK_voiceResult(\"open chess\");"));

        String game = "http://127.0.0.1:" + StubServer.PORT + "/games/tetris.html";
        // startWebGame replaces the hall with WebGameActivity, which loads the game URL and binds
        // its own PAG_JS.
        js.startWebGame(game);
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(hall.isFinishing());
        WebGameActivity webGame = Robolectric.buildActivity(WebGameActivity.class, next).setup().get();
        WebView gamePage = TestSupport.page(webGame);
        assertEquals(game, shadowOf(gamePage).getLastLoadedUrl());
        assertTrue(shadowOf(gamePage).getJavascriptInterface("PAG_JS") instanceof GameCenterJavaScriptInterface);
    }

    @Test
    public void exitNeedsTwoPressesWithinTheInterval() {
        // The first exit only toasts exit_confirm; a second one straight after finishes the hall.
        js.exit();
        idle();
        assertEquals(hall.getString(R.string.exit_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(hall.isFinishing());
        js.exit();
        idle();
        assertTrue(hall.isFinishing());
    }

    @Test
    public void networkChangesReachThePage() {
        ConnectivityManager manager = (ConnectivityManager) hall.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
        String[] statuses = {"networkstatus_wifi", "networkstatus_mobile"};
        // At i 0 the network is Wi-Fi, giving networkstatus_wifi and isWifiConnected true. At i 1
        // it is mobile, giving networkstatus_mobile and false.
        for (int i = 0; i < types.length; i++) {
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    types[i], 0, true, NetworkInfo.State.CONNECTED));
            hall.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(lastJs().contains("PAG_EVENT_onStatusChanged('" + statuses[i] + "')"));
            assertEquals(i == 0, js.isWifiConnected());
        }
        // With no active network the page gets networkstatus_unavailable.
        shadowOf(manager).setActiveNetworkInfo(null);
        hall.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(lastJs().contains("PAG_EVENT_onStatusChanged('networkstatus_unavailable')"));
        assertFalse(js.isNetworkConnected());
    }

    /** Calls PAG_JS as the page does, on a thread of its own (the JavaBridge's), and rethrows what the call threw. */
    private static void fromPage(Runnable call) throws Throwable {
        // A one-element array lets the lambda hand back what it caught.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        // Joining makes the call complete before anything is rethrown or idled.
        bridge.join();
        if (thrown[0] != null) {
            throw thrown[0];
        }
        // idle then runs what the call posted to the main thread.
        idle();
    }

    private void runService() {
        // Takes the next service start the app requested. The controller is built once, and every
        // call delivers its intent through onStartCommand with a new startId.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service == null) {
            service = Robolectric.buildService(GameDownLoadService.class, intent).create();
        }
        service.get().onStartCommand(intent, 0, ++startId);
    }

    /** The next activity that the app starts, from any thread, once it has started one. */
    private static Intent nextStarted() throws InterruptedException {
        // Peeking inside the wait leaves the intent queued until it is taken below.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private <T> T lastPosted(Class<T> type) {
        // Scans from the end so the newest event of type wins, and fails when none was posted.
        for (int i = posted.size() - 1; i >= 0; i--) {
            if (type.isInstance(posted.get(i))) {
                return type.cast(posted.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " posted");
    }

    private String lastJs() {
        idle();
        return shadowOf(page).getLastLoadedUrl();
    }

    private static void writePng(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 8x8 ARGB image as PNG; the parent folders are made first so that cache
            // subfolders exist.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
