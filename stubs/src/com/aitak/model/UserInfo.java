package com.aitak.model;

/**
 * Stand-in model of the IPTV client library (not available from a registry): the logged-in
 * account as the server reports it.
 */
public class UserInfo {
    private String username;
    private String pwd;
    private int vdays;
    private int unbind_enable;

    public String getUsername() {
        return username;
    }

    public String getPwd() {
        return pwd;
    }

    public int getVdays() {
        return vdays;
    }

    public int getUnbind_enable() {
        return unbind_enable;
    }
}
