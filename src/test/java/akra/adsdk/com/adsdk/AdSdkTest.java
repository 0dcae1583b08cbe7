/*
 * Robolectric tests run the ad SDK against an AdServerStub serving files from a temporary folder:
 * a JSON list of five games, an 8 by 8 PNG used as icon and image, and 100,000 random bytes served
 * as the APK. Before each test, startServer writes those files, starts the server, sets
 * adsdk.rootUrl to its root URL and counts data-finish messages. The tests cover init status and
 * the stored mobile ID, the offer list's layout and its reload after a network error, downloading
 * and the install request, the image overlay ad and the package helpers.
 */
package akra.adsdk.com.adsdk;

import static light.applist.com.myapplication.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adserver.AdServerStub;

import akra.adsdk.com.adsdk.app.SDKMainActivity_;
import akra.adsdk.com.adsdk.comment.Comment;
import akra.adsdk.com.adsdk.comment.DATA_STATUS;
import akra.adsdk.com.adsdk.comment.DATA_TYPE;
import akra.adsdk.com.adsdk.helper.DataManager;
import akra.adsdk.com.adsdk.msg.BaseMessage;
import akra.adsdk.com.adsdk.msg.MessageCenter;
import akra.adsdk.com.adsdk.msg.MessageListenerDelegate;
import akra.adsdk.com.adsdk.msg.MessageTable;
import akra.adsdk.com.adsdk.util.AdSdkPreference_;
import akra.adsdk.com.adsdk.util.PackageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import light.applist.com.myapplication.MoreFindActivity_;
import light.applist.com.myapplication.R;
import light.applist.com.myapplication.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Jobs 10 to 14: the ad SDK against the ad server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    /**
     * Holds icon.png, game.apk and ads.json; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AdServerStub server;
    private File listFile;
    private byte[] apk;
    private Context app;
    /**
     * Counts MSG_CTL_DATA_FINISH messages through the listener registered in startServer.
     */
    private final AtomicInteger finishMessages = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // The tests later check an intrinsic width of 8 to prove an image was loaded from this
        // file.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2196F3);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(new File(folder.getRoot(), "icon.png").toPath(), png.toByteArray());
        // A fixed seed gives the same bytes every run; downloads are compared with them byte for
        // byte.
        apk = new byte[100_000];
        new Random(7).nextBytes(apk);
        Files.write(new File(folder.getRoot(), "game.apk").toPath(), apk);
        StringBuilder list = new StringBuilder("{\"list\": [");
        for (int i = 1; i <= 5; i++) {
            // Entries are Game1 to Game5 with packages com.example.game1 to com.example.game5, all
            // at version 3; the install tests rely on that version.
            list.append(i > 1 ? "," : "").append("{\"name\": \"Game").append(i)
                    .append("\", \"icon\": \"${root}/icon.png\", \"image\": \"${root}/icon.png\", \"url\": \"${root}/game.apk\", ")
                    .append("\"packageName\": \"com.example.game").append(i).append("\", \"version\": 3}");
        }
        listFile = new File(folder.getRoot(), "ads.json");
        Files.write(listFile.toPath(), list.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        server = new AdServerStub(0, listFile);
        System.setProperty("adsdk.rootUrl", server.getRootUrl());
        MessageCenter.getInstance().registerListener(new MessageListenerDelegate() {
            @Override
            public void getMessage(BaseMessage message) {
                finishMessages.incrementAndGet();
            }

            @Override
            public void onListenerExit() {
            }
        }, MessageTable.MSG_CTL_DATA_FINISH);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private DataManager data() {
        return DataManager.getInstance(app);
    }

    /** Runs init and waits for the status it stores. */
    private DATA_STATUS init() throws Exception {
        // LOADING is stored first so the wait cannot return on an earlier result; a second init in
        // one test would otherwise see SCUSSESS at once.
        data().putData(DATA_STATUS.DATA_STATUS_LOADING, DATA_TYPE.DATA_TYPE_DATA_STATUS);
        AdSdkManager_.getInstance_(app).init();
        // Polls with a limit of 20000 passed to waitFor.
        waitFor(() -> data().getDataStatus() != DATA_STATUS.DATA_STATUS_LOADING, 20000);
        return data().getDataStatus();
    }

    @Test
    public void initFetchesMobileIdOnceLogsInAndStoresList() throws Exception {
        assertEquals(DATA_STATUS.DATA_STATUS_SCUSSESS, init());
        assertEquals(5, data().getAdList().size());
        assertEquals("Game2", data().getAdList().get(1).getName());
        // One successful init yields exactly one finish message.
        waitFor(() -> finishMessages.get() == 1, 5000);
        String mobileId = new AdSdkPreference_(app).mobileId().get();
        assertFalse(mobileId.isEmpty());
        assertTrue(server.getActiveIds().contains(mobileId));

        // A second init makes no further device request and keeps the same mobile ID, so the
        // stored ID is reused.
        assertEquals(DATA_STATUS.DATA_STATUS_SCUSSESS, init());
        assertEquals(1, server.getDeviceRequests());
        assertEquals(mobileId, new AdSdkPreference_(app).mobileId().get());
    }

    @Test
    public void initReportsClosedAndNetError() throws Exception {
        server.setOpen(false);
        assertEquals(DATA_STATUS.DATA_STATUS_CLOSED, init());
        // With the server closed, showOffer also returns CLOSED and starts no activity.
        assertEquals(DATA_STATUS.DATA_STATUS_CLOSED, AdSdkManager_.getInstance_(app).showOffer());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A stopped server gives NET_ERROR; neither failed init sends a finish message.
        server.stop();
        assertEquals(DATA_STATUS.DATA_STATUS_NET_ERROR, init());
        assertEquals(0, finishMessages.get());
    }

    private SDKMainActivity_ openOffers() {
        // The offers screen is reached through MoreFindActivity_'s other_begin button; the intent
        // it starts is reused to build SDKMainActivity_.
        MoreFindActivity_ more = Robolectric.buildActivity(MoreFindActivity_.class).setup().get();
        more.findViewById(R.id.other_begin).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SDKMainActivity_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SDKMainActivity_.class, intent).setup().get();
    }

    /** The offer list's first row as the screen shows it. */
    private static ViewGroup firstRow(SDKMainActivity_ offers) throws Exception {
        ListView list = (ListView) offers.findViewById(android.R.id.list);
        // Rows may be added after the screen is set up, so the first one is awaited.
        waitFor(() -> list.getChildCount() > 0, 5000);
        return (ViewGroup) list.getChildAt(0).findViewById(R.id.list_line);
    }

    @Test
    public void offerListShowsAdsFourToARowWithIcons() throws Exception {
        assertEquals(DATA_STATUS.DATA_STATUS_SCUSSESS, init());
        SDKMainActivity_ offers = openOffers();
        ListView list = (ListView) offers.findViewById(android.R.id.list);
        // Five ads at four per row make two rows: the first holds Game1 to Game4, the second
        // Game5.
        assertEquals(2, list.getAdapter().getCount());
        ViewGroup line = firstRow(offers);
        assertEquals(4, line.getChildCount());
        assertEquals("Game4", ((TextView) line.getChildAt(3).findViewById(R.id.name)).getText());
        ImageView icon = line.getChildAt(0).findViewById(R.id.icon);
        waitFor(() -> icon.getDrawable() != null, 10000);
        assertEquals(8, icon.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void offerListOpenedWhileLoadingFillsInOnFinishAndRefetchesAfterNetError() throws Exception {
        // Moving the list away makes the list request fail while the screen is open and still
        // loading.
        Files.move(listFile.toPath(), new File(folder.getRoot(), "later.json").toPath());
        SDKMainActivity_ offers = openOffers();
        ListView list = (ListView) offers.findViewById(android.R.id.list);
        // While loading, the empty text is hidden and the progress bar shown.
        assertEquals(View.GONE, offers.findViewById(android.R.id.empty).getVisibility());
        assertEquals(View.VISIBLE, offers.findViewById(R.id.progressBar).getVisibility());

        // the list request fails: NET_ERROR, then the finish message makes the screen ask again
        AdSdkManager_.getInstance_(app).init();
        // Polls every 10 ms until the failed list request has been recorded.
        while (data().getDataStatus() != DATA_STATUS.DATA_STATUS_NET_ERROR) {
            Thread.sleep(10);
        }
        // The list is put back so the screen's request after the finish message succeeds, filling
        // two rows.
        Files.move(new File(folder.getRoot(), "later.json").toPath(), listFile.toPath());
        waitFor(() -> list.getAdapter().getCount() == 2, 20000);
        assertEquals(DATA_STATUS.DATA_STATUS_SCUSSESS, data().getDataStatus());
        assertEquals(View.GONE, offers.findViewById(R.id.progressBar).getVisibility());

        // With no list and NET_ERROR stored, a newly opened screen shows the network error text
        // and no rows.
        data().putData(null, DATA_TYPE.DATA_TYPE_ADLIST);
        data().putData(DATA_STATUS.DATA_STATUS_NET_ERROR, DATA_TYPE.DATA_TYPE_DATA_STATUS);
        SDKMainActivity_ failed = openOffers();
        assertEquals("网络异常", ((TextView) failed.findViewById(android.R.id.empty)).getText());
        assertEquals(0, ((ListView) failed.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    public void offerListShowsNetErrorWhenTheRefetchFailsToo() throws Exception {
        // With the list gone for good, the init and the screen's second request both fail.
        Files.delete(listFile.toPath());
        SDKMainActivity_ offers = openOffers();
        AdSdkManager_.getInstance_(app).init();
        TextView empty = (TextView) offers.findViewById(android.R.id.empty);
        // Passes once the empty view shows the error text, with the progress bar hidden.
        waitFor(() -> empty.getVisibility() == View.VISIBLE, 20000);
        assertEquals("网络异常", empty.getText());
        assertEquals(View.GONE, offers.findViewById(R.id.progressBar).getVisibility());
    }

    private File apkFile(String name) {
        // Downloads land as the ad name plus .apk under Comment.basePath.
        return new File(Comment.basePath, name + ".apk");
    }

    @Test
    public void tappingAnAdDownloadsAndAsksToInstallUnlessInstalled() throws Exception {
        // Storage is marked as mounted before any tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game2";
        installed.versionCode = 3;
        // Game2 is installed at the listed version 3, so tapping it must not download; Game1 is
        // not installed.
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertEquals(DATA_STATUS.DATA_STATUS_SCUSSESS, init());
        ViewGroup line = firstRow(openOffers());

        // Game2 is tapped first, so the install request that follows is Game1's, and Game2.apk
        // never appears.
        line.getChildAt(1).findViewById(R.id.layout).performClick();
        line.getChildAt(0).findViewById(R.id.layout).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install request is ACTION_VIEW with the APK MIME type, naming the downloaded file,
        // whose bytes equal the served APK.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apkFile("Game1").getPath(), install.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(apkFile("Game1").toPath()));
        assertFalse(apkFile("Game2").exists());
    }

    /** Waits for the install request that ends a download and returns the file it names. */
    private static String installedPath() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        // getNextStartedActivity consumes the intent, so the next call waits for a new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getPath();
    }

    @Test
    public void downloadStartsAfreshAfterACutPositionFileAndEndsWhenAPartCannotOpen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(DATA_STATUS.DATA_STATUS_SCUSSESS, init());
        ViewGroup line = firstRow(openOffers());
        File tmp = new File(Comment.basePath, "tmp");
        tmp.mkdirs();
        // A 10-byte Game4.apk and a 2-byte position file make a cut download; the result must
        // equal the whole served APK, showing the download began again rather than appending.
        Files.write(apkFile("Game4").toPath(), new byte[10]);
        Files.write(new File(tmp, "Game4.position").toPath(), new byte[2]);
        line.getChildAt(3).findViewById(R.id.layout).performClick();
        assertEquals(apkFile("Game4").getPath(), installedPath());
        assertArrayEquals(apk, Files.readAllBytes(apkFile("Game4").toPath()));

        // A directory at Game3.apk's path cannot be opened as a file; the test expects the
        // download still to end with an install request naming that path.
        apkFile("Game3").mkdir();
        line.getChildAt(2).findViewById(R.id.layout).performClick();
        assertEquals(apkFile("Game3").getPath(), installedPath());
    }

    private static java.util.List<View> overlays(WindowManager windows) {
        // The shadow window manager lists views added to the window; the image ad is shown as one
        // of them.
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
    }

    @Test
    public void imageAdShowsOnAllowedDayAndCloses() throws Exception {
        AdSdkManager manager = AdSdkManager_.getInstance_(app);
        AdSdkPreference_ preference = new AdSdkPreference_(app);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // the first day only stores the date
        manager.showImageAd();
        // mView staying null confirms no overlay was built on this call.
        assertNull(manager.mView);

        // With these values stored, the overlay is expected to appear after init succeeds.
        preference.installDate().put("20000101");
        preference.installTimes().put(4);
        manager.showImageAd();
        assertEquals(DATA_STATUS.DATA_STATUS_SCUSSESS, init());
        waitFor(() -> !overlays(windows).isEmpty(), 5000);
        View overlay = overlays(windows).get(0);
        ImageView image = overlay.findViewById(R.id.image);
        waitFor(() -> image.getDrawable() != null, 10000);
        assertEquals(8, image.getDrawable().getIntrinsicWidth());
        overlay.findViewById(R.id.close_btn).performClick();
        // The close button removes the overlay from the window manager.
        assertTrue(overlays(windows).isEmpty());

        preference.installDate().put("20000101");
        AtomicInteger called = new AtomicInteger();
        // The callback form runs its callback exactly once after init succeeds.
        manager.showImageAd(called::incrementAndGet);
        assertEquals(DATA_STATUS.DATA_STATUS_SCUSSESS, init());
        assertEquals(1, called.get());
    }

    @Test
    public void packageHelpersAnswerFromInstalledPackages() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game1";
        game.versionCode = 3;
        shadowOf(app.getPackageManager()).installPackage(game);
        // A launcher entry lets packageStart find com.example.game1.Main.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game.packageName);
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = game.packageName;
        launcher.activityInfo.name = "com.example.game1.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, launcher);

        assertTrue(PackageUtil.checkPackage(app, "com.example.game1"));
        assertFalse(PackageUtil.checkPackage(app, "com.example.other"));
        // An empty package name counts as not installed.
        assertFalse(PackageUtil.checkPackage(app, ""));
        // No install is needed when the listed version 3 is not above the installed 3; version 4,
        // or a missing package, needs one.
        assertFalse(PackageUtil.checkPackageNeedInstall(app, "com.example.game1", 3));
        assertTrue(PackageUtil.checkPackageNeedInstall(app, "com.example.game1", 4));
        assertTrue(PackageUtil.checkPackageNeedInstall(app, "com.example.other", 1));
        // Commas around both sides match whole names, so com.example.game10 would not count.
        assertTrue(("," + PackageUtil.getPackagesString(app) + ",").contains(",com.example.game1,"));

        PackageUtil.packageStart(app, "com.example.game1");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.game1.Main", started.getComponent().getClassName());
        // An uninstalled package, and one without a launcher entry, start nothing.
        PackageUtil.packageStart(app, "com.example.other");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PackageInfo noLauncher = new PackageInfo();
        noLauncher.packageName = "com.example.game2";
        shadowOf(app.getPackageManager()).installPackage(noLauncher);
        PackageUtil.packageStart(app, "com.example.game2");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
