/*
 * Stands in for the shop's session and account hosts (authentication.*, usercenter.*) and for the
 * sign-in SDK's service (sso.account.example /SdkAccount/*, the third-party exchanges, api.account.example/time):
 * a plain sign-in that checks the user and password of an account (data.json's or one registered here) and issues
 * tokens (test side).
 *
 * Sign-in service bodies (whole body, read by the SDK's parsers):
 *   {"status":1,"errorCode":0,"message":"","bean":{...}}, failures {"status":0,"errorCode":1003|1014|...,"message":"..."}.
 */
package com.selvavo.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

final class Session {
    private final Store st;

    Session(Store st) {
        this.st = st;
    }

    void register(Map<String, StubServer.Route> m) {
        m.put("/api/list/generateSession.json", this::generateSession);
        m.put("/api/web/query/sessionAuth.json", this::sessionAuth);
        m.put("/api/web/query/letvMobileUserLogin.json", this::shopLogin);
        m.put("/api/web/query/logout.json", this::logout);
        m.put("/login/login.html", r -> loginPage(""));
        m.put("/login/doLogin", this::webLogin);
        m.put("/api/web/query/userInfo.json", this::userInfo);
        m.put("/api/web/update/updUser.json", this::updUser);
        m.put("/api/web/update/updUserByColumn.json", this::updUserByColumn);
        m.put("/SdkAccount/login", this::ssoLogin);
        m.put("/SdkAccount/checkTk", this::checkTk);
        m.put("/SdkAccount/getUserByID", this::ssoUser);
        m.put("/SdkAccount/updateUserInfo", this::ssoUpdate);
        m.put("/SdkAccount/checkMobileExists", r -> sso(bean("result", st.account(r.p("mobile")) != null ? "1" : "0")));
        m.put("/SdkAccount/clientSendCode", this::sendCode);
        m.put("/SdkAccount/mobileShortRegAndLogin", this::smsLogin);
        m.put("/SdkAccount/reg", this::register);
        m.put("/SdkAccount/getCaptcha", r -> StubServer.Reply.bytes(StubServer.PNG, "image/png"));
        m.put("/SdkAccount/getMsgChannel", r -> sso(bean("reg", Store.s(st.data, "sms_channel"))));
        m.put("/SdkAccount/getArea", this::ssoAreas);
        m.put("/SdkAccount/getCountry", this::countries);
        m.put("/SdkAccount/uploadAvatar", this::uploadAvatar);
        m.put("/oauth/appssoqq", this::thirdLogin);
        m.put("/oauth/appssosina", this::thirdLogin);
        m.put("/oauth/appssoweixin", this::thirdLogin);
        m.put("/oauth/appqq", r -> html("QQ"));
        m.put("/oauth/appsina", r -> html("Weibo"));
        m.put("/time", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("time", System.currentTimeMillis() / 1000);
            return StubServer.Reply.whole(o);
        });
        // Unlike WeChat's OAuth access_token endpoint, which checks appid, secret and code and
        // answers a bad or reused code with errcode and errmsg, this stub never fails. It reads
        // only code, even an empty one, and puts it into the token. It hands every caller the same
        // openid and refresh_token, and it leaves out the scope field that WeChat returns.
        m.put("/sns/oauth2/access_token", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("access_token", "wx-" + r.p("code"));
            o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", "wx-refresh");
            o.addProperty("openid", "wx-openid");
            return StubServer.Reply.whole(o);
        });
    }

    // ---- the shop's session

    private Object generateSession(StubServer.Req r) {
        String id = st.next("S") + UUID.randomUUID().toString().substring(0, 8);
        st.sessions.put(id, "");
        JsonObject o = new JsonObject();
        o.addProperty("COOKIE_SESSION_ID", id);
        o.addProperty("COOKIE_CPS_ID", r.p("COOKIE_CPS_ID"));
        o.addProperty("COOKIE_S_LINKDATA", "COOKIE_SESSION_ID=" + id);
        o.addProperty("RESULT_CODE", "1");
        return o;
    }

    private Object sessionAuth(StubServer.Req r) {
        String uid = st.uid(r);
        String sso = st.ssoTokens.get(r.p("ss_token"));
        if (uid == null && sso != null && sso.equals(r.p("letv_user_id")) && !r.p("COOKIE_SESSION_ID").isEmpty()) {
            // a sign-in token still valid for the user named: the session, known or not, becomes theirs
            st.sessions.put(r.p("COOKIE_SESSION_ID"), sso);
            uid = sso;
        }
        JsonObject o = new JsonObject();
        o.addProperty("RESULT_CODE", uid != null ? "1" : "0");
        o.addProperty("RESULT_MESSAGE", uid != null ? "" : "未登录");
        o.addProperty("USER_ID", uid == null ? "" : uid);
        return arr(o);
    }

    /** Exchanges the sign-in service's uid and token for the shop's session cookies. */
    private Object shopLogin(StubServer.Req r) {
        String uid = st.ssoTokens.get(r.p("letv_tk"));
        if (uid == null || !uid.equals(r.p("LETV_UID"))) {
            return StubServer.Reply.fail("0", "登录已失效，请重新登录");
        }
        return arr(signIn(uid, r.p("COOKIE_SESSION_ID")));
    }

    /** The session (a new one when empty) and a new token become the user's: the shop's cookies. */
    private JsonObject signIn(String uid, String session) {
        if (session.isEmpty()) {
            session = st.next("S");
        }
        String token = st.next("T") + UUID.randomUUID().toString().substring(0, 8);
        st.sessions.put(session, uid);
        st.tokens.put(token, uid);
        // the anonymous cart joins the user's cart
        for (Store.Line l : st.cart("S:" + session)) {
            Cart.add(st.cart("U:" + uid), l.pid, l.qty);
        }
        st.carts.remove("S:" + session);
        JsonObject o = new JsonObject();
        o.addProperty("COOKIE_USER_ID", uid);
        JsonObject u = st.users.get(uid).profile;
        o.addProperty("COOKIE_NICKNAME", Store.s(u, "nickname"));
        o.addProperty("COOKIE_USER_IP", "127.0.0.1");
        o.addProperty("COOKIE_SESSION_ID", session);
        o.addProperty("COOKIE_TOKEN_ID", token);
        o.addProperty("COOKIE_TOKEN_DATE", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("COOKIE_USER_LEVEL_ID", Store.s(u, "level"));
        o.addProperty("COOKIE_S_LINKDATA", "COOKIE_SESSION_ID=" + session + "&COOKIE_USER_ID=" + uid + "&COOKIE_TOKEN_ID=" + token);
        return o;
    }

    /** The shop's web sign-in page: a form posting the account and password to /login/doLogin. */
    private Object loginPage(String error) {
        String page = "<html><head><meta charset=\"utf-8\"></head><body><p>" + error + "</p>"
                + "<form method=\"post\" action=\"/login/doLogin\"><input name=\"loginname\"/>"
                + "<input name=\"password\" type=\"password\"/><button>登录</button></form></body></html>";
        return StubServer.Reply.bytes(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /**
     * The web sign-in: an account with its password is sent on to the site's root with the shop's session in
     * COOKIE_* cookies; anything else gets the page again with a message.
     */
    private Object webLogin(StubServer.Req r) {
        JsonObject u = st.account(r.p("loginname"));
        if (u == null || !r.p("password").equals(Store.s(u, "password"))) {
            return loginPage("用户名或密码错误");
        }
        String uid = Store.s(u, "uid");
        StubServer.Reply reply = StubServer.Reply.bytes(new byte[0], "text/html; charset=utf-8");
        reply.code = 302;
        reply.headers.add("Location: " + r.scheme + "://" + r.host + "/\r\n");
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> c : signIn(uid, "").entrySet()) {
            if (!c.getKey().equals("COOKIE_NICKNAME") && !c.getKey().equals("COOKIE_S_LINKDATA")) {
                reply.headers.add("Set-Cookie: " + c.getKey() + "=" + c.getValue().getAsString() + "; Path=/\r\n");
            }
        }
        return reply;
    }

    private Object logout(StubServer.Req r) {
        st.tokens.remove(r.p("COOKIE_TOKEN_ID"));
        st.sessions.put(r.p("COOKIE_SESSION_ID"), "");
        JsonObject o = new JsonObject();
        o.addProperty("RESULT_CODE", "1");
        return arr(o);
    }

    private Object userInfo(StubServer.Req r) {
        if (st.uid(r) == null) {
            return StubServer.Reply.fail("4", "请先登录");
        }
        JsonObject u = st.of(r).profile;
        JsonObject o = new JsonObject();
        String select = r.p("selectInfo", "mainInfo");
        if (select.contains("mainInfo")) {
            JsonObject main = new JsonObject();
            main.addProperty("USER_ID", Store.s(u, "uid"));
            main.addProperty("NICKNAME", Store.s(u, "nickname"));
            main.addProperty("PORTRAIT_URL", Store.s(u, "portrait"));
            main.addProperty("SEX", Store.s(u, "sex"));
            main.addProperty("REALNAME", Store.s(u, "realname"));
            main.addProperty("E_MAIL", Store.s(u, "email"));
            main.addProperty("MOBILE", Store.s(u, "loginname"));
            for (String k : new String[]{"ADRESS_DETAIL", "PROVINCE_NAME", "CITY_NAME", "DISTRICT_NAME"}) {
                main.addProperty(k, u.has(k) ? Store.s(u, k) : "");
            }
            o.add("mainInfo", main);
        }
        if (select.contains("virtualAccount")) {
            o.add("virtualAccount", bean("VA_CASH", Store.s(u, "cash")));
        }
        if (select.contains("point")) {
            o.add("point", bean("1_point", bean("POINT", Store.s(u, "point"))));
        }
        if (select.contains("extendInfo")) {
            JsonObject ext = new JsonObject();
            for (String k : new String[]{"WINE_TYPE_FAVOR", "WINE_REGION_FAVOR", "WINE_PRICE_FAVOR"}) {
                ext.addProperty(k, u.has(k) ? Store.s(u, k) : "");
            }
            o.add("extendInfo", ext);
        }
        return o;
    }

    private Object updUser(StubServer.Req r) {
        if (st.uid(r) == null) {
            return StubServer.Reply.fail("4", "请先登录");
        }
        String[][] keys = {{"NICKNAME", "nickname"}, {"REALNAME", "realname"}, {"E_MAIL", "email"}, {"SEX", "sex"},
                {"ADRESS_DETAIL", "ADRESS_DETAIL"}, {"PROVINCE_NAME", "PROVINCE_NAME"}, {"CITY_NAME", "CITY_NAME"},
                {"DISTRICT_NAME", "DISTRICT_NAME"}, {"WINE_TYPE_FAVOR", "WINE_TYPE_FAVOR"},
                {"WINE_REGION_FAVOR", "WINE_REGION_FAVOR"}, {"WINE_PRICE_FAVOR", "WINE_PRICE_FAVOR"}};
        for (String[] k : keys) {
            if (r.params.containsKey(k[0])) {
                st.of(r).profile.addProperty(k[1], r.p(k[0]));
            }
        }
        return arr(bean("count", "1"));
    }

    private Object updUserByColumn(StubServer.Req r) {
        if (st.uid(r) == null) {
            return StubServer.Reply.fail("4", "请先登录");
        }
        String col = r.p("columnName");
        st.of(r).profile.addProperty(col.equals("portrait_url") ? "portrait" : col.equals("nickname") ? "nickname" : col, r.p("columnValue"));
        return arr(bean("count", "1"));
    }

    // ---- the sign-in service

    private Object ssoLogin(StubServer.Req r) {
        JsonObject u = st.account(r.p("loginname"));
        if (u == null || !r.p("password").equals(Store.s(u, "password"))) {
            return ssoFail(1002, "用户名或密码错误");
        }
        return sso(userBean(u, r.p("loginname")));
    }

    /** A new sign-in account for a mobile number, with the code sent to it. */
    private Object register(StubServer.Req r) {
        String mobile = r.p("mobile");
        if (st.account(mobile) != null) {
            return ssoFail(1001, "该手机号已注册");
        }
        if (r.p("code").isEmpty() || !r.p("code").equals(st.smsCodes.get(mobile))) {
            return ssoFail(1022, "验证码错误");
        }
        JsonObject b = bean("uid", Store.s(st.register(mobile, r.p("password")), "uid"));
        b.addProperty("username", mobile);
        return sso(b);
    }

    private Object sendCode(StubServer.Req r) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        st.smsCodes.put(r.p("mobile"), code);
        return sso(new JsonObject());
    }

    private Object smsLogin(StubServer.Req r) {
        JsonObject u = st.account(r.p("mobile"));
        if (u == null) {
            return ssoFail(1011, "手机号错误");
        }
        if (r.p("code").isEmpty() || !r.p("code").equals(st.smsCodes.get(r.p("mobile")))) {
            return ssoFail(1022, "验证码错误");
        }
        return sso(userBean(u, r.p("mobile")));
    }

    private Object thirdLogin(StubServer.Req r) {
        if (r.p("access_token").isEmpty()) {
            return ssoFail(1022, "授权失败");
        }
        return sso(userBean(st.user.profile, Store.s(st.user.profile, "loginname")));
    }

    private JsonObject userBean(JsonObject u, String name) {
        String tk = st.next("TK") + UUID.randomUUID().toString().replace("-", "");
        st.ssoTokens.put(tk, Store.s(u, "uid"));
        JsonObject b = personal(u);
        b.addProperty("username", name);
        b.addProperty("ssoTK", tk);
        return b;
    }

    /** The avatar in the multipart part "img" is kept on the image host and becomes the portrait of the token's user ("tk"). */
    private Object uploadAvatar(StubServer.Req r) {
        byte[] img = Catalog.multipartFile(r, "img");
        byte[] tk = Catalog.multipartFile(r, "tk");
        String uid = tk == null ? null : st.ssoTokens.get(new String(tk, StandardCharsets.UTF_8));
        if (uid == null) {
            return ssoFail(1014, "登录已过期");
        }
        if (img == null || img.length == 0) {
            return ssoFail(1000, "没有上传文件");
        }
        String path = st.next("user/avatar") + ".png";
        st.files.put(path, img);
        st.users.get(uid).profile.addProperty("portrait", path);
        return sso(bean("picture", "http://img1.shop.example/" + path));
    }

    private JsonObject personal(JsonObject u) {
        JsonObject b = new JsonObject();
        b.addProperty("uid", Store.s(u, "uid"));
        b.addProperty("username", Store.s(u, "loginname"));
        b.addProperty("nickname", Store.s(u, "nickname"));
        b.addProperty("mobile", Store.s(u, "loginname"));
        b.addProperty("email", Store.s(u, "email"));
        b.addProperty("status", 1);
        b.addProperty("gender", "1".equals(Store.s(u, "sex")) ? 1 : 2);
        b.addProperty("birthday", u.has("birthday") ? Store.s(u, "birthday") : "");
        b.addProperty("address", u.has("PROVINCE_NAME") ? Store.s(u, "PROVINCE_NAME") + " " + Store.s(u, "CITY_NAME") : "");
        String pic = "http://img1.shop.example/" + Store.s(u, "portrait");
        for (String k : new String[]{"picture", "picture200x200", "picture70x70", "picture50x50"}) {
            b.addProperty(k, pic);
        }
        return b;
    }

    private Object checkTk(StubServer.Req r) {
        String uid = st.ssoTokens.get(r.p("tk"));
        if (uid == null) {
            return ssoFail(1014, "登录已过期");
        }
        JsonObject b = bean("uid", uid);
        b.addProperty("ssoTK", r.p("tk"));
        return sso(b);
    }

    private Object ssoUser(StubServer.Req r) {
        Store.User u = st.users.get(r.p("uid"));
        if (u == null) {
            return ssoFail(1004, "用户不存在");
        }
        return sso(personal(u.profile));
    }

    private Object ssoUpdate(StubServer.Req r) {
        Store.User user = st.users.get(st.ssoTokens.get(r.p("tk")));
        if (user == null) {
            return ssoFail(1014, "登录已过期");
        }
        JsonObject u = user.profile;
        if (!r.p("nickname").isEmpty()) {
            u.addProperty("nickname", r.p("nickname"));
        }
        if (!r.p("gender").isEmpty()) {
            u.addProperty("sex", "1".equals(r.p("gender")) ? "1" : "0");
        }
        if (!r.p("birthday").isEmpty()) {
            u.addProperty("birthday", r.p("birthday"));
        }
        if (!r.p("province").isEmpty()) {
            u.addProperty("PROVINCE_NAME", r.p("province"));
            u.addProperty("CITY_NAME", r.p("city"));
        }
        return sso(personal(u));
    }

    /** The sign-in service's own area list: the provinces of data.json with their cities' names. */
    private Object ssoAreas(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement p : st.data.getAsJsonArray("areas")) {
            JsonArray cities = new JsonArray();
            for (com.google.gson.JsonElement c : p.getAsJsonObject().getAsJsonArray("children")) {
                cities.add(Store.s(c.getAsJsonObject(), "name"));
            }
            JsonObject o = bean("name", Store.s(p.getAsJsonObject(), "name"));
            o.add("cities", cities);
            out.add(o);
        }
        return ssoList(out);
    }

    /** Rows of the country-code list: a continent header, then its countries. */
    private Object countries(StubServer.Req r) {
        String[][] rows = {{"亚洲", "", "", ""}, {"", "中国", "86", "http://img.example/flags/cn.png"},
                {"", "中国香港", "852", "http://img.example/flags/hk.png"}, {"欧洲", "", "", ""},
                {"", "法国", "33", "http://img.example/flags/fr.png"}};
        JsonArray out = new JsonArray();
        for (String[] row : rows) {
            JsonObject o = bean("countryBelongContinent", row[0]);
            o.addProperty("countryAreaName", row[1]);
            o.addProperty("countryAreaId", row[2]);
            o.addProperty("countryAreaImage", row[3]);
            out.add(o);
        }
        return ssoList(out);
    }

    // ---- helpers

    static JsonArray arr(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static JsonObject bean(String k, Object v) {
        JsonObject o = new JsonObject();
        if (v instanceof com.google.gson.JsonElement) {
            o.add(k, (com.google.gson.JsonElement) v);
        } else {
            o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    private static StubServer.Reply sso(JsonObject bean) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("errorCode", 0);
        o.addProperty("message", "");
        o.add("bean", bean);
        return StubServer.Reply.whole(o);
    }

    private static StubServer.Reply ssoList(JsonArray bean) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("errorCode", 0);
        o.addProperty("message", "");
        o.add("bean", bean);
        return StubServer.Reply.whole(o);
    }

    private static StubServer.Reply ssoFail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("errorCode", code);
        o.addProperty("message", message);
        return StubServer.Reply.whole(o);
    }

    private static StubServer.Reply html(String what) {
        return StubServer.Reply.bytes(("<html><body>" + what + " sign-in is not available here.</body></html>")
                .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
