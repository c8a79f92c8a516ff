// Part of the stand-in for the app's backend server (test sources only): content. Banners, update info, projects with
// their tiers, FAQ and follows, news with authors, tags, favourites and comments, generated images for the seed's
// "img/..." paths and the H5 pages the app opens in its WebViews.
package com.quaberia.cn.stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

class ContentRoutes {
    private static class Comment { int id; String newsId, parentId, userName, content, time; }
    private static class Question { int userId; String projectId, content, time; }

    private final StubServer s;
    private final Seed seed;
    // user id -> followed project ids / favourite news ids / followed author ids
    private final Map<Integer, Set<String>> projectFollows = new ConcurrentHashMap<>(), newsFavs = new ConcurrentHashMap<>(),
            authorFollows = new ConcurrentHashMap<>();
    private final List<Comment> comments = new CopyOnWriteArrayList<>();
    /** Questions wait here for review; nothing approves them, so they are never listed. */
    private final List<Question> pending = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private ContentRoutes(StubServer s) { this.s = s; this.seed = s.seed; }

    static void register(StubServer s) {
        s.seed.resolve();
        ContentRoutes c = new ContentRoutes(s);
        s.route("GET", "/api/appmessage", c::banners);
        s.route("GET", "/api/appupdate", c::update);
        s.route("GET", "/api/Project", c::projects);
        s.route("GET", "/api/Project/{id}", c::project);
        s.route("GET", "/api/project/{id}/faq", c::faqList);
        s.route("POST", "/api/project/{id}/faq", c::faqPost);
        s.route("POST", "/api/project/follow/{id}", c::followProject);
        s.route("GET", "/api/ProjectFollow", c::followedProjects);
        s.route("GET", "/api/News", c::newsList);
        s.route("GET", "/api/NewsTag", c::tags);
        s.route("GET", "/api/NewsTag/{id}", c::tagNews);
        s.route("GET", "/api/NewsAuthor/{id}", c::authorNews);
        s.route("GET", "/api/NewsFollow", c::favouriteNews);
        s.route("GET", "/api/AuthorFollow", c::followedAuthors);
        s.route("POST", "/api/News/Follow/{id}", c::newsProperty);
        s.route("POST", "/api/News/{id}/Comment", c::comment);
        s.route("GET", "/img/{name}", c::image);
        s.route("GET", "/h5/cf.html", c::projectPage);
        s.route("GET", "/h5/news.html", c::newsPage);
        s.route("GET", "/h5/appmessage.html", c::bannerPage);
        s.route("GET", "/wenti/{page}", c::infoPage);
        s.route("GET", "/apk/{name}", c::apk);
    }

    // ---------------------------------------------------------------- banners, update

    private Reply banners(Req req) {
        int type = req.qi("infoType", -1);
        List<Object> out = new ArrayList<>();
        for (Seed.Banner b : seed.banners) {
            // a pop-up ad past its expiry is no longer sent
            if (b.infoType != type || (b.expiredDate != null && Seed.millis(b.expiredDate) < System.currentTimeMillis())) continue;
            out.add(map("id", b.id, "photo", b.photo, "thePaper", abs(b.thePaper), "title", b.title, "url", abs(b.url),
                    "contentType", b.contentType, "author", b.author, "effectiveDate", b.effectiveDate, "expiredDate", b.expiredDate));
        }
        return Reply.json(out);
    }

    private Reply update(Req req) {
        Seed.Update u = seed.update;
        return Reply.json(map("version", u.version, "msg", u.msg, "download_url", abs(u.download_url)));
    }

    // ---------------------------------------------------------------- projects

    private Reply projects(Req req) {
        List<Object> all = new ArrayList<>();
        for (Seed.Project p : seed.projects) all.add(projectRow(p));
        return Reply.json(page(req, all));
    }

    private Reply project(Req req) {
        Seed.Project p = seed.project(req.pathParams.get("id"));
        if (p == null) return Reply.status(404, "项目不存在");
        Map<String, Object> m = projectRow(p);
        m.put("photos", p.photos.isEmpty() ? List.of(p.photo) : p.photos);
        m.put("followed", req.user != null && has(projectFollows, req.user, p.id));
        List<Object> cats = new ArrayList<>();
        synchronized (seed) { // orders (MoneyRoutes) count selled up in place
            for (Seed.Category c : p.categories) {
                cats.add(map("id", c.id, "categoryName", c.categoryName, "physical", c.physical, "eachLimit", c.eachLimit,
                        "repay", c.repay, "userBuyMaxNum", c.userBuyMaxNum, "maxNum", c.maxNum, "selled", c.selled,
                        "expectedRevenue", c.expectedRevenue));
            }
        }
        m.put("categories", cats);
        return Reply.json(m);
    }

