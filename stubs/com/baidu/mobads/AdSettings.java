// Stand-in for the Baidu ad SDK (not the real SDK): every request answers "no ad".
package com.baidu.mobads;

public class AdSettings {
    static boolean setting;

    public static void a(boolean value) {
        setting = value;
    }
}
