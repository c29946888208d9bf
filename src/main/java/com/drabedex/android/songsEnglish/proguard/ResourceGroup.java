/*
 * Holds a title with its list of string items, read through getters only.
 */
package com.drabedex.android.songsEnglish.proguard;

import java.util.List;

public class ResourceGroup {
    String title;
    List<String> items;

    public String getTitle() {
        return title;
    }

    public List<String> getItems() {
        return items;
    }

}
