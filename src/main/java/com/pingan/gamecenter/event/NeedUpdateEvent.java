/*
 * Immutable event carrying two ints and a redirect URI. All three are passed through unchanged,
 * and their meaning is left to whoever handles the event.
 */
package com.pingan.gamecenter.event;

/**
 * The page tells the host about an available upgrade.
 */
public class NeedUpdateEvent {
    private final int state;
    private final int operation;
    private final String redirectURI;

    public NeedUpdateEvent(int state, int operation, String redirectURI) {
        this.state = state;
        this.operation = operation;
        this.redirectURI = redirectURI;
    }

    public int getState() {
        return state;
    }

    public int getOperation() {
        return operation;
    }

    public String getRedirectURI() {
        return redirectURI;
    }
}
