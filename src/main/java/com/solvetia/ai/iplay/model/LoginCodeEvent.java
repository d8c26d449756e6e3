package com.solvetia.ai.iplay.model;

/**
 * EventBus event: Asks for the QR-code login (camera scan).
 */
public class LoginCodeEvent {
}
