package com.drabedex.android.erge.domain;

/**
 * One category of songs on the storage page: how many are still to download, of how many.
 */
public class DownSave {
    String title;
    int surplus;
    int total;
    String path;
    int state;

    public DownSave(String title, int surplus, int total, String path, int state) {
        this.title = title;
        this.surplus = surplus;
        this.total = total;
        this.path = path;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public int getSurplus() {
        return surplus;
    }

    public int getTotal() {
        return total;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }
}
