// In-memory stand-in for the app's backends (gateway, cms-server, sales-api, files); a test-only HTTP server.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velletec.cms.utils.Constant;

import dyk.httplibrary.Code;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final long WEEK = 7L * 24 * 3600 * 1000;
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("api/appversion/downversion", "api/account/login",
            "api/account/resetpassword/sendcode", "api/account/password/reset"));

    interface Handler { Object handle(Req r) throws Exception; }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code) { super(msg(code)); this.code = code; }
        Fail(int code, String m) { super(m); this.code = code; }
    }

    /** One request: the path after the host, the merged query/body parameters, the signed-in user. */
    static class Req {
        String method, path;
        JsonObject p = new JsonObject();
        JsonElement body;
        JsonObject user;
        Map<String, byte[]> files = new LinkedHashMap<>();

        String s(String... keys) {
            for (String k : keys) { JsonElement e = p.get(k); if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
            return null;
        }
        int i(String k, int def) { String v = s(k); try { return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; } }
        long l(String k, long def) { String v = s(k); try { return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v); } catch (NumberFormatException e) { return def; } }
        JsonArray a(String k) { JsonElement e = p.get(k); return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }
        String uid() { return str(user, "UserId"); }
    }

    final HttpServer srv;
    final JsonObject db;
    final Map<String, String[]> sessions = new HashMap<>();   // token -> {userId, expiry}
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Handler> routes = new HashMap<>();
    final List<String[]> prefixes = new ArrayList<>();
    long seq = 10000;

    BackendServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        Account.register(this);
        Customers.register(this);
        Clues.register(this);
        Orders.register(this);
        Drives.register(this);
        Materials.register(this);
        Points.register(this);
        Misc.register(this);
        Cards.register(this);
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        srv.setExecutor(Executors.newCachedThreadPool());
        srv.createContext("/", this::serve);
        srv.start();
    }

    public static BackendServer start(int port) throws IOException { return new BackendServer(port); }
    public int port() { return srv.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { srv.stop(0); }
    /** The last SMS code sent to a phone (what the user would read on the phone). */
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }
    /** What the buyer does with the signing link of the SMS: signs the order online. */
    public synchronized void signOnline(String orderId) {
        JsonObject o = find("orders", "Id", orderId);
        o.addProperty("ContractUrl", "https://files.example/contract/" + orderId + ".pdf");
        o.addProperty("OrderStatus", 3);
    }
    /** Publishes a new app version and serves its file; the URL is the stand-in's own, as the app downloads it without OkHttp. */
    public synchronized void release(int innerNo, String versionNo, boolean force, byte[] apk) {
        String name = newId() + "_cms.apk";
        uploads.put(name, apk);
        JsonObject v = obj("version");
        v.addProperty("InnerNo", innerNo);
        v.addProperty("VersionNo", versionNo);
        v.addProperty("IsEnforceUpdate", force);
        v.addProperty("DownloadUrl", url() + "/files.example/upload/" + name);
    }
    /** The consultant's phone ends a call placed through the virtual number; the telephony side records it as ended. */
    public synchronized void hangUp(String phone) { Materials.hangUp(this, phone); }
    /** Ends every session of a user, as the server does when the account is signed in elsewhere or disabled. */
    public synchronized void endSessions(String userId) { sessions.values().removeIf(v -> v[0].equals(userId)); }
    /** What the back office does when a user moves to another level (AreaCode D store, G group, S/R regions): the next sign-in gives it. */
    public synchronized void setAreaCode(String userId, String areaCode) { find("users", "UserId", userId).addProperty("AreaCode", areaCode); }
    /** While set, every request fails with 50001 (the backend is down). */
    public volatile boolean failing;
    /** A copy of one stored table (e.g. "customers"), for checking what the app sent. */
    public synchronized JsonArray table(String name) { JsonElement t = db.get(name); return t != null && t.isJsonArray() ? t.getAsJsonArray().deepCopy() : new JsonArray(); }

    /** A new lead arrives for a dealer (web form, car portal) and is distributed as the store has set it; returns a copy. */
    public synchronized JsonObject newClue(String dealer, String name, String phone) { return Clues.arrive(this, dealer, name, phone).deepCopy(); }
    /** A visitor scans a consultant's code in the store: the scan is stored and the extra JSON of the push that the app gets is returned. */
    public synchronized String scan(String userId, String phone) {
        JsonObject u = find("users", "UserId", userId), sc = new JsonObject(), push = new JsonObject();
        long now = System.currentTimeMillis();
        sc.addProperty("Id", newId());
        sc.addProperty("UserId", userId);
        sc.addProperty("Phone", phone);
        sc.addProperty("Time", now);
        arr("scans").add(sc);
        push.addProperty("DicUserId", userId);
        push.addProperty("BuildCodeTime", lng(u, "WxCodeTime"));
        push.addProperty("PhoneNumber", phone);
        push.addProperty("ScanCodeTime", now / 1000);
        return GSON.toJson(push);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println(s.url());
    }

    void on(String method, String path, Handler handler) {
        String key = method + " " + path.toLowerCase();
        if (key.endsWith("/*")) prefixes.add(new String[]{key.substring(0, key.length() - 1)});
        routes.put(key, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject env = new JsonObject();
        int status = 200;
        byte[] raw = null;
        try {
            Req r = read(ex);
            if (failing) throw new Fail(Code.INTERNAL_SERVER_ERROR);
            String key = r.method + " " + r.path.toLowerCase();
            Handler handler = routes.get(key);
            for (String[] pf : prefixes) if (handler == null && key.startsWith(pf[0])) handler = routes.get(pf[0] + "*");
            if (handler == null) { status = 404; env = envelope(40001, "no such endpoint: " + key, null); }
            else synchronized (this) {
                if (!OPEN.contains(r.path.toLowerCase()) && !key.startsWith("GET upload/") && !key.startsWith("GET goods/")) r.user = auth(ex);
                Object out = handler.handle(r);
                if (out instanceof byte[]) raw = (byte[]) out; else env = envelope(Code.SUCCESS, "成功", out);
            }
        } catch (Fail f) {
            env = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            env = envelope(Code.INTERNAL_SERVER_ERROR, msg(Code.INTERNAL_SERVER_ERROR), null);
        }
        byte[] b = raw != null ? raw : GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        String page = ex.getRequestURI().getPath().endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", raw != null ? page : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    static JsonObject envelope(int code, String msg, Object entity) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Msg", msg);
        o.add("Entity", entity == null ? JsonNull.INSTANCE : entity instanceof JsonElement ? (JsonElement) entity : GSON.toJsonTree(entity));
        return o;
    }

    static String msg(int code) {
        switch (code) {
            case Code.PARAM_VERIFICATION_FAILED: return "参数验证失败";
            case Code.TOKEN_EXPIRED: return "身份信息过期";
            case Code.USER_PASSWORD_ERROR: return "用户密码错误";
            case Code.ORIGINAL_PASSWORD_ERROR: return "原密码错误";
            case Code.CUSTOMER_EXIST: return "客户已存在";
            case Code.ORDER_NOTFOUND: return "订单信息不存在";
            case Code.CHECK_FAILED: return "验证码校验失败";
            case Code.USER_NOTFOUND: return "用户不存在";
            case Code.CUSTOMER_NOTFOUND: return "客户不存在";
            default: return "内部服务器错误";
        }
    }

    private JsonObject auth(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token"), uid = ex.getRequestHeaders().getFirst("uid");
        String[] s = token == null ? null : sessions.get(token);
        if (s == null || !s[0].equals(uid) || Long.parseLong(s[1]) < System.currentTimeMillis()) throw new Fail(Code.TOKEN_EXPIRED);
        JsonObject u = find("users", "UserId", uid);
        if (u == null) throw new Fail(Code.TOKEN_EXPIRED);
        return u;
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        List<String> seg = new ArrayList<>(Arrays.asList(ex.getRequestURI().getPath().replaceAll("^/+", "").split("/")));
        if (!seg.isEmpty() && seg.get(0).contains(".")) seg.remove(0);                  // original host
        if (!seg.isEmpty() && (seg.get(0).equals("app-api") || seg.get(0).equals("cms-sales-api"))) seg.remove(0);
        r.path = String.join("/", seg);
        form(r.p, ex.getRequestURI().getRawQuery());
        byte[] b = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) multipart(r, b, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else if (b.length > 0) {
            String text = new String(b, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                r.body = JsonParser.parseString(text);
                if (r.body.isJsonObject()) for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) r.p.add(e.getKey(), e.getValue());
            } else form(r.p, text);
        }
        return r;
    }

    private static void form(JsonObject p, String q) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(Req r, byte[] b, String boundary) {
        String all = new String(b, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), val = part.substring(h + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            String file = head.contains("filename=") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
            while (file != null && r.files.containsKey(file)) file = "_" + file;   // files sent under one name stay apart
            if (file != null) r.files.put(file, val.getBytes(StandardCharsets.ISO_8859_1));
            else r.p.addProperty(name, new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    // ---- shared helpers for the handlers ----

    JsonArray arr(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    JsonObject obj(String name) {
        if (!db.has(name)) db.add(name, new JsonObject());
        return db.getAsJsonObject(name);
    }

    JsonObject find(String coll, String key, String val) {
        if (val == null) return null;
        for (JsonElement e : arr(coll)) if (val.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    JsonObject need(String coll, String key, String val, int code) {
        JsonObject o = find(coll, key, val);
        if (o == null) throw new Fail(code);
        return o;
    }

    List<JsonObject> where(String coll, java.util.function.Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(coll)) if (f.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    String newId() { return String.valueOf(++seq); }

    /** Users of the signed-in user's dealer. */
    List<JsonObject> colleagues(Req r) { return where("users", u -> Objects.equals(str(u, "DealerCode"), str(r.user, "DealerCode"))); }

    boolean isManager(JsonObject u) { return !contains(u.getAsJsonArray("FuncIds"), Constant.SALE_FUNCTION_ID); }

    static boolean contains(JsonArray a, int v) {
        if (a != null) for (JsonElement e : a) if (e.getAsInt() == v) return true;
        return false;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String k) { String s = str(o, k); return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s); }

    static int num(JsonObject o, String k) { return (int) lng(o, k); }

    static JsonArray list(Collection<? extends JsonElement> c) { JsonArray a = new JsonArray(); c.forEach(a::add); return a; }

    static <T> List<T> slice(List<T> l, int index, int size, int first) {
        if (size <= 0) return l;
        int from = Math.max(0, (index - first) * size);
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size));
    }

    static String date(long t, String f) { return new SimpleDateFormat(f, Locale.CHINA).format(new Date(t)); }
    static String date(long t) { return date(t, "yyyy-MM-dd HH:mm:ss"); }
    static long parse(String s) {
        if (s == null || s.isEmpty()) return 0;
        try { return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss".substring(0, s.length()) : "yyyy-MM-dd", Locale.CHINA).parse(s).getTime(); }
        catch (Exception e) { return 0; }
    }
    static long dayStart(long t) { Calendar c = Calendar.getInstance(); c.setTimeInMillis(t); c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0); return c.getTimeInMillis(); }
    static long monthStart(long t) { Calendar c = Calendar.getInstance(); c.setTimeInMillis(dayStart(t)); c.set(Calendar.DAY_OF_MONTH, 1); return c.getTimeInMillis(); }

    /** Stores an uploaded file and returns the URL it is served at. */
    String saveUpload(Req r) {
        if (r.files.isEmpty()) throw new Fail(Code.FILE_NOTFOUND, "文件不存在");
        Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
        String name = newId() + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "");
        uploads.put(name, f.getValue());
        return "https://files.example/upload/" + name;
    }

    static JsonObject idName(Object id, String name) { JsonObject o = new JsonObject(); o.addProperty("Id", String.valueOf(id)); o.addProperty("Name", name); return o; }
}
