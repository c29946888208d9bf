package com.drabedex.android.erge;

import android.content.Intent;
import android.os.Bundle;

import com.drabedex.android.erge.common.CommonUtil;

/**
 * Shown once after an install or update: it records that it ran ("my_update1" = 1) and goes on
 * to the main screen.
 */
public class MyUpdateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.prefs(this).edit().putInt("my_update1", 1).apply();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
