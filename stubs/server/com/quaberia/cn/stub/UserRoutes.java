// Part of the stand-in for the app's backend server (test sources only): sign-up, login, the account, messages,
// social accounts, addresses, bank cards and uploaded head portraits. Money is in MoneyRoutes.
package com.quaberia.cn.stub;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;

class UserRoutes {
    static final SecureRandom RANDOM = new SecureRandom();
    /** SMS purposes as the app numbers them. */
    static final int SMS_REGISTER = 0, SMS_FIND_PASSWORD = 1, SMS_BANK_CARD = 2, SMS_NEW_TEL = 3, SMS_PAY_PASSWORD = 4;
    static final String[] SMS_PURPOSES = {"register", "find_password", "bank_card", "new_tel", "pay_password"};
    /** Card number prefix -> {bank name, bank code (the codes PhoneInfo.getBankLogo knows)}. */
    static final String[][] BINS = {
            {"622202", "中国工商银行", "ICBC"}, {"622848", "中国农业银行", "ABC"}, {"621700", "中国建设银行", "CCB"},
            {"621661", "中国银行", "BOCSH"}, {"622588", "招商银行", "CMB"}, {"622260", "交通银行", "BOCOM"},
            {"621799", "中国邮政储蓄银行", "PSBC"}, {"622908", "兴业银行", "CIB"}};
    private static PrivateKey privateKey;

