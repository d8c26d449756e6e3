package com.aitak.model;

import java.util.List;

/**
 * Stand-in model of the IPTV client library (not available from a registry): a server category
 * and the channels (by id) it holds; a pwd other than "0" locks it.
 */
public class CateChannelResp {
    private String cateid;
    private String classify;
    private String pwd;
    private int seq;
    private List<ChannelInfoResp> list;

    public String getCateid() {
        return cateid;
    }

    public String getClassify() {
        return classify;
    }

    public String getPwd() {
        return pwd;
    }

    public int getSeq() {
        return seq;
    }

    public List<ChannelInfoResp> getList() {
        return list;
    }
}
