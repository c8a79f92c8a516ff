// Part of the stand-in for the app's backend server (test sources only): the in-memory state.
// The handlers of UserRoutes and MoneyRoutes run under synchronized(store).
package com.quaberia.cn.stub;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {
    public final Map<String, User> usersByTel = new ConcurrentHashMap<>();
    public final Map<String, User> tokens = new ConcurrentHashMap<>();
    /** phone -> last code issued (any purpose). */
    public final Map<String, String> lastSms = new ConcurrentHashMap<>();
    /** "phone|type" -> code issued for that purpose, until used. */
    public final Map<String, String> sms = new HashMap<>();
    /** "platformType|openId" -> user. */
    public final Map<String, User> social = new HashMap<>();
    /** uploaded images by path ("upload/head/..."). */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** recharge / pay orders by ticket. */
    public final Map<String, Payment> payments = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public int nextId() { return ids.incrementAndGet(); }

    public User userByToken(String token) { return token == null ? null : tokens.get(token); }

    /** A recharge (invest=false) or a purchase paid from outside the wallet; state 0 unpaid, 1 paid, 2 failed. */
    public static class Payment {
        public String ticket;
        public User user;
        public int payMethod, state;
        public BigDecimal amount;
        public boolean invest, addCard;
        public String cfId, catId, addressId, bankName, bankCode, bankNum, holder, idCard, reservedTel;
        public int share, couponId;
    }
}
