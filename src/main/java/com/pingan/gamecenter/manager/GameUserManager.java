/*
 * Enum singleton holding one volatile user reference; login replaces it, logout clears it, and the
 * icon methods change the current user's icon list.
 */
package com.pingan.gamecenter.manager;

import com.pingan.gamecenter.data.GameUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current user; logged in while there is one.
 */
public enum GameUserManager {
    INSTANCE;

    private volatile GameUser user;

    public GameUser getUser() {
        return user;
    }

    public boolean isLogin() {
        return user != null;
    }

    public void login(GameUser user) {
        this.user = user;
    }

    public void logout() {
        user = null;
    }

    public void clearUserIcon() {
        updateUserIconList(new ArrayList<String>());
    }

    public void updateUserIconList(List<String> iconList) {
        // Reading into a local means a logout between the null check and setIcons cannot cause a
        // null dereference.
        GameUser current = user;
        if (current != null) {
            current.setIcons(iconList);
        }
    }
}
