package com.solvetia.ai.iplay.model;

/**
 * EventBus event: Posted before the app exits; every open screen finishes.
 */
public class FinishEvent {
}
