// Stand-in for the Baidu ad SDK (not the real SDK): every request answers "no ad".
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    String a();

    String b();

    String c();

    String d();

    String e();

    void a(View view);

    void b(View view);
}
