// Stand-in for the game-center pay, exchange and recharge API: pay info, pay orders, exchange offers,
// exchanges and recharge orders, answered in memory from each request (see GameCenterStub for the
// shared envelope, signature and token checks).
package com.pingan.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PayStub {

    /** Exchangeable amounts, in game currency. */
    private static final List<Long> EXCHANGE_AMOUNTS = Arrays.asList(10L, 50L, 100L);

    private static final AtomicLong ids = new AtomicLong();
    /** coupon id -> token + app key it was issued for */
    private static final Map<Long, String> coupons = new ConcurrentHashMap<Long, String>();
    /** The parameters of the last pay request received. */
    public static volatile Map<String, String> lastPay;

    public static void install(HttpServer s) {
        s.createContext("/gamecenter/payInfo", PayStub::payInfo);
        s.createContext("/gamecenter/pay", PayStub::pay);
        s.createContext("/gamecenter/exchangeInfo", PayStub::exchangeInfo);
        s.createContext("/gamecenter/exchange", PayStub::exchange);
        s.createContext("/gamecenter/recharge", PayStub::recharge);
    }

    /** The amount (fen) in yuan and a coupon for this user and app. */
    private static void payInfo(HttpExchange ex) throws IOException {
        Map<String, String> p = GameCenterStub.params(ex);
        if (p == null) {
            return;
        }
        long amount = Long.parseLong(p.get("amount"));
        long couponId = ids.incrementAndGet();
        coupons.put(couponId, p.get("token") + "/" + p.get("appkey"));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("tdAmount", amount / 100.0);
        data.put("couponId", couponId);
        GameCenterStub.ok(ex, data);
    }

    /** Points/balance pay at once; Alipay gets an order for the money left after a coupon of 1 yuan. */
    private static void pay(HttpExchange ex) throws IOException {
        Map<String, String> p = GameCenterStub.params(ex);
        if (p == null) {
            return;
        }
        lastPay = p;
        boolean alipay = "1".equals(p.get("alipay_flag"));
        if (!alipay && !"1".equals(p.get("point_flag")) && !"1".equals(p.get("balance_flag"))) {
            GameCenterStub.error(ex, "201", "请选择支付方式");
            return;
        }
        long money = Long.parseLong(p.get("money"));
        long couponId = Long.parseLong(p.get("coupon_id"));
        if (couponId != 0 && !(p.get("token") + "/" + p.get("appkey")).equals(coupons.remove(couponId))) {
            GameCenterStub.error(ex, "202", "优惠券无效");
            return;
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("amount", Double.parseDouble(p.get("amount")));
        if (alipay) {
            // In this stub the order id is only a local counter with a P in front (P7, say). No
            // Alipay order is created, and nothing here ever marks it paid.
            data.put("orderId", "P" + ids.incrementAndGet());
            data.put("payAmount", Math.max(couponId != 0 ? money - 100 : money, 1));
        }
        GameCenterStub.ok(ex, data);
    }

    private static void exchangeInfo(HttpExchange ex) throws IOException {
        if (GameCenterStub.params(ex) == null) {
            return;
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("amounts", EXCHANGE_AMOUNTS);
        GameCenterStub.ok(ex, data);
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Map<String, String> p = GameCenterStub.params(ex);
        if (p == null) {
            return;
        }
        if (!EXCHANGE_AMOUNTS.contains(Long.parseLong(p.get("amount")))) {
            GameCenterStub.error(ex, "301", "兑换金额无效");
            return;
        }
        // In this stub success comes back without debiting or crediting anything, because it keeps
        // no balances.
        GameCenterStub.ok(ex, new LinkedHashMap<String, Object>());
    }

    private static void recharge(HttpExchange ex) throws IOException {
        Map<String, String> p = GameCenterStub.params(ex);
        if (p == null) {
            return;
        }
        if (Long.parseLong(p.get("amount")) <= 0) {
            GameCenterStub.error(ex, "401", "充值金额无效");
            return;
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("orderId", "R" + ids.incrementAndGet());
        GameCenterStub.ok(ex, data);
    }
}
