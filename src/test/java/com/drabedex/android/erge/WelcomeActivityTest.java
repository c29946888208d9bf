/*
 * Tests where WelcomeActivity sends the user on launch and how it handles update prompts, splash
 * ads and a dated splash image, all under Robolectric with the main looper stepped in virtual
 * time. Each test first writes the shared preferences from CommonUtil.prefs or the client_version
 * table from DownloadDao, because the activity reads them during setup, and only then builds the
 * activity. A TestServer answers the HTTP calls and records each request, and await polls a
 * condition until it holds. The next screen is found with getNextStartedActivity, which hands out
 * started intents one at a time, in the order they were started.
 */
package com.drabedex.android.erge;

import static com.drabedex.android.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.drabedex.android.TestServer;
import com.drabedex.android.childDanceClassic.adszm.ZMWebActivity;
import com.drabedex.android.erge.common.CommonUtil;
import com.drabedex.android.erge.domain.ClientVersion;
import com.drabedex.android.songsEnglish.proguard.DownloadDao;
import com.drabedex.android.songsEnglish.proguard.UpdateDownloadTask;
import com.drabedex.android.songsgroup2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Steps the main looper 100 ms at a time, at most 100 times, which gives the activity up to 10
     * s of virtual time to start something; it returns null if nothing was started in that time.
     */
    static Intent untilNext(WelcomeActivity activity) {
        Intent next = null;
        for (int t = 0; t < 100 && next == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * If nothing starts within those 10 s, untilNext gives null and getComponent throws a
     * NullPointerException, so the test fails at this point.
     */
    static String launchUntilNext() {
        return untilNext(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getComponent().getClassName();
    }

    void config(String key, String value) {
        CommonUtil.prefs(app).edit().putString(key, value).commit();
    }

    /**
     * Sets my_update1 to 1 as well, which launchGoesToUpdateScreenFirstThenToMain shows takes a
     * launch past the update screen, so only the stored version row decides whether an update
     * dialog appears.
     */
    void storeClientVersion(String version, String url) {
        CommonUtil.prefs(app).edit().putInt("my_update1", 1).commit();
        ContentValues row = new ContentValues();
        row.put("android_version", version);
        row.put("android_url", url);
        DownloadDao.db(app).insert("client_version", null, row);
    }

    /**
     * Robolectric gives each test a fresh application, so the first launch here finds no
     * my_update1 flag.
     */
    @Test
    public void launchGoesToUpdateScreenFirstThenToMain() {
        assertEquals(MyUpdateActivity.class.getName(), launchUntilNext());
        CommonUtil.prefs(app).edit().putInt("my_update1", 1).commit();
        assertEquals(MainActivity.class.getName(), launchUntilNext());
    }

    /**
     * A stored version of 30 goes straight to main with no dialog, while 31 shows one; the UPDATE
     * changes the same row instead of adding a second, and the dialog is read through
     * ShadowAlertDialog because the second activity is not kept.
     */
    @Test
    public void onlyANewerClientVersionAsksWithBothButtons() {
        storeClientVersion("30", "http://update.example/app.apk");
        assertEquals(MainActivity.class.getName(), launchUntilNext());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        DownloadDao.db(app).execSQL("UPDATE client_version SET android_version = '31'");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals(app.getString(android.R.string.ok), ok.getText().toString());
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(app.getString(android.R.string.cancel), cancel.getText().toString());
    }

    /**
     * The server answers with "new version" repeated 1000 times, which is 11 characters times
     * 1000, or 11000 bytes; the downloaded file passed to the installer must have exactly that
     * length.
     */
    @Test
    public void okOnTheUpdateDialogDownloadsTheNewVersionAndOpensTheInstaller() throws Exception {
        try (TestServer server = new TestServer().answer("/app.apk", "new version".repeat(1000))) {
            storeClientVersion("31", server.url("/app.apk"));
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] install = new Intent[1];
            // A one-element array carries the intent out of the lambda, because a lambda can only
            // capture effectively final locals.
            await(() -> (install[0] = shadowOf(welcome).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals(11000, new File(install[0].getData().getPath()).length());

            List<String> progress = new ArrayList<>();
            // Runs the download task again on its own to check that its progress listener ends
            // with a report where the bytes so far equal the total, 11000 of 11000.
            new UpdateDownloadTask(app, (soFar, total) -> progress.add(soFar + "/" + total), 5)
                    .execute(new ClientVersion("31", server.url("/app.apk")));
            await(() -> progress.contains("11000/11000"));
        }
    }

    /**
     * Each case pairs a preference key with the prefix that the served ad uses in its tracking and
     * landing URLs; clearing the preferences on each pass leaves only one ad key set per launch.
     */
    @Test
    public void servedSplashAdsShowReportAndOpenTheirPageOnClick() throws Exception {
        String[][] cases = {{"ad_2", "xw"}, {"ad_3", "am"}, {"ad_4", "zy"}};
        try (TestServer server = new TestServer().serveAds()) {
            for (String[] c : cases) {
                CommonUtil.prefs(app).edit().clear().commit();
                config(c[0], "1,app," + c[1] + "-code,ad,30");
                WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
                await(() -> server.received("http://track.example/" + c[1] + "-imp"));
                ((RelativeLayout) welcome.findViewById(R.id.adsRl)).getChildAt(0).performClick();
                await(() -> server.received("http://track.example/" + c[1] + "-click?t=1"));
                Intent page = shadowOf(welcome).getNextStartedActivity();
                assertEquals(ZMWebActivity.class.getName(), page.getComponent().getClassName());
                assertEquals("http://land.example/" + c[1], page.getStringExtra("url"));
                // After the landing page the activity has also started MainActivity, and since
                // started intents come out in order, the page has to be taken first.
                assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    /**
     * The server answers the am-code bid with {"code":1}, and for every ad key the launch must
     * still end on MainActivity; the key is passed as the assertion message so that a failure
     * names the case.
     */
    @Test
    public void failedOrEmptySplashAdsMoveOnToMain() throws Exception {
        try (TestServer server = new TestServer().answer("/h/bid/am-code", "{\"code\":1}")) {
            for (String key : new String[]{"ad_0", "ad_1", "ad_2", "ad_3", "ad_4"}) {
                CommonUtil.prefs(app).edit().clear().commit();
                config(key, "1,app,am-code,ad,30");
                WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
                Intent[] next = new Intent[1];
                await(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
                assertEquals(key, MainActivity.class.getName(), next[0].getComponent().getClassName());
            }
        }
    }

    @Test
    public void datedSplashImageLoadsShowsNextCountsDownOnceAndOpensItsSecureLink() throws Exception {
        // ISO-8859-1 maps each byte from 0 to 255 to exactly one character, so the image bytes fit
        // unchanged into the string answer.
        byte[] png = java.nio.file.Files.readAllBytes(new File("src/main/res/drawable/splash.png").toPath());
        try (TestServer server = new TestServer().answer("/splash.png", new String(png, "ISO-8859-1"))) {
            config("ads_kaiping", "http://img.example/splash.png");
            // The start and end times form a window that holds the current date, so the image
            // counts as due.
            config("ads_kaiping_start_time", "2000-01-01 00:00:00");
            config("ads_kaiping_end_time", "2100-01-01 00:00:00");
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Button next = (Button) welcome.findViewById(R.id.next_btn);
            await(() -> next.getVisibility() == View.VISIBLE);
            // One second after the button appears, its text reads 2; two seconds after the next
            // screen has started, it reads 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("2", next.getText().toString());
            assertEquals(MyUpdateActivity.class.getName(), untilNext(welcome).getComponent().getClassName());
            assertTrue(server.received("GET http://img.example/splash.png"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("0", next.getText().toString());

            WelcomeActivity skipped = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Button skip = (Button) skipped.findViewById(R.id.next_btn);
            await(() -> skip.getVisibility() == View.VISIBLE);
            // Pressing skip moves straight on, and the extra 5 s afterwards checks that the
            // countdown does not start a second screen.
            skip.performClick();
            assertEquals(MainActivity.class.getName(), untilNext(skipped).getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNull(shadowOf(skipped).getNextStartedActivity());

            // With an https image and a link set, a tap on the banner opens a page whose url extra
            // is that link.
            config("ads_kaiping", "https://img.example/splash.png");
            config("ads_kaiping_link", "https://land.example/splash");
            WelcomeActivity secure = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            secure.findViewById(R.id.banner_iv).performClick();
            assertEquals("https://land.example/splash", shadowOf(secure).getNextStartedActivity().getStringExtra("url"));
        }
    }
}
