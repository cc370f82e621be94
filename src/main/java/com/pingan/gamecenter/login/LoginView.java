/*
 * Implementers update the button's enabled state and text on each tick.
 */
package com.pingan.gamecenter.login;

/**
 * A screen with a send-code button driven by LoginPresenter's countdown.
 */
public interface LoginView {
    void updateVerificationButton(boolean enabled, String text);
}
