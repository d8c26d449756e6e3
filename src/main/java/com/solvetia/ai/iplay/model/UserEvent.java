/*
 * Immutable credential pair; callers read the public final fields directly, and nothing here
 * checks for null.
 */
package com.solvetia.ai.iplay.model;

/**
 * EventBus event: account and password to log in with.
 */
public class UserEvent {

    public final String name;
    public final String passwd;

    public UserEvent(String name, String passwd) {
        this.name = name;
        this.passwd = passwd;
    }
}
