/*
 * Answer type for GameExchangeRequest, with no fields of its own.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

public class GameExchangeResponse extends Response {

    private static final long serialVersionUID = 1L;
}
