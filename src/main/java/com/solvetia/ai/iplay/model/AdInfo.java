/*
 * A text and how long it stays shown; for example, a duration of 5000 is five seconds.
 */
package com.solvetia.ai.iplay.model;

/**
 * One text ad of the home screen's status bar; duration in milliseconds.
 */
public class AdInfo {

    private String text;
    private int duration;

    public String getText() {
        return text;
    }

    public int getDuration() {
        return duration;
    }
}
