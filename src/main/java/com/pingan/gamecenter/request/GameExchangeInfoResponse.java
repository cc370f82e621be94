/*
 * Answer holding a list of long amounts. getAmounts returns the stored list itself.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

import java.util.List;

public class GameExchangeInfoResponse extends Response {

    private static final long serialVersionUID = 1L;

    private List<Long> amounts;

    public List<Long> getAmounts() {
        return amounts;
    }
}
