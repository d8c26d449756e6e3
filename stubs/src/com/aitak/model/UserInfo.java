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

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getVdays() {
        return vdays;
    }

    public void setVdays(int vdays) {
        this.vdays = vdays;
    }

    public int getUnbind_enable() {
        return unbind_enable;
    }

    public void setUnbind_enable(int unbind_enable) {
        this.unbind_enable = unbind_enable;
    }
}
