/*
 * Stands in for the shop's catalogue and content endpoints (test side): home ads (space.json), the splash image,
 * categories, product search and filters, product detail, stock, comments, shops and articles.
 */
package com.selvavo.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

final class Catalog {
    private static final String[] FACETS = {"brand", "country"};
    private static final String[] FACET_NAMES = {"品牌", "国家"};
    private final Store st;

    Catalog(Store st) {
        this.st = st;
    }

    void register(Map<String, StubServer.Route> m) {
        m.put("/api/board/query/space.json", this::space);
        m.put("/api/query/getLoadingImg.json", r -> new com.google.gson.JsonPrimitive("http://img1.shop.example/"
                + Store.s(st.data, "loading_image").replace("{w}", r.p("width", "640")).replace("{h}", r.p("height", "1136"))));
        m.put("/api/query/getProdCateList.json", this::categories);
        m.put("/api/query/get_product_categories.json", this::categories);
        m.put("/product/select", this::select);
        m.put("/product/productfacet", this::facet);
        m.put("/api/simple/recommendService/recommendJP", this::recommend);
        m.put("/api/query/get_product_detail.json", this::detail);
        m.put("/api/simple/promotionService/getProductPromotions", this::promotions);
        m.put("/api/query/product_arrival_stock.json", this::arrivalStock);
        m.put("/api/query/product_arrival.json", this::arrival);
        m.put("/api/simple/srsService/getGoodsComment", this::comments);
        // The product detail's favourite button: "1" when the signed-in user has the product among the favourites.
        m.put("/api/simple/favoritesService/hasFavorited", r -> st.uid(r) == null ? Account.LOGIN
                : new com.google.gson.JsonPrimitive(st.of(r).favourites.contains(r.p("pids")) ? "1" : "0"));
        m.put("/api/plat/query/getPlatInfo", this::shopInfo);
        m.put("/api/query/business_shop_categories.json", this::shopCategories);
        m.put("/api/query/business_recommend_products.json", this::shopProducts);
        m.put("/api/query/external_biz_info.json", this::shops);
        m.put("/api/article/query/list.json", this::articles);
        m.put("/api/article/query/detail.json", this::article);
        m.put("/image", this::scanLabel);
    }

