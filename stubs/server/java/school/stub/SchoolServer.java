/*
 * Stand-in for the school's server, for tests and the start command; not the real server.
 * It answers the app's /api.php/<Controller>/<action> calls from in-memory data seeded from
 * /school-data.json (accounts are listed in that file), on a free loopback port.
 */
package school.stub;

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
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SchoolServer {
    private static final Pattern REL_DAY = Pattern.compile("@(-?\\d+)( .*)?");
    private static final Pattern REL_MONTH = Pattern.compile("@M(-?\\d+)");

    private final HttpServer http;
    private final JsonObject app;
    private final JsonArray schools;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Function<Req, Object>> api = new HashMap<>();
    private final Random random = new Random();
    private int uploads;

    public static SchoolServer start() {
        try {
            return new SchoolServer();
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    private SchoolServer() throws IOException {
        InputStream in = SchoolServer.class.getResourceAsStream("/school-data.json");
        if (in == null) throw new IOException("/school-data.json is not on the class path");
        JsonObject data;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = resolve(JsonParser.parseReader(reader)).getAsJsonObject();
        }
        app = data.getAsJsonObject("app");
        schools = data.getAsJsonArray("schools");
        for (JsonElement e : schools) messages(e.getAsJsonObject());
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds n copies of the first row of a school's table, so that a list runs over more than one page. */
    public synchronized void copies(String school, String table, int n) {
        JsonArray rows = school(school).getAsJsonArray(table);
        for (int i = 0; i < n; i++) rows.add(rows.get(0).deepCopy());
    }

    /** The last SMS code issued by Mobile/index for this phone and state, or null. */
    public synchronized String smsCode(String phone, String state) {
        return codes.get(phone + "/" + state);
    }

    /** The contents of the opinions (My/addOpinion) a school holds, oldest first. */
    public synchronized List<String> opinions(String school) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : rows(school(school), "opinions")) out.add(str(o, "content"));
        return out;
    }

    // ---------------------------------------------------------------- data set-up

    /** Turns "@N HH:mm" into a date N days from today, "@MN" into a month, and names each seeded picture. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            Matcher d = REL_DAY.matcher(s), m = REL_MONTH.matcher(s);
            if (d.matches()) return new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(d.group(1))) + (d.group(2) == null ? "" : d.group(2)));
            if (m.matches()) return new JsonPrimitive(YearMonth.now().plusMonths(Integer.parseInt(m.group(1))).toString());
            if (s.startsWith("/uploads/img/") && !files.containsKey(s)) files.put(s, picture(s));
        }
        return e;
    }

    private static byte[] picture(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Each seeded image path gets a generated 64 by 64 PNG in one colour instead of a real
        // picture file; the hue comes from the low 12 bits of the path's hash.
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xfff) / 4096f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** One message row per notice and recipient ("s<stuid>" or "a<admid>"); "1" in mes_state means unread. */
    private static void messages(JsonObject s) {
        JsonArray mes = new JsonArray();
        for (JsonObject n : rows(s, "notices")) {
            Set<String> read = new LinkedHashSet<>();
            if (n.has("read")) for (JsonElement r : n.getAsJsonArray("read")) read.add(r.getAsString());
            for (JsonElement to : n.getAsJsonArray("to")) {
                String who = to.getAsString();
                mes.add(obj("mes_id", String.valueOf(mes.size() + 1), "mes_userid", who.substring(1), "mes_type",
                        who.startsWith("s") ? "1" : "2", "mes_mtid", str(n, "mt_id"), "mes_state", read.contains(who) ? "0" : "1",
                        "mes_pubtime", str(n, "mt_pubtime"), "mes_school", str(s, "sch_id")));
            }
        }
        s.add("messages", mes);
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        JsonObject school;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }
    }

    private static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    private static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                if (path.startsWith("/uploads/")) {
                    byte[] f = files.get(path);
                    String type = URLConnection.guessContentTypeFromName(path);
                    if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, type == null ? "application/octet-stream" : type, f);
                    return;
                }
                Function<Req, Object> action = path.startsWith("/api.php/") ? api.get(path.substring(9)) : null;
                if (action == null) {
                    send(ex, 404, "application/json; charset=utf-8", err("接口不存在").toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Req r = new Req();
                form(ex.getRequestURI().getRawQuery(), r.p);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    form(new String(body, StandardCharsets.UTF_8), r.p);
                } else if (type != null && type.startsWith("multipart/form-data")) {
                    multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
                }
                Object answer;
                try {
                    answer = action.apply(r);
                } catch (Fail f) {
                    answer = err(f.getMessage());
                }
                if (answer instanceof String) {
                    send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", err("服务器错误").toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=1&b=2 into the map; a later key replaces an earlier one, as PHP does. */
    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, delim, 0);
        while (i >= 0) {
            int start = i + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int headEnd = indexOf(b, crlf2, start);
            int next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null && file != null) r.files.put(name, new Upload(file, value));
            else if (name != null) r.p.put(name, new String(value, StandardCharsets.UTF_8));
            i = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    /** Adds key/value pairs; values are JSON elements, numbers or text. */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    private static JsonObject ok(String msg) {
        return obj("re", "succ", "msg", msg);
    }

    private static JsonObject err(String msg) {
        return obj("re", "error", "msg", msg);
    }

    /** Copies the named fields of src (as text) into o. */
    private static JsonObject copy(JsonObject o, JsonObject src, String... keys) {
        for (String k : keys) o.addProperty(k, str(src, k));
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static List<JsonObject> rows(JsonObject s, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(JsonObject s, String table, String key, String value) {
        for (JsonObject o : rows(s, table)) if (str(o, key).equals(value) && !value.isEmpty()) return o;
        return null;
    }

    private static List<JsonObject> where(JsonObject s, String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(s, table)) if (str(o, key).equals(value)) out.add(o);
        return out;
    }

    private static String nextId(JsonObject s, String table, String key) {
        int max = 0;
        for (JsonObject o : rows(s, table)) max = Math.max(max, num(str(o, key), 0));
        return String.valueOf(max + 1);
    }

    private static void remove(JsonObject s, String table, JsonObject row) {
        s.getAsJsonArray(table).remove(row);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        Collections.reverse(list);
        return list;
    }

    private JsonObject school(String id) {
        for (JsonElement e : schools) if (str(e.getAsJsonObject(), "sch_id").equals(id)) return e.getAsJsonObject();
        throw new Fail("学校不存在");
    }

    private JsonObject school(Req r) {
        if (r.school == null) r.school = school(r.get("Jschool"));
        return r.school;
    }

    private JsonObject pupil(Req r) {
        JsonObject u = find(school(r), "students", "stu_id", r.get("stuid"));
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private JsonObject teacher(Req r) {
        JsonObject t = find(school(r), "teachers", "adm_id", r.get("admid"));
        if (t == null) throw new Fail("教师不存在");
        return t;
    }

    /** page/size applied to the rows; an empty page carries no array. */
    private static JsonObject page(Req r, List<JsonObject> all) {
        int size = Math.max(1, num(r.get("size"), Integer.MAX_VALUE)), page = Math.max(1, num(r.get("page"), 1));
        long from = (long) (page - 1) * size;
        return from >= all.size() ? ok("") : put(ok(""), "array", array(all.subList((int) from, (int) Math.min(all.size(), from + size))));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    /** Course, teacher and campus of a timetable-like row, under the names the beans use. */
    private static JsonObject lesson(JsonObject s, JsonObject src) {
        JsonObject c = find(s, "courses", "cou_id", str(src, "cou_id"));
        JsonObject t = find(s, "teachers", "adm_id", str(src, "adm_id"));
        JsonObject p = find(s, "campuses", "sch_id", str(src, "campus"));
        return obj("cou_id", str(src, "cou_id"), "cou_name", str(c, "cou_name"), "cou_image", str(c, "cou_image"),
                "adm_id", str(src, "adm_id"), "adm_username", str(t, "adm_username"), "sch_id", str(p, "sch_id"),
                "sch_name", str(p, "sch_name"), "sch_address", str(p, "sch_address"));
    }

    private void useCode(String phone, String state, String code) {
        if (phone.isEmpty()) throw new Fail("请输入手机号");
        String issued = codes.get(phone + "/" + state);
        if (issued == null || !issued.equals(code.trim())) throw new Fail("验证码错误");
    }

    private String save(Upload u) {
        // Uploaded bytes are kept only in the in-memory files map and served back from there under
        // /uploads/u/, not written to disk, so they are gone once the process ends.
        String path = "/uploads/u/" + (++uploads) + "-" + u.name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, u.bytes);
        return path;
    }

    private List<String> saveAll(Req r, String prefix) {
        List<String> out = new ArrayList<>();
        for (int i = 0; r.files.containsKey(prefix + i); i++) out.add(save(r.files.get(prefix + i)));
        return out;
    }

    private static void points(JsonObject s, JsonObject u, int delta, String why) {
        u.addProperty("score", u.get("score").getAsInt() + delta);
        s.getAsJsonArray("score_log").add(obj("sco_id", nextId(s, "score_log", "sco_id"), "stuid", str(u, "stu_id"),
                "sco_content", why, "sco_num", String.valueOf(Math.abs(delta)), "sco_state", delta >= 0 ? 1 : 2, "sco_pubtime", now()));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        api.put("Login/showImg", r -> obj("re", str(app, "splash"), "msg", "succ"));
        api.put("Login/index", this::login);
        api.put("Login/login", this::register);
        api.put("Login/changePassword", this::resetPassword);
        api.put("Login/showSchool", this::findSchools);
        api.put("Login/aboutus", this::aboutUs);
        api.put("Mobile/index", this::sendCode);
        api.put("Index/showAdvert", this::adverts);
        api.put("Index/showStimeTables", this::trialLessons);
        api.put("Index/infoCourse", this::coursePage);
        api.put("Index/addSTimeTables", this::signUp);
        api.put("Index/showMessage", r -> notices(r, "1", pupil(r)));
        api.put("AIndex/showMessage", r -> notices(r, "2", teacher(r)));
        api.put("Index/deleteMessage", this::deleteNotice);
        api.put("Index/infoMessage", this::noticePage);
        api.put("Index/showShop", r -> page(r, rows(school(r), "goods")));
        api.put("Index/infoShop", this::good);
        api.put("Index/addShopRecord", this::exchange);
        api.put("Index/showPrize", this::prizes);
        api.put("Index/showDayTimeTables", this::todayLessons);
        api.put("Index/yuTimeTables", this::remainingLessons);
        api.put("Index/showHomeWork", this::homework);
        api.put("Index/addHomeWorkRecord", this::doHomework);
        api.put("Index/showSchool", r -> page(r, rows(school(r), "campuses")));
        api.put("Index/showCourse", r -> page(r, rows(school(r), "courses")));
        api.put("Index/showMyTeacher", this::myTeachers);
        api.put("Index/addEvalaute", this::evaluate);
        api.put("Index/infoEvaluate1", r -> evaluation(r, 1));
        api.put("Index/infoEvaluate2", r -> evaluation(r, 2));
        api.put("Index/succWechat", this::shared);
        api.put("Index/addQa", r -> talk(r, "1"));
        api.put("AIndex/addQa", r -> talk(r, "2"));
        api.put("AIndex/showQa", this::conversation);
        api.put("AIndex/showMyStudent", this::myStudents);
        api.put("AIndex/showWages", this::wages);
        api.put("AIndex/changePassword", r -> changePassword(r, teacher(r)));
        api.put("AIndex/saveUserImage", r -> avatar(r, teacher(r), "adm_image"));
        api.put("My/myScore", r -> obj("re", "succ", "msg", "", "score", pupil(r).get("score")));
        api.put("My/showScore", this::scoreLog);
        api.put("My/showShopRecord", this::exchanges);
        api.put("My/showSTimeTables", this::reservations);
        api.put("My/showEvaluate", this::myEvaluations);
        api.put("My/delEvaluate", this::deleteEvaluation);
        api.put("My/addOpinion", this::opinion);
        api.put("My/checkAPP", this::checkApp);
        api.put("My/showMy", this::profile);
        api.put("My/getOpenId", this::bindWechat);
        api.put("My/changePassword", r -> changePassword(r, pupil(r)));
        api.put("My/saveUserImage", r -> avatar(r, pupil(r), "stu_image"));
    }

    private Object login(Req r) {
        JsonObject s = school(r);
        String phone = r.get("iphone").trim(), pw = r.get("password");
        if (phone.isEmpty() || pw.isEmpty()) throw new Fail("账号密码不可为空");
        JsonObject u = find(s, "students", "stu_iphone", phone);
        if (u == null || !pw.equals(str(u, "password"))) throw new Fail("账号或密码错误");
        return put(ok("登录成功"), "stuid", str(u, "stu_id"), "type", str(u, "type"));
    }

    private static void checkPasswords(Req r) {
        if (r.get("password").isEmpty()) throw new Fail("密码不能为空");
        if (!r.get("password").equals(r.get("repassword"))) throw new Fail("两次密码不一致");
    }

    private Object register(Req r) {
        JsonObject s = school(r);
        String phone = r.get("iphone").trim();
        useCode(phone, "1", r.get("string"));
        checkPasswords(r);
        if (find(s, "students", "stu_iphone", phone) != null) throw new Fail("该手机号已注册");
        s.getAsJsonArray("students").add(obj("stu_id", nextId(s, "students", "stu_id"), "stu_username",
                "学员" + phone.substring(Math.max(0, phone.length() - 4)), "stu_iphone", phone, "password", r.get("password"),
                "type", "1", "stu_image", "", "score", 0, "openid", ""));
        codes.remove(phone + "/1");
        return ok("注册成功");
    }

    private Object resetPassword(Req r) {
        JsonObject s = school(r);
        String phone = r.get("iphone").trim();
        useCode(phone, "2", r.get("string"));
        checkPasswords(r);
        JsonObject u = find(s, "students", "stu_iphone", phone);
        if (u == null) throw new Fail("该手机号未注册");
        u.addProperty("password", r.get("password"));
        codes.remove(phone + "/2");
        return ok("密码修改成功");
    }

    private Object changePassword(Req r, JsonObject user) {
        if (!str(user, "password").equals(r.get("oldpassword"))) throw new Fail("旧密码错误");
        checkPasswords(r);
        user.addProperty("password", r.get("password"));
        return ok("修改密码成功");
    }

    private Object findSchools(Req r) {
        List<JsonObject> out = new ArrayList<>();
        String key = r.get("key").trim();
        for (JsonElement e : schools) {
            JsonObject s = e.getAsJsonObject(), row = new JsonObject();
            if (!str(s, "sch_name").contains(key) && !str(s, "sch_address").contains(key)) continue;
            for (Map.Entry<String, JsonElement> en : s.entrySet()) {
                if (en.getKey().startsWith("sch_")) row.add(en.getKey(), en.getValue());
            }
            out.add(row);
        }
        return page(r, out);
    }

    private Object aboutUs(Req r) {
        StringBuilder b = new StringBuilder("<p>").append(esc(str(app, "about"))).append("</p>");
        for (JsonElement e : schools) {
            JsonObject s = e.getAsJsonObject();
            if (!r.get("Jschool").isEmpty() && !str(s, "sch_id").equals(r.get("Jschool"))) continue;
            b.append("<h3>").append(esc(str(s, "sch_name"))).append("</h3><p>").append(esc(str(s, "about")))
                    .append("</p><p>地址: ").append(esc(str(s, "sch_address"))).append("<br>电话: ").append(esc(str(s, "sch_tel"))).append("</p>");
        }
        return html("关于我们", b.toString());
    }

    private Object sendCode(Req r) {
        String phone = r.get("mobile").trim(), state = r.get("state");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + state, code);
        // The code is printed to standard output and kept in codes for smsCode() instead of being
        // sent to the phone as a text message.
        System.out.println("[school-server] SMS to " + phone + " (state " + state + "): 您的验证码是 " + code);
        return ok("验证码已发送");
    }

    private Object adverts(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows(school(r), "adverts")) {
            String link = str(a, "adv_content").replace("{base}", baseUrl()).replace("{host}", baseUrl().substring(7));
            out.add(put(a.deepCopy(), "adv_content", link));
        }
        return page(r, out);
    }

    private Object trialLessons(Req r) {
        JsonObject s = school(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : rows(s, "stimetables")) {
            if (!r.get("schid").isEmpty() && !r.get("schid").equals(str(st, "campus"))) continue;
            if (!r.get("couid").isEmpty() && !r.get("couid").equals(str(st, "cou_id"))) continue;
            if (!str(st, "stimtab_time").startsWith(r.get("day"))) continue;
            out.add(put(lesson(s, st), "stimtab_id", str(st, "stimtab_id"), "stimtab_time", str(st, "stimtab_time"),
                    "num", st.get("num"), "content", str(st, "content")));
        }
        return page(r, out);
    }

    private Object coursePage(Req r) {
        JsonObject s = school(r), c = find(s, "courses", "cou_id", r.get("couid"));
        if (c == null) return html("课程不存在", "<p>没有找到该课程。</p>");
        StringBuilder b = new StringBuilder("<img src=\"").append(esc(str(c, "cou_image"))).append("\" style=\"width:100%\"><p>")
                .append(esc(str(c, "cou_content"))).append("</p><h3>试听安排</h3><ul>");
        for (JsonObject st : where(s, "stimetables", "cou_id", str(c, "cou_id"))) {
            JsonObject l = lesson(s, st);
            b.append("<li>").append(esc(str(st, "stimtab_time"))).append(" ").append(esc(str(l, "sch_name"))).append(" ")
                    .append(esc(str(l, "adm_username"))).append(" 剩余名额: ").append(esc(str(st, "num"))).append("</li>");
        }
        return html(str(c, "cou_name"), b.append("</ul><p>咨询电话: ").append(esc(str(s, "sch_tel"))).append("</p>").toString());
    }

    private Object signUp(Req r) {
        JsonObject s = school(r), u = pupil(r), st = find(s, "stimetables", "stimtab_id", r.get("stimtabid"));
        if (st == null) throw new Fail("课程不存在");
        if (r.get("username").trim().isEmpty()) throw new Fail("请输入您的姓名");
        String phone = r.get("iphone").trim();
        useCode(phone, "4", r.get("string"));
        for (JsonObject res : where(s, "reservations", "stuid", str(u, "stu_id"))) {
            if (str(res, "stimtab_id").equals(str(st, "stimtab_id"))) throw new Fail("您已预约过该课程");
        }
        int left = st.get("num").getAsInt();
        if (left <= 0) throw new Fail("名额已满");
        st.addProperty("num", left - 1);
        s.getAsJsonArray("reservations").add(obj("stuid", str(u, "stu_id"), "stimtab_id", str(st, "stimtab_id"),
                "username", r.get("username").trim(), "iphone", phone, "time", now()));
        codes.remove(phone + "/4");
        return ok("报名成功");
    }

    private Object notices(Req r, String type, JsonObject user) {
        JsonObject s = school(r);
        String id = str(user, type.equals("1") ? "stu_id" : "adm_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : where(s, "messages", "mes_type", type)) {
            if (!str(m, "mes_userid").equals(id)) continue;
            JsonObject n = find(s, "notices", "mt_id", str(m, "mes_mtid"));
            out.add(put(copy(m.deepCopy(), n, "mt_id", "mt_title", "mt_content", "mt_pubtime"), "content", str(n, "mt_content")));
        }
        return page(r, newestFirst(out));
    }

    private Object deleteNotice(Req r) {
        JsonObject s = school(r), m = find(s, "messages", "mes_id", r.get("mesid"));
        if (m == null) throw new Fail("消息不存在");
        remove(s, "messages", m);
        return ok("删除成功");
    }

    private Object noticePage(Req r) {
        JsonObject s = school(r), m = find(s, "messages", "mes_id", r.get("mesid"));
        if (m == null) return html("通知不存在", "<p>该通知已删除。</p>");
        m.addProperty("mes_state", "0");
        JsonObject n = find(s, "notices", "mt_id", str(m, "mes_mtid"));
        return html(str(n, "mt_title"), "<p>" + esc(str(n, "mt_pubtime")) + "</p><div>" + esc(str(n, "mt_content")) + "</div>");
    }

    private Object good(Req r) {
        JsonObject g = find(school(r), "goods", "sho_id", r.get("shoid"));
        if (g == null) throw new Fail("商品不存在");
        return obj("re", "succ", "msg", "", "array", g);
    }

    private Object exchange(Req r) {
        JsonObject s = school(r), u = pupil(r), g = find(s, "goods", "sho_id", r.get("shoid"));
        if (g == null) throw new Fail("商品不存在");
        int price = num(str(g, "sho_money"), 0), stock = num(str(g, "sho_num"), 0);
        if (stock <= 0) throw new Fail("商品已兑完");
        if (u.get("score").getAsInt() < price) throw new Fail("积分不足");
        g.addProperty("sho_num", String.valueOf(stock - 1));
        points(s, u, -price, "兑换商品:" + str(g, "sho_name"));
        String id = nextId(s, "shop_records", "shorec_id");
        s.getAsJsonArray("shop_records").add(obj("shorec_id", id, "stuid", str(u, "stu_id"), "shorec_shoid", str(g, "sho_id"),
                "shorec_moneyall", String.valueOf(price), "shorec_order", String.format("DH%06d%s", random.nextInt(1000000), id),
                "shorec_root", 2, "shorec_pubtime", now()));
        return ok("兑换成功");
    }

    private Object exchanges(Req r) {
        JsonObject s = school(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : where(s, "shop_records", "stuid", str(pupil(r), "stu_id"))) {
            out.add(copy(rec.deepCopy(), find(s, "goods", "sho_id", str(rec, "shorec_shoid")), "sho_name", "sho_images"));
        }
        return page(r, newestFirst(out));
    }

    private Object prizes(Req r) {
        JsonObject u = pupil(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : where(school(r), "prizes", "stuid", str(u, "stu_id"))) out.add(put(p.deepCopy(), "pri_username", str(u, "stu_username")));
        return page(r, newestFirst(out));
    }

    private int evaluationId(JsonObject s, String stuid, String timtabid, int type) {
        for (JsonObject e : where(s, "evaluations", "stuid", stuid)) {
            if (str(e, "timtab_id").equals(timtabid) && e.get("type").getAsInt() == type) return num(str(e, "eva_id"), 0);
        }
        return 0;
    }

    private List<JsonObject> lessonsOf(JsonObject s, String stuid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : rows(s, "timetables")) if (t.getAsJsonArray("stuids").contains(new JsonPrimitive(stuid))) out.add(t);
        return out;
    }

    private Object todayLessons(Req r) {
        JsonObject s = school(r);
        String stuid = str(pupil(r), "stu_id"), today = LocalDate.now().toString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : lessonsOf(s, stuid)) {
            if (!str(t, "timtab_time").startsWith(today)) continue;
            out.add(put(copy(lesson(s, t), t, "timtab_id", "timtab_time"), "ifE1", evaluationId(s, stuid, str(t, "timtab_id"), 1),
                    "ifE2", evaluationId(s, stuid, str(t, "timtab_id"), 2)));
        }
        return page(r, out);
    }

    private Object remainingLessons(Req r) {
        JsonObject s = school(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where(s, "classes", "stu_id", str(pupil(r), "stu_id"))) out.add(copy(lesson(s, c), c, "stucla_alltime", "yutime"));
        return page(r, out);
    }

    private Object reservations(Req r) {
        JsonObject s = school(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : where(s, "reservations", "stuid", str(pupil(r), "stu_id"))) {
            JsonObject st = find(s, "stimetables", "stimtab_id", str(res, "stimtab_id"));
            out.add(copy(copy(lesson(s, st), st, "stimtab_id", "stimtab_time", "content"), res, "username", "iphone", "time"));
        }
        return page(r, newestFirst(out));
    }

    private Object homework(Req r) {
        JsonObject s = school(r);
        String stuid = str(pupil(r), "stu_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : lessonsOf(s, stuid)) {
            for (JsonObject h : where(s, "homework", "timtab_id", str(t, "timtab_id"))) {
                JsonObject done = null;
                for (JsonElement e : h.getAsJsonArray("records")) if (str(e.getAsJsonObject(), "stuid").equals(stuid)) done = e.getAsJsonObject();
                out.add(put(copy(copy(lesson(s, t), t, "timtab_id", "timtab_time"), h, "homwor_id", "homwor_content"),
                        "ifH", done == null ? "1" : "2", "images", done == null ? new JsonArray() : done.get("images"),
                        "tvs", done == null ? new JsonArray() : done.get("tvs")));
            }
        }
        return page(r, newestFirst(out));
    }

    private Object doHomework(Req r) {
        JsonObject s = school(r), h = find(s, "homework", "homwor_id", r.get("homworid"));
        String stuid = str(pupil(r), "stu_id");
        if (h == null) throw new Fail("作业不存在");
        JsonArray records = h.getAsJsonArray("records");
        for (int i = records.size() - 1; i >= 0; i--) if (str(records.get(i).getAsJsonObject(), "stuid").equals(stuid)) records.remove(i);
        records.add(obj("stuid", stuid, "content", r.get("content"), "images", strings(saveAll(r, "image")),
                "tvs", strings(saveAll(r, "tv")), "time", now()));
        return ok("提交成功");
    }

    private Object myTeachers(Req r) {
        JsonObject s = school(r);
        Map<String, JsonObject> byTeacher = new LinkedHashMap<>();
        for (JsonObject c : where(s, "classes", "stu_id", str(pupil(r), "stu_id"))) {
            if (!byTeacher.containsKey(str(c, "adm_id"))) byTeacher.put(str(c, "adm_id"), lesson(s, c));
        }
        JsonObject o = page(r, new ArrayList<>(byTeacher.values()));
        return o.has("array") ? o : put(o, "array", new JsonArray());
    }

    private Object evaluate(Req r) {
        JsonObject s = school(r), u = pupil(r);
        int type = num(r.get("type"), 0);
        if (type != 1 && type != 2) throw new Fail("评价类型错误");
        JsonObject t = find(s, "timetables", "timtab_id", r.get("timtabid"));
        if (t == null) throw new Fail("课程不存在");
        s.getAsJsonArray("evaluations").add(obj("eva_id", nextId(s, "evaluations", "eva_id"), "type", type,
                "stuid", str(u, "stu_id"), "timtab_id", str(t, "timtab_id"), "cou_id", str(t, "cou_id"),
                "adm_id", r.get("teaid").isEmpty() ? str(t, "adm_id") : r.get("teaid"), "eva_content", r.get("content"),
                "eva_num", type == 2 ? num(r.get("num"), 0) : 0, "images", strings(saveAll(r, "image")),
                "tvs", strings(saveAll(r, "tv")), "eva_pubtime", now(), "child", new JsonArray()));
        return ok("评价成功");
    }

    private static JsonObject evaluationRow(JsonObject s, JsonObject e) {
        JsonObject row = copy(e.deepCopy(), find(s, "students", "stu_id", str(e, "stuid")), "stu_username", "stu_image");
        return put(row, "eva_stuid", str(e, "stuid"), "adm_username", str(find(s, "teachers", "adm_id", str(e, "adm_id")), "adm_username"),
                "cou_name", str(find(s, "courses", "cou_id", str(e, "cou_id")), "cou_name"));
    }

    private Object evaluation(Req r, int type) {
        JsonObject s = school(r), e = find(s, "evaluations", "eva_id", r.get("evaid"));
        if (e == null || e.get("type").getAsInt() != type) throw new Fail("评价不存在");
        return page(r, Collections.singletonList(evaluationRow(s, e)));
    }

    private Object myEvaluations(Req r) {
        JsonObject s = school(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : where(s, "evaluations", "stuid", str(pupil(r), "stu_id"))) out.add(evaluationRow(s, e));
        return page(r, newestFirst(out));
    }

    private Object deleteEvaluation(Req r) {
        JsonObject s = school(r), e = find(s, "evaluations", "eva_id", r.get("evaid"));
        if (e == null) throw new Fail("评价不存在");
        remove(s, "evaluations", e);
        return ok("删除成功");
    }

    private Object shared(Req r) {
        int award = app.get("share_points").getAsInt();
        points(school(r), pupil(r), award, "分享课程");
        return ok("分享成功,获得" + award + "积分");
    }

    private Object scoreLog(Req r) {
        JsonObject u = pupil(r);
        return put(page(r, newestFirst(where(school(r), "score_log", "stuid", str(u, "stu_id")))), "score", u.get("score"));
    }

    private Object talk(Req r, String from) {
        JsonObject s = school(r);
        if (find(s, "students", "stu_id", r.get("stuid")) == null) throw new Fail("用户不存在");
        if (find(s, "teachers", "adm_id", r.get("teaid")) == null) throw new Fail("教师不存在");
        if (r.get("content").trim().isEmpty()) throw new Fail("内容不能为空");
        s.getAsJsonArray("qa").add(obj("qa_id", nextId(s, "qa", "qa_id"), "qa_userid", r.get("stuid"), "qa_teaid", r.get("teaid"),
                "qa_type", from, "qa_content", r.get("content").trim(), "qa_fid", r.get("qaid"), "qa_pubtime", now()));
        return ok("发送成功");
    }

    private List<JsonObject> talkBetween(JsonObject s, String stuid, String teaid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : where(s, "qa", "qa_userid", stuid)) if (str(q, "qa_teaid").equals(teaid)) out.add(q);
        return out;
    }

    private Object conversation(Req r) {
        JsonObject s = school(r);
        String stuid = r.get("stuid"), teaid = r.get("teaid");
        String stuImage = str(find(s, "students", "stu_id", stuid), "stu_image");
        String admImage = str(find(s, "teachers", "adm_id", teaid), "adm_image");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : talkBetween(s, stuid, teaid)) out.add(put(q.deepCopy(), "stuimage", stuImage, "admimage", admImage));
        return put(ok(""), "qaid", out.isEmpty() ? "" : str(out.get(0), "qa_id"), "array", array(out));
    }

    private Object myStudents(Req r) {
        JsonObject s = school(r);
        String admid = str(teacher(r), "adm_id");
        Map<String, JsonObject> byPupil = new LinkedHashMap<>();
        for (JsonObject c : where(s, "classes", "adm_id", admid)) {
            if (byPupil.containsKey(str(c, "stu_id"))) continue;
            JsonObject u = find(s, "students", "stu_id", str(c, "stu_id")), l = lesson(s, c);
            List<JsonObject> talk = talkBetween(s, str(c, "stu_id"), admid);
            int unanswered = 0;
            for (JsonObject q : talk) unanswered = str(q, "qa_type").equals("1") ? unanswered + 1 : 0;
            byPupil.put(str(c, "stu_id"), obj("stu_id", str(u, "stu_id"), "stu_username", str(u, "stu_username"),
                    "stu_image", str(u, "stu_image"), "sch_name", str(l, "sch_name"), "cou_name", str(l, "cou_name"),
                    "qacount", unanswered, "qa_content", talk.isEmpty() ? "" : str(talk.get(talk.size() - 1), "qa_content")));
        }
        return page(r, new ArrayList<>(byPupil.values()));
    }

    private Object wages(Req r) {
        JsonObject s = school(r), t = teacher(r);
        for (JsonObject w : where(s, "wages", "adm_id", str(t, "adm_id"))) {
            if (!str(w, "time").equals(r.get("time"))) continue;
            JsonArray pay = new JsonArray(), cut = new JsonArray();
            BigDecimal sum = sum(w.getAsJsonObject("items"), pay), cuts = sum(w.getAsJsonObject("deduct"), cut);
            return obj("re", "succ", "msg", "", "sum", sum.stripTrailingZeros().toPlainString(),
                    "sum1", sum.subtract(cuts).stripTrailingZeros().toPlainString(), "array", pay, "array2", cut);
        }
        throw new Fail("暂无该月工资信息");
    }

    private static BigDecimal sum(JsonObject items, JsonArray rows) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, JsonElement> e : items.entrySet()) {
            rows.add(obj("admmonrec2_wagname", e.getKey(), "admmonrec2_allmoney", e.getValue().getAsString()));
            total = total.add(new BigDecimal(e.getValue().getAsString()));
        }
        return total;
    }

    private Object avatar(Req r, JsonObject user, String field) {
        Upload pic = r.files.get("pic");
        if (pic == null) throw new Fail("请选择图片");
        user.addProperty(field, save(pic));
        return ok("上传成功");
    }

    private Object opinion(Req r) {
        JsonObject u = pupil(r);
        if (r.get("content").trim().isEmpty()) throw new Fail("请输入反馈的内容");
        school(r).getAsJsonArray("opinions").add(obj("stuid", str(u, "stu_id"), "content", r.get("content").trim(), "time", now()));
        return ok("提交成功");
    }

    private Object checkApp(Req r) {
        String[] sent = r.get("version_id").split("\\."), latest = str(app, "version").split("\\.");
        for (int i = 0; i < Math.max(sent.length, latest.length); i++) {
            int a = i < sent.length ? num(sent[i], 0) : 0, b = i < latest.length ? num(latest[i], 0) : 0;
            if (a != b) {
                if (a < b) return obj("re", "succ", "msg", "有新的版本" + str(app, "version"), "array", obj("version", str(app, "version")));
                break;
            }
        }
        return err("已是最新版本");
    }

    private Object profile(Req r) {
        JsonObject u = pupil(r);
        return obj("re", "succ", "msg", "", "array", obj("username", str(u, "stu_username"), "image", str(u, "stu_image"),
                "ifO", str(u, "openid").isEmpty() ? 0 : 1, "iphone", str(u, "stu_iphone")));
    }

    private Object bindWechat(Req r) {
        JsonObject u = pupil(r);
        if (r.get("openid").isEmpty()) throw new Fail("授权信息为空");
        put(u, "openid", r.get("openid"), "unionid", r.get("unionid"));
        return ok("绑定成功");
    }
}
