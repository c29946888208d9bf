/*
 * Serializable holder of one row's fields, read and written through getters and setters. Because
 * it is Serializable, a list of these can travel as an intent extra to PlayerActivity.
 */
package com.drabedex.android.erge.domain;

import java.io.Serializable;

/**
 * One song of the files table; songAd != 0 marks the ad row of a list instead.
 */
public class FileModel implements Serializable {
    int conid;
    int catid;
    String name;
    /**
     * catName groups rows into categories on the storage page. Rows with the same name, including
     * null, share one category.
     */
    String catName;
    String img;
    String url;
    String path;
    /**
     * 100 means finished: MainActivity's finished and storage lists both test for exactly 100.
     */
    int progress;
    int states;
    /**
     * 0 marks a song row. MainActivity creates the ad row with 1 and, when it reloads, removes
     * only rows with 0.
     */
    int songAd;

    public int getConid() {
        return conid;
    }

    public void setConid(int conid) {
        this.conid = conid;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getSongAd() {
        return songAd;
    }

    public void setSongAd(int songAd) {
        this.songAd = songAd;
    }
}
