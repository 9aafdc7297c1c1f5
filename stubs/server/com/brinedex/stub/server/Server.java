// Stand-in for the app's server: answers RequestTask's multipart POSTs to serviceapi.example/index.php by their 'r' action
// from in-memory state, and serves uploads under /assets/upload/, weather icons and the article pages; news, ads, cities
// and weather come from data.json.
package com.brinedex.stub.server;

import com.brinedex.stub.server.Json.M;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {
    static final List<String> HOSTS = Arrays.asList("serviceapi.example", "files.example", "api.example",
            "media.example", "serviceapi.feeds.example", "serviceapi.demo.example");
    static HttpServer http;
    static M data;
    static int seq;
    static final Map<String, M> users = new LinkedHashMap<>();
    static final Map<String, String> sessions = new HashMap<>(), touched = new HashMap<>();
    static final Map<String, String> tags = new LinkedHashMap<>();
    static final Map<String, M> topics = new LinkedHashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final List<String[]> follows = new ArrayList<>();
    static final List<M> visits = new ArrayList<>(), infos = new ArrayList<>(), comments = new ArrayList<>(),
            collects = new ArrayList<>(), photos = new ArrayList<>(), msgs = new ArrayList<>(), thrown = new ArrayList<>(),
            logs = new ArrayList<>();
    // the request being answered
    static final Map<String, String> params = new HashMap<>();
    static final Map<String, byte[]> parts = new LinkedHashMap<>();
    static String outSession;

    static final class Reply extends RuntimeException {
        final int status;
        final Object result;
        Reply(int status, String msg, Object result) { super(msg, null, false, false); this.status = status; this.result = result; }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in server on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8090));
    }

    /** Starts on a free port and points the JVM's http:// requests at it. */
    public static int proxy() throws IOException {
        int port = start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public static int start(int port) throws IOException {
        stop();
        return serve(port);
    }

    static synchronized int serve(int port) throws IOException {
        for (Collection<?> c : Arrays.asList(users.values(), sessions.values(), touched.values(), tags.values(), topics.values(),
                uploads.values(), follows, visits, infos, comments, collects, photos, msgs, thrown, logs)) c.clear();
        data = (M) Json.parse(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/server/data.json"))),
                StandardCharsets.UTF_8));
        for (Object t : list("sysTags")) tags.put((String) t, String.valueOf(++seq));
        list("news").sort((a, b) -> Long.compare(((Number) ((M) b).get("date")).longValue(), ((Number) ((M) a).get("date")).longValue()));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", Server::exchange);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool()); // stop() then never waits on a handler blocked here
        http.start();
        return http.getAddress().getPort();
    }

    /** Stops outside the lock, which the old server's handlers may be waiting for. */
    public static void stop() {
        HttpServer old;
        synchronized (Server.class) { old = http; http = null; }
        if (old != null) old.stop(0);
    }

    static void exchange(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            byte[] out = null;
            String type = "application/json; charset=utf-8";
            if (HOSTS.contains(host) && path.startsWith("/assets/upload/")) {
                out = file(path.substring(15));
                type = path.endsWith(".amr") ? "audio/amr" : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
            } else if (host.equals("m.weather.com.cn") && path.startsWith("/img/")) {  // weather icons
                out = file(path.substring(1));
                type = "image/gif";
            } else if (host.equals(HOSTS.get(0)) && path.equals("/index.php")) {
                out = answer(ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
            } else if (host.equals("www.citynews.example") && path.equals("/index.php")) {
                out = articlePage(String.valueOf(ex.getRequestURI().getQuery()));
                type = "text/html; charset=utf-8";
            }
            if (out == null) { ex.sendResponseHeaders(404, -1); return; }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    static synchronized byte[] file(String path) {
        String original = path.replaceAll("_\\d+x\\d+(\\.\\w+)$", "$1");
        byte[] b = uploads.containsKey(path) ? uploads.get(path) : uploads.get(original);
        Object d = ((M) data.get("files")).get(original);
        return b != null || d == null ? b : Base64.getDecoder().decode((String) d);
    }

    /** The article page that the app's news links name: title, author, text, pictures and comments (refreshAjax reloads it). */
    static synchronized byte[] articlePage(String query) {
        Matcher q = Pattern.compile("(^|&)id=(\\d+)").matcher(query);
        M a = q.find() ? article(q.group(2)) : null;
        if (a == null) return null;
        StringBuilder h = new StringBuilder("<script>function refreshAjax(n){location.reload()}</script><h1>" + a.s("title") + "</h1><p>" + a.s("author") + "</p><p>" + a.s("content") + "</p>");
        for (Object i : (List<?>) a.get("imgs")) h.append("<img src=\"http://").append(HOSTS.get(1)).append("/assets/upload/").append(i).append("\">");
        for (M c : comments)
            if (c.s("table").equals("Art") && c.s("src").equals(a.s("id"))) h.append("<p>").append(user(c.s("uid")).s("user_nickname")).append(": ").append(c.s("text")).append("</p>");
        return h.toString().getBytes(StandardCharsets.UTF_8);
    }

    static synchronized byte[] answer(byte[] body, String contentType) {
        parseMultipart(body, contentType);
        outSession = p("session");
        int status = 0;
        String msg = "成功";
        Object result;
        try {
            result = act(p("r").toLowerCase(Locale.ROOT));
            if (result instanceof List && ((List<?>) result).isEmpty()) { status = 1; msg = "暂无数据"; }
        } catch (Reply r) {
            status = r.status;
            msg = r.getMessage();
            result = r.result;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 2;
            msg = "服务器内部错误";
            result = m("error", e.toString());
        }
        return Json.write(m("response", m("msg", msg, "session", outSession, "status", status, "result", result)))
                .getBytes(StandardCharsets.UTF_8);
    }

    // RequestTask sends file parts first, then the text parts, then the closing boundary.
    static void parseMultipart(byte[] b, String contentType) {
        params.clear();
        parts.clear();
        int i = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (i < 0) return;
        // The boundary is everything after "boundary=". A quoted boundary, or a parameter after
        // it, would therefore not match the body, though multipart/form-data allows both.
        byte[] delim = ("--" + contentType.substring(i + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = find(b, delim, 0); at >= 0 && at + delim.length + 1 < b.length && b[at + delim.length] != '-'; ) {
            int head = at + delim.length + 2, end = find(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
            int next = end < 0 ? -1 : find(b, delim, end + 4);
            if (next < 0) return;
            String h = new String(b, head, end - head, StandardCharsets.UTF_8), name = attr(h, "name");
            byte[] v = Arrays.copyOfRange(b, end + 4, next - 2);
            if (attr(h, "filename") != null) parts.put(name, v);
            else params.put(name, new String(v, StandardCharsets.UTF_8));
            at = next;
        }
    }

    static String attr(String header, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    static int find(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- helpers ----
    static M m(Object... kv) {
        M r = new M();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(String key) { return (List<Object>) data.get(key); }

    static String p(String k) { String v = params.get(k); return v == null ? "" : v.trim(); }

    static int pi(String k, int def) { try { return Integer.parseInt(p(k)); } catch (NumberFormatException e) { return def; } }

    static double pd(String k) { try { return Double.parseDouble(p(k)); } catch (NumberFormatException e) { return 0; } }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String id() { return String.valueOf(++seq); }

    static Reply err(String msg) { return new Reply(2, msg, m("error", msg)); }

    static M me() {
        M u = users.get(sessions.get(p("session")));
        return u != null && p("session").equals(u.get("session")) ? u : null;
    }

    static M need() {
        M u = me();
        if (u == null) throw err("请先登录");
        return u;
    }

    static String target(String key) {
        String t = p(key).isEmpty() ? need().s("id") : p(key);
        if (!users.containsKey(t)) throw err("用户不存在");
        return t;
    }

    static List<Object> page(List<?> all, int rpp) {
        int from = Math.min(all.size(), (Math.max(1, pi("page", 1)) - 1) * rpp);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rpp)));
    }

    static M user(String id) {
        M u = id == null ? null : users.get(id);
        if (u == null) u = m("id", "", "sex", 0);
        return m("user_id", u.s("id"), "user_nickname", u.s("nick"), "user_head_photo", u.s("head"), "user_sex", u.get("sex"),
                "userInfo", m("user_id", u.s("id"), "user_sex", u.get("sex"), "user_signature", u.s("sign"), "user_bg_img", u.s("bg"),
                        "user_age", u.s("age"), "user_constellation", u.s("star"), "user_label", u.s("label")));
    }

    static M newUser(String name, String pwd, String nick) {
        M u = m("id", id(), "name", name, "pwd", pwd, "nick", nick, "head", "", "sex", 0);
        users.put(u.s("id"), u);
        return u;
    }

    static void locate(M u) {
        if (params.containsKey("latitude") && params.containsKey("longitude")) { u.put("lat", pd("latitude")); u.put("lng", pd("longitude")); }
    }

    static int dist(M u) {
        double la1 = Math.toRadians(pd("latitude")), la2 = Math.toRadians((Double) u.get("lat"));
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2)
                * Math.pow(Math.sin(Math.toRadians((Double) u.get("lng") - pd("longitude")) / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    static int follows(M fan, String idol) {
        for (String[] f : follows) if (fan != null && f[0].equals(fan.s("id")) && f[1].equals(idol)) return 1;
        return 0;
    }

    static List<String> related(String uid, int side) {
        List<String> l = new ArrayList<>();
        for (String[] f : follows) if (f[1 - side].equals(uid)) l.add(f[side]);
        return l;
    }

    static boolean collected(String uid, String table, String src) {
        for (M c : collects) if (c.s("uid").equals(uid) && c.s("table").equalsIgnoreCase(table) && c.s("src").equals(src)) return true;
        return false;
    }

    static String uid(M u) { return u == null ? "" : u.s("id"); }

    /** Stores an uploaded part under a path named by its kind: pic-WxH-ms to pic/N.jpg, aud-SECS-ms to aud/N-SECS.amr. */
    static String upload(String kind) {
        for (Map.Entry<String, byte[]> e : parts.entrySet()) {
            String[] a = e.getKey().split("-");
            if (!a[0].equals(kind)) continue;
            String path = kind.equals("aud") ? "aud/" + id() + "-" + (a.length > 2 ? a[1] : "0") + ".amr" : kind + "/" + id() + ".jpg";
            uploads.put(path, e.getValue());
            parts.remove(e.getKey());
            return path;
        }
        return null;
    }

    static M info(String id) {
        for (M x : infos) if (x.s("id").equals(id)) return x;
        return null;
    }

    static int count(List<M> l, String k1, String v1, String k2, String v2) {
        int n = 0;
        for (M x : l) if (x.s(k1).equals(v1) && (k2 == null || x.s(k2).equalsIgnoreCase(v2))) n++;
        return n;
    }

    static M post(M u, String text, String pic, String aud) {
        List<M> tl = new ArrayList<>();
        for (String t : p("tags").split(","))
            if (!t.trim().isEmpty()) tl.add(m("tag_name", t.trim(), "tag_id", tags.computeIfAbsent(t.trim(), k -> id())));
        M x = m("id", id(), "uid", u.s("id"), "text", text, "pic", pic, "aud", aud, "fwd", 0, "fid", "", "orig", "",
                "city", p("cityCode"), "from", p("from"), "lat", pd("latitude"), "lng", pd("longitude"), "loc", p("location"),
                "time", now(), "del", 0, "tags", tl);
        Matcher mt = Pattern.compile("#([^#\\s]{1,30})#").matcher(text);
        while (mt.find()) topics.computeIfAbsent(mt.group(1), k -> m("id", id(), "name", k, "time", now()));
        infos.add(0, x);
        return x;
    }

    static M feed(M x, M me) {
        M f = user(x.s("uid"));
        f.putAll(m("info_audio", x.s("aud"), "info_picture", x.s("pic"), "info_video", "", "info_content", x.s("text"),
                "info_is_forward", x.get("fwd"), "info_citycode", x.s("city"), "info_id", x.s("id"), "info_from", x.s("from"),
                "info_latitude", x.get("lat"), "info_longitude", x.get("lng"), "info_location", x.s("loc"),
                "info_comment_count", count(comments, "src", x.s("id"), "table", "Information"),
                "info_forward_count", count(infos, "fid", x.s("id"), null, null),
                "isCollect", collected(uid(me), "Information", x.s("id")) ? 1 : 0, "info_is_delete", x.get("del"),
                "create_time", x.get("time"), "tags", x.get("tags")));
        M o = info(x.s("orig"));
        if (o != null) f.put("forward", m("content", m("info_content", o.s("text"), "info_id", o.s("id"), "info_is_delete", o.get("del"),
                "create_time", o.get("time"), "info_audio", o.s("aud"), "info_picture", o.s("pic"), "info_video", ""), "user", user(o.s("uid"))));
        return f;
    }

    static M topic(M t, M me) {
        return m("topic_id", t.s("id"), "topic_name", t.s("name"), "create_time", t.get("time"), "topic_is_delete", 0,
                "info_count", posts("#" + t.s("name") + "#").size(), "isCollect", collected(uid(me), "Topic", t.s("id")) ? 1 : 0);
    }

    static List<M> posts(String topic) {
        List<M> l = new ArrayList<>();
        for (M x : infos) if (x.s("text").contains(topic) && x.get("del").equals(0)) l.add(x);
        return l;
    }

    static List<M> news(String cls) {
        List<M> l = new ArrayList<>();
        String city = p("cityCode");
        for (Object o : list("news")) {
            M a = (M) o;
            if ((city.isEmpty() || a.s("cityCode").equals("0") || a.s("cityCode").equals(city))
                    && (cls.isEmpty() || a.s("classification").equals(cls)) && (a.s("title") + a.s("content")).contains(p("keywords"))) l.add(a);
        }
        return l;
    }

    static M article(M a) {
        return m("id", a.get("id"), "url", a.s("url"), "title", a.s("title"), "content", a.s("content"), "date", a.get("date"),
                "author", a.s("author"), "classification", a.s("classification"), "add_time", a.get("date"),
                "news_comment_count", count(comments, "src", a.s("id"), "table", "Art"), "news_forward_count", 0,
                "news_is_delete", 0, "news_is_edit", 1, "imgs", a.get("imgs"));
    }

    static M article(String id) {
        for (Object o : list("news")) if (((M) o).s("id").equals(id)) return (M) o;
        return null;
    }

    static String pic(M a) { List<?> l = (List<?>) a.get("imgs"); return l.isEmpty() ? "" : l.get(0).toString(); }

    static M category(String key, String value) {
        for (Object o : list("categories")) if (((M) o).s(key).equals(value)) return (M) o;
        return null;
    }

    static M throwRecord(M t) {
        return m("th_id", t.s("id"), "send_uid", t.s("from"), "acce_uid", t.s("to"), "fk_uid", t.s("fk"), "re_send_uid", t.s("resend"),
                "re_fk_uid", t.s("refk"), "disNum", t.get("dis"), "allNum", count(thrown, "fk", t.s("fk"), null, null),
                "create_time", t.get("time"), "msg", m("info_picture", t.s("pic"), "info_content", t.s("text"),
                        "info_location", t.s("loc"), "create_time", t.get("time")),
                "user", user(t.s("from")), "userInfo", user(t.s("from")).get("userInfo"),
                "acuser", user(t.s("to")), "acuserInfo", user(t.s("to")).get("userInfo"),
                "reuser", user(t.s("resend")), "reuserInfo", user(t.s("resend")).get("userInfo"));
    }

    static M privateMsg(M x) {
        M from = user(x.s("from"));
        return m("pri_id", x.s("id"), "msg_id", x.s("id"), "my_id", x.s("to"), "send_is_delete", x.s("fdel"), "is_delete", x.s("tdel"),
                "msg", m("msg_content", x.s("text"), "create_time", x.get("time"), "msg_pic", x.s("pic"), "msg_audio", x.s("aud"),
                        "user_id", x.s("from"), "user", from, "Info", from.get("userInfo")), "my", user(x.s("to")));
    }

    static boolean mine(M x, String uid) {
        return x.s("from").equals(uid) && x.get("fdel").equals(0) || x.s("to").equals(uid) && x.get("tdel").equals(0);
    }

    static M keyed(String key, List<Object> l) { return m(key, l); }

    // ---- actions ----
    static Object act(String r) {
        M me = me();
        List<Object> l = new ArrayList<>();
        switch (r) {
            case "users.data.register": {
                if (p("name").isEmpty() || p("password").isEmpty()) throw err("请输入用户名和密码");
                for (M u : users.values()) if (u.s("name").equals(p("name"))) throw err("该用户名已被注册");
                return m("user_id", newUser(p("name"), p("password"), p("name")).s("id"));
            }
            case "users.data.login": {
                M u = null;
                for (M x : users.values()) if (x.s("name").equals(p("name")) && x.s("pwd").equals(p("password"))) u = x;
                if (u == null || p("password").isEmpty()) throw err("用户名或密码错误");
                locate(u);
                sessions.remove(u.s("session"));
                outSession = UUID.randomUUID().toString().replace("-", "");
                sessions.put(outSession, u.s("id"));
                u.put("session", outSession);
                M j = user(u.s("id"));
                if (!u.s("three").isEmpty()) l.add(m("flag_type", u.s("three")));
                return j.with("three", l);
            }
            case "users.data.threeexist": {
                if (p("fid").isEmpty() || p("three_type").isEmpty()) throw err("第三方账号无效");
                String first = "1";
                M u = null;
                for (M x : users.values()) if (x.s("three").equals(p("three_type")) && x.s("fid").equals(p("fid"))) u = x;
                if (u == null) {
                    u = newUser(p("three_type") + "_" + p("fid"), UUID.randomUUID().toString().substring(0, 8),
                            p("nickname").isEmpty() ? p("fid") : p("nickname"));
                    u.putAll(m("three", p("three_type"), "fid", p("fid"), "head", p("pic"), "sex", Math.max(0, pi("sex", 0))));
                    first = "0";
                }
                return m("uid", u.s("id"), "name", u.s("name"), "pwd", u.s("pwd"), "isfirst", first);
            }
            case "users.data.checksession":
                return me == null ? "0" : "1";
            case "users.data.updateperson": {
                M u = need();
                if (!p("newPassword").isEmpty()) {
                    if (!u.s("pwd").equals(p("oldPassword"))) throw err("原密码错误");
                    u.put("pwd", p("newPassword"));
                }
                String[] keys = {"user_nickname", "nick", "user_signature", "sign", "user_age", "age", "user_constellation", "star", "user_label", "label"};
                for (int i = 0; i < keys.length; i += 2) if (params.containsKey(keys[i])) u.put(keys[i + 1], p(keys[i]));
                if (params.containsKey("user_sex")) u.put("sex", pi("user_sex", 0));
                String head = upload("pic"), bg = upload("bg");
                if (head != null) u.put("head", head);
                if (bg != null) u.put("bg", bg);
                return m("head", u.s("head"), "bg", u.s("bg"));
            }
            case "users.data.versionupdate": {
                M v = (M) data.get("version");
                if (((Number) v.get("code")).intValue() > pi("version", 0))
                    throw new Reply(0, "有新版本了", m("rank", v.s("rank"), "describe", v.s("describe")));
                throw new Reply(1, "已是最新版本", "");
            }
            case "users.data.feedback":
                if (p("content").isEmpty()) throw err("反馈内容不能为空");
            case "users.data.devicerecord":
            case "users.error.saveerror":
                logs.add(m("r", r, "uid", uid(me), "params", new HashMap<>(params), "time", now()));
                return "";
            case "users.data.searchuser": {
                if (me != null) locate(me);
                boolean geo = params.containsKey("latitude") && params.containsKey("longitude");
                for (M u : users.values()) {
                    if (u == me || geo && u.get("lat") == null || !p("user_sex").isEmpty() && !p("user_sex").equals(u.s("sex"))
                            || !u.s("nick").contains(p("keywords"))
                            || !p("user_label").isEmpty() && !Arrays.asList(u.s("label").split(",")).contains(p("user_label"))) continue;
                    l.add(user(u.s("id")).with("@geodist", geo ? dist(u) : 0).with("user_age", u.s("age")).with("user_signature", u.s("sign")));
                }
                if (geo) l.sort(Comparator.comparingInt(o -> (Integer) ((M) o).get("@geodist")));
                return page(l, pi("rpp", 20));
            }
            case "users.usercenter.getusercenter": {
                String t = p("id").isEmpty() ? uid(need()) : p("id");
                if (!users.containsKey(t)) throw err("用户不存在");
                if (me != null && !t.equals(me.s("id"))) {
                    visits.removeIf(v -> v.s("by").equals(me.s("id")) && v.s("to").equals(t));
                    visits.add(0, m("by", me.s("id"), "to", t, "time", now()));
                }
                for (M v : visits) if (v.s("to").equals(t)) l.add(m("visit_time", v.get("time"), "visitor", user(v.s("by"))));
                int news = 0; // posts by my idols since I last read them (concernedblogs)
                if (me != null && t.equals(me.s("id")))
                    for (M x : infos) if (related(t, 1).contains(x.s("uid")) && Integer.parseInt(x.s("id")) > (Integer) me.getOrDefault("seen", 0)) news = 1;
                return m("user", user(t), "fans", related(t, 0).size(), "attention", related(t, 1).size(), "isIdols", follows(me, t),
                        "visitor", l, "isNew", news, "isNewMood", 0);
            }
            case "users.sns.addattention": {
                String t = target("idolsId");
                if (t.equals(need().s("id"))) throw err("不能关注自己");
                if (follows(me, t) == 0) follows.add(new String[]{me.s("id"), t});
                return "";
            }
            case "users.sns.delattention":
                need();
                follows.removeIf(f -> f[0].equals(me.s("id")) && f[1].equals(p("idolsId")));
                return "";
            case "users.sns.getfans":
            case "users.sns.getattention": {
                boolean fans = r.endsWith("fans");
                for (String u : related(target("otherId"), fans ? 0 : 1)) l.add(m("isIdols", follows(me, u), fans ? "fans" : "target", user(u)));
                l = page(l, pi("rpp", 20));
                return l.isEmpty() ? l : keyed(fans ? "fans" : "attention", l);
            }
            case "users.sns.getfriends": {
                String t = target("otherId");
                for (String u : related(t, 1)) if (related(t, 0).contains(u)) l.add(m("friend", user(u)));
                return l.isEmpty() ? l : keyed("friend", l);
            }
            case "users.sns.searchv": {
                String t = target("otherID");
                for (M v : visits)
                    if (v.s("to").equals(t)) l.add(m("isIdols", follows(me, v.s("by")), "visitor_id", v.s("by"), "visit_time", v.get("time"), "visitor", user(v.s("by"))));
                int all = l.size();
                l = page(l, pi("rpp", 20));
                return l.isEmpty() ? l : m("allcount", all, "redata", l);
            }
            case "users.sns.touch": {
                M u = need();
                u.put("touch", now());
                for (M x : users.values()) {
                    if (x == u || x.get("touch") == null || now() - (Long) x.get("touch") > 60) continue;
                    touched.put(x.s("id"), u.s("id"));
                    touched.put(u.s("id"), x.s("id"));
                    l.add(user(x.s("id")).with("isIdols", follows(u, x.s("id"))));
                }
                if (l.isEmpty()) throw new Reply(1, "暂时没有人和你一起摸一摸", l);
                return l;
            }
            case "users.users.useruploadphotos": {
                M u = need();
                if (parts.isEmpty()) throw err("没有收到图片");
                for (String path; (path = upload("pic")) != null; ) photos.add(0, m("id", id(), "uid", u.s("id"), "path", path));
                return "";
            }
            case "users.users.photoslist": {
                String t = target("uid");
                for (M x : photos) if (x.s("uid").equals(t)) l.add(m("photo_path", x.s("path"), "relation_id", x.s("id")));
                return page(l, pi("rpp", 20));
            }
            case "users.users.deletephotos":
                need();
                if (!photos.removeIf(x -> x.s("id").equals(p("relation_id")) && x.s("uid").equals(me.s("id")))) throw err("删除失败");
                return "";
            case "users.message.sendprivatemsg": {
                M u = need();
                String to = target("receive_id"), pic = upload("pic"), aud = upload("aud");
                if (p("content").isEmpty() && pic == null && aud == null) throw err("消息不能为空");
                msgs.add(0, m("id", id(), "from", u.s("id"), "to", to, "text", p("content"), "pic", pic == null ? "" : pic,
                        "aud", aud == null ? "" : aud, "time", now(), "fdel", 0, "tdel", 0));
                return "";
            }
            case "users.message.searchprivatemsg": {
                String my = need().s("id");
                Set<String> peers = new HashSet<>();
                for (M x : msgs) {
                    String peer = x.s("from").equals(my) ? x.s("to") : x.s("from");
                    if (mine(x, my) && (p("sender").isEmpty() ? peers.add(peer) : peer.equals(p("sender")))) l.add(privateMsg(x));
                }
                return page(l, pi("rpp", 20));
            }
            case "users.message.delprivatemsg": {
                String my = need().s("id");
                for (M x : msgs) {
                    if (x.s("from").equals(my) && x.s("to").equals(p("sender"))) x.put("fdel", 1);
                    if (x.s("to").equals(my) && x.s("from").equals(p("sender"))) x.put("tdel", 1);
                }
                return "";
            }
            case "microtrans.microtrans.privatemsghelp": {
                String my = need().s("id");
                for (M x : msgs)
                    if (x.s("to").equals(my) && x.get("tdel").equals(0)) {
                        M s = user(x.s("from"));
                        return m("msg_id", x.s("id"), "my_id", my, "send_id", s.s("user_id"), "send_nickname", s.s("user_nickname"),
                                "send_photo", s.s("user_head_photo"), "send_sex", s.get("user_sex"), "msg_con", x.s("text"), "msg_time", x.get("time"));
                    }
                throw new Reply(1, "暂无私信", "");
            }
            case "microtrans.microtrans.publishblog": {
                M u = need();
                String pic = upload("pic"), aud = upload("aud");
                if (p("content").isEmpty() && pic == null && aud == null) throw err("内容不能为空");
                locate(u);
                return m("info_id", post(u, p("content"), pic == null ? p("pic") : pic, aud == null ? "" : aud).s("id"));
            }
            case "users.forward.addforward": {
                M u = need(), src = info(p("fid"));
                if (src == null) throw err("原微语不存在");
                M o = info(p("oldID"));
                if (o == null) o = src.s("orig").isEmpty() ? src : info(src.s("orig"));
                M x = post(u, p("fcont"), "", "");
                x.putAll(m("fwd", 1, "fid", src.s("id"), "orig", o.s("id")));
                return "";
            }
            case "microtrans.microtrans.searchblogs":
            case "microtrans.microtrans.concernedblogs":
            case "microtrans.microtrans.tagblogs":
            case "microtrans.microtrans.favoriteblogs": {
                String who = p("user_id"), kw = p("keywords"), topic = p("topic").replace("#", "");
                if (r.endsWith("favoriteblogs") && who.isEmpty()) who = need().s("id");
                List<String> idols = related(who, 1);
                if (r.endsWith("concernedblogs") && me != null && who.equals(me.s("id"))) me.put("seen", seq);
                idols.add(who);
                for (M x : infos) {
                    if (!x.get("del").equals(0) || !p("id").isEmpty() && !x.s("id").equals(p("id"))
                            || !x.s("text").contains(kw) || !topic.isEmpty() && !x.s("text").contains("#" + topic + "#")
                            || p("info_is_forward").matches("[01]") && !x.s("fwd").equals(p("info_is_forward"))
                            || p("hasPic").equals("1") && x.s("pic").isEmpty()
                            || !p("info_citycode").isEmpty() && !x.s("city").equals(p("info_citycode"))) continue;
                    if (r.endsWith("searchblogs") && !who.isEmpty() && !x.s("uid").equals(who)
                            || r.endsWith("concernedblogs") && !idols.contains(x.s("uid"))
                            || r.endsWith("tagblogs") && !((List<?>) x.get("tags")).stream().anyMatch(t -> ((M) t).s("tag_name").equals(p("tag")))
                            || r.endsWith("favoriteblogs") && !collected(who, "Information", x.s("id"))) continue;
                    l.add(feed(x, me));
                }
                return page(l, pi("rpp", 10));
            }
            case "users.comment.addcomment": {
                M u = need();
                String t = p("sourceTable"), src = p("sourceId");
                if (p("content").isEmpty()) throw err("评论内容不能为空");
                if (t.equals("Information") ? info(src) == null : t.equals("Art") ? article(src) == null
                        : !users.containsKey(src)) throw err("评论对象不存在");
                comments.add(0, m("table", t, "src", src, "uid", u.s("id"), "text", p("content"), "time", now()));
                return "";
            }
            case "users.comment.search":
                for (M c : comments)
                    if (c.s("table").equalsIgnoreCase(p("sourceTable")) && c.s("src").equals(p("sourceId")))
                        l.add(user(c.s("uid")).with("cmt_content", c.s("text")).with("create_time", c.get("time")));
                return p("getCount").equals("1") ? (Object) l.size() : page(l, pi("rpp", 20));
            case "users.collect.addcollect": {
                M u = need();
                String t = p("tableName"), src = p("sourceId");
                if (!(t.equals("Information") ? info(src) != null : t.equals("Topic") ? topics.values().stream().anyMatch(x -> x.s("id").equals(src))
                        : t.equals("NewsCategory") ? category("id", src) != null : tags.containsValue(src))) throw err("收藏对象不存在");
                if (!collected(u.s("id"), t, src)) collects.add(0, m("uid", u.s("id"), "table", t, "src", src, "time", now()));
                return "";
            }
            case "users.collect.delcollect":
                need();
                collects.removeIf(c -> c.s("uid").equals(me.s("id")) && c.s("table").equals(p("tableName")) && c.s("src").equals(p("sourceId")));
                return "";
            case "users.collect.getcollects": {
                String t = p("sourceTable"), my = need().s("id");
                for (M c : collects) {
                    M cat = category("id", c.s("src"));
                    if (!c.s("uid").equals(my) || !c.s("table").equalsIgnoreCase(t) || cat == null) continue;
                    l.add(m(t, m("category_id", cat.s("id"), "category_name", cat.s("name"), "pic", cat.s("pic"),
                                    "news_count", news(cat.s("name")).size()), "source_table", t, "user_id", my,
                            "favorite_time", c.get("time"), "source_id", c.s("src")));
                }
                return page(l, pi("rpp", 20));
            }
            case "microtrans.topic.searchtopic": {
                String name = p("topic_name").replace("#", ""), kw = p("keywords").replace("#", "");
                String fan = p("userId").isEmpty() ? uid(me) : p("userId");
                for (M t : topics.values())
                    if ((name.isEmpty() || t.s("name").equals(name)) && t.s("name").contains(kw)
                            && (!p("isFavorite").equals("1") || collected(fan, "Topic", t.s("id")))) l.add(topic(t, me));
                return page(l, pi("rpp", 20));
            }
            case "microtrans.topic.sharemood":
                for (Object t : list("moodTopics")) {
                    List<M> ps = posts((String) t);
                    Set<String> who = new HashSet<>();
                    for (M x : ps) who.add(x.s("uid"));
                    if (!ps.isEmpty()) l.add(m("0", feed(ps.get(0), me), "userCount", who.size(), "count", ps.size(), "topic", t));
                }
                return l;
            case "users.index.explore": {
                M mood = m("info_content", "", "user_nickname", ""), thr = null;
                for (M x : infos)
                    for (Object t : list("moodTopics"))
                        if (mood.s("info_id").isEmpty() && x.get("del").equals(0) && x.s("text").contains((String) t))
                            mood = m("info_content", x.s("text"), "user_nickname", user(x.s("uid")).get("user_nickname"), "info_id", x.s("id"));
                for (M t : thrown) if (thr == null && t.s("to").equals(uid(me)) && t.get("del").equals(0)) thr = t;
                String tb = touched.get(uid(me));
                return m("mood", m("data", mood), "touch", tb == null ? m("hasData", 0) : m("hasData", 1, "data", m("nickname", user(tb).get("user_nickname"))),
                        "throw", thr == null ? m("hasData", 0) : m("hasData", 1, "data", m("sendUserName", user(thr.s("from")).get("user_nickname"))));
            }
            case "users.throwany.addthrows": {
                M u = need(), best = null;
                locate(u);
                String pic = upload("pic");
                if (pic == null) pic = p("pic");
                if (pic.isEmpty()) throw err("请先选择图片");
                for (M x : users.values()) if (x != u && x.get("lat") != null && (best == null || dist(x) < dist(best))) best = x;
                if (best == null) throw err("附近还没有人可以接收");
                // a first throw starts its chain: its own sender and id stand for the chain's
                String id = id(), fk = p("previd").isEmpty() ? id : p("previd");
                thrown.add(0, m("id", id, "from", u.s("id"), "to", best.s("id"), "fk", fk, "resend", p("reuser").isEmpty() ? u.s("id") : p("reuser"),
                        "refk", p("id").isEmpty() ? fk : p("id"), "pic", pic, "text", p("content"), "loc", p("location"),
                        "dis", dist(best), "time", now(), "del", 0));
                return m("userid", best.s("id"), "nickname", best.s("nick"), "photo", best.s("head"), "sex", best.s("sex"), "distance", dist(best));
            }
            case "users.throwany.allcount": {
                Set<String> who = new HashSet<>();
                for (M t : thrown) who.add(t.s("from"));
                return m("allcount", who.size());
            }
            case "users.throwany.searchlist": {
                need();
                String sid = p("sendID"), chain = null;
                // relationFword 1: my first throws, 2: those I passed on; contrary 1: those acID received
                int rel = pi("relationFword", 0);
                boolean back = p("contrary").equals("1");
                for (M t : thrown) if (t.s("id").equals(p("id"))) chain = t.s("fk");
                for (M t : thrown) {
                    boolean sent = t.s("from").equals(sid), got = t.s("to").equals(back ? p("acID") : sid), first = t.s("resend").equals(t.s("from"));
                    if (!t.get("del").equals(0) || !p("thid").isEmpty() && !t.s("id").equals(p("thid"))
                            || !p("id").isEmpty() && !t.s("fk").equals(chain)
                            || !sid.isEmpty() && (back ? !got : rel == 1 ? !(sent && first) : rel == 2 ? !(sent && !first) : !(sent || got))) continue;
                    l.add(throwRecord(t));
                }
                return page(l, pi("num", 12));
            }
            case "users.throwany.updateanddel":
                need();
                for (M t : thrown)
                    if (t.s("id").equals(p("id")) && (t.s("from").equals(me.s("id")) || t.s("to").equals(me.s("id")))) {
                        t.put("del", 1);
                        return "";
                    }
                throw err("删除失败");
            case "users.systemtags.searchsystags":
                for (Map.Entry<String, String> t : tags.entrySet()) l.add(m("sys_tags_id", t.getValue(), "sys_tags_name", t.getKey()));
                return page(l, pi("rpp", 100));
            case "users.systemtags.selftagslist":
                return list("selfTags");
            case "users.systemtags.newstagslist":
                for (Object o : list("categories")) {
                    M c = (M) o;
                    l.add(m("id", c.s("id"), "name", c.s("name"), "pic", c.s("pic"), "isCollect", collected(uid(me), "NewsCategory", c.s("id")) ? 1 : 0));
                }
                return l;
            case "microtrans.art.search": {
                Map<String, List<M>> groups = new LinkedHashMap<>();
                for (M a : news(p("classification"))) {
                    groups.computeIfAbsent(a.s("classification"), k -> new ArrayList<>()).add(a);
                    l.add(article(a));
                }
                if (!p("group").equals("1")) return page(l, pi("rpp", 20));
                l.clear();
                for (List<M> g : groups.values())
                    l.add(m("title", g.get(0).s("title"), "@distinct", g.size(), "classification", g.get(0).s("classification"), "class", g.get(0).s("classification")));
                return l;
            }
            case "users.index.index": {
                Map<String, List<M>> groups = new LinkedHashMap<>();
                for (M a : news("")) groups.computeIfAbsent(a.s("classification"), k -> new ArrayList<>()).add(a);
                for (List<M> g : groups.values())
                    l.add(m("add_date", g.get(0).get("date"), "classification", g.get(0).s("classification"), "pic", pic(g.get(0)),
                            "content", g.get(0).s("content"), "artid", g.get(0).s("id"), "num", g.size(), "title", g.get(0).s("title")));
                return l.isEmpty() ? l : keyed("PushArt", l);
            }
            case "users.index.getrecommendarts":
            case "users.index.searchrecommendarts": {
                String cls = p("classification");
                if (article(p("artid")) != null) cls = article(p("artid")).s("classification");
                Map<Long, List<Object>> days = new LinkedHashMap<>();
                for (M a : news(cls)) {
                    if (a.s("id").equals(p("artid"))) continue;
                    List<Object> day = days.computeIfAbsent(r.contains("get") ? 0L : ((Number) a.get("date")).longValue() / 86400, k -> new ArrayList<>());
                    day.add(m("add_date", a.get("date"), "pic", pic(a).isEmpty() ? null : pic(a), "content", a.s("content"), "title", a.s("title"), "artid", a.get("id"),
                            "group_headlines", day.isEmpty() ? "1" : "0"));
                }
                return page(new ArrayList<>(days.values()), pi("rpp", 5));
            }
            case "users.advertisement.searchad":
                for (Object o : list("ads")) if (((M) o).s("position").equals(p("position"))) l.add(o);
                return l;
            case "users.weather.snapshotweather":
            case "users.weather.getweather": {
                M w = (M) ((M) data.get("weather")).get(p("cityCode"));
                if (w == null) throw err("暂无该城市的天气");
                String[] t = w.s("temp1").split("~");  // the snapshot: today's high and low
                return m("weatherinfo", r.contains("snapshot") ? m("city", w.s("city"), "temp1", t[0], "temp2", t[t.length - 1],
                        "weather", w.s("weather"), "img1", w.s("img1"), "img2", w.s("img2")) : w);
            }
            case "users.recommendcity.index":
                for (Object o : list("cities")) l.add(m("cityCode", ((M) o).s("cityCode"), "cityName", ((M) o).s("cityName")));
                return l;
            case "users.city.cityinfo":
                for (Object o : list("cities"))
                    if (!p("cityName").isEmpty() && (p("cityName").startsWith(((M) o).s("cityName")))) return o;
                throw new Reply(1, "暂无城市介绍", "");
            default:
                throw err("未知的请求: " + p("r"));
        }
    }
}
