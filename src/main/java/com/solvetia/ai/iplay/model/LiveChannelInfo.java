/*
 * Mutable channel bean whose only logic is setUrl, which keeps the raw address string and rebuilds
 * a parallel list of ChannelUrlItem objects from it. getStringUrl returns the raw form and getUrl
 * the split list, so the two agree only while url changes through setUrl. ChannelAdapter reads seq
 * and dname to draw and highlight rows.
 */
package com.solvetia.ai.iplay.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A live channel. The stream addresses come as one '#'-separated string, kept raw and split once
 * into {@link ChannelUrlItem}s when set.
 */
public class LiveChannelInfo {

    private String dname;
    private String alias;
    private String id;
    private String seq;
    private String ico;
    private String epgurl;
    private String hd;
    private String note;
    private String type;
    private int pbid;
    private int classifyId;
    private int index;
    private String url;
    /**
     * transient keeps serializers that honour the modifier from writing this list. If url is
     * filled by field rather than through setUrl, the list stays as this empty initial one.
     */
    private transient List<ChannelUrlItem> urlItems = new ArrayList<>();

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getEpgurl() {
        return epgurl;
    }

    public void setEpgurl(String epgurl) {
        this.epgurl = epgurl;
    }

    public String getHd() {
        return hd;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPbid() {
        return pbid;
    }

    public void setPbid(int pbid) {
        this.pbid = pbid;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Keeps the raw '#'-separated address list and splits it into url items.
     */
    public void setUrl(String url) {
        this.url = url;
        // A fresh list is built on every call, so items from an earlier url never linger. A list
        // handed out earlier by getUrl is not updated.
        urlItems = new ArrayList<>();
        // A null url gives an empty list. split drops trailing empty pieces, so "a#b#" yields two
        // items and "a##b" yields three with an empty middle one.
        if (url != null) {
            for (String path : url.split("#")) {
                urlItems.add(new ChannelUrlItem(path));
            }
        }
    }

    public String getStringUrl() {
        return url;
    }

    public List<ChannelUrlItem> getUrl() {
        return urlItems;
    }
}