    private Map<String, Object> projectRow(Seed.Project p) {
        return map("id", p.id, "title", p.title, "photo", p.photo, "startDateTime", p.startDateTime,
                "endDateTime", p.endDateTime, "auditState", p.auditState, "progress", progress(p), "size", p.size,
                "spaceType", p.spaceType);
    }

    /** Raised / target, the raised amount being the places taken (seeded and ordered) times their price. */
    private float progress(Seed.Project p) {
        double raised = 0;
        synchronized (seed) {
            for (Seed.Category c : p.categories) raised += c.selled * c.eachLimit;
        }
        return p.size <= 0 ? 0 : (float) (Math.round(raised / (p.size * 10000) * 100) / 100.0);
    }

    private Reply faqList(Req req) {
        Seed.Project p = seed.project(req.pathParams.get("id"));
        if (p == null) return Reply.status(404, "项目不存在");
        List<Object> all = new ArrayList<>();
        for (Seed.Faq f : p.faq) {
            all.add(map("authorName", f.authorName, "authorPhoto", f.authorPhoto, "question", f.question,
                    "answerName", f.answerName, "answer", f.answer, "createTime", f.createTime));
        }
        return Reply.json(page(req, all));
    }

    private Reply faqPost(Req req) throws Req.Unauthorized {
        User u = req.requireUser();
        Seed.Project p = seed.project(req.pathParams.get("id"));
        if (p == null) return Reply.fail("项目不存在");
        String content = trim(req.f("content"));
        if (content.isEmpty()) return Reply.fail("请输入您的问题");
        Question q = new Question();
        q.projectId = p.id;
        q.userId = u.id;
        q.content = content;
        q.time = Seed.time(0);
        pending.add(q);
        return Reply.ok("提交成功，审核通过后可见");
    }

    private Reply followProject(Req req) throws Req.Unauthorized {
        User u = req.requireUser();
        Seed.Project p = seed.project(req.pathParams.get("id"));
        if (p == null) return Reply.fail("项目不存在");
        if (!"1".equals(trim(req.f("propertyType")))) return Reply.fail("参数错误");
        boolean on = Boolean.parseBoolean(trim(req.f("value")));
        set(projectFollows, u, p.id, on);
        return Reply.ok(on ? "关注成功" : "已取消关注");
    }

    private Reply followedProjects(Req req) throws Req.Unauthorized {
        User u = req.requireUser();
        List<Object> all = new ArrayList<>();
        for (Seed.Project p : seed.projects) if (has(projectFollows, u, p.id)) all.add(projectRow(p));
        return Reply.json(page(req, all));
    }

    // ---------------------------------------------------------------- news

    private Reply newsList(Req req) {
        String key = trim(req.q("key")).toLowerCase();
        return Reply.json(page(req, newsRows(req, n -> key.isEmpty()
                || n.title.toLowerCase().contains(key) || n.thePaper.toLowerCase().contains(key))));
    }

    private Reply tagNews(Req req) {
        String tag = req.pathParams.get("id");
        if (seed.tags.stream().noneMatch(t -> t.id.equals(tag))) return Reply.status(404, "标签不存在");
        return Reply.json(page(req, newsRows(req, n -> n.tags.contains(tag))));
    }

    private Reply favouriteNews(Req req) throws Req.Unauthorized {
        User u = req.requireUser();
        return Reply.json(page(req, newsRows(req, n -> has(newsFavs, u, n.id))));
    }

    private List<Object> newsRows(Req req, Predicate<Seed.News> which) {
        List<Object> out = new ArrayList<>();
        for (Seed.News n : seed.news) {
            if (!which.test(n)) continue;
            Seed.Author a = author(n.authorId);
            out.add(map("id", n.id, "title", n.title, "thePaper", n.thePaper,
                    "isLiked", req.user != null && has(newsFavs, req.user, n.id), "photo", n.photo,
                    "authorName", a == null ? "" : a.name, "authorPortrait", a == null ? "" : a.headPortrait, "createTime", n.createTime));
        }
        return out;
    }

    private Reply tags(Req req) {
        List<Object> out = new ArrayList<>();
        for (Seed.Tag t : seed.tags) out.add(map("id", t.id, "name", t.name, "image", t.image));
        return Reply.json(out);
    }

    private Reply authorNews(Req req) {
        Seed.Author a = author(req.pathParams.get("id"));
        if (a == null) return Reply.status(404, "作者不存在");
        List<Object> all = new ArrayList<>();
        for (Seed.News n : seed.news) {
            if (!a.id.equals(n.authorId)) continue;
            long favourites = newsFavs.values().stream().filter(ids -> ids.contains(n.id)).count();
            all.add(map("id", n.id, "title", n.title, "thePaper", n.thePaper, "photo", n.photo,
                    "commentCount", comments(n.id).size(), "favoriteCount", favourites, "createTime", n.createTime));
        }
        return Reply.json(map("author", map("name", a.name, "description", a.description, "headPortrait", a.headPortrait),
                "news", page(req, all)));
    }

