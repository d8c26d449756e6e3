package com.solvetia.ai.iplay.model;

/**
 * EventBus event: Posted when the network comes up.
 */
public class NetworkEvent {
}
