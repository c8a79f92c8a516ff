// Part of the stand-in for the app's backend server (test sources only): one registered user and what belongs to them.
// Field names of the nested records are the app's datalibrary names, so they are serialised as they are;
// transient fields stay on the server.
package com.quaberia.cn.stub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User {
    public final int id;
    public String tel, password, nickName, signature = "", headPortrait = "", realName, cardNum, payPass, inviteCode, fromSource, expandNum;
    /** Wallet balance and money frozen by withdrawals being processed. */
    public BigDecimal money = BigDecimal.ZERO.setScale(2), freeze = BigDecimal.ZERO.setScale(2);
    public final List<Address> addresses = new ArrayList<>();
    public final List<BankCard> cards = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Flow> flows = new ArrayList<>();
    /** platformType (1 QQ, 2 Weibo, 3 WeChat) -> open id. */
    public final Map<Integer, String> social = new HashMap<>();

    public User(int id, String tel) {
        this.id = id;
        this.tel = tel;
    }

    public static class Address {
        public String id, name, tel, province, city, area, street, remark;
        public boolean isDefault;
    }

    public static class BankCard {
        public int id;
        public String bankName, bankCode, bankNum;
        public boolean isDefault, quickPay;
        public transient String holder, idCard, reservedTel;
    }

    public static class Message {
        public int id;
        public String title, content, createTime;
        public boolean readed;
    }

    public static class Coupon {
        public int id, couponType, couponState, parValue;
        public String couponTypeName, rule, createTime, endDate;
        public double balanceRequired;
    }

    /** Serves both the order list row and the order detail. */
    public static class Order {
        public String id, orderNum, cfName, cfPhoto, stateName, createTime, repay;
        public int count, orderState;
        public double orderAmount, maimangCoupon;
        public Address address;
        public List<Tracker> tends = new ArrayList<>();
        public transient String cfId, catId;
        public transient BigDecimal paid;
    }

    public static class Tracker {
        public String content, createTime;

        public Tracker(String content, String createTime) {
            this.content = content;
            this.createTime = createTime;
        }
    }

    /** One funds flow record; type 1 recharge, 2 withdraw, 3 investment. */
    public static class Flow {
        public String time, typeName, stateName;
        public boolean isPlus;
        public double price;
        public transient int type;
    }
}