    private Reply followedAuthors(Req req) throws Req.Unauthorized {
        User u = req.requireUser();
        List<Object> all = new ArrayList<>();
        for (Seed.Author a : seed.authors) {
            if (has(authorFollows, u, a.id)) {
                all.add(map("id", a.id, "name", a.name, "description", a.description, "headPortrait", a.headPortrait));
            }
        }
        return Reply.json(page(req, all));
    }

    /** propertyType 2: favourite the news {id}; 3: follow the author {id}; value true sets, false clears. */
    private Reply newsProperty(Req req) throws Req.Unauthorized {
        User u = req.requireUser();
        String id = req.pathParams.get("id");
        boolean on = Boolean.parseBoolean(trim(req.f("value")));
        switch (trim(req.f("propertyType"))) {
            case "2":
                if (news(id) == null) return Reply.fail("资讯不存在");
                set(newsFavs, u, id, on);
                return Reply.ok(on ? "收藏成功" : "取消收藏");
            case "3":
                if (author(id) == null) return Reply.fail("作者不存在");
                set(authorFollows, u, id, on);
                return Reply.ok(on ? "关注成功" : "取消关注");
            default:
                return Reply.fail("参数错误");
        }
    }

    private Reply comment(Req req) throws Req.Unauthorized {
        User u = req.requireUser();
        Seed.News n = news(req.pathParams.get("id"));
        if (n == null) return Reply.fail("资讯不存在");
        String content = trim(req.f("content"));
        if (content.isEmpty()) return Reply.fail("评论内容不能为空");
        Comment c = new Comment();
        c.id = s.store.nextId();
        c.newsId = n.id;
        c.parentId = trim(req.f("parentId"));
        c.userName = u.nickName != null && !u.nickName.isEmpty() ? u.nickName
                : u.tel.length() == 11 ? u.tel.substring(0, 3) + "****" + u.tel.substring(7) : u.tel;
        c.content = content;
        c.time = Seed.time(0);
        comments.add(c);
        return Reply.ok("评论成功");
    }

