package com.aitak.model;

import java.io.Serializable;

/**
 * Stand-in model of the IPTV client library (not available from a registry): a programme (a
 * recommended item or a catch-up recording).
 */
public class DramaInfo implements Serializable {
    private int did;
    private int mtype;
    private String dname;

    public void setDid(int did) {
        this.did = did;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }
}
