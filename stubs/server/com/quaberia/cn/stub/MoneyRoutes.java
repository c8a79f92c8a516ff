// Part of the stand-in for the app's backend server (test sources only): coupons, orders, recharge (bank card pay page,
// WeChat / Alipay order data), withdrawals and the funds flow. Every movement of money leaves a funds flow record.
package com.quaberia.cn.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.quaberia.cn.stub.ContentRoutes.enc;
import static com.quaberia.cn.stub.ContentRoutes.esc;
import static com.quaberia.cn.stub.UserRoutes.on;
import static com.quaberia.cn.stub.UserRoutes.toInt;

class MoneyRoutes {
    static final int COUPON_USABLE = 1, COUPON_USED = 2, COUPON_INACTIVE = 3, COUPON_EXPIRED = 4;
    static final int ORDER_INVESTING = 1;
    /** payMethod as the app sends it: 0 wallet (/api/Order), 1 bank card, 3 WeChat, 4 Alipay (/api/Recharge). */
    static final int PAY_WALLET = 0, PAY_CARD = 1, PAY_WECHAT = 3, PAY_ALIPAY = 4;
    static final int FLOW_RECHARGE = 1, FLOW_WITHDRAW = 2, FLOW_INVEST = 3;

    static void register(StubServer s) {
        Store st = s.store;
        on(s, "GET", "/api/Coupon", r -> {
            User u = r.requireUser();
            boolean availableOnly = Boolean.parseBoolean(r.q("available"));
            List<User.Coupon> list = new ArrayList<>();
            for (User.Coupon c : u.coupons) {
                if (c.couponState == COUPON_USABLE && expired(c)) c.couponState = COUPON_EXPIRED;
                if (!availableOnly || usable(c)) list.add(c);
            }
            return Reply.json(UserRoutes.page(list, r.qi("page", 1), r.qi("size", 20)));
        });
        on(s, "GET", "/api/Order", r -> {
            User u = r.requireUser();
            int state = r.qi("state", 0);
            List<User.Order> list = new ArrayList<>();
            for (User.Order o : u.orders) if (state == 0 || o.orderState == state) list.add(o);
            Collections.reverse(list);
            return Reply.json(UserRoutes.page(list, r.qi("page", 1), r.qi("size", 10)));
        });
        on(s, "GET", "/api/Order/{id}", r -> {
            for (User.Order o : r.requireUser().orders) if (o.id.equals(r.pathParams.get("id"))) return Reply.json(o);
            return Reply.status(404, "订单不存在");
        });
        on(s, "POST", "/api/Order", r -> {
            User u = r.requireUser();
            int share = toInt(r.f("share"), 0), couponId = toInt(r.f("couponId"), 0);
            String bad = checkOrder(s, u, r.f("cfId"), r.f("catId"), share, couponId, r.f("addressId"));
            if (bad != null) return Reply.fail(bad);
            if (toInt(r.f("payMethod"), -1) != PAY_WALLET) return Reply.fail("不支持的支付方式");
            if (u.payPass == null) return Reply.fail("请先设置支付密码");
            if (!u.payPass.equals(r.f("payPass"))) return Reply.fail("支付密码错误");
            BigDecimal due = due(s, u, r.f("cfId"), r.f("catId"), share, couponId);
            if (u.money.compareTo(due) < 0) return Reply.fail("账户余额不足");
            placeOrder(s, u, r.f("cfId"), r.f("catId"), share, couponId, r.f("addressId"));
            return Reply.ok("认筹成功");
        });
        on(s, "POST", "/api/Recharge", r -> {
            User u = r.requireUser();
            Store.Payment p = new Store.Payment();
            p.user = u;
            p.payMethod = toInt(r.f("payMethod"), -1);
            p.invest = Boolean.parseBoolean(r.f("invest"));
            if (p.payMethod != PAY_CARD && p.payMethod != PAY_WECHAT && p.payMethod != PAY_ALIPAY) return payFail(p, "不支持的支付方式");
            if (p.invest) {
                p.cfId = r.f("cfId");
                p.catId = r.f("catId");
                p.share = toInt(r.f("share"), 0);
                p.couponId = toInt(r.f("couponId"), 0);
                p.addressId = r.f("addressId");
                String bad = checkOrder(s, u, p.cfId, p.catId, p.share, p.couponId, p.addressId);
                if (bad != null) return payFail(p, bad);
                p.amount = due(s, u, p.cfId, p.catId, p.share, p.couponId);
            } else {
                p.amount = amount(r.f("money"));
                if (p.amount == null) return payFail(p, "请输入正确的充值金额");
            }
            if (p.payMethod == PAY_CARD) {
                User.BankCard c = null;
                if (r.f("cardId") != null) {
                    for (User.BankCard x : u.cards) if (Integer.toString(x.id).equals(r.f("cardId"))) c = x;
                    if (c == null) return payFail(p, "银行卡不存在");
                } else {
                    String bad = UserRoutes.checkCard(u, r.f("bankNum"), r.f("realName"), r.f("idCard"), r.f("reservedTel"));
                    if (bad != null) return payFail(p, bad);
                    c = UserRoutes.card(u, r.f("bankNum"));
                    p.addCard = c == null && Boolean.parseBoolean(r.f("addCard"));
                }
                if (c != null) {
                    p.bankNum = c.bankNum;
                    p.holder = c.holder;
                    p.idCard = c.idCard;
                    p.reservedTel = c.reservedTel;
                } else {
                    p.bankNum = r.f("bankNum");
                    p.holder = r.f("realName").trim();
                    p.idCard = r.f("idCard");
                    p.reservedTel = r.f("reservedTel");
                }
                String[] b = UserRoutes.bin(p.bankNum);
                p.bankName = b[1];
                p.bankCode = b[2];
            }
            p.ticket = UserRoutes.hex(16);
            st.payments.put(p.ticket, p);
            if (p.payMethod == PAY_CARD) return Reply.html(payPage(p));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("value", true);
            m.put("message", "");
            if (p.payMethod == PAY_WECHAT) {
                Map<String, String> d = new LinkedHashMap<>();
                d.put("appid", "wxstub0000000000");
                d.put("partnerid", "1900000109");
                d.put("prepayid", "wx" + p.ticket);
                d.put("package", "Sign=WXPay");
                d.put("noncestr", UserRoutes.hex(8));
                d.put("timestamp", Long.toString(System.currentTimeMillis() / 1000));
                // The sign is random hex in this stub, unlike WeChat Pay, where it is a signature
                // computed over the other fields of this pay request.
                d.put("sign", UserRoutes.hex(16).toUpperCase());
                m.put("data", d);
            } else {
                String subject = p.invest ? "认筹-" + s.seed.project(p.cfId).title : "账户充值";
                // The trailing sign is random hex in this stub. In Alipay's app pay order string
                // it is the RSA2 signature over the other parameters, the scheme that sign_type
                // names here.
                m.put("data", "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp="
                        + enc(UserRoutes.now()) + "&version=1.0&biz_content=" + enc("{\"out_trade_no\":\"" + p.ticket + "\",\"total_amount\":\""
                        + p.amount.toPlainString() + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}")
                        + "&sign=" + UserRoutes.hex(32));
            }
            return Reply.json(m);
        });
        // The bank card pay page's form lands here (from the WebView: no token, the ticket names the payment).
        on(s, "POST", "/pay/confirm", r -> {
            Store.Payment p = st.payments.get(r.f("ticket"));
            String type = p != null && p.invest ? "buy" : "recharge";
            if (p == null || p.payMethod != PAY_CARD) return payResult(false, type, "支付单不存在");
            if (p.state != 0) return payResult(false, type, "该支付单已处理");
            if (!"pay".equals(r.f("action"))) {
                p.state = 2;
                return payResult(false, type, "您已取消支付");
            }
            User u = p.user;
            p.state = 1;
            if (p.addCard && UserRoutes.card(u, p.bankNum) == null)
                UserRoutes.addCard(st, u, p.bankNum, p.holder, p.idCard, p.reservedTel);
            u.money = u.money.add(p.amount);
            flow(u, FLOW_RECHARGE, "充值", true, p.amount, "成功");
            if (!p.invest) return payResult(true, type, null);
            String bad = checkOrder(s, u, p.cfId, p.catId, p.share, p.couponId, p.addressId);
            if (bad == null && u.money.compareTo(due(s, u, p.cfId, p.catId, p.share, p.couponId)) < 0) bad = "账户余额不足";
            if (bad != null) return payResult(false, type, bad + "，支付的款项已存入账户余额");
            placeOrder(s, u, p.cfId, p.catId, p.share, p.couponId, p.addressId);
            return payResult(true, type, null);
        });
        on(s, "GET", "/pay/result", r -> Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>"
                + ("success".equals(r.q("status")) ? "支付成功" : "支付失败") + "</h3><p>" + esc(r.q("msg") == null ? "" : r.q("msg")) + "</p></body></html>"));
        on(s, "POST", "/api/Withdraw", r -> {
            User u = r.requireUser();
            int cardId = toInt(r.f("bankCardId"), -1);
            User.BankCard c = null;
            for (User.BankCard x : u.cards) if (x.id == cardId) c = x;
            if (c == null) return Reply.fail("请选择提现银行卡");
            BigDecimal amount = amount(r.f("amount"));
            if (amount == null) return Reply.fail("请输入正确的提现金额");
            if (u.payPass == null) return Reply.fail("请先设置支付密码");
            if (!u.payPass.equals(r.f("payPass"))) return Reply.fail("支付密码错误");
            if (u.money.compareTo(amount) < 0) return Reply.fail("账户余额不足");
            // The transfer to the card is processed later by the bank, so the amount stays frozen.
            u.money = u.money.subtract(amount);
            u.freeze = u.freeze.add(amount);
            flow(u, FLOW_WITHDRAW, "提现", false, amount, "处理中");
            UserRoutes.addMessage(st, u, "提现申请已提交", "您申请提现" + amount.toPlainString() + "元到" + c.bankName + "尾号"
                    + c.bankNum.substring(c.bankNum.length() - 4) + "的银行卡，款项将在1-3个工作日内到账。");
            return Reply.ok("提现申请已提交");
        });
        on(s, "GET", "/api/Fundsflow", r -> {
            User u = r.requireUser();
            int type = r.qi("queryType", 0);
            List<User.Flow> list = new ArrayList<>();
            for (User.Flow f : u.flows) if (type == 0 || f.type == type) list.add(f);
            Collections.reverse(list);
            return Reply.json(UserRoutes.page(list, r.qi("page", 1), r.qi("size", 30)));
        });
    }

    static boolean usable(User.Coupon c) { return c.couponState == COUPON_USABLE && !expired(c); }

    private static boolean expired(User.Coupon c) { return new Date().after(parse(c.endDate, new Date(Long.MAX_VALUE))); }

    /** Null when this user may buy that many shares now, else the reason. */
    static String checkOrder(StubServer s, User u, String cfId, String catId, int share, int couponId, String addressId) {
        Seed.Project p = s.seed.project(cfId);
        if (p == null) return "项目不存在";
        Seed.Category c = category(p, catId);
        if (c == null) return "认筹档位不存在";
        if (share < 1) return "请输入正确的认筹份数";
        Date now = new Date();
        if (p.auditState != 3 || now.before(parse(p.startDateTime, new Date(0)))) return "项目尚未开始认筹";
        if (now.after(parse(p.endDateTime, new Date(Long.MAX_VALUE)))) return "项目认筹已结束";
        int mine = 0;
        for (User.Order o : u.orders) if (cfId.equals(o.cfId) && catId.equals(o.catId)) mine += o.count;
        if (c.userBuyMaxNum > 0 && mine + share > c.userBuyMaxNum)
            return "该分类每人限购" + c.userBuyMaxNum + "份" + (mine > 0 ? "，您已认筹" + mine + "份" : "");
        synchronized (s.seed) {
            if (c.maxNum - c.selled < share) return c.maxNum - c.selled <= 0 ? "该档位已售罄" : "剩余份数不足，仅剩" + (c.maxNum - c.selled) + "份";
        }
        if (c.physical && (addressId == null || UserRoutes.address(u, addressId) == null)) return "请选择收货地址";
        if (addressId != null && !addressId.isEmpty() && UserRoutes.address(u, addressId) == null) return "收货地址不存在";
        if (couponId > 0) {
            User.Coupon k = coupon(u, couponId);
            if (k == null || !usable(k)) return "红包不可用";
            if (price(c, share).doubleValue() < k.balanceRequired) return "认筹金额未达到红包使用条件";
        }
        return null;
    }

    /** Amount to pay: shares times price, less the coupon. */
    static BigDecimal due(StubServer s, User u, String cfId, String catId, int share, int couponId) {
        BigDecimal total = price(category(s.seed.project(cfId), catId), share);
        User.Coupon k = couponId > 0 ? coupon(u, couponId) : null;
        return k == null ? total : total.subtract(BigDecimal.valueOf(k.parValue)).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    /** Pays a checked order from the wallet. */
    static void placeOrder(StubServer s, User u, String cfId, String catId, int share, int couponId, String addressId) {
        Seed.Project p = s.seed.project(cfId);
        Seed.Category c = category(p, catId);
        BigDecimal due = due(s, u, cfId, catId, share, couponId);
        User.Coupon k = couponId > 0 ? coupon(u, couponId) : null;
        synchronized (s.seed) {
            c.selled += share;
        }
        if (k != null) k.couponState = COUPON_USED;
        u.money = u.money.subtract(due);
        User.Order o = new User.Order();
        o.id = Integer.toString(s.store.nextId());
        Date now = new Date();
        o.orderNum = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now) + o.id;
        o.cfId = cfId;
        o.catId = catId;
        o.cfName = p.title + (c.categoryName == null ? "" : " " + c.categoryName);
        o.cfPhoto = p.photo;
        o.count = share;
        o.orderAmount = c.eachLimit;
        o.maimangCoupon = k == null ? 0 : k.parValue;
        o.paid = due;
        o.repay = c.repay;
        o.orderState = ORDER_INVESTING;
        o.stateName = "认筹中";
        o.createTime = UserRoutes.time(now, true);
        User.Address a = addressId == null ? null : UserRoutes.address(u, addressId);
        if (a != null) {
            o.address = new User.Address();
            o.address.name = a.name;
            o.address.tel = a.tel;
            o.address.province = a.province;
            o.address.city = a.city;
            o.address.area = a.area;
            o.address.street = a.street;
        }
        o.tends.add(new User.Tracker("订单已提交", UserRoutes.now()));
        o.tends.add(new User.Tracker("支付成功，实付" + due.toPlainString() + "元，认筹成功", UserRoutes.now()));
        u.orders.add(o);
        flow(u, FLOW_INVEST, "认筹", false, due, "成功");
    }

    static void flow(User u, int type, String typeName, boolean plus, BigDecimal amount, String state) {
        User.Flow f = new User.Flow();
        f.type = type;
        f.typeName = typeName;
        f.isPlus = plus;
        f.price = amount.doubleValue();
        f.stateName = state;
        f.time = UserRoutes.now();
        u.flows.add(f);
    }

    private static Seed.Category category(Seed.Project p, String catId) {
        if (p != null && catId != null) for (Seed.Category c : p.categories) if (catId.equals(c.id)) return c;
        return null;
    }

    private static User.Coupon coupon(User u, int id) {
        for (User.Coupon k : u.coupons) if (k.id == id) return k;
        return null;
    }

    private static BigDecimal price(Seed.Category c, int share) {
        return BigDecimal.valueOf(c.eachLimit).multiply(BigDecimal.valueOf(share)).setScale(2, RoundingMode.HALF_UP);
    }

    /** A positive amount with at most two decimals, or null. */
    private static BigDecimal amount(String v) {
        try {
            BigDecimal b = new BigDecimal(v.trim());
            if (b.signum() <= 0 || b.stripTrailingZeros().scale() > 2 || b.compareTo(new BigDecimal("1000000")) > 0) return null;
            return b.setScale(2, RoundingMode.UNNECESSARY);
        } catch (Exception e) {
            return null;
        }
    }

    private static Date parse(String t, Date dflt) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(t);
        } catch (ParseException | NullPointerException e) {
            return dflt;
        }
    }

    /** A refused pay request: WeChat / Alipay get {value:false, message}, the card page gets a page ending at the fail result. */
    private static Reply payFail(Store.Payment p, String message) {
        if (p.payMethod != PAY_CARD) return Reply.fail(message);
        String url = "pay/result?status=fail&type=" + (p.invest ? "buy" : "recharge") + "&msg=" + enc(message);
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url=" + url
                + "\"></head><body><p>" + esc(message) + "</p><a href=\"" + url + "\">返回</a></body></html>");
    }

    /** The pay page's outcome, by the PayNetActivity convention: /pay/result?status=success|fail&type=buy|recharge&msg=... */
    private static Reply payResult(boolean ok, String type, String msg) {
        return Reply.redirect("/pay/result?status=" + (ok ? "success" : "fail") + "&type=" + type + (msg == null ? "" : "&msg=" + enc(msg)));
    }

    private static String payPage(Store.Payment p) {
        String tail = p.bankNum.substring(p.bankNum.length() - 4);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>银行卡支付</title></head><body>"
                + "<h3>" + (p.invest ? "认筹支付" : "账户充值") + "</h3>"
                + "<p>支付金额：<b>￥" + p.amount.toPlainString() + "</b></p>"
                + "<p>付款银行卡：" + esc(p.bankName) + " 储蓄卡（尾号" + tail + "）</p>"
                + "<p>持卡人：" + esc(p.holder) + "</p>"
                + "<form method=\"post\" action=\"pay/confirm\">"
                + "<input type=\"hidden\" name=\"ticket\" value=\"" + p.ticket + "\">"
                + "<button type=\"submit\" name=\"action\" value=\"pay\">确认支付</button> "
                + "<button type=\"submit\" name=\"action\" value=\"cancel\">取消支付</button>"
                + "</form></body></html>";
    }

}
