/*
 * Stands in for the shop's user-side services (test side): the area tree, delivery addresses, favourites,
 * coupons, gift cards and VIP cards of the signed-in user; the image host's upload (fileupload), which keeps the file.
 */
package com.selvavo.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Account {
    static final StubServer.Reply LOGIN = StubServer.Reply.fail("4", "请先登录");
    private final Store st;

    Account(Store st) {
        this.st = st;
    }

    void register(Map<String, StubServer.Route> m) {
        m.put("/api/simple/areaService/childArea", this::childArea);
        m.put("/fileupload", this::upload);
        String a = "/api/simple/userAddressService/";
        m.put(a + "getUserAddress", r -> st.uid(r) == null ? LOGIN : st.of(r).addresses);
        m.put(a + "insUserAddress", this::saveAddress);
        m.put(a + "updUserAddress", this::saveAddress);
        m.put(a + "updUserAddressDefault", this::defaultAddress);
        m.put(a + "delUserAddress", this::deleteAddress);
        String f = "/api/simple/favoritesService/";
        m.put(f + "viewFavorites", this::favourites);
        m.put(f + "deleteFavorites", this::deleteFavourites);
        m.put(f + "addFavorites", this::addFavourites);
        String pay = "/api/web/query/";
        m.put(pay + "getAccCouponsListByUserID.json", this::coupons);
        m.put(pay + "getAccGCListByUserID.json", this::cards);
        m.put(pay + "accBindToUser.json", this::bind);
        m.put("/api/web/query/drawLotteryAndAccept.json", this::shake);
        String pick = "/api/list/";
        m.put(pick + "getExtractCardListByTypeForPop.json", this::pickupList);
        m.put(pick + "getExtractCardForOrderForPop.json", r -> pickupProducts(r, pickup(r.p("card_id"), st.uid(r), null)));
        m.put(pick + "getExtCardByNoAndPass.json", r -> pickupProducts(r, pickup(r.p("card_id"), null, r.p("card_pass"))));
        m.put(pick + "bindExtractCardForOrder.json", this::bindPickup);
        m.put(pick + "bindExtractCard.json", this::bindPickup);
    }

    /**
     * Shake: the user's n-th draw of the day takes the n-th prize of the data file's shake_prizes (as many draws a
     * day as prizes): a pick-up card (type 2, a new unbound card with its number and password), a coupon (type 1,
     * given to the user) or nothing (CODE 4 with the draws left); past the last, CODE 2.
     */
    private Object shake(StubServer.Req r) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        JsonArray prizes = st.data.getAsJsonArray("shake_prizes");
        int drew = st.draws.merge(st.uid(r), 1, Integer::sum);
        JsonObject prize = drew > prizes.size() ? null : prizes.get(drew - 1).getAsJsonObject();
        String type = prize == null ? "" : Store.s(prize, "type");
        JsonObject o = new JsonObject();
        o.addProperty("USER_DAY_TIMES", String.valueOf(prizes.size()));
        o.addProperty("USER_DREW_TIMES", String.valueOf(Math.min(drew, prizes.size())));
        o.addProperty("CODE", prize == null ? "2" : type.isEmpty() ? "4" : "3");
        o.addProperty("TYPE", type);
        if (type.equals("1")) {
            JsonObject c = new JsonObject();
            c.addProperty("card_no", st.next("CPS"));
            c.addProperty("cash", Store.s(prize, "cash"));
            c.addProperty("use_quota", "0");
            c.addProperty("status", 2);
            c.addProperty("shipping", "0");
            c.addProperty("store_id", "0");
            c.addProperty("store_type", "1");
            c.addProperty("store_name", "全场通用");
            c.addProperty("remark", "摇一摇奖励");
            c.addProperty("start", "2016-01-01 00:00:00");
            c.addProperty("end", "2099-12-31 23:59:59");
            st.of(r).coupons.add(c);
            o.addProperty("CARD_MONEY", Store.s(prize, "cash") + ".00");
            o.addProperty("CARD_NO", Store.s(c, "card_no"));
        } else if (type.equals("2")) {
            JsonObject card = new JsonObject();
            card.addProperty("card_no", st.next("TH"));
            card.addProperty("password", String.valueOf(100000 + Math.abs(card.get("card_no").getAsString().hashCode()) % 900000));
            card.addProperty("seller", Store.s(prize, "seller"));
            card.add("products", prize.getAsJsonArray("products").deepCopy());
            card.addProperty("price", Store.s(prize, "price"));
            card.addProperty("shipping", Store.s(prize, "shipping"));
            card.addProperty("end", "2099-12-31 23:59:59");
            card.addProperty("status", 1);
            st.data.getAsJsonArray("pickup_cards").add(card);
            o.addProperty("CARD_NO", Store.s(card, "card_no"));
            o.addProperty("PASSWORD", Store.s(card, "password"));
        }
        JsonObject body = StubServer.Reply.ok(Session.arr(o)).json;
        return StubServer.Reply.whole(body);
    }

    // ---- pick-up cards (a card pays for fixed products)

    /** A pick-up card by number: bound to the owner (a uid) or, with no owner given, any card with the right password. */
    JsonObject pickup(String no, String owner, String password) {
        for (JsonElement e : st.data.getAsJsonArray("pickup_cards")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.s(c, "card_no").equals(no)
                    && (owner != null ? owner.equals(Store.s(c, "owner")) : Store.s(c, "password").equals(password))) {
                return c;
            }
        }
        return null;
    }

    private Object pickupList(StubServer.Req r) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        JsonArray cards = new JsonArray();
        for (JsonElement e : st.data.getAsJsonArray("pickup_cards")) {
            JsonObject c = e.getAsJsonObject();
            if (st.uid(r).equals(Store.s(c, "owner"))) {
                JsonObject o = new JsonObject();
                o.addProperty("EXTRACT_CARD_NO", Store.s(c, "card_no"));
                o.addProperty("CARD_PRICE", Store.s(c, "price"));
                o.addProperty("USE_END_TIME", Store.s(c, "end"));
                o.addProperty("CARD_PRODUCT_NAME", Store.s(st.product(pickupPid(c)), "name"));
                o.addProperty("STATUS", c.get("status").getAsInt());
                cards.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("CARDLIST", cards);
        o.addProperty("ALLCOUNT", String.valueOf(cards.size()));
        o.addProperty("SELLERID", "");
        return Session.arr(o);
    }

    private static String pickupPid(JsonObject c) {
        return Store.s(c.getAsJsonArray("products").get(0).getAsJsonObject(), "pid");
    }

    private Object pickupProducts(StubServer.Req r, JsonObject c) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        if (c == null || c.get("status").getAsInt() > 2) {
            return StubServer.Reply.fail("0", "提货卡不存在或不可用");
        }
        JsonArray products = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("products")) {
            JsonObject p = st.product(Store.s(e.getAsJsonObject(), "pid"));
            JsonObject o = new JsonObject();
            o.addProperty("pid", Store.s(p, "pid"));
            o.addProperty("product_name", Store.s(p, "name"));
            o.addProperty("english_name", Store.s(p, "english_name"));
            o.addProperty("promotion_id", "0");
            o.addProperty("final_price", Catalog.price(p));
            o.addProperty("purchase_quantity", Store.s(e.getAsJsonObject(), "qty"));
            o.addProperty("product_main_image", p.getAsJsonArray("images").get(0).getAsString());
            products.add(o);
        }
        JsonObject in = new JsonObject();
        in.addProperty("SHIPPING_FEE", Store.s(c, "shipping"));
        in.addProperty("COUNT_PRICE", Store.s(c, "price"));
        JsonObject o = new JsonObject();
        o.addProperty("seller_id", Store.s(c, "seller"));
        o.add("products", products);
        o.add("CARDIN", Session.arr(in));
        return Session.arr(o);
    }

    private Object bindPickup(StubServer.Req r) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        JsonObject c = pickup(r.p("extract_card_no"), null, r.p("password"));
        if (c == null) {
            return StubServer.Reply.fail("0", "卡号或密码错误");
        }
        if (c.has("owner")) {
            return StubServer.Reply.fail("0", "该卡已绑定");
        }
        c.addProperty("owner", st.uid(r));
        return new com.google.gson.JsonPrimitive("提货卡绑定成功");
    }

    /**
     * Image host upload (multipart, the picture in the part "fileElementId"; params names the folder): the file is
     * kept and the answer is its path on the image host.
     */
    private Object upload(StubServer.Req r) {
        byte[] file = Catalog.multipartFile(r, "fileElementId");
        if (file == null || file.length == 0) {
            return StubServer.Reply.fail("0", "没有上传文件");
        }
        String path = st.next(r.p("params", "file") + "/") + ".jpg";
        st.files.put(path, file);
        return new com.google.gson.JsonPrimitive(path);
    }

    private Object childArea(StubServer.Req r) {
        String parent = r.p("parent_id", "0");
        JsonArray level = parent.equals("0") ? st.data.getAsJsonArray("areas") : children(st.data.getAsJsonArray("areas"), parent);
        JsonArray out = new JsonArray();
        for (JsonElement e : level == null ? new JsonArray() : level) {
            JsonObject o = new JsonObject();
            o.addProperty("area_id", Store.s(e.getAsJsonObject(), "id"));
            o.addProperty("area_name", Store.s(e.getAsJsonObject(), "name"));
            o.addProperty("parent_id", parent);
            out.add(o);
        }
        return out;
    }

    private static JsonArray children(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("children")) {
                continue;
            }
            if (Store.s(o, "id").equals(id)) {
                return o.getAsJsonArray("children");
            }
            JsonArray deeper = children(o.getAsJsonArray("children"), id);
            if (deeper != null) {
                return deeper;
            }
        }
        return null;
    }

    private JsonObject address(StubServer.Req r, String id) {
        for (JsonElement e : st.of(r).addresses) {
            if (Store.s(e.getAsJsonObject(), "address_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object saveAddress(StubServer.Req r) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        if (r.p("receiver").isEmpty() || st.areaPath(r.p("district_id")) == null) {
            return StubServer.Reply.fail("0", "收货人或地区不正确");
        }
        JsonArray mine = st.of(r).addresses;
        JsonObject a = address(r, r.p("address_id"));
        boolean created = a == null;
        if (created) {
            a = new JsonObject();
            a.addProperty("is_default", mine.size() == 0 ? "1" : "0");
        }
        for (String k : new String[]{"receiver", "district_id", "address_detail", "postcode", "mobile", "phone", "type", "address_name"}) {
            a.addProperty(k, r.p(k));
        }
        st.fillAddress(a, created ? st.next("A") : r.p("address_id"));
        if (created) {
            mine.add(a);
        }
        return Session.bean("address_id", Store.s(a, "address_id"));
    }

    private Object defaultAddress(StubServer.Req r) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        if (address(r, r.p("address_id")) == null) {
            return StubServer.Reply.fail("0", "地址不存在");
        }
        for (JsonElement e : st.of(r).addresses) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("is_default", Store.s(a, "address_id").equals(r.p("address_id")) ? "1" : "0");
        }
        return Session.bean("count", "1");
    }

    private Object deleteAddress(StubServer.Req r) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        JsonObject a = address(r, r.p("address_id"));
        if (a == null) {
            return StubServer.Reply.fail("0", "地址不存在");
        }
        st.of(r).addresses.remove(a);
        return Session.bean("count", "1");
    }

    // ---- favourites

    private Object favourites(StubServer.Req r) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        java.util.List<String> favourites = st.of(r).favourites;
        int page = Math.max(1, Integer.parseInt(r.p("current_page", "1")));
        int size = Math.max(1, Integer.parseInt(r.p("page_num", "20")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(favourites.size(), page * size); i++) {
            JsonObject p = st.product(favourites.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("id", "F" + Store.s(p, "pid"));
            o.addProperty("pid", Store.s(p, "pid"));
            o.addProperty("product_name", Store.s(p, "name"));
            o.addProperty("english_name", Store.s(p, "english_name"));
            o.addProperty("final_price", Catalog.price(p));
            o.addProperty("product_main_image", p.getAsJsonArray("images").get(0).getAsString());
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(favourites.size()));
        o.addProperty("current_page", String.valueOf(page));
        o.addProperty("page_num", String.valueOf(size));
        o.add("favorites", list);
        return o;
    }

    private Object deleteFavourites(StubServer.Req r) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        for (String id : (r.p("ids") + "," + r.p("pids")).split(",")) {
            st.of(r).favourites.remove(id.startsWith("F") ? id.substring(1) : id);
        }
        return Session.bean("count", String.valueOf(st.of(r).favourites.size()));
    }

    private Object addFavourites(StubServer.Req r) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        for (String pid : r.p("pids").split(",")) {
            if (st.product(pid) != null && !st.of(r).favourites.contains(pid)) {
                st.of(r).favourites.add(pid);
            }
        }
        return Session.bean("count", String.valueOf(st.of(r).favourites.size()));
    }

    // ---- coupons and cards

    static JsonObject coupon(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("CARD_NO", Store.s(c, "card_no"));
        o.addProperty("CARD_NAME", Store.s(c, "remark"));
        o.addProperty("CASH", Store.s(c, "cash"));
        o.addProperty("STATUS", c.get("status").getAsInt());
        o.addProperty("CANUSE", c.get("status").getAsInt() == 2 ? 1 : 0);
        o.addProperty("COUPON_SHIPPING", Store.s(c, "shipping"));
        o.addProperty("STORE_ID", Store.s(c, "store_id"));
        o.addProperty("STORE_NAME", Store.s(c, "store_name"));
        o.addProperty("STORE_TYPE", Store.s(c, "store_type"));
        o.addProperty("REMARK", Store.s(c, "remark"));
        o.addProperty("USE_QUOTA", Store.s(c, "use_quota"));
        o.addProperty("USE_START_DATE", Store.s(c, "start"));
        o.addProperty("USE_END_DATE", Store.s(c, "end"));
        o.addProperty("END_DATE", Store.s(c, "end"));
        o.addProperty("TERMINAL_TYPE", "pc,wap,iphone,ipad,andriodphone");
        o.addProperty("SOURCE", "");
        o.addProperty("COUPON_BATCH_ID", "");
        return o;
    }

    static JsonObject card(JsonObject c, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("CARD_NO", Store.s(c, "card_no"));
        o.addProperty("BALANCE", Store.s(c, "balance"));
        o.addProperty("NOMINAL_VALUE", Store.s(c, "nominal"));
        o.addProperty("STATUS", c.get("status").getAsInt());
        o.addProperty("CARD_TYPE", type);
        o.addProperty("USE_START_DATE", Store.s(c, "start"));
        o.addProperty("USE_END_DATE", Store.s(c, "end"));
        return o;
    }

    private static JsonObject page(StubServer.Req r, JsonArray all) {
        int page = Math.max(1, Integer.parseInt(r.p("page_num", "1")));
        int size = Math.max(1, Integer.parseInt(r.p("show_num", "20")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("allCount", all.size());
        o.add("list", list);
        return o;
    }

    private Object coupons(StubServer.Req r) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : st.of(r).coupons) {
            JsonObject c = e.getAsJsonObject();
            if (r.p("status").isEmpty() || r.p("status").equals(Store.s(c, "status"))) {
                all.add(coupon(c));
            }
        }
        return page(r, all);
    }

    private Object cards(StubServer.Req r) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        boolean vip = "2".equals(r.p("card_type"));
        JsonArray all = new JsonArray();
        for (JsonElement e : vip ? st.of(r).vipCards : st.of(r).giftCards) {
            all.add(card(e.getAsJsonObject(), vip ? "2" : "0"));
        }
        return page(r, all);
    }

    private Object bind(StubServer.Req r) {
        if (st.uid(r) == null) {
            return LOGIN;
        }
        boolean gift = "ACC-GC".equals(r.p("type"));
        for (JsonElement e : st.data.getAsJsonArray(gift ? "gift_cards" : "free_coupons")) {
            JsonObject c = e.getAsJsonObject();
            boolean pwOk = !gift || Store.s(c, "password").equals(r.p("card_pwd"));
            if (Store.s(c, "card_no").equals(r.p("card_no")) && pwOk) {
                JsonArray mine = gift ? st.of(r).giftCards : st.of(r).coupons;
                // a gift card is bound to one account; a free coupon once to each
                for (Store.User u : gift ? st.users.values() : java.util.Collections.singletonList(st.of(r))) {
                    for (JsonElement have : gift ? u.giftCards : mine) {
                        if (Store.s(have.getAsJsonObject(), "card_no").equals(r.p("card_no"))) {
                            return StubServer.Reply.fail("0", "该卡已绑定");
                        }
                    }
                }
                mine.add(c.deepCopy());
                JsonArray list = new JsonArray();
                list.add(gift ? card(c, "0") : coupon(c));
                return Session.bean("list", list);
            }
        }
        return StubServer.Reply.fail("0", "卡号或密码错误");
    }
}
