// Stand-in for the app's own server (the one ServerAddress points at): the same endpoints, doing
// the work in memory from seed.json beside this class.
//
// Start it on its own (port from the first argument, default 8091; it prints its URL):
//   mvn -q test-compile exec:java -Dexec.mainClass=com.valrozo.csc.server.AppServer -Dexec.classpathScope=test
// and point the app at it with the system property csc.server=<that URL>.
package com.valrozo.csc.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The app's server in memory. Every API call answers HTTP 200 with {code, msg, data}: code "200" on
 * success, otherwise a code and a msg saying why (unless a test set another answer with answer()).
 * Tests drive it through the public methods below.
 */
public class AppServer {

    private static final String API = "/csc/app";
    private static final List<String> SMS_TYPES = Arrays.asList("LOGIN", "CHANGE_PW", "SUBMIT_STORE_DOC");
    private static final List<String> ORDER_STATES = Arrays.asList("CREATED", "UNPAY", "FINISH", "CANCEL");
    private static final long SMS_LIFETIME = 5 * 60 * 1000L;
    private static final long TOKEN_LIFETIME = 2 * 60 * 60 * 1000L;

    /** A refused request: the envelope's code and msg. */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A signed-in xtoken: whose it is and until when it holds. */
    static class Session {
        final String uid;
        long expires;

        Session(String uid, long expires) {
            this.uid = uid;
            this.expires = expires;
        }
    }

    /** One request: query, body fields (JSON, form or multipart), uploaded files, the signed-in user. */
    static class Req {
        String path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        List<byte[]> files = new ArrayList<>();
        JsonObject user;

        String s(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return query.get(key);
        }

        String need(String key) {
            String v = s(key);
            if (v == null || v.trim().isEmpty()) throw new ApiError("E400", "缺少参数 " + key);
            return v.trim();
        }

        long l(String key) {
            try {
                return Long.parseLong(need(key));
            } catch (NumberFormatException e) {
                throw new ApiError("E400", "参数 " + key + " 不是数字");
            }
        }

        int i(String key, int def) {
            String v = s(key);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError("E400", "参数 " + key + " 不是数字");
            }
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private JsonObject seed;
    private HttpServer http;
    private String base;
    private int seq = 1000;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> userByPhone = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> refreshUser = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, String[]> answers = new HashMap<>();
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> stores = new LinkedHashMap<>();
    private final Map<String, JsonObject> services = new LinkedHashMap<>();
    private final Map<String, JsonObject> addresses = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> certifications = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();

    public AppServer() {
        load();
    }

    /** Forgets everything done since the start and loads seed.json again. */
    public synchronized void reset() {
        for (Map<?, ?> m : Arrays.asList(users, userByPhone, sessions, refreshUser, smsCodes, answers,
                categories, stores, services, addresses, orders, certifications, uploads)) m.clear();
        comments.clear();
        messages.clear();
        feedbacks.clear();
        load();
    }

