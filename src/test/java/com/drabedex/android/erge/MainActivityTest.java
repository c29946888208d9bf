/*
 * Builds MainActivity under Robolectric with songs inserted through TestServer.addSong, then
 * checks the pager's lists, downloads, playback, the wifi-only dialog and the ad row. Helpers find
 * a list by its adapter's type while paging through the pager, click a row's download image, and
 * take the next started service that carries a "play" extra. Robolectric only records started
 * services, so tests run that intent through ServiceSongData themselves.
 */
package com.drabedex.android.erge;

import static com.drabedex.android.TestServer.addSong;
import static com.drabedex.android.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.drabedex.android.TestServer;
import com.drabedex.android.erge.common.CommonUtil;
import com.drabedex.android.erge.domain.DownSave;
import com.drabedex.android.erge.domain.FileModel;
import com.drabedex.android.erge.domain.PlayEntity;
import com.drabedex.android.erge.down.ServiceSongData;
import com.drabedex.android.songsEnglish.proguard.DownFinishAdapter;
import com.drabedex.android.songsEnglish.proguard.DownSaveAdapter;
import com.drabedex.android.songsEnglish.proguard.DownloadDao;
import com.drabedex.android.songsEnglish.proguard.FileListAdapter;
import com.drabedex.android.songsEnglish.proguard.SongAdAdapter;
import com.drabedex.android.songsEnglish.proguard.SongAdapter;
import com.drabedex.android.songsgroup2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** The list of the pager's page whose adapter is of the given type. */
    public static ListView list(Activity main, Class<?> adapterType) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Each page is selected and the looper idled so the pager builds its views. Only the pages
        // it currently holds as children are searched, and the first list whose adapter matches is
        // returned.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Pages without a list give null here and are skipped.
                ListView list = (ListView) pager.getChildAt(i).findViewById(android.R.id.list);
                if (list != null && adapterType.isInstance(list.getAdapter())) {
                    return list;
                }
            }
        }
        throw new AssertionError("no page shows " + adapterType);
    }

    static void clickDownload(ListView list, int position) {
        // Binds a fresh row with no recycled view, clicks its down_img, then idles the looper so
        // posted work runs.
        list.getAdapter().getView(position, null, list).findViewById(R.id.down_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent nextPlay() {
        // Skips started services that carry no play extra.
        Intent play = shadowOf(app).getNextStartedService();
        while (!play.hasExtra("play")) {
            play = shadowOf(app).getNextStartedService();
        }
        return play;
    }

    @Test
    public void showsTheSongsInEachList() {
        // Three songs, two in category A (one at progress 100) and one in B, give the counts
        // checked below.
        addSong(app, 1, "A", "http://songs.example/1.mp4", 0);
        addSong(app, 2, "A", "http://songs.example/2.mp4", 100);
        addSong(app, 3, "B", "http://songs.example/3.mp4", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The SongAdAdapter list counts one row more than the three songs that SongAdapter shows.
        assertEquals(4, list(main, SongAdAdapter.class).getAdapter().getCount());
        assertEquals(3, list(main, SongAdapter.class).getAdapter().getCount());
        ListView files = list(main, FileListAdapter.class);
        assertEquals(3, files.getAdapter().getCount());
        TextView title = (TextView) files.getAdapter().getView(2, null, files).findViewById(R.id.news_title);
        assertEquals("song 3", title.getText().toString());
        // Only the song at progress 100 appears in the finished list.
        ListView finished = list(main, DownFinishAdapter.class);
        assertEquals(1, finished.getAdapter().getCount());
        assertEquals(2, ((FileModel) finished.getAdapter().getItem(0)).getConid());
        ListView saves = list(main, DownSaveAdapter.class);
        // Two categories give two rows, and A reads title A, surplus 1 of total 2, state 0.
        assertEquals(2, saves.getAdapter().getCount());
        DownSave a = (DownSave) saves.getAdapter().getItem(0);
        assertEquals("A 1/2 0", a.getTitle() + " " + a.getSurplus() + "/" + a.getTotal() + " " + a.getState());
    }

    @Test
    public void downloadButtonFetchesTheSongUntilTheRowReaches100() throws Exception {
        // Ten digits repeated 5000 times make a 50000-byte body, which takes at least seven
        // 8192-byte reads and so several progress steps.
        try (TestServer server = new TestServer().answer("/1.mp4", "0123456789".repeat(5000))) {
            addSong(app, 1, "A", server.url("/1.mp4"), 0);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView files = list(main, FileListAdapter.class);
            clickDownload(files, 0);
            // Waits until the row's model reports 100, then checks that the database row agrees
            // and the file holds all 50000 bytes.
            await(() -> ((FileModel) files.getAdapter().getItem(0)).getProgress() == 100);
            FileModel song = DownloadDao.queryFiles(app, null).get(0);
            assertEquals(100, song.getProgress());
            assertEquals(50000, new File(song.getPath()).length());
        }
    }

    @Test
    public void rowClickPlaysThatSongAndPickingAnotherPlaysIt() {
        addSong(app, 1, "A", "http://songs.example/1.mp4", 0);
        addSong(app, 2, "A", "http://songs.example/2.mp4", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView files = list(main, FileListAdapter.class);
        // Clicking row 1 must play song 2, and picking position 0 in the player's list must switch
        // the same VideoView to song 1.
        files.getAdapter().getView(1, null, files).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is replayed into a real PlayerActivity, because Robolectric only
        // records started activities.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        assertEquals("http://songs.example/2.mp4", shadowOf(video).getVideoPath());
        ListView playList = (ListView) player.findViewById(R.id.play_list);
        playList.performItemClick(playList.getAdapter().getView(0, null, playList), 0, 0);
        assertEquals("http://songs.example/1.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void wifiOnlyBroadcastShowsTheDialogAndOkClearsTheSetting() {
        // With the wifi-only setting on, a download click must ask first, and the positive button
        // turns the setting off.
        CommonUtil.prefs(app).edit().putBoolean(CommonUtil.WIFI_ONLY, true).commit();
        addSong(app, 1, "A", "http://songs.example/1.mp4", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickDownload(list(main, SongAdapter.class), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否开启2G/3G/4G网络下载", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CommonUtil.isWifiOnlyDownload(app));
    }

    @Test
    public void songListDownloadsOneSongAtATimeQueuesTheRestForTheNextLaunchAndResetsRecycledRows() throws Exception {
        // Two short bodies keep both downloads quick.
        try (TestServer server = new TestServer().answer("/1.mp4", "song one").answer("/2.mp4", "song two")) {
            addSong(app, 1, "A", server.url("/1.mp4"), 0);
            addSong(app, 2, "A", server.url("/2.mp4"), 0);
            // Without mounted storage, the song list shows the no_save_tip toast instead of
            // downloading, as the last test checks.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView songs = list(main, SongAdapter.class);
            // Row 0 is clicked, then the same view is rebound to position 1, and the recycled row
            // must show down_img again and hide its progress ring.
            View row = songs.getAdapter().getView(0, null, songs);
            row.findViewById(R.id.down_img).performClick();
            songs.getAdapter().getView(1, row, songs);
            assertEquals(View.VISIBLE, row.findViewById(R.id.down_img).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.numbercircleprogress_bar).getVisibility());
            // Clicking song 2 while song 1 is still downloading must queue it: its play intent
            // marks it waiting at -1 instead of downloading.
            clickDownload(songs, 1);
            for (int i = 0; i < 2; i++) {
                // Each play intent runs in its own ServiceSongData instance, with i as a distinct
                // startId.
                Robolectric.buildService(ServiceSongData.class, nextPlay()).create().startCommand(0, i);
            }
            await(() -> DownloadDao.queryFiles(app, "conid = 1").get(0).getProgress() == 100);
            assertEquals(-1, DownloadDao.queryFiles(app, "conid = 2").get(0).getProgress());
            shadowOf(Looper.getMainLooper()).idle();
            // Once song 1 is done, clicking song 2 again must ask for an immediate download
            // (playtype 4).
            clickDownload(songs, 1);
            assertEquals(4, ((PlayEntity) nextPlay().getSerializableExtra("play")).getPlaytype());
            // With my_update1 at 1, launching WelcomeActivity must resume song 2, waiting at -1,
            // until it reaches 100.
            CommonUtil.prefs(app).edit().putInt("my_update1", 1).commit();
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            await(() -> DownloadDao.queryFiles(app, "conid = 2").get(0).getProgress() == 100);
        }
    }

    @Test
    public void songListAdRowFillsFromTheTurnedOnProviderCloseRemovesItAndClosingTheScreenStopsItsLoops() throws Exception {
        // Each case pairs the prefs key that turns a provider on with the prefix that serveAds
        // uses for its title and report urls.
        String[][] cases = {{"ad_2", "xw"}, {"ad_3", "am"}, {"ad_4", "zy"}};
        try (TestServer server = new TestServer().serveAds()) {
            for (String[] c : cases) {
                // Clearing first leaves exactly one ad key set in each round.
                CommonUtil.prefs(app).edit().clear().putString(c[0], "1,app,code," + c[1] + "-code,30").commit();
                ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
                ListView songs = list(controller.get(), SongAdAdapter.class);
                // The first child is the ad row, which must show the provider's title, and its
                // impression url must then be fetched.
                await(() -> songs.getChildCount() > 0
                        && ((TextView) songs.getChildAt(0).findViewById(R.id.title_tv)).getText().toString().equals(c[1] + " title"));
                await(() -> server.received("http://track.example/" + c[1] + "-imp"));
                songs.getChildAt(0).findViewById(R.id.iv_close_ad).performClick();
                // With no songs inserted, closing the ad leaves the adapter empty.
                assertEquals(0, songs.getAdapter().getCount());
                // Each activity is destroyed before the next round builds another.
                controller.pause().stop().destroy();
            }
            CommonUtil.prefs(app).edit().clear().putString("ad_0", "1,app,code,bd-code,30").commit();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            list(controller.get(), SongAdAdapter.class);
            // Sixty seconds of looper time let the ad_0 setup run its timed work. After destroy, a
            // next scheduled time of zero means nothing is left queued on the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }

    @Test
    public void songListDownloadNeedsANetworkThenStorage() {
        addSong(app, 1, "A", "http://songs.example/1.mp4", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView songs = list(main, SongAdapter.class);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be put back after the no-network check.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        clickDownload(songs, 0);
        // No active network gives the no_net_tip toast. With the network back but storage not
        // mounted, the no_save_tip toast follows.
        assertEquals(app.getString(R.string.no_net_tip), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        clickDownload(songs, 0);
        assertEquals(app.getString(R.string.no_save_tip), ShadowToast.getTextOfLatestToast());
    }
}
