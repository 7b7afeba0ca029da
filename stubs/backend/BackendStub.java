// Backend stand-in. Replaces, for tests and manual runs, the app's backend hosts
// (backend.example: sync-data, notification/read, attach/read; news-host.example: get-news;
// developer.example: get-app-list, contact; app download) and the top-up service
// chr724.ir/services/v3/EasyCharge (BuyProduct, internetRecharge, topUp, verify/<orderHash>),
// plus the internet-pack catalogue (sync-products) and the bank payment page of each order.
// Plain JDK HTTP server on 127.0.0.1; data files in stubs/data.
// Start: java stubs/backend/BackendStub.java 8089   App setting: -Dbackend.url=http://127.0.0.1:8089
// The bank payment is a billing service: orders stay unpaid; only a test's own call to
// markPaid(orderHash) pays one (no request, page or start flag can).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendStub {
    public static final int PAGE_SIZE = 5;
    /** Contact and rate messages received, in order: kind, name, email, message, channel, extra. */
    public static final List<Map<String, String>> MESSAGES = Collections.synchronizedList(new ArrayList<>());
    public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    static final Path DATA = Paths.get("stubs/data");
    static final List<String> OPERATORS = Arrays.asList("irmci", "irancell", "rightel", "taliya");
    static final SecureRandom RND = new SecureRandom();

    public static class Order {
        public String hash, authority, type, name, price, cellphone, refId, date, pin, serial;
        public volatile boolean paid;
    }

    static class Bad extends RuntimeException { Bad(String m) { super(m); } }

    public static HttpServer start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", x -> { try { handle(x); } finally { x.close(); } });
        s.start();
        return s;
    }

    public static void main(String[] a) throws IOException {
        HttpServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8089);
        System.out.println("backend stand-in on http://127.0.0.1:" + s.getAddress().getPort() + ", data " + DATA.toAbsolutePath());
    }

    /** The bank's side, for tests only: the order is paid; verify then answers its receipt. */
    public static void markPaid(String orderHash) {
        Order o = ORDERS.get(orderHash);
        if (o == null) throw new IllegalArgumentException("no order " + orderHash);
        o.refId = digits(10);
        o.date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
        o.pin = digits(16);
        o.serial = digits(8);
        o.paid = true;
    }

    static void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath();
        boolean ec = p.startsWith("/services/v3/EasyCharge/") || p.startsWith("/pay/");
        Map<String, String> h = new HashMap<>();
        x.getRequestHeaders().forEach((k, v) -> h.put(k.toLowerCase(), v.get(0)));
        Map<String, String> in = form(x.getRequestURI().getRawQuery());
        in.putAll(form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String base = "http://" + h.getOrDefault("host", "127.0.0.1:" + x.getLocalAddress().getPort());
        String[] s = (p + "/x").split("/");
        String out;
        try {
            if (p.startsWith("/files/")) { send(x, 200, "application/octet-stream", file(p.substring(7))); return; }
            if (p.startsWith("/app/download/")) { send(x, 200, "application/vnd.android.package-archive", apk(s[3])); return; }
            if (p.startsWith("/pay/")) out = verify(s[2]);
            else if (!x.getRequestMethod().equals("POST")) throw new Bad("POST expected");
            else if (p.startsWith("/app/sync-data/")) out = sync(h, s[3], base);
            else if (p.equals("/notification/read")) out = notification(h, base);
            else if (p.startsWith("/attach/read")) out = attachments(in, h, base);
            else if (p.startsWith("/app/get-news/")) out = news(h, s[3]);
            else if (p.startsWith("/apps/get-app-list")) out = apps(in, base);
            else if (p.equals("/contact")) out = contact(in);
            else if (p.startsWith("/app/sync-products/")) out = products(h, s[3]);
            else if (p.equals("/services/v3/EasyCharge/BuyProduct")) out = buyProduct(in, base);
            else if (p.equals("/services/v3/EasyCharge/internetRecharge")) out = internetRecharge(in, base);
            else if (p.equals("/services/v3/EasyCharge/topUp")) out = topUp(in, base);
            else if (p.startsWith("/services/v3/EasyCharge/verify/")) out = verify(s[5]);
            else { send(x, 404, "text/plain", "not found".getBytes()); return; }
        } catch (Bad e) {
            if (p.startsWith("/files/") || p.startsWith("/app/download/")) {
                send(x, 404, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            out = ec ? obj("status", q("Error"), "errorMessage", q(e.getMessage()))
                    : obj("status", q("error"), "message", q(e.getMessage()));
        }
        send(x, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    // ----- app backend -----

    static String sync(Map<String, String> h, String pkg, String base) {
        key(h);
        int cv = num(h, "config-values-version"), iv = num(h, "important-message-version");
        num(h, "app-use-times"); num(h, "app-version-code"); num(h, "sdk-version");
        if (!req(h, "app-24h-connected").matches("yes|no")) throw new Bad("مقدار app-24h-connected نامعتبر است");
        List<String> news = lines("news.jsonl");
        String app = self(pkg, base);
        app = app.substring(0, app.lastIndexOf('}')) + ",\"newsSeries\":" + news.size()
                + (news.isEmpty() ? "" : ",\"latestNews\":" + news.get(0)) + "}";
        String config = read("config.json").trim(), important = read("important.json").trim();
        return obj("status", q("success"), "appData", q(app),
                "configValues", version(config) > cv ? q(config) : null,
                "importantMessage", version(important) > iv ? q(important) : null);
    }

    static String notification(Map<String, String> h, String base) {
        key(h);
        req(h, "packagename");
        int last = num(h, "lastviewedid");
        String next = null;
        for (String n : lines("notifications.jsonl")) {
            int id = Integer.parseInt(field(n, "id"));
            if (id > last && (next == null || id < Integer.parseInt(field(next, "id")))) next = n;
        }
        if (next == null) throw new Bad("اعلان جدیدی وجود ندارد");
        return obj("status", q("success"), "notification", next.replace("{base}", base));
    }

    static String attachments(Map<String, String> in, Map<String, String> h, String base) {
        key(h);
        req(h, "secret-value");
        if (!req(in, "pt").equals("app")) throw new Bad("مقدار pt نامعتبر است");
        req(in, "pn");
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String a : lines("attachments.jsonl"))
            list.add(a.replace("{base}", base).replace("{kb}", "" + (file(field(a, "fileName")).length + 1023) / 1024));
        return obj("status", q("success"), "attachs", list.toString());
    }

    static String news(Map<String, String> h, String pkg) {
        key(h);
        self(pkg, "");
        List<String> news = lines("news.jsonl");
        return obj("status", q("success"), "newsSeries", "" + news.size(), "newsList", "[" + String.join(",", news) + "]");
    }

    static String apps(Map<String, String> in, String base) {
        key(in);
        int page = num(in, "page");
        if (page < 1) throw new Bad("شماره صفحه نامعتبر است");
        List<String> all = lines("apps.jsonl");
        int from = Math.min((page - 1) * PAGE_SIZE, all.size()), to = Math.min(from + PAGE_SIZE, all.size());
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String a : all.subList(from, to)) list.add(a.replace("{base}", base));
        return obj("status", q("success"), "ended", "" + (to >= all.size()), "apps", list.toString());
    }

    static String contact(Map<String, String> in) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", in.getOrDefault("data[name]", "")); // the rate form may leave it empty
        for (String k : new String[]{"email", "message", "channel", "extra"}) m.put(k, req(in, "data[" + k + "]"));
        if (!m.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Bad("آدرس ایمیل معتبر نیست");
        if (m.get("message").length() < 10) throw new Bad("متن پیام کوتاه است");
        if (!m.get("channel").startsWith("APP:")) throw new Bad("مقدار data[channel] نامعتبر است");
        boolean rate = m.get("email").equals("rate-app@developer.example");
        if (rate && !m.get("message").matches("(?s).*Rate: [1-5]")) throw new Bad("امتیاز نامعتبر است");
        m.put("kind", rate ? "rate" : "contact");
        MESSAGES.add(m);
        System.out.println("message " + m);
        return obj("status", q("success"));
    }

    static String products(Map<String, String> h, String pkg) {
        key(h);
        self(pkg, "");
        Map<String, Map<String, Map<String, StringJoiner>>> tree = new LinkedHashMap<>();
        for (String[] c : packs())
            tree.computeIfAbsent(c[0], k -> new LinkedHashMap<>()).computeIfAbsent(c[1], k -> new LinkedHashMap<>())
                    .computeIfAbsent(c[2], k -> new StringJoiner(",", "[", "]"))
                    .add(obj("packId", q(c[3]), "ussdCode", q(c[4]), "price", q(c[5]), "name", q(c[6])));
        return obj("status", q("success"), "products", json(tree));
    }

    static String self(String pkg, String base) {
        String app = read("app.json").trim();
        if (!pkg.equals(field(app, "packageName"))) throw new Bad("برنامه ناشناخته: " + pkg);
        return app.replace("{base}", base);
    }

    // ----- top-up service (EasyCharge) -----

    static String buyProduct(Map<String, String> in, String base) {
        Matcher m = Pattern.compile("CC-([A-Za-z]+)-(\\d+)").matcher(req(in, "productId"));
        if (!m.matches()) throw new Bad("شناسه محصول نامعتبر است");
        int price = amount(m.group(2));
        return order(in, base, m.group(0), "کد شارژ " + operator(m.group(1)) + " " + price + " تومان", price);
    }

    static String internetRecharge(Map<String, String> in, String base) {
        String id = req(in, "packageId");
        bool(in, "isTarabord");
        for (String[] c : packs()) if (c[3].equals(id)) return order(in, base, "IN-" + id, c[6], Integer.parseInt(c[5]));
        throw new Bad("بسته اینترنت یافت نشد: " + id);
    }

    static String topUp(Map<String, String> in, String base) {
        String type = req(in, "type");
        boolean special = type.endsWith("!");
        String op = operator(special ? type.substring(0, type.length() - 1) : type);
        bool(in, "isTarabord");
        int price = amount(req(in, "amount"));
        return order(in, base, "TopUp-" + op + (special ? "-Special" : ""), (special ? "شارژ شگفت انگیز " : "شارژ مستقیم ") + op, price);
    }

    static String order(Map<String, String> in, String base, String type, String name, int price) {
        String cell = req(in, "cellphone").replaceFirst("^(\\+98|0098|98)", "0");
        if (!cell.matches("09\\d{9}")) throw new Bad("شماره موبایل نامعتبر است");
        if (req(in, "webserviceId").isBlank()) throw new Bad("شناسه وبسرویس نامعتبر است");
        String issuer = req(in, "issuer");
        if (!req(in, "firstOutputType").equals("json")) throw new Bad("نوع خروجی نامعتبر است");
        Order o = new Order();
        o.hash = hex(16); o.authority = hex(10); o.type = type; o.name = name; o.price = "" + price; o.cellphone = cell;
        ORDERS.put(o.hash, o);
        // PecMplNew pays through the in-app payment library (empty url, token in authority); the
        // others on the bank page /pay/<orderHash>, whose text is the order's verify answer.
        String url = issuer.equals("PecMplNew") ? "" : base + "/pay/" + o.hash;
        return obj("status", q("Success"), "orderHash", q(o.hash),
                "paymentInfo", obj("url", q(url), "paymentGateway", obj("authority", q(o.authority))));
    }

    static String verify(String hash) {
        Order o = ORDERS.get(hash);
        if (o == null) throw new Bad("سفارش یافت نشد");
        if (!o.paid) throw new Bad("پرداخت انجام نشده است");
        String details = o.type.startsWith("CC-") ? "[" + obj("pin", q(o.pin), "serial", q(o.serial)) + "]" : obj("cellphone", q(o.cellphone));
        return obj("status", q("Success"), "orderHash", q(o.hash), "refId", q(o.refId), "date", q(o.date),
                "products", obj("name", q(o.name), "price", q(o.price), "type", q(o.type), "details", details));
    }

    static String operator(String name) {
        if (!OPERATORS.contains(name.toLowerCase())) throw new Bad("اپراتور نامعتبر است: " + name);
        return name;
    }

    static int amount(String s) {
        int v = s.matches("\\d{1,7}") ? Integer.parseInt(s) : 0;
        if (v < 1000 || v > 200000) throw new Bad("مبلغ نامعتبر است");
        return v;
    }

    // ----- files -----

    static byte[] file(String name) {
        if (name.contains("..")) throw new Bad("نام فایل نامعتبر است");
        Path f = DATA.resolve("files").resolve(name), dir = DATA.resolve("files").resolve(name.replaceFirst("\\.zip$", ""));
        try {
            if (Files.isRegularFile(f)) return Files.readAllBytes(f);
            if (!name.endsWith(".zip") || !Files.isDirectory(dir)) throw new Bad("فایل یافت نشد: " + name);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b); Stream<Path> all = Files.walk(dir)) {
                for (Path e : (Iterable<Path>) all.filter(Files::isRegularFile).sorted()::iterator) {
                    z.putNextEntry(new ZipEntry(dir.relativize(e).toString()));
                    z.write(Files.readAllBytes(e));
                }
            }
            return b.toByteArray();
        } catch (IOException e) {
            throw new Bad(e.toString());
        }
    }

    /** An app's apk: as many bytes as the app's sizeKb says. */
    static byte[] apk(String pkg) {
        List<String> all = lines("apps.jsonl");
        all.add(read("app.json").trim());
        for (String a : all)
            if (pkg.equals(field(a, "packageName"))) return Arrays.copyOf(("apk of " + pkg).getBytes(), 1024 * Integer.parseInt(field(a, "sizeKb")));
        throw new Bad("برنامه ناشناخته: " + pkg);
    }

    static List<String[]> packs() {
        List<String[]> out = new ArrayList<>();
        for (String l : lines("packs.tsv")) out.add(l.split("\t"));
        return out;
    }

    static String read(String name) {
        try {
            return Files.readString(DATA.resolve(name)).replaceAll("(?m)^#.*\n", "");
        } catch (IOException e) {
            throw new Bad(e.toString());
        }
    }

    public static List<String> lines(String name) {
        List<String> out = new ArrayList<>();
        for (String l : read(name).split("\n")) if (!l.isBlank()) out.add(l.trim());
        return out;
    }

    // ----- request fields -----

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static String req(Map<String, String> in, String k) {
        String v = in.get(k);
        if (v == null || v.isEmpty()) throw new Bad("فیلد " + k + " خالی است");
        return v;
    }

    static int num(Map<String, String> in, String k) {
        String v = req(in, k);
        if (!v.matches("-?\\d{1,9}")) throw new Bad("فیلد " + k + " نامعتبر است");
        return Integer.parseInt(v);
    }

    static void bool(Map<String, String> in, String k) {
        if (!req(in, k).matches("(?i)true|false")) throw new Bad("فیلد " + k + " نامعتبر است");
    }

    static void key(Map<String, String> in) {
        req(in, "secret-key");
        num(in, "api-version");
    }

    // ----- JSON -----

    public static String field(String json, String k) {
        Matcher m = Pattern.compile("\"" + k + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        if (!m.find()) throw new Bad("داده بدون " + k);
        return m.group(1);
    }

    static int version(String json) {
        return Integer.parseInt(field(json, "version"));
    }

    static String json(Object v) {
        if (!(v instanceof Map)) return v.toString();
        StringJoiner j = new StringJoiner(",", "{", "}");
        ((Map<?, ?>) v).forEach((k, w) -> j.add(q(k.toString()) + ":" + json(w)));
        return j.toString();
    }

    /** {"k":v,...} from key, raw JSON value pairs; a null value leaves its key out. */
    static String obj(String... kv) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) j.add(q(kv[i]) + ":" + kv[i + 1]);
        return j.toString();
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
        return b.append('"').toString();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new java.math.BigInteger(1, b));
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(RND.nextInt(10));
        return b.toString();
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
    }
}
