package com.drabedex.android.erge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drabedex.android.erge.common.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    static Intent launchUntilNext() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        for (int t = 0; t < 100 && next == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void launchGoesToUpdateScreenFirstThenToMain() {
        assertEquals(MyUpdateActivity.class.getName(), launchUntilNext().getComponent().getClassName());
        CommonUtil.prefs(RuntimeEnvironment.getApplication()).edit().putInt("my_update1", 1).commit();
        assertEquals(MainActivity.class.getName(), launchUntilNext().getComponent().getClassName());
    }
}
