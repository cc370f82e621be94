package com.pingan.gamecenter.event;

/**
 * The page tells the host about an available upgrade.
 */
public class NeedUpdateEvent {
    public NeedUpdateEvent(int state, int operation, String redirectURI) {
    }
}
