/*
 * Tests the banner in MainActivity, driven by the ads_3 preference: a row of leading
 * comma-separated fields followed by semicolon-separated segments of three values each.
 * mainWithBanner stores the config, builds the activity and idles it; title reads the banner text,
 * and count tallies the requests recorded by TestServer. The tests use these to check which
 * requests each banner type sends, how clicks are reported, and when reloads happen.
 */
package com.drabedex.android.erge.common;

import static com.drabedex.android.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.android.TestServer;
import com.drabedex.android.childDanceClassic.adszm.ZMWebActivity;
import com.drabedex.android.erge.MainActivity;
import com.drabedex.android.songsgroup2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest {
    /**
     * Begins with a semicolon, so it can be appended directly after the leading fields, as in
     * "1,30,0,4" + SEGMENTS.
     */
    public static final String SEGMENTS = ";bd,bd-left,bd-right;tt,tt-left,tt-right;xw,xw-code,xw-pv;am,am-code,am-pv;ar,zy-code,zy-pv";
    final Application app = RuntimeEnvironment.getApplication();

    MainActivity mainWithBanner(String ads3) {
        CommonUtil.prefs(app).edit().putString("ads_3", ads3).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles one second so that the first banner load can start before the test polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    public static String title(MainActivity main) {
        TextView title = (TextView) main.findViewById(R.id.banner_container).findViewById(R.id.tv_title);
        // Gives an empty string while the container has no title view yet, so await can poll
        // before any banner has filled in.
        return title == null ? "" : title.getText().toString();
    }

    /**
     * Counts requests that contain the part; a request that contains it twice still counts once.
     */
    int count(TestServer server, String part) {
        int n = 0;
        for (String request : server.requests) {
            n += request.contains(part) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void eachTypeAsksItsOwnSegmentsCodeFillsTheBannerAndAClickReportsAndOpensThePage() throws Exception {
        String[][] cases = {
                {"4", "\"adid\":\"xw-code\"", "xw", "http://land.example/xw"},
                {"5", "POST http://a.hoyakeji.com/h/bid/am-code", "am", "http://land.example/am"},
                {"6", "\"ad_token\":\"zy-code\"", "zy", "http://land.example/zy"},
        };
        try (TestServer server = new TestServer().serveAds()) {
            for (String[] c : cases) {
                MainActivity main = mainWithBanner("1,30,0," + c[0] + SEGMENTS);
                await(() -> title(main).equals(c[2] + " title"));
                assertTrue(server.received(c[1]));
                await(() -> server.received("http://track.example/" + c[2] + "-imp"));
                main.findViewById(R.id.banner_container).performClick();
                await(() -> server.received("http://track.example/" + c[2] + "-click?t=1"));
                Intent page = shadowOf(main).getNextStartedActivity();
                assertEquals(ZMWebActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(c[3], page.getStringExtra("url"));
            }
            // Across all three cases, the am code never appears as an adid field and zy-pv is
            // never requested, which shows that each type sent only its own segment's code.
            assertFalse(server.received("\"adid\":\"am-code\""));
            assertFalse(server.received("zy-pv"));
        }
    }

    /**
     * With an interval of 15 there is one request after loading, still one after 14 s, and a
     * reload at 15 s that brings a second impression; once the switch is set to 0, another 15 s
     * add no third request and the old title stays.
     */
    @Test
    public void theConfigSetsTheIntervalAndSwitchZeroOrAShortConfigLoadNothingNew() throws Exception {
        try (TestServer server = new TestServer().serveAds()) {
            MainActivity main = mainWithBanner("1,15,0,4" + SEGMENTS);
            await(() -> title(main).equals("xw title"));
            assertEquals(1, count(server, "/ad/request"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
            assertEquals(1, count(server, "/ad/request"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            await(() -> count(server, "xw-imp") == 2);

            CommonUtil.prefs(app).edit().putString("ads_3", "0,15,0,4" + SEGMENTS).commit();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            assertEquals(2, count(server, "/ad/request"));
            assertEquals("xw title", title(main));

            // A config holding only the bd segment loads nothing, empties the banner container and
            // makes the placeholder invisible.
            CommonUtil.prefs(app).edit().putString("ads_3", "1,15,0,4;bd,bd-left,bd-right").commit();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            assertEquals(2, count(server, "/ad/request"));
            assertEquals(0, ((LinearLayout) main.findViewById(R.id.banner_container)).getChildCount());
            assertEquals(View.INVISIBLE, main.findViewById(R.id.banner_placeholder).getVisibility());
        }
    }
}
