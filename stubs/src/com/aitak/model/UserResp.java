package com.aitak.model;

/**
 * Stand-in model of the IPTV client library (not available from a registry): the answer to a
 * login, a result code and the account on success.
 */
public class UserResp {
    private int ret_code;
    private UserInfo data;

    public int getRet_code() {
        return ret_code;
    }

    public UserInfo getData() {
        return data;
    }
}
