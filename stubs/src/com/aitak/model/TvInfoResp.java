package com.aitak.model;

import java.util.List;

/**
 * Stand-in model of the IPTV client library (not available from a registry): the channel list
 * answer, a result code (a string) and the categories and channels.
 */
public class TvInfoResp {
    private String ret_code;
    private Data data;

    public String getRet_code() {
        return ret_code;
    }

    public Data getData() {
        return data;
    }

    /** The categories and the channels of the list. */
    public static class Data {
        private List<CateChannelResp> cate_info;
        private List<ChannelInfoResp> tv_info;

        public List<CateChannelResp> getCate_info() {
            return cate_info;
        }

        public List<ChannelInfoResp> getTv_info() {
            return tv_info;
        }
    }
}
