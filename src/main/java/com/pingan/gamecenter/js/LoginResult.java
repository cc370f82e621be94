/*
 * Immutable login state built only through its two factories. success keeps the given user, and
 * failure always pairs false with a null user. The fields have no getters, so they are what gets
 * serialized for the page.
 */
package com.pingan.gamecenter.js;

import com.pingan.gamecenter.data.GameUser;

/**
 * Login state as the page receives it (PAG_CALLBACK_login, PAG_JS.isLogin).
 */
public class LoginResult {
    private final boolean success;
    private final GameUser user;

    private LoginResult(boolean success, GameUser user) {
        this.success = success;
        this.user = user;
    }

    public static LoginResult success(GameUser user) {
        return new LoginResult(true, user);
    }

    public static LoginResult failure() {
        return new LoginResult(false, null);
    }
}
