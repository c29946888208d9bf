package com.drabedex.android.childDanceClassic.adszm;

import static com.drabedex.android.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drabedex.android.TestServer;
import com.drabedex.android.childDanceClassic.adszm.zy.AdReporter;
import com.drabedex.android.childDanceClassic.adszm.zy.ZyAdGson;
import com.drabedex.android.erge.common.CommonUtil;
import com.drabedex.android.songsEnglish.proguard.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
            server.answer("/1sformal/api/ad", "{\"status_code\":200,\"ad_title\":\"zy title\"}");
            new AdReporter().requestAd("1", "zy-code", app, callback);
            await(() -> results.size() == 1);
            server.answer("/1sformal/api/ad", "{\"status_code\":204,\"ad_title\":\"zy title\"}");
            new AdReporter().requestAd("1", "zy-code", app, callback);
            await(() -> results.size() == 2);
            assertEquals(Arrays.asList("zy title", "failure"), results);
        }
    }

    @Test
    public void clickReportsFillTheTouchTimeAndClickIdMacros() throws Exception {
        try (TestServer server = new TestServer()) {
            CommonUtil.recordTouch(app, "1,2", "screen_point_down");
            CommonUtil.recordTouch(app, "3,4", "screen_point_up");
            CommonUtil.recordTouch(app, "5,6", "view_point_down");
            CommonUtil.recordTouch(app, "7,8", "view_point_up");
            new AdReporter().reportClick(app, "http://track.example/zy?d=__DOWN_X__,__DOWN_Y__&u=__UP_X__,__UP_Y__"
                    + "&p=__PNT_DOWN_X__,__PNT_UP_Y__&t=__TS__&id=__CLICK_ID__", "cid");
            new AdManager().reportAdClick(app, "http://track.example/am?s=T_START_X,T_START_Y&e=T_END_X,T_END_Y"
                    + "&a=T_START_ABS_X,T_END_ABS_Y&t=_TIMESTAMP_");
            await(() -> server.requests.size() == 2);
            assertTrue(server.received("GET http://track.example/zy?d=1,2&u=3,4&p=5,8&t=1"));
            assertTrue(server.received("&id=cid "));
            assertTrue(server.received("GET http://track.example/am?s=1,2&e=3,4&a=5,8&t=1"));
        }
    }
}
