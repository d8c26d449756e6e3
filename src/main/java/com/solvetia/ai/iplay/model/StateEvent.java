/*
 * Immutable event carrying one message string, fixed at construction and exposed only through its
 * getter.
 */
package com.solvetia.ai.iplay.model;

/**
 * EventBus event: a state message shown in a dialog on the home screen.
 */
public class StateEvent {

    private String message;

    public StateEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