    private void load() {
        InputStream in = AppServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        indexCategories(seed.getAsJsonArray("categories"), null);
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject st = e.getAsJsonObject();
            String uid = str(st, "uid");
            st.add("logoOssVo", oss("seed/store-" + uid + ".png"));
            JsonArray albums = new JsonArray();
            int n = 0;
            for (JsonElement type : st.getAsJsonArray("albums")) {
                String key = "seed/store-" + uid + "-" + (++n) + ("MP4".equals(type.getAsString()) ? ".mp4" : ".png");
                JsonObject a = new JsonObject();
                a.addProperty("uid", uid + "-A" + n);
                a.addProperty("storeUid", uid);
                a.addProperty("createdTime", str(st, "joinTime"));
                a.addProperty("mediaKeyPublic", key);
                a.addProperty("mediaType", type.getAsString());
                a.add("mediaOssVo", oss(key));
                albums.add(a);
            }
            st.add("albumVos", albums);
            st.remove("albums");
            for (JsonElement s : st.getAsJsonArray("services")) {
                JsonObject sv = s.getAsJsonObject();
                sv.addProperty("storeUid", uid);
                sv.add("categoryIconOssVo", categories.get(str(sv, "categoryCode")).get("iconOssVo"));
                services.put(str(sv, "uid"), sv);
            }
            st.add("_services", st.remove("services"));
            stores.put(uid, st);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            for (JsonElement a : u.getAsJsonArray("addresses")) {
                a.getAsJsonObject().addProperty("_user", str(u, "uid"));
                addresses.put(str(a.getAsJsonObject(), "uid"), a.getAsJsonObject());
            }
            u.remove("addresses");
            if (u.has("password")) u.addProperty("_password", hash(str(u, "password")));
            u.remove("password");
            users.put(str(u, "uid"), u);
            userByPhone.put(str(u, "phone"), str(u, "uid"));
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) comments.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            long start = parseTime(str(o, "start"));
            newOrder(str(o, "uid"), users.get(str(o, "user")), addresses.get(str(o, "address")),
                    services.get(str(o, "service")), null, start, parseTime(str(o, "end")), str(o, "note"))
                    .addProperty("createdTime", format(start - 24 * 3600 * 1000L));
            if (!"CREATED".equals(str(o, "state"))) setOrderState(str(o, "uid"), str(o, "state"));
        }
    }

    private void indexCategories(JsonArray list, String parent) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (parent != null) c.addProperty("parentCode", parent);
            c.add("iconOssVo", oss("seed/category-" + str(c, "categoryCode") + ".png"));
            categories.put(str(c, "categoryCode"), c);
            if (!c.has("childs")) c.add("childs", new JsonArray());
            indexCategories(c.getAsJsonArray("childs"), str(c, "categoryCode"));
        }
    }

    // ---------------------------------------------------------------- control for tests and the start

    public synchronized AppServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The last code "sent" for phone and type (LOGIN, CHANGE_PW, SUBMIT_STORE_DOC), or null. */
    public synchronized String lastSmsCode(String phone, String type) {
        String[] c = smsCodes.get(phone + "|" + type);
        return c == null ? null : c[0];
    }

    /** Makes every xtoken given so far expired; their refresh tokens stay valid. */
    public synchronized void expireTokens() {
        for (Session t : sessions.values()) t.expires = 0;
    }

    /** Decides a user's store sign-up as a reviewer would (UNCERTIFIED, INREVIEW, CERTIFIED, FAIL, EXPIRED). */
    public synchronized void setCertificationState(String phone, String state) {
        certification(users.get(userByPhone.get(phone))).addProperty("certificationState", state);
    }

    /** Moves an order on as a provider would (CREATED, UNPAY, FINISH, CANCEL) and tells its user. */
    public synchronized void setOrderState(String orderUid, String state) {
        JsonObject o = orders.get(orderUid);
        if (o == null || !ORDER_STATES.contains(state)) throw new IllegalArgumentException(orderUid + " " + state);
        o.addProperty("state", state);
        if (!"CREATED".equals(state) && !"CANCEL".equals(state) && o.getAsJsonArray("staffs").size() == 0
                && o.has("storeUid")) {
            for (JsonElement no : stores.get(str(o, "storeUid")).getAsJsonArray("_staffs")) {
                JsonObject staff = new JsonObject();
                staff.addProperty("staffNo", no.getAsString());
                o.getAsJsonArray("staffs").add(staff);
            }
        }
        message(o);
    }

    /** Until reset, answers each call to this API path (e.g. "/msg/page") with this HTTP status and body. */
    public synchronized void answer(String path, int status, String body) {
        answers.put(API + path, new String[]{String.valueOf(status), body});
    }

    /** The feedback received so far, as the app sent it. */
    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("App server stand-in at " + server.url() + " (run the app with -Dcsc.server=" + server.url() + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                base = "http://" + (host != null ? host : "127.0.0.1:" + port());
                if (answers.containsKey(path)) {
                    send(ex, Integer.parseInt(answers.get(path)[0]), "application/json; charset=utf-8",
                            answers.get(path)[1].getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/files/")) {
                    file(ex, path.substring("/files/".length()));
                } else if (path.startsWith(API + "/public/")) {
                    InputStream in = path.contains("..") ? null : AppServer.class.getResourceAsStream(path.substring(API.length() + 1));
                    if (in == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, "text/html; charset=utf-8", readAll(in));
                } else if (path.startsWith(API + "/open/view/storeView")) {
                    send(ex, 200, "text/html; charset=utf-8", storeView(query(ex.getRequestURI().getRawQuery()),
                            path.endsWith("storeView2")).getBytes(StandardCharsets.UTF_8));
                } else {
                    api(ex, path, body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, String path, byte[] body) throws IOException {
        JsonObject env = new JsonObject();
        int status = 200;
        try {
            Req r = new Req();
            r.path = path.startsWith(API) ? path.substring(API.length()) : path;
            r.query = query(ex.getRequestURI().getRawQuery());
            parseBody(r, ex.getRequestHeaders().getFirst("Content-Type"), body);
            String token = ex.getRequestHeaders().getFirst("xtoken");
            boolean open = r.path.startsWith("/open/");
            Session session = token == null ? null : sessions.get(token);
            if (session != null) {
                if (session.expires < System.currentTimeMillis()) {
                    if (!open) throw new ApiError("E10003", "登录令牌已过期");
                } else {
                    r.user = users.get(session.uid);
                }
            }
            if (!open && r.user == null && !r.path.equals("/auth/changePw")) {
                throw new ApiError("E401", token == null || token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            }
            JsonElement data = call(r);
            env.addProperty("code", "200");
            env.addProperty("msg", "成功");
            if (data != null) env.add("data", out(data));
        } catch (ApiError e) {
            if (e.code.equals("E404") && e.getMessage().equals("no such endpoint")) status = 404;
            env.addProperty("code", e.code);
            env.addProperty("msg", e.getMessage());
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private void parseBody(Req r, String type, byte[] body) {
        String t = type == null ? "" : type.toLowerCase();
        if (t.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : query(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                r.body.addProperty(e.getKey(), e.getValue());
            }
        } else if (t.startsWith("multipart/form-data")) {
            multipart(r, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), body);
        } else if (body.length > 0) {
            try {
                r.body = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError("E400", "请求体不是 JSON 对象");
            }
        }
    }

    /** Minimal multipart/form-data: parts named file are uploads, the others plain fields. */
    private void multipart(Req r, String boundary, byte[] body) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("$", "\\$"))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=")) {
                r.files.add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.body.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private void file(HttpExchange ex, String key) throws IOException {
        byte[] bytes = uploads.get(key);
        if (bytes == null && key.startsWith("seed/") && key.endsWith(".png")) {
            // Seed pictures: a plain tile whose colour follows the key.
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.4f, 0.9f);
            for (int k = 0; k < 160 * 120; k++) img.setRGB(k % 160, k / 160, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            bytes = png.toByteArray();
        }
        if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, key.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** A copy for the answer: drops keys starting with _, makes urls absolute, adds the url of an ossKey. */
    private JsonElement out(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(out(x));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (en.getKey().startsWith("_")) continue;
            if (en.getKey().equals("url") && v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
                v = new JsonPrimitive(base + v.getAsString());
            }
            o.add(en.getKey(), out(v));
        }
        if (o.has("ossKey") && !o.has("url")) o.addProperty("url", base + "/files/" + str(o, "ossKey"));
        return o;
    }

    // ---------------------------------------------------------------- endpoints

    private JsonElement call(Req r) {
        switch (r.path) {
            case "/open/auth/getSmsVCode": return smsCode(r);
            case "/open/auth/login": {
                String phone = r.need("phone");
                checkSms(phone, "LOGIN", r.need("smsVCode"));
                if (!userByPhone.containsKey(phone)) {
                    JsonObject u = new JsonObject();
                    u.addProperty("uid", "U" + (++seq));
                    u.addProperty("phone", phone);
                    u.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
                    users.put(str(u, "uid"), u);
                    userByPhone.put(phone, str(u, "uid"));
                }
                return userData(users.get(userByPhone.get(phone)));
            }
            case "/open/auth/loginPw": {
                JsonObject u = users.get(userByPhone.get(r.need("phone")));
                if (u == null || !u.has("_password") || !str(u, "_password").equals(hash(r.need("password")))) {
                    throw new ApiError("E5002", "手机号或密码错误");
                }
                return userData(u);
            }
            case "/auth/changePw": {
                String code = r.need("smsVCode");
                JsonObject u = r.user;
                if (u == null) {
                    for (Map.Entry<String, String[]> e : smsCodes.entrySet()) {
                        if (e.getKey().endsWith("|CHANGE_PW") && e.getValue()[0].equals(code)) {
                            u = users.get(userByPhone.get(e.getKey().substring(0, e.getKey().indexOf('|'))));
                        }
                    }
                    if (u == null) throw new ApiError("E5001", "验证码错误或已过期");
                }
                checkSms(str(u, "phone"), "CHANGE_PW", code);
                String pw = r.need("password");
                if (pw.length() < 6) throw new ApiError("E400", "密码至少 6 位");
                u.addProperty("_password", hash(pw));
                return null;
            }
            case "/open/auth/refreshToken": {
                String uid = refreshUser.remove(r.s("refreshToken") == null ? "" : r.s("refreshToken"));
                if (uid == null) throw new ApiError("E5006", "刷新令牌无效，请重新登录");
                sessions.remove(r.s("xtoken"));
                JsonObject t = new JsonObject();
                issueTokens(uid, t);
                return t;
            }
            case "/auth/loginOut": {
                refreshUser.values().removeIf(uid -> uid.equals(str(r.user, "uid")));
                sessions.values().removeIf(t -> t.uid.equals(str(r.user, "uid")));
                return null;
            }
            case "/user/saveProfile": {
                if (r.s("nickName") != null && !r.s("nickName").isEmpty()) r.user.addProperty("nickname", r.s("nickName"));
                if (r.s("birthday") != null && !r.s("birthday").isEmpty()) r.user.addProperty("birthday", r.s("birthday"));
                if (r.s("avatar") != null && !r.s("avatar").isEmpty()) r.user.addProperty("_avatar", r.s("avatar"));
                return null;
            }
            case "/address/add": case "/address/update": return saveAddress(r);
            case "/address/delete": {
                addresses.remove(str(ownAddress(r, r.need("addressUid")), "uid"));
                return null;
            }
            case "/address/page": {
                List<JsonElement> list = new ArrayList<>();
                for (JsonObject a : addresses.values()) {
                    if (owned(a, r)) list.add(bool(a, "defaulted") ? 0 : list.size(), a);
                }
                return page(list, r, 15);
            }
            case "/open/serviceCategory/tree": return seed.get("categories");
            case "/open/serviceCategory/sub": {
                String code = r.need("serviceCategoryCode");
                if (code.equals("root")) return seed.get("categories");
                return category(code).get("childs");
            }
            case "/open/serviceCategory/finish": case "/open/serviceCategory/unFinish": return joinCategories(r);
            case "/open/banner/top": return areaBanners("top", r.need("areaCode"));
            case "/open/banner/bottom": return areaBanners("bottom", r.need("areaCode"));
            case "/open/banner/topBannerForLevel1Page": return banners("level1Top", r.s("categoryCode"));
            case "/open/banner/serviceBannerForLevel1Page": return banners("advantage", r.s("categoryCode"));
            case "/open/service/recommend/page": {
                String area = r.need("areaCode");
                String cat = r.s("categoryCode");
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement uid : seed.getAsJsonArray("recommends")) {
                    JsonObject sv = services.get(uid.getAsString());
                    if (!inArea(stores.get(str(sv, "storeUid")), area) || !under(str(sv, "categoryCode"), cat)) continue;
                    JsonObject rec = new JsonObject();
                    for (String k : new String[]{"uid", "name", "categoryCode", "storeUid"}) rec.add(k, sv.get(k));
                    rec.addProperty("categoryName", str(categories.get(str(sv, "categoryCode")), "name"));
                    int count = sv.get("_orderCount").getAsInt();
                    for (JsonObject o : orders.values()) if (uid.getAsString().equals(str(o, "serviceUid"))) count++;
                    rec.addProperty("orderCount", String.valueOf(count));
                    rec.add("coverOssVo", oss("seed/service-" + str(sv, "uid") + ".png"));
                    rec.add("categoryIconOssVo", sv.get("categoryIconOssVo"));
                    list.add(rec);
                }
                return page(list, r, 5);
            }
            case "/open/store/get": return store(r.need("storeUid"));
            case "/open/service/pageByStoreUid": {
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement e : store(r.need("storeUid")).getAsJsonArray("_services")) list.add(e);
                return page(list, r, 20);
            }
            case "/open/service/get": return service(r.need("serviceUid"));
            case "/open/serviceComment/tag/list": return seed.get("commentTags");
            case "/open/serviceComment/tag/listByStoreUid": {
                String storeUid = str(store(r.need("storeUid")), "uid");
                Map<String, Integer> counts = new LinkedHashMap<>();
                counts.put("全部", 0);
                for (JsonObject c : comments) {
                    if (!storeUid.equals(str(c, "storeUid"))) continue;
                    counts.put("全部", counts.get("全部") + 1);
                    for (JsonElement t : c.getAsJsonArray("tags")) counts.merge(t.getAsString(), 1, Integer::sum);
                }
                List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
                sorted.sort((x, y) -> x.getKey().equals("全部") ? -1 : y.getKey().equals("全部") ? 1 : y.getValue() - x.getValue());
                JsonArray labels = new JsonArray();
                for (Map.Entry<String, Integer> e : sorted) {
                    if (labels.size() >= r.i("size", 10)) break;
                    JsonObject l = new JsonObject();
                    l.addProperty("name", e.getKey());
                    l.addProperty("referenceCount", e.getValue());
                    labels.add(l);
                }
                return labels;
            }
            case "/open/serviceComment/pageByStoreUid": {
                String storeUid = str(store(r.need("storeUid")), "uid");
                String tag = r.s("commentTagName");
                List<JsonElement> list = new ArrayList<>();
                for (int k = comments.size() - 1; k >= 0; k--) {
                    JsonObject c = comments.get(k);
                    if (storeUid.equals(str(c, "storeUid")) && (tag == null || tag.isEmpty() || tag.equals("全部")
                            || c.getAsJsonArray("tags").contains(new JsonPrimitive(tag)))) {
                        list.add(c);
                    }
                }
                return page(list, r, 20);
            }
            case "/serviceComment/add": return addComment(r);
            case "/certificationInfo/storeInfo/submit": {
                for (String k : new String[]{"name", "phone", "areaCode", "categoryCode1"}) r.need(k);
                category(r.need("categoryCode2"));
                JsonObject cert = certification(r.user);
                if ("INREVIEW".equals(str(cert, "certificationState")) || "CERTIFIED".equals(str(cert, "certificationState"))) {
                    throw new ApiError("E409", "认证资料已提交，请勿重复提交");
                }
                cert.addProperty("storeName", r.need("name"));
                cert.addProperty("currentStep", 1);
                return null;
            }
            case "/certificationInfo/doc/submit": {
                JsonObject cert = certification(r.user);
                if (cert.get("currentStep").getAsInt() != 1) throw new ApiError("E409", "请先提交商户信息");
                for (String k : new String[]{"businessLicenceKey", "businessLicenceType", "idcardFrontKey", "idcardBackKey", "idcard"}) {
                    r.need(k);
                }
                checkSms(r.need("managerPhone"), "SUBMIT_STORE_DOC", r.need("smsVCode"));
                cert.addProperty("currentStep", 2);
                cert.addProperty("certificationState", "INREVIEW");
                return null;
            }
            case "/certificationInfo/getInfoState": return certification(r.user);
            case "/sys/uploadImg": case "/sys/uploadImgs": {
                if (r.files.isEmpty()) throw new ApiError("E400", "缺少上传文件 file");
                String dir = "PRIVATE".equals(r.s("type")) ? "private/" : "public/";
                JsonArray list = new JsonArray();
                for (byte[] file : r.files) {
                    String key = dir + UUID.randomUUID().toString().replace("-", "") + ".png";
                    uploads.put(key, file);
                    list.add(oss(key));
                }
                return r.path.equals("/sys/uploadImg") ? list.get(0) : list;
            }
            case "/open/feedback/listType": return seed.get("feedbackTypes");
            case "/feedback/FeedBack": {
                if (!seed.getAsJsonArray("feedbackTypes").contains(new JsonPrimitive(r.need("type")))) {
                    throw new ApiError("E400", "未知的反馈类型");
                }
                r.need("note");
                feedbacks.add(r.body);
                return null;
            }
            case "/msg/page": {
                List<JsonElement> list = new ArrayList<>();
                for (int k = messages.size() - 1; k >= 0; k--) if (owned(messages.get(k), r)) list.add(messages.get(k));
                return page(list, r, 20);
            }
            case "/orderForm/add": {
                JsonObject sv = service(r.need("serviceUid"));
                return newOrder(null, r.user, ownAddress(r, r.need("addressUid")), sv, null,
                        r.l("startTime"), r.l("endTime"), r.s("note")).get("uid");
            }
            case "/orderForm/quickAdd": {
                String cat = str(category(r.need("categroyCode")), "categoryCode");
                JsonObject address = ownAddress(r, r.need("addressUid"));
                List<JsonObject> found = servicesIn(cat, str(address, "areaCode"));
                JsonObject pick = found.isEmpty() ? null : found.get(0);
                return newOrder(null, r.user, address, pick, cat, r.l("appointmentStartTime"), r.l("appointmentEndTime"), "").get("uid");
            }
            case "/orderForm/page": {
                String state = r.s("state");
                List<JsonElement> list = new ArrayList<>();
                for (JsonObject o : orders.values()) {
                    if (owned(o, r) && (state == null || state.isEmpty() || state.equals(str(o, "state")))) list.add(0, o);
                }
                return page(list, r, 20);
            }
            case "/orderForm/get": return ownOrder(r);
            case "/orderForm/cancel": {
                JsonObject o = ownOrder(r);
                if (!"CREATED".equals(str(o, "state"))) throw new ApiError("E409", "订单当前状态不能取消");
                setOrderState(str(o, "uid"), "CANCEL");
                return null;
            }
            case "/pay": return pay(r);
            case "/open/district/listCityOrderByPinyin": case "/open/district/listHotCity": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    if (r.path.endsWith("listCityOrderByPinyin") || bool(c, "hot")) list.add(cityBean(c, null));
                }
                list.sort((a, b) -> str(a, "pinYin").compareTo(str(b, "pinYin")));
                return gson.toJsonTree(list);
            }
            case "/open/district/listDistrictChildsIncludOwn": {
                String code = r.need("areaCode");
                for (JsonElement e : seed.getAsJsonArray("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!code.substring(0, Math.min(4, code.length())).equals(str(c, "areaCode").substring(0, 4))) continue;
                    JsonArray list = new JsonArray();
                    list.add(cityBean(c, null));
                    for (JsonElement d : c.getAsJsonArray("districts")) list.add(cityBean(c, d.getAsJsonObject()));
                    return list;
                }
                throw new ApiError("E404", "未知的地区 " + code);
            }
            default: throw new ApiError("E404", "no such endpoint");
        }
    }

    private JsonElement smsCode(Req r) {
        String phone = r.need("phone");
        String type = r.need("type");
        if (!phone.matches("1\\d{10}")) throw new ApiError("E400", "手机号格式不正确");
        if (!SMS_TYPES.contains(type)) throw new ApiError("E400", "未知的验证码类型 " + type);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_LIFETIME)});
        // The code only goes to standard output and to smsCodes, where tests read it through
        // lastSmsCode. No text message reaches the phone.
        System.out.println("[sms] " + phone + " " + type + " code " + code);
        return null;
    }

    /** Checks and uses up the code last sent to phone for type. */
    private void checkSms(String phone, String type, String code) {
        String[] c = smsCodes.get(phone + "|" + type);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) {
            throw new ApiError("E5001", "验证码错误或已过期");
        }
        smsCodes.remove(phone + "|" + type);
    }

    private JsonObject userData(JsonObject u) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"uid", "nickname", "phone", "birthday"}) d.add(k, u.get(k));
        // The app keeps "password" only as a marker that a password is set; the hash stands in for it.
        if (u.has("_password")) d.addProperty("password", str(u, "_password"));
        d.addProperty("username", str(u, "phone"));
        if (u.has("_avatar")) d.add("avatarOssVo", oss(str(u, "_avatar")));
        issueTokens(str(u, "uid"), d);
        return d;
    }

    private void issueTokens(String uid, JsonObject into) {
        String xtoken = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        sessions.put(xtoken, new Session(uid, System.currentTimeMillis() + TOKEN_LIFETIME));
        refreshUser.put(refresh, uid);
        into.addProperty("xtoken", xtoken);
        into.addProperty("refreshToken", refresh);
        into.addProperty("flag", "CONSUMER");
    }

    private JsonElement saveAddress(Req r) {
        JsonObject a = r.path.endsWith("update") ? ownAddress(r, r.need("uid")) : new JsonObject();
        if (!a.has("uid")) {
            a.addProperty("uid", "A" + (++seq));
            a.addProperty("_user", str(r.user, "uid"));
        }
        for (String k : new String[]{"contact", "phone", "areaCode", "mergerName", "subAddress"}) a.addProperty(k, r.need(k));
        boolean mine = false;
        for (JsonObject other : addresses.values()) mine |= owned(other, r) && other != a;
        boolean defaulted = "true".equals(r.s("defaulted")) || !mine;
        if (defaulted) for (JsonObject other : addresses.values()) if (owned(other, r)) other.addProperty("defaulted", false);
        a.addProperty("defaulted", defaulted);
        addresses.put(str(a, "uid"), a);
        return null;
    }

    private JsonObject ownAddress(Req r, String uid) {
        JsonObject a = addresses.get(uid);
        if (a == null || !owned(a, r)) throw new ApiError("E404", "地址不存在");
        return a;
    }

    private JsonObject ownOrder(Req r) {
        JsonObject o = orders.get(r.need("orderFormUid"));
        if (o == null || !owned(o, r)) throw new ApiError("E404", "订单不存在");
        return o;
    }

    private static boolean owned(JsonObject o, Req r) {
        return str(r.user, "uid").equals(str(o, "_user"));
    }

    private JsonObject category(String code) {
        JsonObject c = categories.get(code);
        if (c == null) throw new ApiError("E404", "分类不存在 " + code);
        return c;
    }

    /** Whether category code is ancestor (or "" / null meaning all), or the same. */
    private boolean under(String code, String ancestor) {
        if (ancestor == null || ancestor.isEmpty()) return true;
        for (String c = code; c != null; c = str(categories.get(c), "parentCode")) if (c.equals(ancestor)) return true;
        return false;
    }

    /** A store serves the whole city of its district; areaCode may name a city or a district. */
    private static boolean inArea(JsonObject store, String areaCode) {
        return str(store, "areaCode").startsWith(areaCode.substring(0, 4));
    }

    /** The services under a category whose stores serve the area, in seed order. */
    private List<JsonObject> servicesIn(String categoryCode, String areaCode) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sv : services.values()) {
            if (under(str(sv, "categoryCode"), categoryCode) && inArea(stores.get(str(sv, "storeUid")), areaCode)) found.add(sv);
        }
        return found;
    }

    private JsonObject store(String uid) {
        JsonObject s = stores.get(uid);
        if (s == null) throw new ApiError("E404", "商户不存在");
        return s;
    }

    private JsonObject service(String uid) {
        JsonObject s = services.get(uid);
        if (s == null) throw new ApiError("E404", "服务不存在");
        return s;
    }

    /** finish: the level-2 categories under categoryCode that a store already serves in the area; unFinish: the rest, with fees. */
    private JsonElement joinCategories(Req r) {
        String area = r.need("areaCode");
        boolean finish = r.path.endsWith("/finish");
        JsonArray list = new JsonArray();
        for (JsonElement e : category(r.need("categoryCode")).getAsJsonArray("childs")) {
            JsonObject c = e.getAsJsonObject();
            List<JsonObject> found = servicesIn(str(c, "categoryCode"), area);
            JsonObject by = found.isEmpty() ? null : stores.get(str(found.get(0), "storeUid"));
            if ((by != null) != finish) continue;
            JsonObject d = new JsonObject();
            d.add("categoryCode", c.get("categoryCode"));
            d.add("categoryName", c.get("name"));
            d.add("iconOssVo", c.get("iconOssVo"));
            if (finish) {
                d.add("storeName", by.get("name"));
                d.add("joinTime", by.get("joinTime"));
            } else {
                d.add("deposit", c.get("_deposit"));
                d.add("serviceCharge", c.get("_serviceCharge"));
            }
            list.add(d);
        }
        return list;
    }

    private JsonElement banners(String position, String categoryCode) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (position.equals(str(b, "_position")) && (!b.has("_categoryCode") || str(b, "_categoryCode").equals(categoryCode))) {
                list.add(b);
            }
        }
        return list;
    }

    /** The position's banners shown in areaCode: those whose _areaCodes name none, or name it or its city or province. */
    private JsonElement areaBanners(String position, String areaCode) {
        JsonArray list = new JsonArray();
        for (JsonElement e : banners(position, null).getAsJsonArray()) {
            JsonArray areas = e.getAsJsonObject().getAsJsonArray("_areaCodes");
            boolean shown = areas == null;
            for (int k = 0; areas != null && k < areas.size(); k++) {
                shown |= areaCode.startsWith(areas.get(k).getAsString().replaceAll("(00)+$", ""));
            }
            if (shown) list.add(e);
        }
        return list;
    }

    private JsonElement addComment(Req r) {
        JsonObject o = orders.get(r.need("orderFormUid"));
        if (o == null || !owned(o, r)) throw new ApiError("E404", "订单不存在");
        if (!"FINISH".equals(str(o, "state"))) throw new ApiError("E409", "订单完成后才能评价");
        if (o.has("_commented")) throw new ApiError("E409", "该订单已评价");
        JsonElement tags = r.body.get("labels");
        if (tags == null || !tags.isJsonArray() || tags.getAsJsonArray().size() == 0) throw new ApiError("E400", "请至少选择一个标签");
        JsonObject c = new JsonObject();
        c.add("storeUid", o.get("storeUid"));
        c.add("nickname", r.user.get("nickname"));
        if (r.user.has("_avatar")) c.add("avatarOssVo", oss(str(r.user, "_avatar")));
        c.addProperty("note", r.need("note"));
        c.add("tags", tags);
        c.addProperty("createdTime", format(System.currentTimeMillis()));
        comments.add(c);
        o.addProperty("_commented", true);
        return null;
    }

    private JsonObject certification(JsonObject user) {
        return certifications.computeIfAbsent(str(user, "uid"), k -> {
            JsonObject c = new JsonObject();
            c.addProperty("certificationState", "UNCERTIFIED");
            c.addProperty("currentStep", 0);
            c.addProperty("totalStep", 2);
            return c;
        });
    }

    /** A new CREATED order (uid null: a new one); service may be null for a quick order nobody serves yet (then categoryCode names it). */
    private JsonObject newOrder(String uid, JsonObject user, JsonObject address, JsonObject service, String categoryCode,
                                long start, long end, String note) {
        if (start <= 0 || end <= start) throw new ApiError("E400", "请选择正确的服务时间");
        JsonObject o = new JsonObject();
        if (uid == null) uid = "O" + (seq + 1);
        o.addProperty("uid", uid);
        o.addProperty("orderId", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq));
        o.addProperty("_user", str(user, "uid"));
        String cat = service != null ? str(service, "categoryCode") : categoryCode;
        o.addProperty("categoryCode", cat);
        o.addProperty("categoryName", str(categories.get(cat), "name"));
        for (String k : new String[]{"contact", "phone", "mergerName", "subAddress"}) o.add(k, address.get(k));
        o.addProperty("createdTime", format(System.currentTimeMillis()));
        o.addProperty("startTime", format(start));
        o.addProperty("endTime", format(end));
        o.addProperty("note", note == null ? "" : note);
        o.addProperty("state", "CREATED");
        o.add("staffs", new JsonArray());
        o.addProperty("finalFee", service != null ? str(service, "price") : "0");
        if (service != null) {
            JsonObject st = stores.get(str(service, "storeUid"));
            o.add("serviceUid", service.get("uid"));
            o.add("storeUid", st.get("uid"));
            o.add("storeName", st.get("name"));
            o.add("storeLogoOss", st.get("logoOssVo"));
            o.add("serviceBy3th", st.get("serviceBy3th"));
        } else {
            o.addProperty("serviceBy3th", false);
        }
        orders.put(uid, o);
        message(o);
        return o;
    }

    private void message(JsonObject order) {
        String[] texts = {"已提交，等待商户确认", "服务已完成，请付款", "已完成，欢迎评价", "已取消"};
        JsonObject m = new JsonObject();
        m.add("_user", order.get("_user"));
        m.addProperty("title", "订单状态更新");
        m.addProperty("note", "您的订单 " + str(order, "orderId") + "（" + str(order, "categoryName") + "）"
                + texts[ORDER_STATES.indexOf(str(order, "state"))]);
        m.addProperty("createdTime", format(System.currentTimeMillis()));
        m.addProperty("type", "ORDER_FORM");
        JsonObject args = new JsonObject();
        args.add("orderFormUid", order.get("uid"));
        m.addProperty("args", args.toString());
        messages.add(m);
    }

    private JsonElement pay(Req r) {
        JsonObject o = ownOrder(r);
        if (!"WEIXIN".equals(r.s("payType"))) throw new ApiError("E400", "不支持的支付方式");
        if (!"UNPAY".equals(str(o, "state"))) throw new ApiError("E409", "订单当前状态不能支付");
        JsonObject cfg = seed.getAsJsonObject("pay");
        Map<String, String> f = new java.util.TreeMap<>();
        f.put("appId", str(cfg, "appId"));
        f.put("partnerId", str(cfg, "partnerId"));
        // The prepay id is built from the order id rather than obtained from WeChat Pay, so
        // nothing is charged. The order stays UNPAY here until a test moves it on with
        // setOrderState.
        f.put("prepayId", "wx" + str(o, "orderId"));
        f.put("package", "Sign=WXPay");
        f.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        f.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) text.append(e.getKey().toLowerCase()).append('=').append(e.getValue()).append('&');
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(str(cfg, "secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            f.put("sign", hex(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return gson.toJsonTree(f);
    }

    private static JsonObject cityBean(JsonObject city, JsonObject district) {
        JsonObject b = new JsonObject();
        JsonObject of = district != null ? district : city;
        b.add("areaCode", of.get("areaCode"));
        b.add("name", of.get("name"));
        b.addProperty("mergerName", "中国," + str(city, "province") + "," + str(city, "name")
                + (district != null ? "," + str(district, "name") : ""));
        b.add("pinYin", of.get("pinYin"));
        return b;
    }

    /** storeView (services of a category in the area) and storeView2 (services of a store). */
    private String storeView(Map<String, String> q, boolean byStore) {
        String area = q.get("areaCode");
        List<JsonObject> list = new ArrayList<>();
        String title;
        if (byStore) {
            JsonObject st = stores.get(q.get("storeUid"));
            title = st == null ? "商户不存在" : str(st, "name");
            if (st != null) for (JsonElement e : st.getAsJsonArray("_services")) list.add(e.getAsJsonObject());
        } else {
            JsonObject c = categories.get(q.get("categoryCode"));
            title = c == null ? "分类不存在" : str(c, "name");
            if (c != null) list.addAll(servicesIn(str(c, "categoryCode"), area));
        }
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>.svc{padding:12px;border-bottom:1px solid #eee}.svc.on{background:#e8f4ff}</style>"
                + "<script>var chosen='';function pick(el){var all=document.querySelectorAll('.svc');"
                + "for(var i=0;i<all.length;i++)all[i].className='svc';el.className='svc on';chosen=el.getAttribute('data-uid');}"
                + "function getServiceUid(){return chosen;}</script></head><body><h3>" + esc(title) + "</h3>");
        if (list.isEmpty()) h.append("<p>该地区暂无服务</p>");
        for (JsonObject sv : list) {
            JsonObject top = categories.get(str(sv, "categoryCode"));
            while (top.has("parentCode")) top = categories.get(str(top, "parentCode"));
            h.append("<div class=\"svc\" data-uid=\"").append(esc(str(sv, "uid"))).append("\" onclick=\"pick(this)\">")
                    .append(esc(str(sv, "name"))).append(" ￥").append(String.format("%.2f", sv.get("price").getAsLong() / 100.0))
                    .append("<br><small>").append(esc(str(stores.get(str(sv, "storeUid")), "name"))).append(" · ")
                    .append("<a href=\"javascript:void(0)\" onclick=\"event.stopPropagation();window.MyJSInterface.jsCallNative_gotoCategory1('")
                    .append(esc(str(top, "categoryCode"))).append("','").append(esc(str(top, "name"))).append("')\">")
                    .append(esc(str(top, "name"))).append("</a></small></div>");
        }
        return h.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- small helpers

    private JsonObject page(List<JsonElement> all, Req r, int defSize) {
        int current = Math.max(1, r.i("current", 1));
        int size = Math.max(1, r.i("size", defSize));
        JsonArray records = new JsonArray();
        for (int k = (current - 1) * size; k < Math.min(all.size(), current * size); k++) records.add(all.get(k));
        JsonObject p = new JsonObject();
        p.add("records", records);
        p.addProperty("total", all.size());
        return p;
    }

    private static JsonObject oss(String key) {
        JsonObject o = new JsonObject();
        o.addProperty("ossKey", key);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    private static String hash(String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
