// Stand-in for the app's server (and the providers behind it): a small working replacement, not the real server.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

/**
 * The app's server on 127.0.0.1 (JDK HttpServer), run in-process by the start example and the tests. It answers every
 * {@code api/<name>.do} call of the {@code *Interface_G} classes from an in-memory store seeded from {@code /seed.json},
 * WeChat's {@code sns/oauth2/access_token}, stored files at {@code files/<name>}, placeholder images at {@code img/*}
 * and the providers' pages at {@code h5/*}. Envelopes: {@code {"code":0,"msg","data":[…],"data2":[…]}} (a refusal has
 * code 1 and a message; a call needing a login with a missing or stale userId/token says 需要重新登录) and, for the
 * provider calls, {@code {"code":"000000","msg","data":{…}}}.
 * <p>Test-facing API (all synchronized with the request handling):
 * <ul>
 * <li>{@link #StandInServer()}, {@link #start()} → base URL {@code http://127.0.0.1:<port>/}, {@link #stop()}, {@link #baseUrl()}</li>
 * <li>{@link #smsCode(String, int)}: last code sent to that phone for that type (null if none)</li>
 * <li>{@link #user(String)}: stored user by phone ({@code password} = MD5 hex, {@code coin}, {@code avatar}, {@code role},
 * {@code token}, {@code verify[0..4]}, {@code openIdAlipay}, {@code wechatOpenId}, {@code baseInfo}, {@code bankcard});
 * {@link #addUser(String, String)}; {@link #loginJson(String)} (new token, the User JSON as login answers it);
 * {@link #setRole(String, String)}; {@link #setVerify(String, int, int)}</li>
 * <li>{@link #orders()}, {@link #rents()}, {@link #advice()}, {@link #files()} (stored file name → bytes), {@link #file(String)} (bytes by URL)</li>
 * <li>{@link #publishUpdate(String, int)}: a newer version the update call then offers</li>
 * <li>{@link #wechatOpenId(String)}</li>
 * </ul>
 * Seed: user 13800000000 / 123456 (id 1000, borrower of the open orders 1–3); people for the credit reports 张三
 * 330302199001011234 13800000000 (score 85) and 李四 110105198505052345 13900000000 (score 55). Each login makes a new
 * token (older ones go stale). A code is used up by a successful register, SMS login or reset. Orders: status 0 open,
 * 1 taken, 2 paid off; a rent is done (rentStatus 1) when its last installment is paid. A charge credits the coin,
 * and a grab takes the order and makes the rent, only once Alipay notifies {@code api/alipayNotify.do} that it is paid.
 */
public class StandInServer {
    /** One API call. Throw {@link Refused} to answer code 1 with the message. */
    interface Api { Object call(Req r) throws Exception; }

    static class Refused extends RuntimeException { Refused(String msg) { super(msg); } }

    /** A parsed request: query + form or multipart fields (repeated keys kept as lists) and file parts. */
    static class Req {
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String p(String k) { List<String> l = params.get(k); return l == null || l.isEmpty() ? "" : l.get(0).trim(); }
        List<String> list(String k) { return params.getOrDefault(k, List.of()); }
        int i(String k, int def) { try { return Integer.parseInt(p(k)); } catch (NumberFormatException e) { return def; } }
        void add(String k, String v) { params.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RND = new Random();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    final Map<String, Api> routes = new HashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Trades waiting for Alipay's paid notice: out_trade_no → what the payment does. */
    final Map<String, Runnable> unpaid = new HashMap<>();
    final Accounts accounts;
    final Catalog catalog;
    final Orders orders;
    final Credit credit;
    private HttpServer http;
    String base = "http://127.0.0.1/";
    private long seq = 100;

    public StandInServer() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        accounts = new Accounts(this, seed);
        catalog = new Catalog(this, seed);
        orders = new Orders(this, seed);
        credit = new Credit(this, seed);
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, ending in "/". */
    public synchronized String start() throws java.io.IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return base;
    }

    public void stop() { if (http != null) http.stop(0); }

    public synchronized String baseUrl() { return base; }

    void on(String name, Api api) { routes.put("api/" + name + ".do", api); }

    {
        on("alipayNotify", r -> {
            Runnable paid = "TRADE_SUCCESS".equals(r.p("trade_status")) ? unpaid.remove(r.p("out_trade_no")) : null;
            if (paid != null) paid.run();
            return "success";
        });
    }

    synchronized long next() { return ++seq; }

