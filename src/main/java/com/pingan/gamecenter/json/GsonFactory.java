/*
 * Every create call builds a new Gson with default settings; no instance is shared.
 */
package com.pingan.gamecenter.json;

import com.google.gson.Gson;

/**
 * The Gson used for the game center's JSON: server responses and the values handed to the page.
 */
public class GsonFactory {

    public Gson create() {
        return new Gson();
    }
}
