/*
 * Serializable user record with a token, a user name and an icon list. Only the token and the
 * icons have accessors, and fakeUser builds a user that holds icons alone.
 */
package com.pingan.gamecenter.data;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user, as the game-center login answers it and the page reads it (JSON).
 */
public class GameUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;
    private String userName;
    private List<String> icons;

    /** A user that carries only icons, for handing an icon list back to the page. */
    public static GameUser fakeUser(List<String> icons) {
        // Token and user name stay null, so this object cannot stand in where a token is read.
        GameUser user = new GameUser();
        user.icons = icons;
        return user;
    }

    public String getToken() {
        return token;
    }

    public List<String> getIcons() {
        return icons;
    }

    public void setIcons(List<String> icons) {
        this.icons = icons;
    }
}
