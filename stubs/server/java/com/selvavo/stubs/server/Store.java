/*
 * Stands in for the backend's data (test side): the seed file resources/stubserver/data.json plus the state the
 * requests change (sessions, sign-in tokens, carts, and each user's profile, addresses, orders, favourites, comments
 * and cards).
 */
package com.selvavo.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    final JsonObject data;
    /** The data file's user, with its seeds. */
    final User user;
    private int seq = 1000;

    /** Anonymous or signed-in sessions, by COOKIE_SESSION_ID; the value is the user id or "". */
    final Map<String, String> sessions = new HashMap<>();
    /** Shop tokens (COOKIE_TOKEN_ID) and sign-in service tokens (ssoTK), to the user id. */
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> ssoTokens = new HashMap<>();
    /** The sign-in service's last SMS code by mobile number. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Every account, the data file's user and those registered at the sign-in service, by uid. */
    final Map<String, User> users = new HashMap<>();
    /** Cart lines by cart key ("U:uid" or "S:session"). */
    final Map<String, List<Line>> carts = new HashMap<>();
    final Map<String, Integer> draws = new HashMap<>();
    final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** Gifts or exchange items chosen in a cart (changeOrderGift): cart key, then promotion id, to pids. */
    final Map<String, Map<String, List<String>>> gifts = new HashMap<>();
    /** Files uploaded to the image host, by the path it answered. */
    final Map<String, byte[]> files = new HashMap<>();

    static final class Line {
        String pid;
        int qty;
        boolean checked = true;
    }

    /** One account: its profile (uid, loginname, password, nickname, cash, point, ...) and what it holds. */
    static final class User {
        final JsonObject profile;
        final JsonArray addresses = new JsonArray();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> refunds = new ArrayList<>();
        final List<String> favourites = new ArrayList<>();
        final JsonArray coupons = new JsonArray();
        final JsonArray giftCards = new JsonArray();
        final JsonArray vipCards = new JsonArray();

        User(JsonObject profile) {
            this.profile = profile;
        }
    }

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stubserver/data.json", e);
        }
        user = new User(data.getAsJsonObject("user"));
        users.put(s(user.profile, "uid"), user);
        user.coupons.addAll(data.getAsJsonArray("coupons").deepCopy());
        user.vipCards.addAll(data.getAsJsonArray("vip_cards").deepCopy());
        for (JsonElement g : data.getAsJsonArray("gift_cards")) {
            if (g.getAsJsonObject().get("bound").getAsBoolean()) {
                user.giftCards.add(g.deepCopy());
            }
        }
        for (JsonElement a : data.getAsJsonArray("addresses")) {
            JsonObject o = a.getAsJsonObject().deepCopy();
            fillAddress(o, next("A"));
            user.addresses.add(o);
        }
        for (JsonElement f : data.getAsJsonArray("favourites")) {
            user.favourites.add(f.getAsString());
        }
    }

    /** The account whose login name or e-mail this is, or null. */
    JsonObject account(String name) {
        for (User u : users.values()) {
            if (name.equals(s(u.profile, "loginname")) || !name.isEmpty() && name.equals(s(u.profile, "email"))) {
                return u.profile;
            }
        }
        return null;
    }

    /** A new account at the sign-in service: its phone is its name, and it starts as data.json's new_user. */
    JsonObject register(String mobile, String password) {
        JsonObject p = data.getAsJsonObject("new_user").deepCopy();
        p.addProperty("uid", next(""));
        p.addProperty("loginname", mobile);
        p.addProperty("nickname", mobile);
        p.addProperty("password", password);
        users.put(s(p, "uid"), new User(p));
        return p;
    }

    void log(String line) {
        log.add(line);
    }

    /** The requests served so far, one line each ("GET http://host/path -> 200"). */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    String next(String prefix) {
        return prefix + (++seq);
    }

    // ---- who is asking

    /** The signed-in user id for the request, or null. */
    String uid(StubServer.Req r) {
        String byToken = tokens.get(r.p("COOKIE_TOKEN_ID"));
        if (byToken != null) {
            return byToken;
        }
        String bySession = sessions.get(r.p("COOKIE_SESSION_ID"));
        return bySession == null || bySession.isEmpty() ? null : bySession;
    }

    /** The signed-in user's own state for the request, or null. */
    User of(StubServer.Req r) {
        return users.get(uid(r));
    }

    String cartKey(StubServer.Req r) {
        String uid = uid(r);
        return uid != null ? "U:" + uid : "S:" + r.p("COOKIE_SESSION_ID");
    }

    public List<Line> cart(String key) {
        return carts.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** A field of the data file's user (loginname, password, uid, nickname, ...), for tests. */
    public synchronized String user(String key) {
        return s(user.profile, key);
    }

    /** The bytes of a file uploaded to the image host under this path, or null, for tests. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** The SMS code the sign-in service last sent to this number ("" when none), as the user reads it, for tests. */
    public synchronized String smsCode(String mobile) {
        String code = smsCodes.get(mobile);
        return code == null ? "" : code;
    }

    /**
     * A text message from a phone, as the phone network hands it over, for tests: sent to the sign-in service's
     * registration number (data.json sms_channel) from a number with no account, it registers that number, and the
     * service texts back the new account's password (read with smsCode).
     */
    public synchronized void text(String from, String to) {
        if (to.equals(s(data, "sms_channel")) && account(from) == null) {
            String password = String.valueOf(100000 + new java.util.Random().nextInt(900000));
            register(from, password);
            smsCodes.put(from, password);
        }
    }

    /** A restart of the shop's server, for tests: its sessions and tokens are gone; the sign-in service keeps its own. */
    public synchronized void restartShop() {
        sessions.clear();
        tokens.clear();
    }

    /** The data file's user's orders so far, newest first (order_id, status_id, products, ...), for tests. */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(user.orders);
    }

    /** The data file's user's favourites (pids), for tests. */
    public synchronized List<String> favourites() {
        return new ArrayList<>(user.favourites);
    }

    /** The data file's user's refund and return requests so far, newest first (rs_order_no, order_id, rs_reason, image_urls, ...), for tests. */
    public synchronized List<JsonObject> refunds() {
        return new ArrayList<>(user.refunds);
    }

    /** Moves an order on, as the shop's back office would (-2 unsent, -3 shipped, -4 finished), for tests. */
    public synchronized void setOrderStatus(String orderId, int status) {
        for (User u : users.values()) {
            for (JsonObject o : u.orders) {
                if (s(o, "order_id").equals(orderId)) {
                    o.addProperty("status_id", status);
                }
            }
        }
    }

    /** The signed-in user's cart lines (pid and quantity), for tests. */
    public synchronized Map<String, Integer> userCart() {
        Map<String, Integer> m = new HashMap<>();
        for (Line l : cart("U:" + s(user.profile, "uid"))) {
            m.put(l.pid, l.qty);
        }
        return m;
    }

    // ---- catalogue look-ups

    JsonObject product(String pid) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("pid").getAsString().equals(pid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject shop(String id) {
        for (JsonElement e : data.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An area by id at any level, with its parents' names filled in by the caller's walk. */
    JsonObject[] areaPath(String districtId) {
        for (JsonElement p : data.getAsJsonArray("areas")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("children")) {
                    if (d.getAsJsonObject().get("id").getAsString().equals(districtId)) {
                        return new JsonObject[]{p.getAsJsonObject(), c.getAsJsonObject(), d.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    int stock(JsonObject product, String areaId) {
        JsonObject s = product.getAsJsonObject("stock");
        JsonElement n = s.get(areaId);
        return n != null ? n.getAsInt() : s.has("*") ? s.get("*").getAsInt() : 0;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String money(BigDecimal b) {
        return b.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** Fills the AddressBean fields derived from district_id. */
    void fillAddress(JsonObject a, String id) {
        a.addProperty("address_id", id);
        JsonObject[] path = areaPath(s(a, "district_id"));
        if (path != null) {
            a.addProperty("province_id", s(path[0], "id"));
            a.addProperty("province_name", s(path[0], "name"));
            a.addProperty("city_id", s(path[1], "id"));
            a.addProperty("city_name", s(path[1], "name"));
            a.addProperty("district_name", s(path[2], "name"));
        }
        for (String k : new String[]{"phone", "postcode", "type", "is_default"}) {
            if (!a.has(k)) {
                a.addProperty(k, k.equals("type") || k.equals("is_default") ? "0" : "");
            }
        }
        a.addProperty("payment_method_name", "在线支付");
        a.addProperty("shipping_method_name", "快递");
        a.addProperty("shipping_time_id", "1");
        a.addProperty("shipping_time_name", data.getAsJsonArray("shipping_times").get(0).getAsString());
        a.addProperty("invoice_type_name", "");
        a.addProperty("invoice_category_name", "");
        a.addProperty("invoice_content", "");
    }
}
