package com.drabedex.android.erge.domain;

import java.io.Serializable;

/**
 * A download asked for from a song list: playtype 4 starts it now, 5 queues it (progress -1).
 */
public class PlayEntity implements Serializable {
    int catid;
    int conid;
    int playtype;
    int states;

    public int getConid() {
        return conid;
    }

    public void setConid(int conid) {
        this.conid = conid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public int getPlaytype() {
        return playtype;
    }

    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    public void setStates(int states) {
        this.states = states;
    }
}
