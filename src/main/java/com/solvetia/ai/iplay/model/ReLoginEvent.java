package com.solvetia.ai.iplay.model;

/**
 * EventBus event: Asks the home screen to go back to login.
 */
public class ReLoginEvent {
}
