package com.drabedex.android.erge.common;

import android.content.Context;

/**
 * Device identifiers such as "oaid", read from the config store: no identifier service is bound
 * here, so an identifier that was never stored reads "".
 */
public class IdentifierHelper {
    private final Context context;

    private IdentifierHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static IdentifierHelper getInstance(Context context) {
        return new IdentifierHelper(context);
    }

    public String getValue(String key) {
        return CommonUtil.getString(context, key);
    }
}
