/*
 * Replacement for the app's server (its API, upload and H5 hosts cannot be reached here). An
 * in-memory HTTP server on this machine that speaks the app's envelope {err, msg, items} on every
 * path of APIService and APIUploadService, serves the uploaded files and the H5 pages, and keeps
 * real state: users and their logins, profiles, albums, follows, blacklists, visits, gifts and
 * coins, diaries with likes and comments, calls and their billing, notices, withdrawals. It is
 * also the NIM service side: it registers each account's NIM login, keeps the NIM user infos
 * (with the VIP flag) and sends the system sessions' messages (10000 notices, 10001 comments,
 * 10002 calls, 10003 visitors).
 * The app is pointed at it with the system property app.server (see APIServiceGenerator).
 */
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.MessageRecord;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class AppServer {

    /** A request that fails with an error code and message. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: parameters from the query and the form body, the caller (null if not logged in). */
    static class Req {
        final Map<String, String> p;
        final JSONObject me;
        final String host;

        Req(Map<String, String> p, JSONObject me, String host) {
            this.p = p;
            this.me = me;
            this.host = host;
        }

        /** The address of a file this server serves. */
        String file(String name) {
            return "http://" + host + "/files/" + name;
        }

        String s(String key) {
            return p.get(key);
        }

        int i(String key) {
            String v = p.get(key);
            return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        }

        JSONObject me() {
            if (me == null) throw new ApiError(101, "登录已失效，请重新登录");
            return me;
        }
    }

    interface Route {
        Object handle(Req r);
    }

    public static final String SMS_SIGN_KEY = "sign-key-1";
    public static final String SMS_ENCRYPT_KEY = "encrypt-key-1";

    private HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    final List<JSONObject> dailies = new ArrayList<>();
    final List<JSONObject> calls = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    private final List<JSONObject> giftRecords = new ArrayList<>();
    private final List<JSONObject> starRecords = new ArrayList<>();
    private final List<JSONObject> blackRecords = new ArrayList<>();
    private final List<JSONObject> visits = new ArrayList<>();
    private final List<JSONObject> notices = new ArrayList<>();
    private final List<JSONObject> withdrawals = new ArrayList<>();
    private final List<JSONObject> replyPraise = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private int nextId = 1;
    private int nextUid = 10100;

    static final JSONArray GIFTS = JSON.parseArray("[{\"id\":\"1\",\"name\":\"玫瑰\",\"price\":\"10\",\"unit\":\"朵\"},"
            + "{\"id\":\"2\",\"name\":\"巧克力\",\"price\":\"50\",\"unit\":\"盒\"},{\"id\":\"3\",\"name\":\"钻戒\",\"price\":\"520\",\"unit\":\"枚\"}]");
    static final JSONArray GOODS = JSON.parseArray("[{\"id\":1,\"corn\":60,\"give_corn\":0,\"money\":6,\"is_default\":0},"
            + "{\"id\":2,\"corn\":300,\"give_corn\":30,\"money\":30,\"is_default\":1},{\"id\":3,\"corn\":980,\"give_corn\":120,\"money\":98,\"is_default\":0}]");
    static final String[][] SCHOOLS = {{"北京大学", "beijingdaxue"}, {"清华大学", "qinghuadaxue"}, {"复旦大学", "fudandaxue"},
            {"浙江大学", "zhejiangdaxue"}, {"南京大学", "nanjingdaxue"}, {"武汉大学", "wuhandaxue"}};
    /** Coins a minute of video call costs the caller; the callee earns the same. */
    public static final int CALL_PRICE_PER_MINUTE = 20;
    /** Yuan of earnings per 10 coins. */
    static final int COINS_PER_YUAN = 10;

    public AppServer() {
        api();
        for (Object g : GIFTS) files.put("gift_" + ((JSONObject) g).getString("id") + ".png", png(0xFFFF5185));
        files.put("ad.png", png(0xFF4FD3C1));
    }

    /** A small image of one colour (ARGB). */
    static byte[] png(int argb) {
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(argb >> 16 & 0xff);
                raw.write(argb >> 8 & 0xff);
                raw.write(argb & 0xff);
                raw.write(argb >>> 24);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 6).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[4096];
        int n = deflater.deflate(buf);
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        crc.update(t);
        crc.update(data);
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(12 + data.length).putInt(data.length).put(t).put(data).putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }

    /** The gift catalogue with the image addresses of this server. */
    private static JSONArray gifts(Req r) {
        JSONArray out = new JSONArray();
        for (Object o : GIFTS) {
            JSONObject g = ((JSONObject) o).clone();
            g.put("image", r.file("gift_" + g.getString("id") + ".png"));
            out.add(g);
        }
        return out;
    }

    /** Starts on this machine's loopback at the given port (0: any free port). */
    public AppServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** The address to give the app in the app.server property. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ------------------------------------------------------------------ state helpers

    synchronized JSONObject user(String uid) {
        return users.get(uid);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private int id() {
        return nextId++;
    }

    private long lastStamp = 0;

    /** The time in seconds, moved past the last one given out, so that list cursors stay unique. */
    private synchronized long stamp() {
        lastStamp = Math.max(System.currentTimeMillis() / 1000, lastStamp + 1);
        return lastStamp;
    }

    /** A new user with a login token; gender 0 until the first profile. */
    public synchronized JSONObject createUser(String phone, String password, String nickname, int gender) {
        JSONObject u = new JSONObject(true);
        String uid = String.valueOf(nextUid++);
        u.put("uid", uid);
        u.put("nickname", nickname);
        u.put("gender", gender);
        u.put("phone", phone);
        u.put("password", password);
        u.put("age", 20);
        u.put("birthday", "0000-00-00");
        for (String k : new String[]{"city", "height", "school", "grade", "job", "income", "about_me"}) u.put(k, "");
        u.put("corn", 0);
        u.put("is_notice", 1);
        u.put("is_phone_notice", 1);
        u.put("is_video", gender == 2 ? 3 : 0);
        long stamp = stamp();
        u.put("is_video_update_time", stamp);
        u.put("head_url_status", 0);
        u.put("status", 1);
        u.put("is_vip", 0);
        u.put("pic", new JSONArray());
        u.put("video", JSON.parseObject("{\"status\":0,\"url\":\"\"}"));
        u.put("money", JSON.parseObject("{\"get_corn\":0,\"get_corn_rmb\":0}"));
        u.put("user_withdrawal", new JSONObject());
        u.put("last_login", String.valueOf(stamp));
        users.put(uid, u);
        newToken(u);
        return u;
    }

    /** A new login token; the one before it stops working. */
    private void newToken(JSONObject u) {
        tokens.remove(u.getString("token"));
        String token = UUID.randomUUID().toString().replace("-", "");
        u.put("token", token);
        tokens.put(token, u.getString("uid"));
        NimCloud.registerAccount(u.getString("uid"), MD5.getStringMD5(token));
        syncNim(u);
    }

    /** Keeps the NIM user info (name, avatar, VIP and sock-puppet flags) in step with the user. */
    void syncNim(JSONObject u) {
        JSONObject ext = new JSONObject();
        ext.put("is_vip", u.getIntValue("is_vip"));
        ext.put("is_majia", u.getIntValue("is_majia"));
        NimCloud.setUserInfo(u.getString("uid"), u.getString("nickname"), u.getString("head_url"), ext.toJSONString());
    }

    /** The user-info object the app keeps for its own account, with its counters. */
    private JSONObject selfInfo(JSONObject u) {
        JSONObject out = new JSONObject(true);
        for (Map.Entry<String, Object> e : u.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("star") && !e.getKey().equals("black")) out.put(e.getKey(), e.getValue());
        }
        out.put("star_count", set(u, "star").size());
        out.put("gift_count", giftsTo(u.getString("uid")).size());
        out.put("daily_count", dailiesOf(u.getString("uid")).size());
        return out;
    }

    /** The user's diaries, oldest first. */
    private List<JSONObject> dailiesOf(String uid) {
        return filter(dailies, d -> uid.equals(d.getString("uid")));
    }

    /** The records of the gifts the user received, oldest first. */
    private List<JSONObject> giftsTo(String uid) {
        return filter(giftRecords, g -> uid.equals(g.getString("to_uid")));
    }

    private static JSONArray set(JSONObject u, String key) {
        JSONArray a = u.getJSONArray(key);
        if (a == null) u.put(key, a = new JSONArray());
        return a;
    }

    private boolean isStar(JSONObject me, String uid) {
        return me != null && set(me, "star").contains(uid);
    }

    /** Another user as others see them. */
    private JSONObject taInfo(JSONObject u, JSONObject viewer) {
        JSONObject t = new JSONObject(true);
        for (String k : new String[]{"uid", "nickname", "head_url", "tone", "age", "city", "height", "school", "grade", "job", "income",
                "about_me", "is_video", "is_video_update_time", "is_vip", "voice_url_aac", "voice_duration", "last_login"}) {
            if (u.containsKey(k)) t.put(k, u.get(k));
        }
        t.put("is_star", isStar(viewer, u.getString("uid")) ? "1" : "0");
        t.put("is_video_authentication", u.getJSONObject("video").getIntValue("status") == 1 ? 1 : 0);
        JSONArray pics = new JSONArray();
        for (Object o : u.getJSONArray("pic")) if (((JSONObject) o).getIntValue("status") != -2) pics.add(o);
        t.put("pic", pics);
        t.put("pic_count", pics.size());
        t.put("video", u.getJSONObject("video"));
        List<JSONObject> mine = dailiesOf(u.getString("uid"));
        t.put("daily_count", mine.size());
        if (!mine.isEmpty()) t.put("daily", dailyOut(mine.get(mine.size() - 1), viewer));
        JSONArray gifts = new JSONArray();
        for (JSONObject g : giftsTo(u.getString("uid"))) {
            gifts.add(ok().fluentPut("id", g.getString("gift_id")).fluentPut("name", g.getString("name")).fluentPut("image", g.getString("image"))
                    .fluentPut("price", g.getString("price")).fluentPut("unit", g.getString("unit")));
        }
        t.put("gift", gifts);
        t.put("gift_count", gifts.size());
        t.put("distance", "");
        t.put("distance_server", "0");
        return t;
    }

    private static JSONObject gift(String id) {
        for (Object o : GIFTS) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        throw new ApiError(100, "礼物不存在");
    }

    private JSONObject dailyOut(JSONObject d, JSONObject viewer) {
        JSONObject out = new JSONObject(true);
        out.putAll(d);
        JSONObject owner = user(d.getString("uid"));
        out.put("nickname", owner.getString("nickname"));
        out.put("head_url", owner.getString("head_url"));
        out.put("age", owner.getIntValue("age"));
        out.put("school", owner.getString("school"));
        out.put("grade", owner.getString("grade"));
        JSONArray praise = new JSONArray();
        for (Object uid : d.getJSONArray("praise_uids")) {
            JSONObject pu = user((String) uid);
            praise.add(JSON.parseObject("{}").fluentPut("uid", uid).fluentPut("head_url", pu.getString("head_url")));
        }
        out.remove("praise_uids");
        out.put("praise", praise);
        out.put("praise_count", praise.size());
        out.put("reply_count", d.getJSONArray("reply").size());
        out.put("is_praise", viewer != null && d.getJSONArray("praise_uids").contains(viewer.getString("uid")) ? 1 : 0);
        return out;
    }

    private static List<JSONObject> filter(List<JSONObject> list, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) if (p.test(o)) out.add(o);
        return out;
    }

    /** Newest first, after the cursor id when given, at most limit (default 10). */
    private static JSONArray page(List<JSONObject> list, Req r) {
        JSONArray out = new JSONArray();
        int cursor = r.i("id");
        int limit = r.i("limit") > 0 ? r.i("limit") : 10;
        for (int k = list.size() - 1; k >= 0 && out.size() < limit; k--) {
            JSONObject o = list.get(k);
            if (cursor > 0 && o.getIntValue("id") >= cursor) continue;
            out.add(o);
        }
        return out;
    }

    /** The caller's records of a list (key names the caller's field), paged as page() does. */
    private static JSONArray myPage(List<JSONObject> list, String key, Req r) {
        String uid = r.me().getString("uid");
        return page(filter(list, o -> uid.equals(o.getString(key))), r);
    }

    /** Puts u in the caller's set (star or black) once, with a record for its list screen. */
    private JSONObject relate(Req r, String key, List<JSONObject> records, JSONObject u) {
        if (!set(r.me(), key).contains(u.getString("uid"))) {
            set(r.me(), key).add(u.getString("uid"));
            JSONObject rec = record(r.me(), u);
            rec.put("to_uid", u.getString("uid"));
            records.add(rec);
        }
        return ok();
    }

    private JSONObject unrelate(Req r, String key, List<JSONObject> records, String uid) {
        set(r.me(), key).remove(uid);
        records.removeIf(o -> o.getString("owner").equals(r.me().getString("uid")) && o.getString("to_uid").equals(uid));
        return ok();
    }

    private JSONObject record(JSONObject owner, JSONObject other) {
        JSONObject o = new JSONObject(true);
        o.put("id", id());
        o.put("created", now());
        o.put("head_url", other.getString("head_url"));
        o.put("nickname", other.getString("nickname"));
        o.put("age", other.getIntValue("age"));
        o.put("city", other.getString("city"));
        o.put("owner", owner.getString("uid"));
        return o;
    }

    /** A message from one of the system sessions to a user. */
    void systemMessage(String session, String toUid, String text) {
        NimCloud.send(new MessageRecord(toUid, SessionTypeEnum.P2P, session, MsgTypeEnum.text, text, null));
    }

    /** Adds a system notice to the user's list and tells them through session 10000. */
    public synchronized void notice(String uid, String content) {
        JSONObject n = new JSONObject(true);
        n.put("id", id());
        n.put("owner", uid);
        n.put("content", content);
        n.put("created", now());
        notices.add(n);
        systemMessage("10000", uid, content);
    }

    /** The SMS code last sent to a phone (there is no SMS here). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private void checkCode(Req r) {
        String code = smsCodes.get(r.s("phone"));
        if (code == null || !code.equals(r.s("smsCode"))) throw new ApiError(102, "验证码错误");
        smsCodes.remove(r.s("phone"));
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) if (phone != null && phone.equals(u.getString("phone"))) return u;
        return null;
    }

    private void earn(JSONObject u, int coins) {
        JSONObject money = u.getJSONObject("money");
        money.put("get_corn", money.getIntValue("get_corn") + coins);
        money.put("get_corn_rmb", money.getIntValue("get_corn") / COINS_PER_YUAN);
    }

    private static void spend(JSONObject u, int coins) {
        if (u.getIntValue("corn") < coins) throw new ApiError(130, "余额不足，请先充值");
        u.put("corn", u.getIntValue("corn") - coins);
    }

    private JSONObject dailyById(int id) {
        for (JSONObject d : dailies) if (d.getIntValue("id") == id) return d;
        throw new ApiError(132, "这条日记已被删除");
    }

    private JSONObject call(long id, JSONObject me) {
        for (JSONObject c : calls) {
            if (c.getLongValue("id") == id && (c.getString("uid").equals(me.getString("uid")) || c.getString("to_uid").equals(me.getString("uid")))) return c;
        }
        throw new ApiError(100, "通话不存在");
    }

    private static JSONObject ok() {
        return new JSONObject();
    }

    // ------------------------------------------------------------------ routes

    private void api() {
        // public
        routes.put("v1/public/configs", r -> JSON.parseObject("{\"configs\":{\"smssignkey\":\"" + SMS_SIGN_KEY + "\",\"smsencryptkey\":\""
                + SMS_ENCRYPT_KEY + "\",\"voice_example\":{\"url_aac\":\"\",\"duration\":0}},\"logo_url\":null}"));
        routes.put("v1/public/check_login_phone", r -> ok().fluentPut("status", byPhone(r.s("phone")) != null ? 1 : 0));
        routes.put("v1/public/login", r -> {
            JSONObject u = byPhone(r.s("phone"));
            if (u == null) throw new ApiError(110, "手机号没有注册");
            if (!u.getString("password").equals(r.s("password"))) throw new ApiError(113, "密码错误");
            newToken(u);
            return selfInfo(u);
        });
        routes.put("v1/public/weixin_login", r -> {
            if (r.s("access_token") == null || r.s("unionId") == null) throw new ApiError(100, "微信授权失败");
            for (JSONObject u : users.values()) {
                if (r.s("unionId").equals(u.getString("wx_unionid"))) {
                    newToken(u);
                    return selfInfo(u);
                }
            }
            JSONObject u = createUser(null, null, r.s("nickname"), 0);
            u.put("wx_unionid", r.s("unionId"));
            u.put("wx_nickname", r.s("nickname"));
            return selfInfo(u);
        });
        Route sms = r -> {
            String phone = r.s("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(105, "手机号格式错误");
            if (!MD5.getStringMD5(r.s("smssign") + phone + SMS_SIGN_KEY + SMS_ENCRYPT_KEY).equals(r.s("sign"))) throw new ApiError(103, "发送失败");
            smsCodes.put(phone, String.format("%06d", Math.abs(phone.hashCode() + nextId++) % 1000000));
            System.out.println("SMS to " + phone + ": code " + smsCodes.get(phone));
            return ok();
        };
        routes.put("v1/sms/sms_register", sms);
        routes.put("v1/sms/sms_find_password", sms);
        routes.put("v1/public/register", r -> {
            checkCode(r);
            if (byPhone(r.s("phone")) != null) throw new ApiError(133, "该手机号已注册");
            return selfInfo(createUser(r.s("phone"), r.s("password"), "用户" + r.s("phone").substring(7), 0));
        });
        routes.put("v1/public/find_password", r -> {
            checkCode(r);
            JSONObject u = byPhone(r.s("phone"));
            if (u == null) throw new ApiError(110, "手机号没有注册");
            u.put("password", r.s("password"));
            newToken(u);
            return selfInfo(u);
        });
        routes.put("v1/public/binding_phone", r -> {
            checkCode(r);
            if (byPhone(r.s("phone")) != null) throw new ApiError(133, "该手机号已注册");
            r.me().put("phone", r.s("phone"));
            r.me().put("password", r.s("password"));
            return ok();
        });
        routes.put("v1/public/binding_wx", r -> {
            r.me().put("wx_unionid", r.s("unionId"));
            r.me().put("wx_nickname", r.s("nickname"));
            return ok();
        });
        routes.put("v1/user/quit", r -> {
            tokens.remove(r.me().getString("token"));
            return ok();
        });
        // profile
        routes.put("v1/user/reg_user_info", r -> {
            JSONObject me = r.me();
            JSONObject changed = new JSONObject(true);
            for (String k : new String[]{"head_url", "tone", "nickname", "birthday", "city", "about_me", "job", "income", "school", "grade", "height"}) {
                if (r.s(k) != null) changed.put(k, r.s(k));
            }
            if (r.s("voice") != null) {
                changed.put("voice_url_aac", r.s("voice"));
                changed.put("voice_duration", r.i("voice_duration"));
            }
            if (r.i("gender") == 1 || r.i("gender") == 2) {
                if (me.getIntValue("gender") != 0 && me.getIntValue("gender") != r.i("gender")) throw new ApiError(100, "性别不可修改");
                changed.put("gender", r.i("gender"));
                changed.put("is_video", r.i("gender") == 2 ? 3 : 0);
            }
            if (changed.containsKey("birthday") && changed.getString("birthday").matches("\\d{4}-.*")) {
                changed.put("age", new Date().getYear() + 1900 - Integer.parseInt(changed.getString("birthday").substring(0, 4)));
            }
            if (changed.containsKey("head_url")) changed.put("head_url_status", 1);
            me.putAll(changed);
            if (r.s("pic") != null) addPics(me, r.s("pic"));
            syncNim(me);
            return r.i("type") == 1 ? selfInfo(me) : changed;
        });
        routes.put("v1/user/uplode_pic", r -> {
            addPics(r.me(), r.s("pic"));
            return r.me().getJSONArray("pic");
        });
        routes.put("v1/user/del_pic", r -> {
            List<String> ids = java.util.Arrays.asList(r.s("ids").split(","));
            r.me().getJSONArray("pic").removeIf(o -> ids.contains(((JSONObject) o).getString("id")));
            return ok();
        });
        routes.put("v1/user/user_info", r -> {
            JSONObject me = r.me();
            JSONObject u = user(r.s("uid"));
            if (u == null) throw new ApiError(111, "用户不存在");
            if (u == me) return selfInfo(me);
            if (set(me, "black").contains(u.getString("uid"))) throw new ApiError(110, "Ta已在你的黑名单中");
            JSONObject v = record(u, me);
            v.put("uid", me.getString("uid"));
            visits.add(v);
            systemMessage("10003", u.getString("uid"), me.getString("nickname") + " 看过你");
            return taInfo(u, me);
        });
        routes.put("v1/user/switch_active", r -> {
            JSONObject out = new JSONObject();
            for (String k : new String[]{"is_video", "is_notice", "is_phone_notice"}) {
                if (r.s(k) != null) {
                    r.me().put(k, r.i(k));
                    out.put(k, r.i(k));
                }
            }
            if (out.containsKey("is_video")) r.me().put("is_video_update_time", stamp());
            return out;
        });
        routes.put("v1/user/video_corn_price", r -> {
            r.me().put("video_corn_price", r.i("video_corn_price"));
            return ok();
        });
        routes.put("v1/user/school", r -> {
            JSONArray out = new JSONArray();
            String[][] schools = SCHOOLS.clone();
            java.util.Arrays.sort(schools, (a, b) -> a[1].compareTo(b[1]));
            for (String[] s : schools) out.add(ok().fluentPut("school", s[0]).fluentPut("pinyin", s[1]));
            return out;
        });
        routes.put("v1/user/money", r -> ok().fluentPut("corn", r.me().getIntValue("corn")).fluentPut("withdrawal", r.me().getJSONObject("user_withdrawal"))
                .fluentPut("money", r.me().getJSONObject("money")));
        routes.put("v1/user/anchor", r -> {
            JSONObject video = ok().fluentPut("status", -1).fluentPut("url", r.s("url"));
            r.me().put("video", video);
            return video;
        });
        // follows, blacklist, reports
        routes.put("v1/user/user_star", r -> relate(r, "star", starRecords, target(r, "uid")));
        routes.put("v1/user/cancel_user_star", r -> unrelate(r, "star", starRecords, target(r, "uid").getString("uid")));
        routes.put("v1/user/my_star_list", r -> myPage(starRecords, "owner", r));
        routes.put("v1/user/de_friend", r -> relate(r, "black", blackRecords, target(r, "uid")));
        routes.put("v1/user/be_friend", r -> unrelate(r, "black", blackRecords, r.s("uid")));
        routes.put("v1/user/my_blak_list", r -> myPage(blackRecords, "owner", r));
        Route report = r -> {
            JSONObject rep = new JSONObject(true);
            rep.putAll(r.p);
            rep.put("from", r.me().getString("uid"));
            reports.add(rep);
            return ok();
        };
        routes.put("v1/user/forbid", report);
        routes.put("v1/daily/forbid", report);
        routes.put("v1/user/feedback", report);
        routes.put("v1/video/video_refund", report);
        routes.put("v1/user/video_forbid", report);
        routes.put("v1/user/visit_list", r -> myPage(visits, "owner", r));
        routes.put("v1/user/msg_list", r -> myPage(notices, "owner", r));
        routes.put("v1/user/my_invite", r -> new JSONArray());
        routes.put("v1/user/return_msg", r -> {
            JSONObject puppet = target(r, "to_uid");
            if (puppet.getIntValue("is_majia") == 1) {
                NimCloud.send(new MessageRecord(r.s("uid"), SessionTypeEnum.P2P, puppet.getString("uid"), MsgTypeEnum.text, "你好呀，很高兴认识你", null));
            }
            return ok();
        });
        routes.put("v1/user/send_chat_msg", r -> ok());
        routes.put("v1/user/buy_wx", r -> {
            spend(r.me(), r.i("price"));
            return ok();
        });
        // gifts and coins
        routes.put("v1/user/gift_list", r -> ok().fluentPut("corn", r.me().getIntValue("corn")).fluentPut("gift", gifts(r)));
        routes.put("v1/user/give_gift", r -> {
            JSONObject me = r.me();
            JSONObject to = target(r, "uid");
            JSONObject g = gift(r.s("giftId"));
            spend(me, g.getIntValue("price"));
            earn(to, g.getIntValue("price"));
            JSONObject rec = record(to, me);
            rec.putAll(g);
            rec.put("image", r.file("gift_" + g.getString("id") + ".png"));
            rec.put("id", id());
            rec.put("gift_id", g.getString("id"));
            rec.put("uid", me.getString("uid"));
            rec.put("to_uid", to.getString("uid"));
            giftRecords.add(rec);
            return ok().fluentPut("corn", me.getIntValue("corn"));
        });
        routes.put("v1/user/my_gift", r -> myPage(giftRecords, "to_uid", r));
        routes.put("v1/pay/goods_list", r -> ok().fluentPut("list", GOODS).fluentPut("corn", String.valueOf(r.me().getIntValue("corn"))).fluentPut("is_wechat_pay", true));
        routes.put("v1/pay/create_order", r -> order(r, "corn"));
        routes.put("v1/pay/buy_vip", r -> order(r, "vip"));
        routes.put("pingpp/webhook", r -> {
            // Ping++'s notice of an event: only a paid charge of an open order changes anything
            JSONObject event = JSON.parseObject(r.s("json"));
            if (!"charge.succeeded".equals(event.getString("type"))) return ok();
            String id = event.getJSONObject("data").getJSONObject("object").getString("id");
            for (JSONObject o : filter(orders, o -> o.getString("id").equals(id) && !o.getBooleanValue("paid"))) {
                o.put("paid", true);
                if (o.getString("kind").equals("vip")) {
                    grantVip(user(o.getString("uid")));
                    continue;
                }
                for (Object g : GOODS) {
                    JSONObject goods = (JSONObject) g;
                    if (goods.getString("id").equals(o.getString("goods"))) addCoins(o.getString("uid"), goods.getIntValue("corn") + goods.getIntValue("give_corn"));
                }
            }
            return ok();
        });
        routes.put("v1/pay/recharge_record", r -> new JSONArray());
        routes.put("v1/pay/consume_record", r -> new JSONArray());
        routes.put("v1/pay/bind_account", r -> {
            if (r.s("account") == null || r.s("name") == null) throw new ApiError(100, "账号和姓名不能为空");
            JSONObject w = ok().fluentPut("uid", r.me().getString("uid")).fluentPut("withdrawal_account", r.s("account")).fluentPut("withdrawal_name", r.s("name"));
            r.me().put("user_withdrawal", w);
            return w;
        });
        routes.put("v1/pay/withdraw_cash", r -> {
            JSONObject me = r.me();
            int yuan = r.i("corn_rmb");
            JSONObject money = me.getJSONObject("money");
            if (me.getJSONObject("user_withdrawal").getString("withdrawal_account") == null) throw new ApiError(107, "请先绑定支付宝");
            if (yuan < 50) throw new ApiError(100, "提现金额不能少于50元");
            if (yuan > money.getIntValue("get_corn_rmb")) throw new ApiError(106, "可提现收益不足");
            money.put("get_corn", money.getIntValue("get_corn") - yuan * COINS_PER_YUAN);
            money.put("get_corn_rmb", money.getIntValue("get_corn") / COINS_PER_YUAN);
            JSONObject w = new JSONObject(true);
            w.put("id", id());
            w.put("owner", me.getString("uid"));
            w.put("status", 0);
            w.put("money", String.valueOf(yuan));
            w.put("created", now());
            withdrawals.add(w);
            return ok().fluentPut("money", money);
        });
        routes.put("v1/pay/withdraw_cash_list", r -> myPage(withdrawals, "owner", r));
        // home
        routes.put("v1/home/list", r -> {
            JSONObject me = r.me();
            JSONObject out = new JSONObject(true);
            out.put("is_video", me.getIntValue("is_video"));
            out.put("top_ads", new JSONArray().fluentAdd(ok().fluentPut("image", r.file("ad.png")).fluentPut("url", "http://" + r.host + "/App/xh_explain")
                    .fluentPut("url_type", 1).fluentPut("title", "新手指南")));
            out.put("hot_ads", ok().fluentPut("image", r.file("ad.png")).fluentPut("url", "http://" + r.host + "/rank/meili").fluentPut("url_type", 1).fluentPut("title", "魅力榜"));
            out.put("tuhao_ads", ok().fluentPut("image", r.file("ad.png")).fluentPut("url", "http://" + r.host + "/rank/tuhao").fluentPut("url_type", 1).fluentPut("title", "土豪榜"));
            int want = me.getIntValue("gender") == 1 ? 2 : 1;
            List<JSONObject> others = filter(new ArrayList<>(users.values()), u -> u.getIntValue("gender") == want && !set(me, "black").contains(u.getString("uid")));
            java.util.Collections.reverse(others);
            JSONArray list = new JSONArray();
            if (want == 2) {
                JSONArray hot = new JSONArray(), free = new JSONArray();
                for (JSONObject u : others) (u.getIntValue("is_video") == 2 ? hot : free).add(taInfo(u, me));
                list.add(ok().fluentPut("name", "热聊中").fluentPut("mark", "hot").fluentPut("content", "正在视频聊天的女生").fluentPut("list", hot));
                list.add(ok().fluentPut("name", "新人").fluentPut("mark", "new").fluentPut("content", "新加入的女生").fluentPut("list", free));
            } else {
                int page = Math.max(1, r.i("page"));
                JSONArray men = new JSONArray();
                for (int k = (page - 1) * 10; k < others.size() && men.size() < 10; k++) men.add(taInfo(others.get(k), me));
                list.add(ok().fluentPut("name", "附近的人").fluentPut("mark", "near").fluentPut("content", "和你在同一个城市的人").fluentPut("list", men));
            }
            out.put("list", list);
            return out;
        });
        routes.put("v1/home/get_all", r -> {
            JSONObject me = r.me();
            int want = me.getIntValue("gender") == 1 ? 2 : 1;
            String mark = r.s("mark");
            List<JSONObject> all = filter(new ArrayList<>(users.values()), u -> u.getIntValue("gender") == want
                    && !set(me, "black").contains(u.getString("uid")) && (!"hot".equals(mark) || u.getIntValue("is_video") == 2));
            java.util.Collections.reverse(all);
            int from = 0;
            if (r.s("is_video_update_time") != null) {
                for (int k = 0; k < all.size(); k++) {
                    if (String.valueOf(all.get(k).get("is_video_update_time")).equals(r.s("is_video_update_time"))) from = k + 1;
                }
            }
            JSONArray list = new JSONArray();
            for (int k = from; k < all.size() && list.size() < Math.max(1, r.i("num")); k++) list.add(taInfo(all.get(k), me));
            return ok().fluentPut("server_time", System.currentTimeMillis() / 1000).fluentPut("list", list);
        });
        routes.put("v1/home/search_more", r -> {
            JSONObject me = r.me();
            int want = me.getIntValue("gender") == 1 ? 2 : 1;
            JSONArray list = new JSONArray();
            for (JSONObject u : users.values()) {
                if (u.getIntValue("gender") != want || set(me, "black").contains(u.getString("uid"))) continue;
                if (r.s("city") != null && !r.s("city").isEmpty() && !String.valueOf(u.getString("city")).startsWith(r.s("city"))) continue;
                if (r.s("school") != null && !r.s("school").isEmpty() && !r.s("school").equals(u.getString("school"))) continue;
                if ("1".equals(r.s("is_video_authentication")) && u.getJSONObject("video").getIntValue("status") != 1) continue;
                if (r.s("job") != null && !r.s("job").isEmpty() && !r.s("job").equals(u.getString("job"))) continue;
                if (r.s("income") != null && !r.s("income").isEmpty() && !r.s("income").equals(u.getString("income"))) continue;
                if (r.s("age") != null && r.s("age").matches("\\d+-\\d+")) {
                    String[] a = r.s("age").split("-");
                    int age = u.getIntValue("age");
                    if (age < Integer.parseInt(a[0]) || age > Integer.parseInt(a[1])) continue;
                }
                if (r.s("last_login") != null && u.getLongValue("last_login") >= Long.parseLong(r.s("last_login"))) continue;
                list.add(taInfo(u, me));
            }
            list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("last_login"), ((JSONObject) a).getLongValue("last_login")));
            return new JSONArray(list.subList(0, Math.min(10, list.size())));
        });
        // diaries
        routes.put("v1/daily/daily", r -> {
            JSONObject me = r.me();
            if (me.getIntValue("gender") != 2) throw new ApiError(100, "只有女生可以发布日记");
            JSONObject d = new JSONObject(true);
            d.put("id", id());
            d.put("uid", me.getString("uid"));
            d.put("created", now());
            d.put("content", r.s("content"));
            JSONArray pics = new JSONArray();
            if (r.s("pic") != null && !r.s("pic").isEmpty()) for (String url : r.s("pic").split(",")) pics.add(ok().fluentPut("url", url));
            d.put("pic", pics);
            if (r.s("video") != null && !r.s("video").isEmpty()) d.put("video", ok().fluentPut("url", r.s("video")).fluentPut("url_pic", r.s("url_pic") == null ? "" : r.s("url_pic")));
            d.put("praise_uids", new JSONArray());
            d.put("reply", new JSONArray());
            dailies.add(d);
            return dailyOut(d, me);
        });
        routes.put("v1/daily/my_daily", r -> {
            JSONObject me = r.me();
            String uid = r.s("uid") != null ? r.s("uid") : "1".equals(r.s("type")) ? null : me.getString("uid");
            JSONArray out = new JSONArray();
            for (Object o : page(filter(dailies, d -> uid == null || uid.equals(d.getString("uid"))), r)) out.add(dailyOut((JSONObject) o, me));
            return out;
        });
        routes.put("v1/daily/reply_info", r -> dailyOut(dailyById(r.i("id")), r.me()));
        routes.put("v1/daily/del_daily", r -> {
            JSONObject d = dailyById(r.i("id"));
            if (!d.getString("uid").equals(r.me().getString("uid"))) throw new ApiError(100, "只能删除自己的日记");
            dailies.remove(d);
            return ok();
        });
        routes.put("v1/daily/praise", r -> {
            JSONObject d = dailyById(r.i("id"));
            JSONArray p = d.getJSONArray("praise_uids");
            if (!p.contains(r.me().getString("uid"))) {
                p.add(r.me().getString("uid"));
                commentRecord(d, r.me(), 0, null);
            }
            return ok();
        });
        routes.put("v1/daily/reject_praise", r -> {
            dailyById(r.i("id")).getJSONArray("praise_uids").remove(r.me().getString("uid"));
            return ok();
        });
        routes.put("v1/daily/reply", r -> {
            JSONObject d = dailyById(r.i("did"));
            if (r.s("content") == null || r.s("content").trim().isEmpty()) throw new ApiError(100, "评论不能为空");
            JSONObject reply = new JSONObject(true);
            reply.put("id", id());
            reply.put("uid", r.me().getString("uid"));
            reply.put("nickname", r.me().getString("nickname"));
            reply.put("head_url", r.me().getString("head_url"));
            reply.put("created", now());
            reply.put("content", r.s("content"));
            reply.put("type", 1);
            if (r.s("id") != null && !r.s("id").isEmpty()) {
                for (Object o : d.getJSONArray("reply")) {
                    if (((JSONObject) o).getString("id").equals(r.s("id"))) {
                        reply.put("type", 2);
                        reply.put("to_nickname", ((JSONObject) o).getString("nickname"));
                    }
                }
            }
            d.getJSONArray("reply").add(reply);
            commentRecord(d, r.me(), 1, r.s("content"));
            return ok();
        });
        routes.put("v1/daily/daily_reply_praise_list", r -> myPage(replyPraise, "owner", r));
        // calls
        routes.put("v1/video/video_start", r -> {
            JSONObject me = r.me();
            JSONObject to = target(r, "uid");
            if (to.getIntValue("is_video") == 0) throw new ApiError(100, "对方设置了免打扰");
            if (me.getIntValue("gender") == 1 && me.getIntValue("corn") < CALL_PRICE_PER_MINUTE) throw new ApiError(130, "余额不足，请先充值");
            JSONObject c = new JSONObject(true);
            c.put("id", id());
            c.put("uid", me.getString("uid"));
            c.put("to_uid", to.getString("uid"));
            c.put("status", 0);
            c.put("duration", 0);
            c.put("created", now());
            calls.add(c);
            return ok().fluentPut("id", c.getIntValue("id"));
        });
        routes.put("v1/video/video_starting", r -> {
            JSONObject c = call(r.i("id"), r.me());
            c.put("channel_id", r.s("channel_id"));
            c.put("status", 1);
            user(c.getString("to_uid")).put("is_video", 2);
            return ok();
        });
        routes.put("v1/video/video_end", r -> {
            JSONObject c = call(r.i("id"), r.me());
            JSONObject caller = user(c.getString("uid")), callee = user(c.getString("to_uid"));
            if (c.getIntValue("status") == 1) {
                // Billed once, by whichever side ends first; each started minute counts.
                int seconds = Math.max(0, r.i("duration"));
                int minutes = (seconds + 59) / 60;
                int cost = Math.min(caller.getIntValue("corn"), minutes * CALL_PRICE_PER_MINUTE);
                caller.put("corn", caller.getIntValue("corn") - cost);
                earn(callee, cost);
                c.put("status", 2);
                c.put("duration", seconds);
                c.put("cost", cost);
                callee.put("is_video", 3);
                systemMessage("10002", c.getString("uid"), "视频通话 " + seconds + "秒");
                systemMessage("10002", c.getString("to_uid"), "视频通话 " + seconds + "秒");
            }
            JSONObject me = r.me();
            return ok().fluentPut("duration", c.getIntValue("duration")).fluentPut("corn", c.getIntValue("cost"))
                    .fluentPut("money", ok().fluentPut("corn", me.getIntValue("corn")));
        });
        Route notConnected = r -> {
            call(r.i("id"), r.me()).put("status", -1);
            return ok();
        };
        routes.put("v1/video/video_refuse", notConnected);
        routes.put("v1/video/video_fail", notConnected);
        routes.put("v1/video/look_video", r -> ok());
        routes.put("v1/dinner/look_video", r -> ok());
        routes.put("v1/video/video_list", r -> {
            String uid = r.me().getString("uid");
            List<JSONObject> mine = filter(calls, c -> c.getString("uid").equals(uid) || c.getString("to_uid").equals(uid));
            JSONArray out = new JSONArray();
            for (Object o : page(mine, r)) {
                JSONObject c = (JSONObject) o;
                JSONObject other = user(c.getString("uid").equals(uid) ? c.getString("to_uid") : c.getString("uid"));
                JSONObject row = new JSONObject(true);
                row.putAll(c);
                row.put("head_url", other.getString("head_url"));
                row.put("nickname", other.getString("nickname"));
                row.put("status", c.getIntValue("status") == 2 ? 1 : 0);
                out.add(row);
            }
            return out;
        });
    }

    /** An order waiting for its payment: coins (kind "corn", goods id) or VIP ("vip"); the app pays it as a Ping++ charge. */
    private JSONObject order(Req r, String kind) {
        JSONObject charge = new JSONObject(true);
        charge.put("id", "ch_" + id());
        charge.put("channel", r.s("pay_channel"));
        charge.put("goods", r.s("id"));
        charge.put("kind", kind);
        charge.put("uid", r.me().getString("uid"));
        charge.put("paid", false);
        orders.add(charge);
        return charge;
    }

    private JSONObject target(Req r, String key) {
        JSONObject u = user(r.s(key));
        if (u == null) throw new ApiError(111, "用户不存在");
        return u;
    }

    private void addPics(JSONObject me, String urls) {
        if (urls == null || urls.isEmpty()) return;
        for (String url : urls.split(",")) {
            me.getJSONArray("pic").add(ok().fluentPut("id", id()).fluentPut("url", url).fluentPut("status", 1));
        }
    }

    /** A like (type 0) or comment (type 1) on a diary, for its owner's list and session 10001. */
    private void commentRecord(JSONObject d, JSONObject from, int type, String content) {
        if (d.getString("uid").equals(from.getString("uid"))) return;
        JSONObject c = record(user(d.getString("uid")), from);
        c.put("uid", from.getString("uid"));
        c.put("type", type);
        c.put("content", content);
        c.put("to_type", d.getJSONArray("pic").isEmpty() ? (d.containsKey("video") ? 3 : 1) : 2);
        c.put("daily_content", d.getString("content"));
        c.put("pic", d.getJSONArray("pic").isEmpty() ? null : d.getJSONArray("pic").getJSONObject(0).getString("url"));
        c.put("video", d.getJSONObject("video"));
        replyPraise.add(c);
        systemMessage("10001", d.getString("uid"), from.getString("nickname") + (type == 0 ? " 赞了你的日记" : " 评论了你的日记"));
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
            if (path.equals("upload")) {
                reply(ex, 200, "application/json", envelope(0, "", upload(ex)));
            } else if (path.startsWith("files/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring(6));
                }
                if (data == null) reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, "application/octet-stream", data);
            } else if (path.startsWith("App/") || path.startsWith("rank/")) {
                reply(ex, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    reply(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, String> params = params(ex);
                byte[] body;
                synchronized (this) {
                    String token = ex.getRequestHeaders().getFirst("token");
                    JSONObject me = token == null ? null : user(tokens.get(token));
                    try {
                        body = envelope(0, "", route.handle(new Req(params, me, ex.getRequestHeaders().getFirst("Host"))));
                    } catch (ApiError e) {
                        body = envelope(e.code, e.getMessage(), null);
                    }
                }
                reply(ex, 200, "application/json", body);
            }
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] envelope(int err, String msg, Object items) {
        JSONObject out = new JSONObject(true);
        out.put("err", err);
        out.put("msg", msg);
        if (items != null) out.put("items", items);
        return out.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        } else if (type != null && type.startsWith("application/json")) {
            p.put("json", new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        }
        return p;
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Keeps each file part of a multipart body and answers their addresses. */
    private JSONArray upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JSONArray urls = new JSONArray();
        if (type == null || !type.contains("boundary=")) return urls;
        byte[] body = readAll(ex.getRequestBody());
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headerStart = pos + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, boundary, headerStart);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String key = id() + "_" + (headers.contains("filename=") ? name.replaceAll("[^\\w.]", "_") : "part");
            synchronized (this) {
                files.put(key, data);
            }
            urls.add("http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + key);
            pos = next;
        }
        return urls;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The H5 pages: policy, about, help, VIP centre (its buttons call the app's JS bridge), rankings. */
    private String page(String path) {
        String title, content;
        if (path.startsWith("App/policy")) {
            title = "用户协议";
            content = "<p>使用本应用即表示同意本协议：请文明交友，不得发布违法违规内容。</p>";
        } else if (path.startsWith("App/xh_about")) {
            title = "关于我们";
            content = "<p>一对一视频交友。</p>";
        } else if (path.startsWith("App/xh_explain")) {
            title = "帮助";
            content = "<p>金币用于视频通话和送礼物；女生收到的金币可以提现。</p>";
        } else if (path.startsWith("App/xh_vipCenter") || path.startsWith("App/xh_apply")) {
            title = "会员中心";
            content = "<p>开通会员可以筛选、看认证视频、听语音介绍。</p>"
                    + "<button onclick=\"app.buyVip('alipay',1)\">支付宝开通月度会员</button>"
                    + "<button onclick=\"app.buyVip('wx',1)\">微信开通月度会员</button>";
        } else {
            title = path.startsWith("rank/meili") ? "魅力榜" : "土豪榜";
            StringBuilder sb = new StringBuilder("<ol>");
            for (JSONObject u : users.values()) sb.append("<li>").append(u.getString("nickname")).append("</li>");
            content = sb.append("</ol>").toString();
        }
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + content + "</body></html>";
    }

    // ------------------------------------------------------------------ for the start and tests

    /** Gives a user coins, as a paid recharge would. */
    public synchronized void addCoins(String uid, int coins) {
        JSONObject u = user(uid);
        u.put("corn", u.getIntValue("corn") + coins);
    }

    /** Marks a user as VIP for a month from now (as a paid VIP order does), or ends it. */
    public synchronized void setVip(String uid, boolean vip) {
        JSONObject u = user(uid);
        if (vip) {
            grantVip(u);
            return;
        }
        u.put("is_vip", 0);
        u.remove("vip_end_time");
        syncNim(u);
    }

    /** A paid month of VIP, after the current one if it has not ended. */
    private void grantVip(JSONObject u) {
        Date end = u.getIntValue("is_vip") == 1 ? u.getDate("vip_end_time") : null;
        long from = Math.max(System.currentTimeMillis(), end == null ? 0 : end.getTime());
        u.put("vip_end_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(from + 30L * 24 * 3600 * 1000)));
        u.put("is_vip", 1);
        syncNim(u);
    }

    /** The reviewer's step: approves the user's uploaded auth video. */
    public synchronized void approveVideo(String uid) {
        user(uid).getJSONObject("video").put("status", 1);
    }

    /** A user's state as the server keeps it. */
    public synchronized JSONObject userState(String uid) {
        JSONObject u = user(uid);
        return u == null ? null : JSON.parseObject(u.toJSONString());
    }

    /** Creates a user with a finished profile, for the start and tests. */
    public synchronized JSONObject seedUser(String phone, String password, String nickname, int gender, String city) {
        JSONObject u = createUser(phone, password, nickname, gender);
        u.put("city", city);
        u.put("school", "北京大学");
        u.put("grade", "大二");
        u.put("about_me", "你好，我是" + nickname);
        u.put("birthday", "2004-05-20");
        u.put("head_url_status", 1);
        files.put("head_" + u.getString("uid") + ".png", png(gender == 2 ? 0xFFFF8FB1 : 0xFF6FA8DC));
        u.put("head_url", address() + "/files/head_" + u.getString("uid") + ".png");
        u.put("tone", gender == 2 ? "#ff8fb1" : "#6fa8dc");
        syncNim(u);
        return u;
    }

    /** A diary with text only, written by the user. */
    public synchronized JSONObject seedDaily(String uid, String content) {
        JSONObject d = new JSONObject(true);
        d.put("id", id());
        d.put("uid", uid);
        d.put("created", now());
        d.put("content", content);
        d.put("pic", new JSONArray());
        d.put("praise_uids", new JSONArray());
        d.put("reply", new JSONArray());
        dailies.add(d);
        return JSON.parseObject(d.toJSONString());
    }

    /** A finished call between two users, as the call screens would leave it. */
    public synchronized JSONObject seedCall(String uid, String toUid, int seconds) {
        JSONObject c = new JSONObject(true);
        c.put("id", id());
        c.put("uid", uid);
        c.put("to_uid", toUid);
        c.put("status", 2);
        c.put("duration", seconds);
        c.put("created", now());
        calls.add(c);
        return JSON.parseObject(c.toJSONString());
    }

    /** A diary as the server keeps it, or null once deleted. */
    public synchronized JSONObject dailyState(int id) {
        for (JSONObject d : dailies) if (d.getIntValue("id") == id) return JSON.parseObject(d.toJSONString());
        return null;
    }

    /** The reports, feedback and appeals received, oldest first. */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    /** Whether the user's phone login token is still valid. */
    public synchronized boolean hasSession(String uid) {
        return tokens.containsValue(uid);
    }
}
