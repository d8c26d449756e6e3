/*
 * Read-only holder of one programme's time span, title and description. The class itself offers no
 * way to set the fields.
 */
package com.solvetia.ai.iplay.model;

/**
 * One programme of the EPG; time reads "HH:mm:ss -- HH:mm:ss".
 */
public class EpgItem {

    private String time;
    private String title;
    private String desc;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
