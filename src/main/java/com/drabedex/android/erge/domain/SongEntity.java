/*
 * Holds one song's title, category name, catid, conid and states, all set once by the constructor
 * with no setters; being Serializable lets it be put into Intent extras.
 */
package com.drabedex.android.erge.domain;

import java.io.Serializable;

public class SongEntity implements Serializable {
    String title;
    String catName;
    int catid;
    int conid;
    int states;

    public SongEntity(String title, String catName, int catid, int conid, int states) {
        this.title = title;
        this.catName = catName;
        this.catid = catid;
        this.conid = conid;
        this.states = states;
    }

    public String getTitle() {
        return title;
    }

    public String getCatName() {
        return catName;
    }

    public int getCatid() {
        return catid;
    }

    public int getConid() {
        return conid;
    }

    public int getStates() {
        return states;
    }
}
