// Part of the stand-in for the app's backend server (test sources only): the seed data, parsed with Gson from stubs/server/seed.json.
// Orders (MoneyRoutes) read `projects` with these field names (the app's ProjectDetailData names: in a category eachLimit
// is the price of one share, userBuyMaxNum the per-user limit, maxNum the places, selled the places taken, physical =
// needs a delivery address); sign-up (UserRoutes) gives each new user the `coupons`. Orders increase `selled` of the
// category in place (under synchronized(seed)), so ContentRoutes serves it from this object.
package com.quaberia.cn.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Seed {
    public List<Project> projects = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    // Content (ContentRoutes). Times may be given as day offsets from the server's start (xxxInDays); resolve() turns
    // them into the server's time format, the one com.quaberia.cn.common.DataUtils parses.
    public List<Banner> banners = new ArrayList<>();
    public List<Author> authors = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public Update update = new Update();
    /** H5 pages under AppContans.H5_BASE_URL (about us, help, agreements), by file name. */
    public Map<String, Page> pages = new LinkedHashMap<>();

    public static class Project {
        public String id, title, photo, startDateTime, endDateTime;
        public int auditState;
        public List<Category> categories = new ArrayList<>();
        public Double startInDays, endInDays;
        /** Target in 万 yuan; spaceType is the kind shown beside it. */
        public double size;
        public String spaceType;
        public List<String> photos = new ArrayList<>(), intro = new ArrayList<>();
        /** Answered questions, shown in the app's 问答 tab. */
        public List<Faq> faq = new ArrayList<>();
    }

    public static class Faq {
        public String authorName, authorPhoto, question, answerName, answer, createTime;
        public Double createInDays;
    }

    /** infoType 0 home, 1 news, 2 ad list, 3 pop-up ad. url/thePaper: pages the app opens (relative ones get the server URL). */
    public static class Banner {
        public int id, infoType;
        public boolean contentType;
        public String title, photo, url = "", thePaper = "", author, effectiveDate, expiredDate;
        public Double effectiveInDays, expiredInDays;
        public List<String> content = new ArrayList<>();
    }

    public static class Author {
        public String id, name, description, headPortrait;
    }

    public static class Tag {
        public String id, name, image;
    }

    public static class News {
        public String id, authorId, title, thePaper, photo, createTime;
        public Double createInDays;
        public List<String> tags = new ArrayList<>(), body = new ArrayList<>();
    }

    public static class Update {
        public String version, msg, download_url;
    }

    public static class Page {
        public String title;
        public List<String> body = new ArrayList<>();
    }

    public static class Category {
        public String id, categoryName, repay, expectedRevenue;
        public boolean physical;
        public double eachLimit;
        public int userBuyMaxNum, maxNum, selled;
    }

    /** A coupon every new user gets (RedCoupons field names); active=false: not yet active (activated by binding a bank card). */
    public static class Coupon {
        public int couponType, parValue, validDays;
        public String couponTypeName, rule;
        public double balanceRequired;
        public boolean active;
    }

    public Project project(String id) {
        for (Project p : projects) if (p.id != null && p.id.equals(id)) return p;
        return null;
    }

    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** now + days, in the server's time format (device-local time zone, as DataUtils reads it). */
    static String time(double days) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date(System.currentTimeMillis() + (long) (days * 86400000L)));
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Fills the times given as day offsets; called once at start (ContentRoutes.register). */
    void resolve() {
        for (Project p : projects) {
            if (p.startInDays != null) p.startDateTime = time(p.startInDays);
            if (p.endInDays != null) p.endDateTime = time(p.endInDays);
            for (Faq f : p.faq) if (f.createInDays != null) f.createTime = time(f.createInDays);
        }
        for (Banner b : banners) {
            if (b.effectiveInDays != null) b.effectiveDate = time(b.effectiveInDays);
            if (b.expiredInDays != null) b.expiredDate = time(b.expiredInDays);
        }
        for (News n : news) if (n.createInDays != null) n.createTime = time(n.createInDays);
    }
}
