// Stand-in for the app's backend server (the Url endpoints): a plain JDK HTTP server on localhost:8360, state in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

    public static final int PORT = 8360;
    public static final String BASE = "http://localhost:" + PORT;
    static final int PAGE = 6;

    /** 一个接口：由请求算出应答（会被转成 JSON） */
    public interface Api {
        Object handle(Req q) throws Exception;
    }

    /** 要登录的接口：由请求和认出的用户算出应答 */
    interface UserApi {
        Object handle(Req q, State.User u) throws Exception;
    }

    static final Map<String, Api> routes = new HashMap<>();
    static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    static State state;
    private static HttpServer server;

    static {
        AccountApi.register(routes);
        ShopApi.register(routes);
        OrderApi.register(routes);
        AddressApi.register(routes);
        PointsApi.register(routes);
        MemberApi.register(routes);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on " + BASE);
        Thread.currentThread().join();
    }

    /** 启动（已启动则只重载数据） */
    public static synchronized void start() throws IOException {
        state = State.load();
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", StubServer::serve);
        server.start();
    }

    // 停止时不持有类锁：正在处理的请求要拿这把锁才能结束
    public static void stop() {
        HttpServer s;
        synchronized (StubServer.class) {
            s = server;
            server = null;
        }
        if (s != null) s.stop(0);
    }

    public static State state() {
        return state;
    }

    /** 测试用：最近发给 phone 的某类短信验证码 */
    public static String code(String phone, String type) {
        return state.codes.get(phone + "#" + type);
    }

    // ---- 请求 ----

    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        /** 参数，缺省为 "" */
        public String get(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }

        /** 按 commparam(ver,uid,cert) + timestamp(=token) 认出用户，失败为 null */
        public State.User user() {
            Map<String, String> c = new HashMap<>();
            parseQuery(get("commparam"), c);
            String uid = c.get("uid"), ver = c.get("ver"), cert = c.get("cert"), token = get("timestamp");
            if (uid == null || ver == null || cert == null || !uid.equals(state.tokens.get(token))) return null;
            if (!cert.equalsIgnoreCase(md5(ver + uid + token + state.config.get("secret")))) return null;
            return state.userById(uid);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req q = new Req();
            parseQuery(ex.getRequestURI().getRawQuery(), q.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) parseMultipart(body, ct, q);
            else parseQuery(new String(body, StandardCharsets.UTF_8), q.params);
            synchronized (StubServer.class) {
                if (path.startsWith("/api/")) {
                    Api api = routes.get(path.substring(5));
                    out = gson.toJson(api == null ? err(404, "没有这个接口") : api.handle(q)).getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/img/")) {
                    type = "image/png";
                    out = state.images.get(path);
                    if (out == null) out = png(path);
                } else {
                    type = "text/html; charset=utf-8";
                    out = html(path).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = gson.toJson(err(500, "服务器错误：" + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void parseQuery(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) continue;
            into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data：文本字段进 params，文件字段进 files */
    static void parseMultipart(byte[] body, String ct, Req q) {
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) q.files.put(m.group(1), bytes);
            else q.params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---- 应答 ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String msg, Object data) {
        return map("errcode", 0, "msg", msg, "data", data);
    }

    static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    static Map<String, Object> err(int code, String msg) {
        return map("errcode", code, "msg", msg);
    }

    static Map<String, Object> noLogin() {
        return err(5, "请先登录");
    }

    /** 先认出用户，认不出就答"请先登录" */
    static Api auth(UserApi a) {
        return q -> {
            State.User u = q.user();
            return u == null ? noLogin() : a.handle(q, u);
        };
    }

    /** 1 起的页 */
    static <T> List<T> page(List<T> all, String page) {
        int p = Math.max(1, (int) num(page));
        int from = Math.min(all.size(), (p - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 秒级时间戳 → 显示用文字 */
    static String fmt(String secs) {
        if (num(secs) <= 0) return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date((long) num(secs) * 1000));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** app 送来的 Base64 手机号（可能带换行） */
    static String unbase64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s.replaceAll("\\s", "")), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    // ---- 网页与图片 ----

    static String html(String path) {
        String body;
        if (path.startsWith("/game/")) {
            // 游戏页：链接里 _cx 查余额，_jl 查记录，_gm_<游戏>_<金额> 进入游戏
            String lid = path.contains("_gm_") ? path.substring(path.indexOf("_gm_") + 4).split("_")[0] : "1";
            body = "<h3>游戏 " + lid + "</h3><p><a href=\"/game/_cx\">余额</a> <a href=\"/game/_jl\">记录</a></p>"
                    + "<p><a href=\"/game/_gm_" + lid + "_10\">押 10</a> <a href=\"/game/_gm_" + lid + "_50\">押 50</a></p>";
        } else if (path.startsWith("/pay/")) {
            body = "订单 " + path.substring(5).replace(".html", "") + " 待支付";
        } else {
            body = "<h2>欢迎光临</h2>";
        }
        return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    /** /img/ 下没有上传过的图：按名字上色的小方块 */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        int c = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 60; x++) for (int y = 0; y < 60; y++) img.setRGB(x, y, c);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }
}
