/*
 * Pairs a stream path, fixed at construction, with a display name that stays null until setName is
 * called.
 */
package com.solvetia.ai.iplay.model;

/**
 * One stream address of a channel, with the source name shown in the source picker.
 */
public class ChannelUrlItem {

    private String path;
    private String name;

    public ChannelUrlItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
