package com.aitak.model;

import java.util.List;

/**
 * Stand-in model of the IPTV client library (not available from a registry): the recommended
 * programmes of the home screen.
 */
public class VodHpRecmdResp {
    private int ret_code;
    private Data data;

    public int getRet_code() {
        return ret_code;
    }

    public Data getData() {
        return data;
    }

    /** The recommended programmes. */
    public static class Data {
        private List<DramaInfo> list;

        public List<DramaInfo> getList() {
            return list;
        }
    }
}