    private void serve(HttpExchange x) {
        try {
            Req r = parse(x);
            String path = x.getRequestURI().getPath().substring(1);
            byte[] out;
            String type = "application/json; charset=utf-8";
            int status = 200;
            synchronized (this) {
                Api api = routes.get(path);
                if (api != null) {
                    Object res;
                    try { res = api.call(r); } catch (Refused e) { res = fail(e.getMessage()); }
                    out = text(res instanceof String ? (String) res : GSON.toJson(res));
                    if (res instanceof String) type = "text/plain; charset=utf-8";
                } else if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                    out = files.get(path.substring(6));
                    type = "application/octet-stream";
                } else if (path.startsWith("img/")) {
                    out = PNG;
                    type = "image/png";
                } else if (path.equals("sns/oauth2/access_token")) {
                    out = text(GSON.toJson(credit.wechatToken(r.p("code"))));
                } else if (path.startsWith("h5/")) {
                    out = text(credit.page(path.substring(3), r));
                    type = "text/html; charset=utf-8";
                } else {
                    out = text("not found");
                    status = 404;
                }
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(status, out.length);
            x.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            try { x.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            x.close();
        }
    }

    private byte[] text(String s) { return s.replace("{base}/", base).getBytes(StandardCharsets.UTF_8); }

    private static Req parse(HttpExchange x) throws Exception {
        Req r = new Req();
        form(r, x.getRequestURI().getRawQuery());
        byte[] body = x.getRequestBody().readAllBytes();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/form-data")) {
            String bound = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String s = new String(body, StandardCharsets.ISO_8859_1);
            int at = s.indexOf(bound);
            while (at >= 0 && !s.startsWith("--", at + bound.length())) {
                int head = at + bound.length() + 2, data = s.indexOf("\r\n\r\n", head) + 4, end = s.indexOf("\r\n" + bound, data);
                String h = new String(body, head, data - head, StandardCharsets.UTF_8);
                String name = h.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                byte[] bytes = Arrays.copyOfRange(body, data, end);
                if (h.contains("filename=\"")) {
                    r.files.put(name, bytes);
                    r.fileNames.put(name, h.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else r.add(name, new String(bytes, StandardCharsets.UTF_8));
                at = end + 2;
            }
        } else form(r, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    private static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq < 0) r.add(URLDecoder.decode(kv, StandardCharsets.UTF_8), "");
            else r.add(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- envelopes and helpers shared by the areas ----

    static Map<String, Object> ok(List<?> data) { return ok(data, null); }

    static Map<String, Object> ok(List<?> data, List<?> data2) { return env(0, "成功", data, data2); }

    static Map<String, Object> fail(String msg) { return env(1, msg, List.of(), null); }

    /** The providers' envelope: code "000000" on success. */
    static Map<String, Object> verify(String code, String msg, Object data) { return env(code, msg, data, null); }

    private static Map<String, Object> env(Object code, String msg, Object data, List<?> data2) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        if (data2 != null) m.put("data2", data2);
        return m;
    }

    /** One page when currentPage is given (pageSize default 10), else all. */
    static <T> List<T> page(List<T> all, Req r) {
        if (r.p("currentPage").isEmpty()) return all;
        int size = Math.max(1, r.i("pageSize", 10)), from = Math.max(0, (r.i("currentPage", 1) - 1) * size);
        return from >= all.size() ? List.of() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static BigDecimal money(String s) {
        try {
            BigDecimal m = new BigDecimal(s.trim());
            if (m.signum() > 0) return m;
        } catch (NumberFormatException ignored) { }
        throw new Refused("金额不正确");
    }

    static String fmt(BigDecimal m) { return m.stripTrailingZeros().toPlainString(); }

    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    /**
     * An Alipay app-pay order string (what PayTask.payV2 takes). Its notify_url is this server's alipayNotify,
     * which Alipay calls once the trade is paid: only then does [onPaid] run.
     */
    synchronized String alipayOrder(String outTradeNo, String amount, String subject, Runnable onPaid) {
        if (onPaid != null) unpaid.put(outTradeNo, onPaid);
        String biz = GSON.toJson(Map.of("out_trade_no", outTradeNo, "total_amount", amount, "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
        String s = "app_id=2021000000000000&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay&notify_url="
                + enc(base + "api/alipayNotify.do") + "&sign_type=RSA2&timestamp="
                + enc(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
        // sign is Base64 of the MD5 hex of the string, unlike Alipay, which for sign_type RSA2
        // expects and checks an RSA-SHA256 signature made with the merchant's key.
        return s + "&sign=" + enc(Base64.getEncoder().encodeToString(md5(s).getBytes(StandardCharsets.UTF_8)));
    }

    /** Stores bytes and returns their URL on this server. */
    synchronized String store(String name, byte[] bytes) {
        String key = next() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        return base + "files/" + key;
    }

    // ---- test-facing accessors ----

    public synchronized String smsCode(String phone, int type) { return accounts.codes.get(phone + "#" + type); }

    public synchronized Accounts.User user(String phone) { return accounts.byPhone(phone); }

    public synchronized Accounts.User addUser(String phone, String password) { return accounts.add(phone, md5(password)); }

    public synchronized String loginJson(String phone) { return GSON.toJson(accounts.login(accounts.byPhone(phone))); }

    public synchronized void setRole(String phone, String role) { accounts.byPhone(phone).role = role; }

    public synchronized void setVerify(String phone, int type, int status) { accounts.byPhone(phone).verify[type] = status; }

    public synchronized List<Orders.Order> orders() { return new ArrayList<>(orders.orders); }

    public synchronized List<Orders.Rent> rents() { return new ArrayList<>(orders.rents); }

    public synchronized List<Catalog.Advice> advice() { return new ArrayList<>(catalog.advice); }

    public synchronized Map<String, byte[]> files() { return new LinkedHashMap<>(files); }

    public synchronized byte[] file(String url) { return url.startsWith(base + "files/") ? files.get(url.substring(base.length() + 6)) : null; }

    public synchronized void publishUpdate(String versionName, int versionCode) { catalog.publish(versionName, versionCode); }

    public String wechatOpenId(String code) { return "o_" + md5(code).substring(0, 24); }
}
