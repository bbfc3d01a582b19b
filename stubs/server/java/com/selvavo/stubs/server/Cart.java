/*
 * Stands in for the shop's cart service (test side): one cart per anonymous session or signed-in user,
 * answered as ShopCarBean shops (one per seller).
 */
package com.selvavo.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Cart {
    private final Store st;

    Cart(Store st) {
        this.st = st;
    }

    void register(Map<String, StubServer.Route> m) {
        String base = "/api/simple/shoppingCartService/";
        m.put("/api/simple/viewShoppingCartService/viewCart", r -> view(r, true));
        m.put(base + "getCartItemCount", this::count);
        m.put(base + "addCartItem", this::addItems);
        m.put("/api/simple/pieceTogetherService/pieceTogetherPageAddItem", this::addItems);
        m.put(base + "updCartItem", this::update);
        m.put(base + "delCartItem", this::delete);
        m.put(base + "uptItemCheckStatus", this::check);
        m.put(base + "checkAll", this::check);
        m.put(base + "changeOrderGift", r -> view(r, false));
        m.put(base + "clearCart", r -> {
            st.cart(st.cartKey(r)).clear();
            return view(r, false);
        });
    }

    static void add(List<Store.Line> lines, String pid, int qty) {
        for (Store.Line l : lines) {
            if (l.pid.equals(pid)) {
                l.qty += qty;
                return;
            }
        }
        Store.Line l = new Store.Line();
        l.pid = pid;
        l.qty = qty;
        lines.add(l);
    }

    private Object count(StubServer.Req r) {
        int n = 0;
        for (Store.Line l : st.cart(st.cartKey(r))) {
            n += l.qty;
        }
        JsonObject o = new JsonObject();
        o.addProperty("item_count", String.valueOf(n));
        return o;
    }

    private static JsonArray productInfo(StubServer.Req r) {
        String s = r.p("product_info", "[]");
        JsonElement e = JsonParser.parseString(s);
        if (e.isJsonObject()) {
            JsonArray a = new JsonArray();
            a.add(e);
            return a;
        }
        return e.getAsJsonArray();
    }

    private Object addItems(StubServer.Req r) {
        List<Store.Line> lines = st.cart(st.cartKey(r));
        String seller = null;
        for (JsonElement e : productInfo(r)) {
            JsonObject i = e.getAsJsonObject();
            JsonObject p = st.product(Store.s(i, "pid"));
            if (p == null) {
                return StubServer.Reply.fail("0", "商品不存在");
            }
            int qty = Integer.parseInt(i.has("pur_quantity") ? Store.s(i, "pur_quantity") : "1");
            int inCart = 0;
            for (Store.Line l : lines) {
                inCart += l.pid.equals(Store.s(p, "pid")) ? l.qty : 0;
            }
            if (qty < 1 || inCart + qty > st.stock(p, "*")) {
                return StubServer.Reply.fail("0", "库存不足");
            }
            add(lines, Store.s(p, "pid"), qty);
            seller = Store.s(p, "seller");
        }
        for (JsonElement shop : shops(lines)) {
            if (Store.s(shop.getAsJsonObject(), "seller_id").equals(seller)) {
                return shop;
            }
        }
        return new JsonPrimitive("");
    }

    private Object update(StubServer.Req r) {
        List<Store.Line> lines = st.cart(st.cartKey(r));
        JsonObject p = st.product(r.p("pid"));
        int qty = Integer.parseInt(r.p("purchase_quantity", "1"));
        if (p == null) {
            return StubServer.Reply.fail("0", "商品不存在");
        }
        if (qty < 1 || qty > st.stock(p, "*")) {
            return StubServer.Reply.fail("0", "库存不足");
        }
        for (Store.Line l : lines) {
            if (l.pid.equals(r.p("pid"))) {
                l.qty = qty;
            }
        }
        return view(r, false);
    }

    private Object delete(StubServer.Req r) {
        List<Store.Line> lines = st.cart(st.cartKey(r));
        for (JsonElement e : productInfo(r)) {
            String pid = Store.s(e.getAsJsonObject(), "pid");
            lines.removeIf(l -> l.pid.equals(pid));
        }
        if (!r.p("pid").isEmpty()) {
            lines.removeIf(l -> l.pid.equals(r.p("pid")));
        }
        return view(r, true);
    }

    private Object check(StubServer.Req r) {
        boolean on = "1".equals(r.p("check_status"));
        for (Store.Line l : st.cart(st.cartKey(r))) {
            JsonObject p = st.product(l.pid);
            boolean pidOk = r.p("pid").isEmpty() || r.p("pid").equals(l.pid);
            boolean sellerOk = r.p("seller_id").isEmpty() || r.p("seller_id").equals(Store.s(p, "seller"));
            if (pidOk && sellerOk) {
                l.checked = on;
            }
        }
        return view(r, false);
    }

    /** The cart as an array of shops; an empty cart is the string "" when emptyAsString. */
    private Object view(StubServer.Req r, boolean emptyAsString) {
        List<Store.Line> lines = st.cart(st.cartKey(r));
        if (lines.isEmpty() && emptyAsString) {
            return new JsonPrimitive("");
        }
        return shops(lines);
    }

    JsonArray shops(List<Store.Line> lines) {
        Map<String, List<Store.Line>> bySeller = new TreeMap<>();
        for (Store.Line l : lines) {
            bySeller.computeIfAbsent(Store.s(st.product(l.pid), "seller"), k -> new ArrayList<>()).add(l);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<Store.Line>> e : bySeller.entrySet()) {
            JsonObject shop = st.shop(e.getKey());
            BigDecimal sum = BigDecimal.ZERO;
            int count = 0;
            boolean all = true;
            JsonArray products = new JsonArray();
            for (Store.Line l : e.getValue()) {
                JsonObject p = st.product(l.pid);
                products.add(line(p, l, Store.s(shop, "business_type")));
                count += l.qty;
                all &= l.checked;
                if (l.checked) {
                    sum = sum.add(new BigDecimal(Catalog.price(p)).multiply(BigDecimal.valueOf(l.qty)));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("seller_id", e.getKey());
            o.addProperty("seller_name", Store.s(shop, "name"));
            o.addProperty("business_type", Store.s(shop, "business_type"));
            o.addProperty("can_cod", "1");
            o.addProperty("item_count", String.valueOf(count));
            o.addProperty("sum_price", Store.money(sum));
            o.addProperty("sum_discount", "0.00");
            o.addProperty("sum_points", "0");
            o.addProperty("check_all", all ? "1" : "0");
            o.add("products", products);
            o.add("order_reduce", new JsonArray());
            o.add("order_gift", new JsonArray());
            o.add("order_add", new JsonArray());
            o.add("suite", new JsonArray());
            out.add(o);
        }
        return out;
    }

    private JsonObject line(JsonObject p, Store.Line l, String businessType) {
        JsonObject o = new JsonObject();
        o.addProperty("pid", Store.s(p, "pid"));
        o.addProperty("product_name", Store.s(p, "name"));
        o.addProperty("english_name", Store.s(p, "english_name"));
        o.addProperty("product_main_image", p.getAsJsonArray("images").get(0).getAsString());
        o.addProperty("final_price", Catalog.price(p));
        o.addProperty("purchase_quantity", String.valueOf(l.qty));
        o.addProperty("check_status", l.checked ? "1" : "0");
        o.addProperty("promotion_id", "0");
        o.addProperty("order_promotion_id", "0");
        o.addProperty("sub_type", "0");
        o.addProperty("max_buy_num", String.valueOf(st.stock(p, "*")));
        o.addProperty("pc_level3_id", p.getAsJsonArray("cate").get(2).getAsString());
        o.addProperty("shipping_fee_template_id", "1");
        o.addProperty("business_type", businessType);
        o.add("gift", new JsonArray());
        return o;
    }
}
