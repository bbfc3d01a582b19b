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
        m.put(base + "changeOrderGift", this::changeGift);
        StubServer.Route select = m.get("/product/select");
        m.put("/product/select", r -> "1".equals(r.p("is_promotion")) ? promotionProducts(r) : select.handle(r));
        m.put(base + "clearCart", r -> {
            st.cart(st.cartKey(r)).clear();
            st.gifts.remove(st.cartKey(r));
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

    /** The product_info JSON as an array of objects; null when it is not well-formed (e.g. "[{…},]"). */
    private static JsonArray productInfo(StubServer.Req r) {
        JsonElement e = JsonParser.parseString(r.p("product_info", "[]"));
        if (e.isJsonObject()) {
            JsonArray a = new JsonArray();
            a.add(e);
            return a;
        }
        for (JsonElement i : e.getAsJsonArray()) {
            if (!i.isJsonObject()) {
                return null;
            }
        }
        return e.getAsJsonArray();
    }

    private Object addItems(StubServer.Req r) {
        List<Store.Line> lines = st.cart(st.cartKey(r));
        String seller = null;
        JsonArray info = productInfo(r);
        if (info == null) {
            return StubServer.Reply.fail("0", "参数有误");
        }
        for (JsonElement e : info) {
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
        return shopOf(st.cartKey(r), seller);
    }

    /** The seller's shop in the cart, or "" when the cart holds nothing of it. */
    private JsonElement shopOf(String key, String seller) {
        for (JsonElement shop : shops(key, st.cart(key))) {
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
        JsonArray info = productInfo(r);
        if (info == null) {
            return StubServer.Reply.fail("0", "参数有误");
        }
        for (JsonElement e : info) {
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
        return shops(st.cartKey(r), lines);
    }

    JsonArray shops(String key, List<Store.Line> lines) {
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
            Map<String, JsonArray> byPromotion = new TreeMap<>();
            for (Store.Line l : e.getValue()) {
                JsonObject p = st.product(l.pid);
                JsonObject promotion = promotionOf(l.pid);
                String promotionId = promotion == null ? "0" : Store.s(promotion, "id");
                (promotion == null ? products : byPromotion.computeIfAbsent(promotionId, k -> new JsonArray()))
                        .add(line(p, l, Store.s(shop, "business_type"), promotionId));
                count += l.qty;
                all &= l.checked;
                if (l.checked) {
                    sum = sum.add(new BigDecimal(Catalog.price(p)).multiply(BigDecimal.valueOf(l.qty)));
                }
            }
            JsonArray gift = new JsonArray();
            JsonArray add = new JsonArray();
            for (Map.Entry<String, JsonArray> pe : byPromotion.entrySet()) {
                JsonObject promotion = promotion(pe.getKey());
                JsonObject entry = promotionEntry(key, promotion, pe.getValue());
                for (JsonElement g : entry.getAsJsonArray("o_gift")) {
                    if ("1".equals(Store.s(g.getAsJsonObject(), "check_status"))) {
                        sum = sum.add(new BigDecimal(Store.s(g.getAsJsonObject(), "final_price")));
                    }
                }
                (promotion.get("type").getAsInt() == 112 ? gift : add).add(entry);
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
            o.add("order_gift", gift);
            o.add("order_add", add);
            o.add("suite", new JsonArray());
            out.add(o);
        }
        return out;
    }

    private JsonObject line(JsonObject p, Store.Line l, String businessType, String promotionId) {
        JsonObject o = new JsonObject();
        o.addProperty("pid", Store.s(p, "pid"));
        o.addProperty("product_name", Store.s(p, "name"));
        o.addProperty("english_name", Store.s(p, "english_name"));
        o.addProperty("product_main_image", p.getAsJsonArray("images").get(0).getAsString());
        o.addProperty("final_price", Catalog.price(p));
        o.addProperty("purchase_quantity", String.valueOf(l.qty));
        o.addProperty("check_status", l.checked ? "1" : "0");
        o.addProperty("promotion_id", promotionId);
        o.addProperty("order_promotion_id", promotionId);
        o.addProperty("sub_type", "0".equals(promotionId) ? "0" : "1");
        o.addProperty("max_buy_num", String.valueOf(st.stock(p, "*")));
        o.addProperty("pc_level3_id", p.getAsJsonArray("cate").get(2).getAsString());
        o.addProperty("shipping_fee_template_id", "1");
        o.addProperty("business_type", businessType);
        o.add("gift", new JsonArray());
        return o;
    }

    // ---- promotions (data.json "promotions"): 112 gifts, 113 exchange items, chosen once the lowest step is reached

    private JsonArray promotions() {
        JsonArray a = st.data.getAsJsonArray("promotions");
        return a == null ? new JsonArray() : a;
    }

    JsonObject promotion(String id) {
        for (JsonElement e : promotions()) {
            if (Store.s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject promotionOf(String pid) {
        for (JsonElement e : promotions()) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("pids")) {
                if (p.getAsString().equals(pid)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static BigDecimal step(JsonObject promotion) {
        return new BigDecimal(promotion.getAsJsonArray("steps").get(0).getAsString());
    }

    /** The checked lines' amount in the promotion. */
    private BigDecimal reached(String key, JsonObject promotion) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Line l : st.cart(key)) {
            JsonObject p = st.product(l.pid);
            if (l.checked && promotion.equals(promotionOf(l.pid))) {
                sum = sum.add(new BigDecimal(Catalog.price(p)).multiply(BigDecimal.valueOf(l.qty)));
            }
        }
        return sum;
    }

    /** The chosen gift's price in the cart, or null when it is not chosen or the promotion is not reached. */
    BigDecimal giftPrice(String key, String promotionId, String pid) {
        JsonObject promotion = promotion(promotionId);
        List<String> chosen = st.gifts.getOrDefault(key, new TreeMap<>()).get(promotionId);
        if (promotion == null || chosen == null || !chosen.contains(pid) || reached(key, promotion).compareTo(step(promotion)) < 0) {
            return null;
        }
        for (JsonElement g : promotion.getAsJsonArray("gifts")) {
            if (Store.s(g.getAsJsonObject(), "pid").equals(pid)) {
                return new BigDecimal(Store.s(g.getAsJsonObject(), "price"));
            }
        }
        return null;
    }

    private JsonObject promotionEntry(String key, JsonObject promotion, JsonArray meet) {
        String id = Store.s(promotion, "id");
        BigDecimal reached = reached(key, promotion);
        JsonObject o = new JsonObject();
        o.addProperty("promotion_id", id);
        o.addProperty("promotion_name", Store.s(promotion, "name"));
        o.addProperty("promotion_desc", Store.s(promotion, "desc"));
        o.addProperty("sub_type", "1");
        o.addProperty("step_type", "1");
        o.addProperty("step_amount", promotion.getAsJsonArray("steps").get(0).getAsString());
        o.addProperty("reduce", "0");
        o.addProperty("sum_amount", Store.money(reached));
        o.addProperty("diff_amount", Store.money(step(promotion).subtract(reached).max(BigDecimal.ZERO)));
        o.addProperty("scope_type", "1");
        o.addProperty("gift_max_num", Store.s(promotion, "gift_max_num"));
        o.add("meet_product", meet);
        JsonArray gifts = new JsonArray();
        int sort = 0;
        for (JsonElement e : promotion.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject p = st.product(Store.s(g, "pid"));
            JsonObject gift = new JsonObject();
            gift.addProperty("check_status", giftPrice(key, id, Store.s(g, "pid")) != null ? "1" : "0");
            gift.addProperty("can_check", "1");
            gift.addProperty("english_name", Store.s(p, "english_name"));
            gift.addProperty("final_price", Store.s(g, "price"));
            gift.addProperty("gift_num", "1");
            gift.addProperty("pid", Store.s(p, "pid"));
            gift.addProperty("product_main_image", p.getAsJsonArray("images").get(0).getAsString());
            gift.addProperty("product_name", Store.s(p, "name"));
            gift.addProperty("sort", String.valueOf(++sort));
            gifts.add(gift);
        }
        o.add("o_gift", gifts);
        JsonArray steps = new JsonArray();
        int n = 0;
        for (JsonElement e : promotion.getAsJsonArray("steps")) {
            JsonObject s = new JsonObject();
            s.addProperty("discount_amount", "0");
            s.addProperty("step_amount", e.getAsString());
            s.addProperty("step_id", id + "-" + (++n));
            s.addProperty("step_sort", String.valueOf(n));
            s.addProperty("step_type", "1");
            steps.add(s);
        }
        o.add("step_list", steps);
        return o;
    }

    /** changeOrderGift: pids "a,b" of the promotion's gifts, at most gift_max_num, once its step is reached. */
    private Object changeGift(StubServer.Req r) {
        JsonObject promotion = promotion(r.p("promotion_id"));
        if (promotion == null) {
            return StubServer.Reply.fail("0", "促销不存在");
        }
        String key = st.cartKey(r);
        List<String> pids = new ArrayList<>();
        for (String pid : r.p("pids").split(",")) {
            boolean known = false;
            for (JsonElement g : promotion.getAsJsonArray("gifts")) {
                known |= Store.s(g.getAsJsonObject(), "pid").equals(pid);
            }
            if (!pid.isEmpty() && !known) {
                return StubServer.Reply.fail("0", "不是该促销的赠品");
            }
            if (!pid.isEmpty()) {
                pids.add(pid);
            }
        }
        int max = Integer.parseInt(Store.s(promotion, "gift_max_num"));
        if (max > 0 && pids.size() > max) {
            return StubServer.Reply.fail("0", "只能选择" + max + "件商品");
        }
        if (!pids.isEmpty() && reached(key, promotion).compareTo(step(promotion)) < 0) {
            return StubServer.Reply.fail("0", "未满足促销条件");
        }
        st.gifts.computeIfAbsent(key, k -> new TreeMap<>()).put(Store.s(promotion, "id"), pids);
        return shopOf(key, Store.s(promotion, "seller"));
    }

    /** product/select with is_promotion=1: the products that take part in the shop's promotion. */
    private Object promotionProducts(StubServer.Req r) {
        JsonObject promotion = promotion(r.p("promotion_id"));
        JsonArray out = new JsonArray();
        if (promotion == null || !Store.s(promotion, "seller").equals(r.p("eb_id"))) {
            return out;
        }
        for (JsonElement e : promotion.getAsJsonArray("pids")) {
            JsonObject p = st.product(e.getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("pid", Store.s(p, "pid"));
            o.addProperty("product_name", Store.s(p, "name"));
            o.addProperty("english_name", Store.s(p, "english_name"));
            o.addProperty("image_src", p.getAsJsonArray("images").get(0).getAsString());
            o.addProperty("final_price", Catalog.price(p));
            o.addProperty("sale_price", Store.s(p, "sale_price"));
            o.addProperty("mobile_price", Store.s(p, "mobile_price"));
            o.addProperty("promotion_id", Store.s(promotion, "id"));
            out.add(o);
        }
        return out;
    }
}