    private Object space(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.data.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            if (Store.s(a, "space").equals(r.p("space_id"))) {
                JsonObject b = new JsonObject();
                b.addProperty("ad_space_id", Store.s(a, "space"));
                b.addProperty("ad_source_id", Store.s(a, "id"));
                b.addProperty("ad_schedule_id", Store.s(a, "id"));
                b.addProperty("ad_source_title", Store.s(a, "title"));
                b.addProperty("ad_schedule_name", Store.s(a, "title"));
                b.addProperty("ad_source_imgpath", Store.s(a, "img"));
                b.addProperty("ad_source_url", Store.s(a, "url"));
                b.addProperty("ad_source_description", Store.s(a, "desc"));
                b.addProperty("ad_schedule_num", "1");
                out.add(b);
            }
        }
        return out;
    }

    private Object categories(StubServer.Req r) {
        JsonArray out = new JsonArray();
        int sort = 0;
        for (JsonElement e : st.data.getAsJsonArray("categories")) {
            out.add(category(e.getAsJsonObject(), "0", 1, ++sort));
        }
        return out;
    }

    private JsonObject category(JsonObject c, String parent, int level, int sort) {
        JsonObject o = new JsonObject();
        o.addProperty("pc_id", Store.s(c, "id"));
        o.addProperty("category_name", Store.s(c, "name"));
        o.addProperty("category_level", String.valueOf(level));
        o.addProperty("parent_id", parent);
        o.addProperty("sort", String.valueOf(sort));
        o.addProperty("is_visible", "1");
        o.addProperty("status", "1");
        // a path on the image host: CategoryBean.getImage_url (both levels) puts the host before it
        o.addProperty("image_url", Store.s(c, "image"));
        if (level == 1) {
            o.addProperty("action_url", "http://m.shop.example/list.html?pc_id=" + Store.s(c, "id"));
        }
        if (level == 3) {
            o.addProperty("keyword", Store.s(c, "keyword"));
            o.addProperty("tag_key", "null");
        } else {
            JsonArray kids = new JsonArray();
            int i = 0;
            for (JsonElement k : c.getAsJsonArray("children")) {
                kids.add(category(k.getAsJsonObject(), Store.s(c, "id"), level + 1, ++i));
            }
            o.add("child_categories", kids);
        }
        return o;
    }

    // ---- product lists

    static String price(JsonObject p) {
        return Store.s(p, "price");
    }

    private JsonObject listItem(JsonObject p) {
        JsonObject o = new JsonObject();
        JsonObject shop = st.shop(Store.s(p, "seller"));
        JsonArray cate = p.getAsJsonArray("cate");
        o.addProperty("pid", Store.s(p, "pid"));
        o.addProperty("product_name", Store.s(p, "name"));
        o.addProperty("english_name", Store.s(p, "english_name"));
        o.addProperty("image_src", p.getAsJsonArray("images").get(0).getAsString());
        o.addProperty("pro_image", p.getAsJsonArray("images").get(0).getAsString());
        o.addProperty("final_price", price(p));
        o.addProperty("price", price(p));
        o.addProperty("sale_price", Store.s(p, "sale_price"));
        o.addProperty("mobile_price", Store.s(p, "mobile_price"));
        o.addProperty("is_mobile_price", "0");
        o.addProperty("sell_point_label", "[]");
        o.addProperty("sell_point_title", "");
        o.addProperty("stock", String.valueOf(st.stock(p, "*")));
        o.addProperty("min_buy_num", "1");
        o.addProperty("max_buy_num", "99");
        o.addProperty("is_promotion", "0");
        o.addProperty("promotion_id", "0");
        for (int i = 0; i < 3; i++) {
            o.addProperty("pc_level" + (i + 1) + "_id", cate.get(i).getAsString());
        }
        o.addProperty("eb_id", Store.s(p, "seller"));
        o.addProperty("eb_name", Store.s(shop, "name"));
        o.addProperty("business_type", Store.s(shop, "business_type"));
        o.addProperty("brand", Store.s(p, "brand"));
        o.addProperty("country", Store.s(p, "country"));
        o.addProperty("sale_count", Store.s(p, "sale_count"));
        o.addProperty("comment_count", String.valueOf(p.getAsJsonArray("comments").size()));
        o.addProperty("is_visible", "1");
        o.addProperty("show_status", "1");
        o.addProperty("is_gift", "0");
        return o;
    }

    private List<String> facetValues(String facet) {
        TreeSet<String> set = new TreeSet<>();
        for (JsonElement e : st.data.getAsJsonArray("products")) {
            set.add(Store.s(e.getAsJsonObject(), facet));
        }
        return new ArrayList<>(set);
    }

    private boolean matchesKeyword(JsonObject p, String kw) {
        if (kw.isEmpty()) {
            return true;
        }
        StringBuilder text = new StringBuilder(Store.s(p, "name") + " " + Store.s(p, "english_name") + " "
                + Store.s(p, "brand") + " " + Store.s(p, "country"));
        for (JsonElement c : p.getAsJsonArray("cate")) {
            text.append(' ').append(categoryName(c.getAsString()));
        }
        for (String word : kw.trim().split("\\s+")) {
            if (!text.toString().toLowerCase().contains(word.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    String categoryName(String id) {
        return categoryName(st.data.getAsJsonArray("categories"), id);
    }

    private String categoryName(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (Store.s(c, "id").equals(id)) {
                return Store.s(c, "name");
            }
            if (c.has("children")) {
                String n = categoryName(c.getAsJsonArray("children"), id);
                if (n != null) {
                    return n;
                }
            }
        }
        return null;
    }

    /** Products that match the request's keyword, category, shop and tag filters. */
    private List<JsonObject> find(StubServer.Req r) {
        List<JsonObject> found = new ArrayList<>();
        String cate = r.p("pc_level_id");
        String shop = r.p("eb_id");
        for (JsonElement e : st.data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            boolean ok = matchesKeyword(p, r.p("keyword"))
                    && (cate.isEmpty() || p.getAsJsonArray("cate").toString().contains("\"" + cate + "\""))
                    && (shop.isEmpty() || shop.equals("null") || shop.equals(Store.s(p, "seller")));
            if (!r.p("is_promotion").isEmpty() && !"0".equals(r.p("promotion_id", "0"))) {
                ok = false;
            }
            for (String tag : r.p("tag_key").split("\\^")) {
                String[] parts = tag.split("_");
                if (parts.length < 2 || !parts[0].matches("[12]")) {
                    continue;
                }
                String facet = FACETS[Integer.parseInt(parts[0]) - 1];
                List<String> values = facetValues(facet);
                boolean any = false;
                for (int i = 1; i < parts.length; i++) {
                    int k = parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) - 1 : -1;
                    any |= k >= 0 && k < values.size() && values.get(k).equals(Store.s(p, facet));
                }
                ok &= any;
            }
            if (ok) {
                found.add(p);
            }
        }
        String sort = r.p("sort");
        Comparator<JsonObject> by = null;
        if (sort.startsWith("sale_count")) {
            by = Comparator.comparing(p -> Integer.parseInt(Store.s(p, "sale_count")));
        } else if (sort.startsWith("sale_price")) {
            by = Comparator.comparing(p -> new BigDecimal(price(p)));
        } else if (sort.startsWith("comment_count")) {
            by = Comparator.comparing(p -> p.getAsJsonArray("comments").size());
        }
        if (by != null) {
            found.sort(sort.endsWith("desc") ? by.reversed() : by);
        }
        return found;
    }

    private Object select(StubServer.Req r) {
        List<JsonObject> found = find(r);
        int page = Math.max(1, Integer.parseInt(r.p("start", "1")));
        int size = Math.max(1, Integer.parseInt(r.p("pagecount", "20")));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            result.add(listItem(found.get(i)));
        }
        JsonArray tags = new JsonArray();
        for (int f = 0; f < FACETS.length; f++) {
            List<String> values = facetValues(FACETS[f]);
            JsonArray kids = new JsonArray();
            for (int i = 0; i < values.size(); i++) {
                for (JsonObject p : found) {
                    if (Store.s(p, FACETS[f]).equals(values.get(i))) {
                        JsonObject k = new JsonObject();
                        k.addProperty("child_key", String.valueOf(i + 1));
                        k.addProperty("child_value", values.get(i));
                        kids.add(k);
                        break;
                    }
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", String.valueOf(f + 1));
            t.addProperty("type", "1");
            t.addProperty("key", FACETS[f]);
            t.addProperty("name", FACET_NAMES[f]);
            t.addProperty("is_sort", "1");
            t.add("child_categories", kids);
            tags.add(t);
        }
        JsonObject o = StubServer.Reply.ok(result).json;
        o.addProperty("maxnum", String.valueOf(found.size()));
        o.addProperty("nowpage", String.valueOf(page));
        o.addProperty("QTime", "1");
        o.addProperty("params", "");
        o.add("crumb", new JsonObject());
        o.add("tag", tags);
        return StubServer.Reply.whole(o);
    }

    private Object facet(StubServer.Req r) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject p : find(r)) {
            counts.merge(categoryName(p.getAsJsonArray("cate").get(2).getAsString()), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("chinese", e.getKey());
            o.addProperty("count", String.valueOf(e.getValue()));
            out.add(o);
        }
        return out;
    }

    private Object recommend(StubServer.Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray("products")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparing((JsonObject p) -> Integer.parseInt(Store.s(p, "sale_count"))).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject p : all.subList(0, Math.min(4, all.size()))) {
            JsonObject o = listItem(p);
            // the recommendation shows sale_price: the price the product sells at, as the lists show it
            o.addProperty("sale_price", price(p));
            out.add(o);
        }
        JsonObject o = StubServer.Reply.ok(out).json;
        o.addProperty("methodName", "recommendJP");
        o.addProperty("serviceName", "recommendService");
        return StubServer.Reply.whole(o);
    }

    // ---- one product

    private Object detail(StubServer.Req r) {
        JsonObject p = st.product(r.p("pid"));
        if (p == null) {
            return StubServer.Reply.fail("0", "商品不存在");
        }
        JsonObject shop = st.shop(Store.s(p, "seller"));
        JsonObject o = listItem(p);
        o.addProperty("product_main_image", Store.s(o, "image_src"));
        o.addProperty("p_manin_image", Store.s(o, "image_src"));
        StringBuilder info = new StringBuilder("<p>" + Store.s(p, "name") + "</p>");
        for (JsonElement img : p.getAsJsonArray("images")) {
            info.append("<p><img src=\"http://img1.shop.example/").append(img.getAsString()).append("\"/></p>");
        }
        o.addProperty("detail", info.toString());
        o.addProperty("after_sale_service", "正品保证，7天无理由退货");
        o.addProperty("self_product_relation", "");
        o.addProperty("shipping_fee_template_id", "1");
        o.addProperty("eb_logo", Store.s(shop, "logo"));
        JsonObject eb = new JsonObject();
        eb.addProperty("eb_id", Integer.parseInt(Store.s(shop, "id")));
        eb.addProperty("eb_name", Store.s(shop, "name"));
        eb.addProperty("company_name", Store.s(shop, "company"));
        eb.addProperty("business_type", Integer.parseInt(Store.s(shop, "business_type")));
        eb.addProperty("logo", Store.s(shop, "logo"));
        eb.addProperty("province_name", Store.s(shop, "province"));
        eb.addProperty("telephone", Store.s(shop, "telephone"));
        eb.addProperty("is_cod", 1);
        eb.addProperty("is_value_added", 0);
        o.add("eb_info", eb);
        JsonArray photos = new JsonArray();
        int order = 0;
        for (JsonElement img : p.getAsJsonArray("images")) {
            JsonObject ph = new JsonObject();
            ph.addProperty("media_id", order == 0 ? "2" : "1");
            ph.addProperty("order", String.valueOf(++order));
            ph.addProperty("source", img.getAsString());
            ph.addProperty("title", Store.s(p, "name"));
            photos.add(ph);
        }
        o.add("photos", photos);
        JsonArray props = new JsonArray();
        int sort = 0;
        for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("specs").entrySet()) {
            JsonObject pr = new JsonObject();
            pr.addProperty("pa_id", ++sort);
            pr.addProperty("pa_key", "spec" + sort);
            pr.addProperty("pa_name", e.getKey());
            pr.addProperty("property_value", e.getValue().getAsString());
            pr.addProperty("pid", Store.s(p, "pid"));
            pr.addProperty("sort", sort);
            pr.addProperty("is_visible", 1);
            pr.addProperty("is_search_show", 1);
            props.add(pr);
        }
        o.add("product_properties", props);
        o.add("product_template", new JsonArray());
        // The product's specs: itself and the other sizes of its series (a "series" names the first pid).
        JsonArray spec = new JsonArray();
        String series = Store.s(p, p.has("series") ? "series" : "pid");
        for (JsonElement e : st.data.getAsJsonArray("products")) {
            JsonObject q = e.getAsJsonObject();
            if (series.equals(Store.s(q, q.has("series") ? "series" : "pid"))) {
                JsonObject one = new JsonObject();
                one.addProperty("pid", Store.s(q, "pid"));
                one.addProperty("product_name", Store.s(q, "name"));
                spec.add(one);
            }
        }
        o.add("spec", spec);
        o.add("property_label", new JsonArray());
        o.add("sell_point_label", new JsonArray());
        return o;
    }

    private Object promotions(StubServer.Req r) {
        JsonObject p = st.product(r.p("pid"));
        if (p == null) {
            return StubServer.Reply.fail("0", "商品不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("pid", Store.s(p, "pid"));
        o.addProperty("final_price", price(p));
        o.addProperty("mobile_price", Store.s(p, "mobile_price"));
        o.addProperty("min_buy_num", "1");
        o.addProperty("max_buy_num", String.valueOf(Math.max(1, st.stock(p, "*"))));
        o.addProperty("promotion_id", "0");
        o.addProperty("promotion_name", "");
        o.addProperty("sub_type", "0");
        o.addProperty("points", "0");
        o.addProperty("show_status", "1");
        o.add("gift", new JsonArray());
        o.add("together", new JsonArray());
        // the data file's order promotion that the product takes part in: 112 gifts, 113 exchange items
        JsonObject pm = new Cart(st).promotionOf(Store.s(p, "pid"));
        if (pm != null) {
            JsonObject e = new JsonObject();
            e.addProperty("name", Store.s(pm, "name"));
            e.addProperty("promotion_id", Store.s(pm, "id"));
            e.addProperty("gift_max_num", Store.s(pm, "gift_max_num"));
            JsonObject gift = pm.getAsJsonArray("gifts").get(0).getAsJsonObject();
            JsonArray steps = new JsonArray();
            for (JsonElement step : pm.getAsJsonArray("steps")) {
                JsonObject one = new JsonObject();
                one.addProperty("step_amount", step.getAsString());
                one.addProperty("discount_amount", new BigDecimal(Store.s(gift, "price")).stripTrailingZeros().toPlainString());
                steps.add(one);
            }
            e.add("step_list", steps);
            o.add(pm.get("type").getAsInt() == 112 ? "order_gift" : "order_add", e);
        }
        return o;
    }

    private Object arrivalStock(StubServer.Req r) {
        String[] pq = r.p("pid_and_quantity").split(",");
        JsonObject p = st.product(pq[0]);
        if (p == null) {
            return StubServer.Reply.fail("0", "商品不存在");
        }
        int want = pq.length > 1 && pq[1].matches("\\d+") ? Integer.parseInt(pq[1]) : 1;
        int have = st.stock(p, r.p("area_id", "381"));
        JsonObject o = new JsonObject();
        o.addProperty("pid", Store.s(p, "pid"));
        o.addProperty("product_name", Store.s(p, "name"));
        o.addProperty("is_arrival", have >= want ? "1" : "0");
        o.addProperty("os_id", String.valueOf(have));
        return o;
    }

    private Object arrival(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (String pid : r.p("pids").split(",")) {
            JsonObject p = st.product(pid);
            if (p != null) {
                JsonObject o = new JsonObject();
                o.addProperty("pid", pid);
                o.addProperty("product_name", Store.s(p, "name"));
                o.addProperty("is_arrival", st.stock(p, r.p("area_id", "381")) > 0 ? "1" : "0");
                out.add(o);
            }
        }
        return out;
    }

    private Object comments(StubServer.Req r) {
        JsonObject p = st.product(r.p("pid"));
        if (p == null) {
            return StubServer.Reply.fail("0", "商品不存在");
        }
        int[] levels = new int[3];
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            int level = Integer.parseInt(Store.s(c, "level"));
            levels[Math.min(2, level)]++;
            if (r.p("comment_level").isEmpty() || r.p("comment_level").equals(Store.s(c, "level"))) {
                shown.add(c);
            }
        }
        int page = Math.max(1, Integer.parseInt(r.p("page_num", "1")));
        int size = Math.max(1, Integer.parseInt(r.p("show_num", "15")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(shown.size(), page * size); i++) {
            JsonObject c = shown.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("NICKNAME", Store.s(c, "nick"));
            o.addProperty("user_name", Store.s(c, "nick"));
            o.addProperty("MOBILE", Store.s(c, "mobile"));
            o.addProperty("PORTRAIT_URL", "user/avatar.png");
            o.addProperty("create_at", Store.s(c, "date"));
            o.addProperty("content", Store.s(c, "content"));
            o.addProperty("score", Store.s(c, "score"));
            o.addProperty("comment_level", Store.s(c, "level"));
            o.addProperty("useful_num", "0");
            o.addProperty("useless_num", "0");
            o.addProperty("src", "1");
            o.add("rep_list", new JsonArray());
            list.add(o);
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("total_comment", String.valueOf(levels[0] + levels[1] + levels[2]));
        stat.addProperty("good_comment", String.valueOf(levels[0]));
        stat.addProperty("medium_comment", String.valueOf(levels[1]));
        stat.addProperty("bad_comment", String.valueOf(levels[2]));
        JsonObject o = new JsonObject();
        o.add("comment_static", stat);
        o.addProperty("count", String.valueOf(shown.size()));
        o.addProperty("page_num", String.valueOf(page));
        o.addProperty("show_num", String.valueOf(size));
        o.add("comments", list);
        return o;
    }

    // ---- shops

    private Object shopInfo(StubServer.Req r) {
        JsonObject s = st.shop(r.p("shopId", "1"));
        if (s == null) {
            return StubServer.Reply.fail("0", "店铺不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("ps_id", Store.s(s, "id"));
        info.addProperty("psi_id", Store.s(s, "id"));
        info.addProperty("ps_name", Store.s(s, "name"));
        info.addProperty("company_name", Store.s(s, "company"));
        info.addProperty("shop_logo", Store.s(s, "logo"));
        info.addProperty("head_image_url", Store.s(s, "head"));
        info.addProperty("head_image_url_m", Store.s(s, "head"));
        info.addProperty("shop_detail", Store.s(s, "detail"));
        info.addProperty("company_province_name", Store.s(s, "province"));
        info.addProperty("company_telephone", Store.s(s, "telephone"));
        JsonObject o = new JsonObject();
        o.add("shopInfo", info);
        o.add("platformNav", new JsonArray());
        o.add("turnImagelist", new JsonArray());
        return o;
    }

    private Object shopCategories(StubServer.Req r) {
        JsonObject s = st.shop(r.p("eb_id", "1"));
        JsonArray out = new JsonArray();
        int sort = 0;
        for (JsonElement e : s == null ? new JsonArray() : s.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("sit_id", Store.s(c, "id"));
            o.addProperty("sit_name", Store.s(c, "name"));
            o.addProperty("sort", String.valueOf(++sort));
            JsonArray kids = new JsonArray();
            for (JsonElement k : c.getAsJsonArray("children")) {
                JsonObject ko = new JsonObject();
                ko.addProperty("sit_id", Store.s(k.getAsJsonObject(), "id"));
                ko.addProperty("sit_name", Store.s(k.getAsJsonObject(), "name"));
                ko.addProperty("sort", String.valueOf(kids.size() + 1));
                kids.add(ko);
            }
            o.add("child_categories", kids);
            out.add(o);
        }
        return StubServer.Reply.ok(out);
    }

    private Object shopProducts(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (r.p("eb_id").isEmpty() || r.p("eb_id").equals(Store.s(p, "seller"))) {
                JsonObject o = new JsonObject();
                o.addProperty("pid", Store.s(p, "pid"));
                o.addProperty("product_name", Store.s(p, "name"));
                o.addProperty("product_main_image", p.getAsJsonArray("images").get(0).getAsString());
                o.addProperty("sale_price", price(p));
                o.addProperty("comment_count", String.valueOf(p.getAsJsonArray("comments").size()));
                out.add(o);
            }
        }
        return out;
    }

    private Object shops(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (String id : r.p("eb_ids").split(",")) {
            JsonObject s = st.shop(id);
            if (s != null) {
                JsonObject o = new JsonObject();
                o.addProperty("eb_id", id);
                o.addProperty("eb_name", Store.s(s, "name"));
                o.addProperty("business_type", Store.s(s, "business_type"));
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Wine-label recognition: the picture in the multipart part "image" is matched by its mean colour against the
     * data file's labels (shop products and wines known from elsewhere); every label within reach, nearest first.
     * No picture, or one that can't be read (e.g. a cut-off JPEG): status 0.
     */
    private Object scanLabel(StubServer.Req r) {
        byte[] picture = multipartFile(r, "image");
        java.awt.image.BufferedImage img;
        try {
            img = picture == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
        } catch (java.io.IOException unreadable) {
            img = null;
        }
        if (img == null) {
            return StubServer.Reply.fail("0", "图片无法识别");
        }
        long red = 0, green = 0, blue = 0;
        int n = img.getWidth() * img.getHeight();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int c = img.getRGB(x, y);
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
            }
        }
        TreeMap<Double, JsonObject> near = new TreeMap<>();
        for (JsonElement e : st.data.getAsJsonArray("labels")) {
            JsonObject label = e.getAsJsonObject();
            int c = Integer.parseInt(Store.s(label, "rgb"), 16);
            double d = Math.sqrt(Math.pow(red / n - ((c >> 16) & 0xff), 2) + Math.pow(green / n - ((c >> 8) & 0xff), 2)
                    + Math.pow(blue / n - (c & 0xff), 2));
            if (d < 40) {
                near.put(d + near.size() * 1e-9, label);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject label : near.values()) {
            out.add(labelMatch(label));
        }
        return out;
    }

    private JsonObject labelMatch(JsonObject label) {
        JsonObject o = new JsonObject();
        if (label.has("pid")) {
            JsonObject p = st.product(Store.s(label, "pid"));
            o.addProperty("id", Store.s(p, "pid"));
            o.addProperty("wineid", Store.s(p, "pid"));
            o.addProperty("chinesename", Store.s(p, "name"));
            o.addProperty("englishname", Store.s(p, "english_name"));
            o.addProperty("country", Store.s(p, "country"));
            o.addProperty("wineregion", p.getAsJsonObject("specs").get("产地").getAsString());
            o.addProperty("chateau", Store.s(p, "brand"));
            o.addProperty("winetype", categoryName(p.getAsJsonArray("cate").get(1).getAsString()));
            o.addProperty("price", price(p));
            o.addProperty("description", Store.s(p, "name"));
            // the shop's own source name, as the result screen tells its own products from others
            o.addProperty("infomationsource", "wangjiu");
            o.addProperty("image", "http://img1.shop.example/" + p.getAsJsonArray("images").get(0).getAsString());
        } else {
            JsonObject w = label.getAsJsonObject("wine");
            for (String k : w.keySet()) {
                o.addProperty(k.equals("source") ? "infomationsource" : k, Store.s(w, k));
            }
            o.addProperty("id", "W" + Store.s(label, "rgb"));
            o.addProperty("wineid", "");
        }
        o.addProperty("year", Store.s(label, "year"));
        return o;
    }

    /** The bytes of the multipart/form-data part with the given name, or null. */
    static byte[] multipartFile(StubServer.Req r, String name) {
        String type = r.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String body = new String(r.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9).trim();
        for (int at = body.indexOf(boundary); at >= 0; at = body.indexOf(boundary, at + boundary.length())) {
            int head = at + boundary.length();
            int data = body.indexOf("\r\n\r\n", head);
            int next = body.indexOf("\r\n" + boundary, head);
            if (data < 0 || next < 0) {
                return null;
            }
            if (body.substring(head, data).contains("name=\"" + name + "\"")) {
                return java.util.Arrays.copyOfRange(r.body, data + 4, next);
            }
        }
        return null;
    }

    // ---- articles (postJsonAll: the whole body is the bean)

    private JsonObject articleBean(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("articleId", Store.s(a, "id"));
        o.addProperty("title", Store.s(a, "title"));
        o.addProperty("imageSrc", Store.s(a, "image"));
        o.addProperty("articleAbstract", Store.s(a, "abstract"));
        o.addProperty("source", Store.s(a, "source"));
        return o;
    }

    private Object articles(StubServer.Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray("articles")) {
            if (r.p("type").isEmpty() || r.p("type").equals(Store.s(e.getAsJsonObject(), "type"))) {
                all.add(e.getAsJsonObject());
            }
        }
        int page = Math.max(1, Integer.parseInt(r.p("page", "1")));
        int size = Math.max(1, Integer.parseInt(r.p("maxNum", "10")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(articleBean(all.get(i)));
        }
        JsonObject o = StubServer.Reply.ok(out).json;
        o.addProperty("maxnum", String.valueOf(all.size()));
        return StubServer.Reply.whole(o);
    }

    private Object article(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.data.getAsJsonArray("articles")) {
            if (Store.s(e.getAsJsonObject(), "id").equals(r.p("aid"))) {
                JsonObject o = articleBean(e.getAsJsonObject());
                o.addProperty("articleContent", Store.s(e.getAsJsonObject(), "content"));
                out.add(o);
            }
        }
        if (out.size() == 0) {
            return StubServer.Reply.fail("0", "文章不存在");
        }
        JsonObject o = StubServer.Reply.ok(out).json;
        o.addProperty("maxnum", String.valueOf(out.size()));
        return StubServer.Reply.whole(o);
    }
}
