/*
 * Plain mutable bean with cateid, classify, pwd and seq; CategoryAdapter shows classify as the row
 * text. No member validates or derives anything, so the int fields read 0 until they are set.
 */
package com.solvetia.ai.iplay.model;

/**
 * A channel category of the player (server categories plus the built-in 1001-1004 lists).
 */
public class LiveCateInfo {

    private int cateid;
    private String classify;
    private String pwd;
    private int seq;

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
