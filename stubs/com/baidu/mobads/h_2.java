// Stand-in for the Baidu ad SDK (not the real SDK): every request answers "no ad".
package com.baidu.mobads;

public interface h_2 {
    void a();

    void b();

    void a(String reason);

    void c();
}
