/*
 * Two constructors fill different fields. The game-order one sets orderId and copies amount into
 * count. The other parses count from a string, stores game both as game and as questionId, stores
 * number as answerId, and leaves orderId null.
 */
package com.pingan.gamecenter.data;

import java.io.Serializable;

/**
 * The order PayActivity pays. A guessing order carries question and answer ids instead of a game order id.
 */
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String appKey;
    public String game;
    public long amount;
    public long count;
    public String orderId;
    public String questionId;
    public String answerId;

    public OrderInfo(String appKey, String game, long amount, String number) {
        this.appKey = appKey;
        this.game = game;
        this.amount = amount;
        this.count = amount;
        this.orderId = number;
    }

    public OrderInfo(String appKey, String game, long amount, String number, String count) {
        this.appKey = appKey;
        this.game = game;
        this.amount = amount;
        // "3" gives 3, while a non-numeric or null count makes parseLong throw
        // NumberFormatException before any later field is set.
        this.count = Long.parseLong(count);
        this.questionId = game;
        this.answerId = number;
    }
}
