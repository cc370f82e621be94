/*
 * Unlike the other responses, it is built directly from a GameUser, which it keeps and returns
 * unchanged.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.jkframe.request.Response;

public class GameLoginResponse extends Response {

    private static final long serialVersionUID = 1L;

    private final GameUser gameUser;

    public GameLoginResponse(GameUser gameUser) {
        this.gameUser = gameUser;
    }

    public GameUser getGameUser() {
        return gameUser;
    }
}
