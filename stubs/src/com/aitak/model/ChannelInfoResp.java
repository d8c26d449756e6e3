package com.aitak.model;

/**
 * Stand-in model of the IPTV client library (not available from a registry): one channel of the
 * list; url is the raw address list separated by '#'.
 */
public class ChannelInfoResp {
    private String id;
    private String dname;
    private String alias;
    private String seq;
    private String icon;
    private String epgurl;
    private String note;
    private String type;
    private String url;
    private int pbid;
    private int hd;
    private int classifyId;

    public String getId() {
        return id;
    }

    public String getDname() {
        return dname;
    }

    public String getAlias() {
        return alias;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getIcon() {
        return icon;
    }

    public String getEpgurl() {
        return epgurl;
    }

    public String getNote() {
        return note;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getPbid() {
        return pbid;
    }

    public int getHd() {
        return hd;
    }

    public int getClassifyId() {
        return classifyId;
    }
}
