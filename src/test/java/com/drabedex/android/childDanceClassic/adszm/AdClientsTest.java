/*
 * Drives two ad clients against TestServer. One test checks the callback of AdReporter's
 * requestAd. The other checks how touch and click macros in report urls are filled, both from a
 * tap on MainActivity's banner and through AdReporter.reportClick.
 */
package com.drabedex.android.childDanceClassic.adszm;

import static com.drabedex.android.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;

import com.drabedex.android.TestServer;
import com.drabedex.android.childDanceClassic.adszm.zy.AdReporter;
import com.drabedex.android.childDanceClassic.adszm.zy.ZyAdGson;
import com.drabedex.android.erge.MainActivity;
import com.drabedex.android.erge.common.BannerManagerTest;
import com.drabedex.android.erge.common.CommonUtil;
import com.drabedex.android.songsgroup2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdClientsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void adReporterGivesTheAdOnlyForStatus200() throws Exception {
        try (TestServer server = new TestServer()) {
            List<String> results = new ArrayList<>();
            AdReporter.AdCallback callback = new AdReporter.AdCallback() {
                @Override
                public void onSuccess(ZyAdGson ad) {
                    results.add(ad.getAd_title());
                }

                @Override
                public void onFailure() {
                    results.add("failure");
                }
            };
            // A body with status_code 200 must reach onSuccess with its title. The same shape with
            // 204 must reach onFailure, giving the title and then "failure".
            server.answer("/1sformal/api/ad", "{\"status_code\":200,\"ad_title\":\"zy title\"}");
            new AdReporter().requestAd("1", "zy-code", app, callback);
            // Waiting for each callback before changing the answer keeps the second request from
            // getting the first body.
            await(() -> results.size() == 1);
            server.answer("/1sformal/api/ad", "{\"status_code\":204,\"ad_title\":\"zy title\"}");
            new AdReporter().requestAd("1", "zy-code", app, callback);
            await(() -> results.size() == 2);
            assertEquals(Arrays.asList("zy title", "failure"), results);
        }
    }

    @Test
    public void aTapOnTheServedBannerFillsTheClickReportsTouchTimeAndClickIdMacros() throws Exception {
        try (TestServer server = new TestServer().serveAds()) {
            // Replaces serveAds' am answer with a click url that holds every touch macro, so one
            // recorded GET shows how each is filled.
            server.answer("/h/bid/am-code", "{\"code\":0,\"texts\":[\"am title\"],\"clickUrl\":\"http://land.example/am\","
                    + "\"reportGroups\":[{\"title\":\"click\",\"items\":[\"http://track.example/am?s=T_START_X,T_START_Y"
                    + "&e=T_END_X,T_END_Y&a=T_START_ABS_X,T_END_ABS_Y&t=_TIMESTAMP_\"]}]}");
            // Stored before the activity is built, so its setup already finds the setting.
            CommonUtil.prefs(app).edit().putString("ads_3", "1,30,0,5" + BannerManagerTest.SEGMENTS).commit();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Moving the looper clock by one second lets delayed work run, and await then idles
            // without moving the clock until the banner shows "am title".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            await(() -> BannerManagerTest.title(main).equals("am title"));
            int[] at = new int[2];
            main.findViewById(R.id.banner_container).getLocationInWindow(at);
            // A down at (x+1, y+2) and an up at (x+3, y+4) in window coordinates, relative to the
            // banner's corner, which is why T_START_ABS_X and T_END_ABS_Y are expected as 1.0 and
            // 4.0.
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 2, 0));
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 3, at[1] + 4, 0));
            await(() -> server.received("http://track.example/am?"));
            // The zy macro names must be filled from the same tap, and __CLICK_ID__ from the id
            // passed here.
            new AdReporter().reportClick(main, "http://track.example/zy?d=__DOWN_X__,__DOWN_Y__&u=__UP_X__,__UP_Y__"
                    + "&p=__PNT_DOWN_X__,__PNT_UP_Y__&t=__TS__&id=__CLICK_ID__", "cid");
            await(() -> server.received("http://track.example/zy?"));
            // Coordinates arrive as floats: a banner at (0, 100) gives down "1.0,102.0" and up
            // "3.0,104.0".
            String down = (at[0] + 1) + ".0," + (at[1] + 2) + ".0";
            String up = (at[0] + 3) + ".0," + (at[1] + 4) + ".0";
            // Both timestamp macros are expected to read 1.
            assertTrue(server.received("GET http://track.example/am?s=" + down + "&e=" + up + "&a=1.0,4.0&t=1"));
            assertTrue(server.received("GET http://track.example/zy?d=" + down + "&u=" + up + "&p=1.0,4.0&t=1"));
            // The trailing space is the gap before the empty GET body, so "cid" must end the uri.
            assertTrue(server.received("&id=cid "));
        }
    }
}