    private List<Comment> comments(String newsId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.newsId.equals(newsId)) out.add(c);
        return out;
    }

    // ---------------------------------------------------------------- images and pages

    /** A solid PNG, its colour taken from the path, so every seeded image shows as something. */
    private Reply image(Req req) throws Exception {
        String name = req.pathParams.get("name");
        byte[] png = images.get(name);
        if (png == null) {
            System.setProperty("java.awt.headless", "true");
            boolean portrait = name.startsWith("author") || name.startsWith("user") || name.startsWith("tag");
            BufferedImage img = new BufferedImage(portrait ? 96 : 480, portrait ? 96 : 270, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(name, png = out.toByteArray());
        }
        return Reply.bytes("image/png", png);
    }

    /** h5/cf.html#id,0 (detail, with the tiers) and #id,1 (introduction). */
    private Reply projectPage(Req req) {
        StringBuilder b = new StringBuilder();
        for (Seed.Project p : seed.projects) {
            b.append("<section data-id=\"").append(p.id).append("\"><h2>").append(esc(p.title)).append("</h2>");
            for (String photo : p.photos) b.append("<img src=\"/").append(esc(photo)).append("\">");
            for (String para : p.intro) b.append("<p>").append(esc(para)).append("</p>");
            b.append("<div class=\"tiers\"><h3>回报说明</h3>");
            for (Seed.Category c : p.categories) {
                b.append("<p><b>").append(esc(c.categoryName)).append("</b> ￥").append(c.eachLimit).append("：").append(esc(c.repay))
                        .append(c.physical ? "（实物回报，需填写收货地址）" : "").append("</p>");
            }
            b.append("</div></section>");
        }
        return Reply.html(htmlPage("项目介绍", b.toString(), true));
    }

    /** h5/news.html#id: the article, a link to its author (makm-cf://author/{id}, which the app opens) and the comments. */
    private Reply newsPage(Req req) {
        StringBuilder b = new StringBuilder();
        for (Seed.News n : seed.news) {
            Seed.Author a = author(n.authorId);
            b.append("<section data-id=\"").append(n.id).append("\"><h2>").append(esc(n.title)).append("</h2><p>");
            if (a != null) b.append("<a href=\"makm-cf://author/").append(a.id).append("\">").append(esc(a.name)).append("</a> ");
            b.append(esc(n.createTime)).append("</p><img src=\"/").append(esc(n.photo)).append("\">");
            for (String para : n.body) b.append("<p>").append(esc(para)).append("</p>");
            List<Comment> cs = comments(n.id);
            b.append("<h3>评论（").append(cs.size()).append("）</h3>");
            for (Comment c : cs) {
                b.append("<p><b>").append(esc(c.userName)).append("</b> ").append(esc(c.time)).append("<br>")
                        .append(esc(c.content)).append("</p>");
            }
            b.append("</section>");
        }
        return Reply.html(htmlPage("资讯详情", b.toString(), true));
    }

    /** h5/appmessage.html/#id: a banner's or ad's own page. */
    private Reply bannerPage(Req req) {
        StringBuilder b = new StringBuilder();
        for (Seed.Banner n : seed.banners) {
            b.append("<section data-id=\"").append(n.id).append("\"><h2>").append(esc(n.title)).append("</h2><img src=\"/")
                    .append(esc(n.photo)).append("\">");
            for (String para : n.content) b.append("<p>").append(esc(para)).append("</p>");
            b.append(shareLinks(n.title, n.content.isEmpty() ? n.title : n.content.get(0))).append("</section>");
        }
        return Reply.html(htmlPage("活动详情", b.toString(), true));
    }

    /** A page's share links, makm-cf://share/<platform>/<title>/<text>: the app's WebViewClient shares them. */
    static String shareLinks(String title, String text) {
        StringBuilder b = new StringBuilder();
        String[][] to = {{"weixin", "微信好友"}, {"weixintimeline", "朋友圈"}, {"qq", "QQ"}, {"weibo", "新浪微博"}};
        for (String[] t : to) {
            b.append("<p><a href=\"makm-cf://share/").append(t[0]).append('/').append(enc(title)).append('/').append(enc(text))
                    .append("\">").append(t[1]).append("</a></p>");
        }
        return b.toString();
    }

    /** The file download_url names: a small placeholder for the new version's package, kept in stubs/server/apk. */
    private Reply apk(Req req) throws IOException {
        Path p = Paths.get("stubs/server/apk", req.pathParams.get("name"));
        if (!Files.isRegularFile(p)) return Reply.status(404, "文件不存在");
        return Reply.bytes("application/vnd.android.package-archive", Files.readAllBytes(p));
    }

    /** The pages under AppContans.H5_BASE_URL ("wenti/"): about us, help, agreements. */
    private Reply infoPage(Req req) {
        Seed.Page p = seed.pages.get(req.pathParams.get("page"));
        if (p == null) return Reply.status(404, "页面不存在");
        StringBuilder b = new StringBuilder("<h2>").append(esc(p.title)).append("</h2>");
        for (String para : p.body) b.append("<p>").append(esc(para)).append("</p>");
        return Reply.html(htmlPage(p.title, b.toString(), false));
    }

    /** The item a page shows comes after '#', which never reaches the server: the page holds all and shows that one. */
    static String htmlPage(String title, String body, boolean byHash) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;line-height:1.6}img{max-width:100%}"
                + "</style></head><body>" + body + (byHash ? "<script>function show(){var k=decodeURIComponent(location.hash.slice(1)).split(',');"
                + "var s=document.getElementsByTagName('section');for(var i=0;i<s.length;i++)s[i].style.display=s[i].getAttribute('data-id')===k[0]?'':'none';"
                + "var t=document.getElementsByClassName('tiers');for(var j=0;j<t.length;j++)t[j].style.display=k[1]==='1'?'none':'';}"
                + "window.onhashchange=show;show();</script>" : "") + "</body></html>";
    }

    // ---------------------------------------------------------------- helpers

    private Seed.News news(String id) {
        for (Seed.News n : seed.news) if (n.id.equals(id)) return n;
        return null;
    }

    private Seed.Author author(String id) {
        for (Seed.Author a : seed.authors) if (a.id.equals(id)) return a;
        return null;
    }

    private static boolean has(Map<Integer, Set<String>> m, User u, String id) {
        Set<String> ids = m.get(u.id);
        return ids != null && ids.contains(id);
    }

    private static void set(Map<Integer, Set<String>> m, User u, String id, boolean on) {
        Set<String> ids = m.computeIfAbsent(u.id, k -> ConcurrentHashMap.newKeySet());
        if (on) ids.add(id); else ids.remove(id);
    }

    /** One page of a list as the app reads it: {recordCount, data}, page 1-based. */
    private static Map<String, Object> page(Req req, List<Object> all) {
        int size = Math.max(1, req.qi("size", 10)), page = Math.max(1, req.qi("page", 1));
        long from = Math.min(all.size(), (long) (page - 1) * size);
        return map("recordCount", all.size(), "data", all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** Relative page and file addresses get this server's URL, since the app loads them as they come. */
    private String abs(String url) {
        return url == null || url.isEmpty() || url.contains("://") ? url : s.url() + url.replaceFirst("^/+", "");
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String trim(String s) { return s == null ? "" : s.trim(); }

    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20"); }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