    static void register(StubServer s) {
        Store st = s.store;
        // ---- sign-up and login
        on(s, "POST", "/api/Sms", r -> {
            String tel = r.f("tel");
            int type = toInt(r.f("type"), -1);
            if (!telOk(tel)) return Reply.fail("手机号码格式不正确");
            if (type < SMS_REGISTER || type > SMS_PAY_PASSWORD) return Reply.fail("短信类型不正确");
            boolean registered = st.usersByTel.containsKey(tel);
            if ((type == SMS_REGISTER || type == SMS_NEW_TEL) && registered) return Reply.fail("该手机号已注册");
            if ((type == SMS_FIND_PASSWORD || type == SMS_PAY_PASSWORD) && !registered) return Reply.fail("该手机号未注册");
            // No text message is sent: the code is printed to standard output and kept in the
            // store, where tests read it back through StubServer.smsCode.
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.sms.put(tel + "|" + type, code);
            st.lastSms.put(tel, code);
            System.out.println("[sms] " + tel + " " + SMS_PURPOSES[type] + " " + code);
            return Reply.ok("验证码已发送");
        });
        on(s, "POST", "/api/Sms/Check", r -> Reply.action(smsOk(st, r.f("tel"), toInt(r.f("type"), -1), r.f("code")), "短信验证码错误"));
        on(s, "POST", "/api/Account/CheckTel", r -> {
            String tel = r.f("tel");
            if (!telOk(tel)) return Reply.fail("手机号码格式不正确");
            boolean registered = st.usersByTel.containsKey(tel);
            if (registered == Boolean.parseBoolean(r.f("checkResult"))) return Reply.ok("");
            return Reply.fail(registered ? "该手机号已注册" : "该手机号未注册");
        });
        on(s, "POST", "/api/Account/Register", r -> {
            String tel = r.f("tel"), password = r.f("password");
            if (!telOk(tel)) return Reply.fail("手机号码格式不正确");
            if (st.usersByTel.containsKey(tel)) return Reply.fail("该手机号已注册");
            if (!smsOk(st, tel, SMS_REGISTER, r.f("coder"))) return Reply.fail("短信验证码错误");
            if (!passwordOk(password)) return Reply.fail("密码长度为6-15位");
            st.sms.remove(tel + "|" + SMS_REGISTER);
            User u = new User(st.nextId(), tel);
            u.password = password;
            u.nickName = "用户" + tel.substring(7);
            u.inviteCode = Integer.toString(100000 + RANDOM.nextInt(900000));
            u.fromSource = r.f("fromSource");
            u.expandNum = r.f("expandNum");
            addMessage(st, u, "欢迎加入", "欢迎注册成为我们的用户，新手红包已发放到您的账户，请在“我的红包”中查看。");
            for (Seed.Coupon c : s.seed.coupons) {
                User.Coupon k = new User.Coupon();
                k.id = st.nextId();
                k.couponType = c.couponType;
                k.couponTypeName = c.couponTypeName;
                k.parValue = c.parValue;
                k.balanceRequired = c.balanceRequired;
                k.rule = c.rule;
                k.couponState = c.active ? MoneyRoutes.COUPON_USABLE : MoneyRoutes.COUPON_INACTIVE;
                k.createTime = now();
                k.endDate = time(new Date(System.currentTimeMillis() + c.validDays * 86400000L), false);
                u.coupons.add(k);
            }
            st.usersByTel.put(tel, u);
            return Reply.ok("注册成功");
        });
        on(s, "POST", "/api/Token", r -> {
            if (!"password".equals(r.f("grant_type"))) return tokenError("unsupported_grant_type", "不支持的授权方式");
            String plain = decrypt(r.f("password"));
            if (plain == null) return tokenError("invalid_grant", "用户名或密码不正确");
            plain = plain.replaceFirst("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}$", "");
            User u;
            if (Boolean.parseBoolean(r.f("is_social_login"))) {
                if (!"SOCIAL_LOGIN_SECRET".equals(plain)) return tokenError("invalid_grant", "第三方登录校验失败");
                u = st.social.get(toInt(r.f("social_platform_type"), 0) + "|" + r.f("uid"));
                if (u == null) return tokenError("invalid_grant", "该第三方账号尚未绑定");
            } else {
                u = r.f("username") == null ? null : st.usersByTel.get(r.f("username"));
                if (u == null || !u.password.equals(plain)) return tokenError("invalid_grant", "用户名或密码不正确");
            }
            // The token is kept in the store until logout or server stop; the expires_in value in
            // the reply is only reported, and nothing here expires the token.
            String token = hex(24);
            st.tokens.put(token, u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("access_token", token);
            m.put("token_type", "bearer");
            m.put("expires_in", 1209599);
            return Reply.json(m);
        });
        on(s, "POST", "/api/Account/Logout", r -> {
            r.requireUser();
            st.tokens.remove(r.headers.get("authorization").substring(7).trim());
            return Reply.text("");
        });
        on(s, "POST", "/api/Account/CheckPassword", r -> Reply.action(r.requireUser().password.equals(r.f("password")), "密码错误"));
        on(s, "POST", "/api/Account/FindPassword", r -> {
            String tel = r.f("tel");
            User u = tel == null ? null : st.usersByTel.get(tel);
            if (u == null) return Reply.fail("该手机号未注册");
            if (!smsOk(st, tel, SMS_FIND_PASSWORD, r.f("code"))) return Reply.fail("短信验证码错误");
            if (!passwordOk(r.f("password"))) return Reply.fail("密码长度为6-15位");
            st.sms.remove(tel + "|" + SMS_FIND_PASSWORD);
            u.password = r.f("password");
            return Reply.ok("密码已重置");
        });
        on(s, "POST", "/api/Account/BindTel", r -> {
            User u = r.requireUser();
            String tel = r.f("tel");
            if (!u.password.equals(r.f("password"))) return Reply.fail("登录密码错误");
            if (!telOk(tel)) return Reply.fail("手机号码格式不正确");
            if (st.usersByTel.containsKey(tel)) return Reply.fail("该手机号已注册");
            if (!smsOk(st, tel, SMS_NEW_TEL, r.f("code"))) return Reply.fail("短信验证码错误");
            st.sms.remove(tel + "|" + SMS_NEW_TEL);
            st.usersByTel.remove(u.tel);
            u.tel = tel;
            st.usersByTel.put(tel, u);
            return Reply.ok("绑定成功");
        });
        // ---- the account
        on(s, "GET", "/api/Account", r -> Reply.json(accountData(r.requireUser())));
        on(s, "POST", "/api/Account/Property", r -> {
            User u = r.requireUser();
            String v = r.f("value");
            if (toInt(r.f("propertyType"), -1) != 3) return Reply.fail("不支持修改该资料");
            if (v == null || v.length() > 30) return Reply.fail("个性签名不能超过30个字");
            u.signature = v.trim();
            return Reply.ok("修改成功");
        });
        on(s, "POST", "/api/Account/HeadPortrait", r -> {
            User u = r.requireUser();
            byte[] img = r.files.get("uploaded_image");
            String ext = img == null ? null : imageType(img);
            if (ext == null) return Reply.fail("请上传png或jpg格式的图片");
            String path = "upload/head/" + u.id + "_" + st.nextId() + "." + ext;
            st.images.put(path, img);
            u.headPortrait = path;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("value", true);
            m.put("message", "上传成功");
            m.put("headPortrait", path);
            return Reply.json(m);
        });
        on(s, "GET", "/upload/head/{name}", r -> {
            byte[] img = st.images.get("upload/head/" + r.pathParams.get("name"));
            if (img == null) return Reply.status(404, "图片不存在");
            return Reply.bytes("png".equals(imageType(img)) ? "image/png" : "image/jpeg", img);
        });
        on(s, "POST", "/api/Account/Password", r -> {
            User u = r.requireUser();
            if (!u.password.equals(r.f("oldPassword"))) return Reply.fail("原密码错误");
            if (!passwordOk(r.f("newPassword"))) return Reply.fail("密码长度为6-15位");
            u.password = r.f("newPassword");
            return Reply.ok("密码修改成功");
        });
        on(s, "POST", "/api/Account/PayPassword", r -> {
            User u = r.requireUser();
            String pass = r.f("payPass");
            if (pass == null || !pass.matches("\\d{6}")) return Reply.fail("请设置六位数字的支付密码");
            if (!smsOk(st, u.tel, SMS_PAY_PASSWORD, r.f("code"))) return Reply.fail("短信验证码错误");
            st.sms.remove(u.tel + "|" + SMS_PAY_PASSWORD);
            u.payPass = pass;
            return Reply.ok("支付密码设置成功");
        });
        on(s, "POST", "/api/Account/RealName", r -> {
            User u = r.requireUser();
            if (u.realName != null) return Reply.fail("您已完成实名认证");
            String bad = checkPerson(r.f("realName"), r.f("cardNum"));
            if (bad != null) return Reply.fail(bad);
            u.realName = r.f("realName").trim();
            u.cardNum = r.f("cardNum").toUpperCase();
            return Reply.ok("认证成功");
        });
        // ---- messages
        on(s, "GET", "/api/Message", r -> {
            List<User.Message> list = new ArrayList<>(r.requireUser().messages);
            java.util.Collections.reverse(list);
            return Reply.json(page(list, r.qi("page", 1), r.qi("size", 10)));
        });
        on(s, "POST", "/api/Message/Read", r -> {
            User u = r.requireUser();
            int n = 0;
            for (String id : (r.f("ids") == null ? "" : r.f("ids")).split(","))
                for (User.Message m : u.messages)
                    if (id.trim().equals(Integer.toString(m.id))) { m.readed = true; n++; }
            return Reply.action(n > 0, n > 0 ? "" : "消息不存在");
        });
        on(s, "POST", "/api/Message/Delete", r -> {
            int id = toInt(r.f("id"), -1);
            boolean ok = r.requireUser().messages.removeIf(m -> m.id == id);
            return Reply.action(ok, ok ? "删除成功" : "消息不存在");
        });
        // The detail page (BASE_URL + "h5/messages.html#" + id) opens in a WebView that sends no token; message ids are
        // unique across users, so the page holds the messages and shows the one named after '#'.
        on(s, "GET", "/h5/messages.html", r -> {
            StringBuilder b = new StringBuilder();
            for (User u : st.usersByTel.values())
                for (User.Message m : u.messages)
                    b.append("<section data-id=\"").append(m.id).append("\"><h3>").append(ContentRoutes.esc(m.title))
                            .append("</h3><p>").append(ContentRoutes.esc(m.createTime)).append("</p><p>")
                            .append(ContentRoutes.esc(m.content)).append("</p></section>");
            return Reply.html(ContentRoutes.htmlPage("消息详情", b.toString(), true));
        });
        // The invite page (BASE_URL + "/h5/tuijian/#" + invite code): the code never reaches the server, so the page holds
        // each user's and shows the one named after '#'. Its makm-cf://share/<platform>/<title>/<text> links are handled by
        // ShareActivity, which adds the invite link SHARE_URL + code itself.
        on(s, "GET", "/h5/tuijian", r -> {
            StringBuilder b = new StringBuilder();
            for (User u : st.usersByTel.values())
                b.append("<section data-id=\"").append(u.inviteCode).append("\"><h2>邀请好友</h2><p>我的邀请码：<b>").append(u.inviteCode)
                        .append("</b></p><p>邀请链接：").append(s.url()).append("weixin/wx/").append(u.inviteCode).append("</p>")
                        .append(ContentRoutes.shareLinks("一起来众筹", "注册即送新手红包")).append("</section>");
            return Reply.html(ContentRoutes.htmlPage("邀请好友", b.toString(), true));
        });
        // ---- social accounts
        on(s, "GET", "/api/SocialAccount", r -> {
            User u = r.requireUser();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int t = 1; t <= 3; t++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("platformType", t);
                m.put("binded", u.social.containsKey(t));
                list.add(m);
            }
            return Reply.json(list);
        });
        on(s, "POST", "/api/SocialAccount", r -> {
            User u = r.requireUser();
            int t = toInt(r.f("platformType"), 0);
            String uid = r.f("uid");
            if (t < 1 || t > 3) return Reply.fail("不支持的第三方平台");
            if (uid == null || uid.isEmpty() || r.f("token") == null || r.f("token").isEmpty()) return Reply.fail("第三方授权信息不完整");
            User other = st.social.get(t + "|" + uid);
            if (other != null && other != u) return Reply.fail("该第三方账号已绑定其他用户");
            if (u.social.containsKey(t) && !uid.equals(u.social.get(t))) return Reply.fail("您已绑定该平台的其他账号，请先解绑");
            u.social.put(t, uid);
            st.social.put(t + "|" + uid, u);
            return Reply.ok("绑定成功");
        });
        on(s, "POST", "/api/SocialAccount/Delete", r -> {
            User u = r.requireUser();
            String uid = u.social.remove(toInt(r.f("platformType"), 0));
            if (uid == null) return Reply.fail("未绑定该平台账号");
            st.social.remove(toInt(r.f("platformType"), 0) + "|" + uid);
            return Reply.ok("解绑成功");
        });
        // ---- delivery addresses
        on(s, "GET", "/api/Address", r -> Reply.json(r.requireUser().addresses));
        on(s, "POST", "/api/Address", r -> {
            User u = r.requireUser();
            for (String k : new String[]{"name", "province", "city", "street"})
                if (r.f(k) == null || r.f(k).trim().isEmpty()) return Reply.fail("请填写完整的收货信息");
            if (!telOk(r.f("tel"))) return Reply.fail("手机号码格式不正确");
            User.Address a = new User.Address();
            a.id = Integer.toString(st.nextId());
            a.name = r.f("name").trim();
            a.tel = r.f("tel");
            a.province = r.f("province");
            a.city = r.f("city");
            a.area = r.f("area") == null ? "" : r.f("area");
            a.street = r.f("street").trim();
            a.remark = r.f("remark");
            a.isDefault = u.addresses.isEmpty();
            u.addresses.add(a);
            return Reply.ok("添加成功");
        });
        on(s, "POST", "/api/Address/Delete", r -> {
            User u = r.requireUser();
            User.Address a = address(u, r.f("id"));
            if (a == null) return Reply.fail("地址不存在");
            u.addresses.remove(a);
            if (a.isDefault && !u.addresses.isEmpty()) u.addresses.get(0).isDefault = true;
            return Reply.ok("删除成功");
        });
        on(s, "POST", "/api/Address/Default", r -> {
            User u = r.requireUser();
            User.Address a = address(u, r.f("id"));
            if (a == null) return Reply.fail("地址不存在");
            for (User.Address x : u.addresses) x.isDefault = x == a;
            return Reply.ok("设置成功");
        });
        // ---- bank cards
        on(s, "GET", "/api/BankCard", r -> Reply.json(r.requireUser().cards));
        on(s, "POST", "/api/BankCard/Check", r -> {
            User u = r.requireUser();
            String bad = checkCard(u, r.f("bankNum"), r.f("realName"), r.f("cardNum"), r.f("tel"));
            return bad != null ? Reply.fail(bad) : Reply.ok(bin(r.f("bankNum"))[1]);
        });
        on(s, "POST", "/api/BankCard", r -> {
            User u = r.requireUser();
            String num = r.f("bankNum"), tel = r.f("tel");
            String bad = checkCard(u, num, r.f("realName"), r.f("cardNum"), tel);
            if (bad != null) return Reply.fail(bad);
            if (card(u, num) != null) return Reply.fail("该银行卡已添加");
            if (!smsOk(st, tel, SMS_BANK_CARD, r.f("code"))) return Reply.fail("短信验证码错误");
            st.sms.remove(tel + "|" + SMS_BANK_CARD);
            addCard(st, u, num, r.f("realName"), r.f("cardNum"), tel);
            return Reply.ok("添加成功");
        });
        on(s, "POST", "/api/BankCard/Delete", r -> {
            User u = r.requireUser();
            int id = toInt(r.f("id"), -1);
            User.BankCard c = null;
            for (User.BankCard x : u.cards) if (x.id == id) c = x;
            if (c == null) return Reply.fail("银行卡不存在");
            u.cards.remove(c);
            if (c.isDefault && !u.cards.isEmpty()) u.cards.get(0).isDefault = true;
            return Reply.ok("删除成功");
        });
        MoneyRoutes.register(s);
    }

