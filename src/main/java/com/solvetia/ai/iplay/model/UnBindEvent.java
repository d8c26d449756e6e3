package com.solvetia.ai.iplay.model;

/**
 * EventBus event: Asks to unbind the account from this device.
 */
public class UnBindEvent {
}