    /** Registers a handler that runs under the store's lock. */
    static void on(StubServer s, String method, String path, StubServer.Handler h) {
        s.route(method, path, r -> {
            synchronized (s.store) {
                return h.handle(r);
            }
        });
    }

    static Map<String, Object> accountData(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Integer.toString(u.id));
        m.put("userName", u.tel);
        m.put("telPhone", u.tel);
        m.put("sTelPhone", u.tel.substring(0, 3) + "****" + u.tel.substring(7));
        m.put("realName", u.realName);
        m.put("nickName", u.nickName);
        m.put("sex", 0);
        m.put("signature", u.signature);
        m.put("cardNum", u.cardNum == null ? null : masked(u.cardNum));
        m.put("headPortrait", u.headPortrait);
        m.put("isVerified", u.realName != null);
        m.put("inviteCode", u.inviteCode);
        m.put("hasPayPass", u.payPass != null);
        m.put("unReadMessageCount", u.messages.stream().filter(x -> !x.readed).count());
        m.put("couponCount", u.coupons.stream().filter(MoneyRoutes::usable).count());
        m.put("noActiveCouponCount", u.coupons.stream().filter(x -> x.couponState == MoneyRoutes.COUPON_INACTIVE).count());
        BigDecimal collect = BigDecimal.ZERO;
        for (User.Order o : u.orders)
            if (o.orderState == MoneyRoutes.ORDER_INVESTING) collect = collect.add(BigDecimal.valueOf(o.orderAmount).multiply(BigDecimal.valueOf(o.count)));
        m.put("totalAccount", u.money.add(u.freeze).add(collect).doubleValue());
        m.put("accountMoney", u.money.doubleValue());
        m.put("moneyCollect", collect.doubleValue());
        m.put("moneyFreeze", u.freeze.doubleValue());
        m.put("bankCardCount", u.cards.size());
        return m;
    }

    static void addMessage(Store st, User u, String title, String content) {
        User.Message m = new User.Message();
        m.id = st.nextId();
        m.title = title;
        m.content = content;
        m.createTime = now();
        u.messages.add(m);
    }

    /** Null when the card can be used by this user, else the reason. */
    static String checkCard(User u, String num, String holder, String idCard, String tel) {
        if (num == null || !num.matches("\\d{16,19}")) return "银行卡号不正确";
        if (bin(num) == null) return "暂不支持该银行的银行卡";
        // A verified user's app holds (and sends back) the ID number as the account shows it, masked.
        if (u.realName != null && masked(u.cardNum).equals(idCard)) idCard = u.cardNum;
        String bad = checkPerson(holder, idCard);
        if (bad != null) return bad;
        if (u.realName != null && (!u.realName.equals(holder.trim()) || !u.cardNum.equalsIgnoreCase(idCard)))
            return "持卡人须与实名认证信息一致";
        if (!telOk(tel)) return "银行预留手机号码格式不正确";
        return null;
    }

    static String masked(String idCard) { return idCard.substring(0, 2) + "**************" + idCard.substring(16); }

    static User.BankCard addCard(Store st, User u, String num, String holder, String idCard, String tel) {
        String[] b = bin(num);
        User.BankCard c = new User.BankCard();
        c.id = st.nextId();
        c.bankName = b[1];
        c.bankCode = b[2];
        c.bankNum = num;
        c.quickPay = true;
        c.isDefault = u.cards.isEmpty();
        c.holder = holder.trim();
        c.idCard = idCard.toUpperCase();
        c.reservedTel = tel;
        u.cards.add(c);
        // The first card also verifies the holder's name, and activates the coupons waiting for a card.
        if (u.realName == null) {
            u.realName = c.holder;
            u.cardNum = c.idCard;
        }
        for (User.Coupon k : u.coupons) if (k.couponState == MoneyRoutes.COUPON_INACTIVE) k.couponState = MoneyRoutes.COUPON_USABLE;
        return c;
    }

    static User.BankCard card(User u, String num) {
        for (User.BankCard c : u.cards) if (c.bankNum.equals(num)) return c;
        return null;
    }

    static String[] bin(String num) {
        if (num != null) for (String[] b : BINS) if (num.startsWith(b[0])) return b;
        return null;
    }

    static User.Address address(User u, String id) {
        for (User.Address a : u.addresses) if (a.id.equals(id)) return a;
        return null;
    }

    /** Name and 18-character resident ID number (with its check digit); null when fine. */
    static String checkPerson(String name, String id) {
        if (name == null || !name.trim().matches("[\\u4e00-\\u9fa5·]{2,20}")) return "请输入正确的真实姓名";
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return "请输入正确的身份证号码";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return "请输入正确的身份证号码";
        return null;
    }

    static boolean telOk(String tel) { return tel != null && tel.matches("1\\d{10}"); }

    static boolean passwordOk(String p) { return p != null && p.length() >= 6 && p.length() <= 15; }

    static boolean smsOk(Store st, String tel, int type, String code) {
        return code != null && code.equals(st.sms.get(tel + "|" + type));
    }

    static int toInt(String v, int dflt) {
        try { return Integer.parseInt(v.trim()); } catch (Exception e) { return dflt; }
    }

    static Map<String, Object> page(List<?> all, int page, int size) {
        if (size < 1) size = 10;
        int from = Math.max(0, (page - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("recordCount", all.size());
        m.put("data", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size)));
        return m;
    }

    static String now() { return time(new Date(), false); }

    /** The app's server time format; utc for the fields it reads with utc2Local. */
    static String time(Date d, boolean utc) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        if (utc) f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static Reply tokenError(String error, String description) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", error);
        m.put("error_description", description);
        Reply r = Reply.json(m);
        r.code = 400;
        return r;
    }

    private static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        return null;
    }

    /** RsaUtils.encryptByPublic undone with the stub's private key; null if it is not such a text. */
    static String decrypt(String base64) {
        if (base64 == null) return null;
        try {
            if (privateKey == null) {
                String pem = new String(Files.readAllBytes(Paths.get("stubs/server/rsa_private_key.txt")), StandardCharsets.US_ASCII)
                        .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
                privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            }
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(c.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
