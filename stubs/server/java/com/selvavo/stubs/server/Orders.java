/*
 * Stands in for the shop's checkout, order, payment, comment and refund services (test side). Orders are made
 * from the cart's lines; payment never completes (orders stay unpaid).
 */
package com.selvavo.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Orders {
    private static final BigDecimal FREE_SHIPPING = new BigDecimal("99");
    private static final BigDecimal SHIPPING_FEE = new BigDecimal("10");
    /** Invoice types and contents by id - 1 (type 1 is no invoice; content 0 is none). */
    private static final String[] INVOICE_TYPES = {"不需要发票", "普通发票", "增值税发票"};
    private static final String[] INVOICE_CONTENTS = {"酒水", "明细"};
    private final Store st;

    Orders(Store st) {
        this.st = st;
        seedOrders();
    }

    /** The data file's orders of the user ("seed_orders": id, status, days before now, {pid: quantity}). */
    private void seedOrders() {
        JsonObject address = st.data.getAsJsonArray("addresses").get(0).getAsJsonObject();
        for (JsonElement e : st.data.getAsJsonArray("seed_orders")) {
            JsonObject seed = e.getAsJsonObject();
            JsonArray products = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO;
            String seller = "";
            for (Map.Entry<String, JsonElement> line : seed.getAsJsonObject("lines").entrySet()) {
                JsonObject p = st.product(line.getKey());
                seller = Store.s(p, "seller");
                JsonObject item = new JsonObject();
                item.addProperty("pid", line.getKey());
                item.addProperty("product_name", Store.s(p, "name"));
                item.addProperty("english_name", Store.s(p, "english_name"));
                item.addProperty("product_main_image", p.getAsJsonArray("images").get(0).getAsString());
                item.addProperty("quantity", line.getValue().getAsString());
                item.addProperty("final_price", Catalog.price(p));
                item.addProperty("promotion_id", "0");
                item.addProperty("order_item_id", st.next("I"));
                item.addProperty("commented", false);
                products.add(item);
                sum = sum.add(new BigDecimal(Catalog.price(p)).multiply(line.getValue().getAsBigDecimal()));
            }
            BigDecimal shipping = sum.compareTo(FREE_SHIPPING) < 0 ? SHIPPING_FEE : BigDecimal.ZERO;
            JsonObject o = new JsonObject();
            o.addProperty("order_id", Store.s(seed, "order_id"));
            o.addProperty("seller_id", seller);
            o.addProperty("seller_name", Store.s(st.shop(seller), "name"));
            o.addProperty("seller_type", Integer.parseInt(Store.s(st.shop(seller), "business_type")));
            o.addProperty("status_id", seed.get("status_id").getAsInt());
            o.addProperty("order_amount", Store.money(sum.add(shipping)));
            o.addProperty("on_amount", Store.money(sum.add(shipping)));
            o.addProperty("shipping_fee", Store.money(shipping));
            o.addProperty("payment_method_id", "ONLINE");
            o.addProperty("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis() - seed.get("days_ago").getAsLong() * 86400000L)));
            for (String k : new String[]{"receiver", "mobile", "district_id"}) {
                o.addProperty(k, Store.s(address, k));
            }
            o.addProperty("address", Store.s(address, "address_detail"));
            o.addProperty("invoice_title", "个人");
            o.addProperty("invoice_type_id", "2");
            o.addProperty("invoice_content_id", "1");
            o.add("products", products);
            st.user.orders.add(o);
        }
    }

    void register(Map<String, StubServer.Route> m) {
        String api = "/api/simple/";
        m.put(api + "shippingFeeService/getShippingAmount", this::shippingAmount);
        m.put("/api/list/getPayMethodGroup.json", this::payMethods);
        m.put(api + "shippingMethodAreaService/getDestinationSM", this::shippingMethods);
        m.put(api + "shippingDictService/getShippingDict", this::dict);
        m.put("/api/query/business_invoice_retain.json", this::invoice);
        m.put(api + "orderService/generateOrder", this::generate);
        m.put(api + "orderService/payOrder", this::pay);
        m.put(api + "rechargeOrderService/payRechargeOrder", r -> StubServer.Reply.fail("0", "支付未完成"));
        m.put(api + "orderPeripheryService/getOrdersByDateRange", this::list);
        m.put(api + "orderPeripheryService/getOrderDetail", this::detail);
        m.put(api + "orderPeripheryService/getOrderStatistics", this::statistics);
        m.put(api + "orderService/getCancelOrderReason", this::cancelReasons);
        m.put(api + "orderService/cancelOrder", this::cancel);
        m.put(api + "orderService/confirmReceipt", r -> setStatus(r, -4, -3));
        m.put(api + "orderService/delayReceipt", this::delay);
        m.put(api + "orderPeripheryService/getOrderTracking", this::tracking);
        m.put(api + "srsService/getUnComment", r -> commentable(r, false));
        m.put(api + "srsService/getHaveComment", r -> commentable(r, true));
        m.put(api + "srsService/addComment", this::addComment);
        m.put(api + "orderPeripheryService/getOrderProducts", this::orderProducts);
        m.put(api + "orderPeripheryService/getReSwList", this::refunds);
        m.put(api + "orderPeripheryService/getReSwDetail", this::refundDetail);
        m.put(api + "orderPeripheryService/getReturnReason", r -> orderReasons());
        m.put(api + "orderService/returnValidate", this::returnValidate);
        m.put(api + "orderService/returnGoods", this::returnGoods);
        m.put(api + "orderService/returnGoodsDeliver", this::returnDeliver);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- checkout

    private Object shippingAmount(StubServer.Req r) {
        Map<String, BigDecimal> bySeller = new java.util.TreeMap<>();
        for (JsonElement e : JsonParser.parseString(r.p("product_info", "[]")).getAsJsonArray()) {
            JsonObject i = e.getAsJsonObject();
            JsonObject p = st.product(Store.s(i, "pid"));
            if (p == null) {
                continue;
            }
            BigDecimal line = new BigDecimal(Catalog.price(p)).multiply(new BigDecimal(i.has("pur_quantity") ? Store.s(i, "pur_quantity") : "1"));
            bySeller.merge(Store.s(p, "seller"), line, BigDecimal::add);
        }
        boolean known = st.areaPath(r.p("destination_district_id")) != null;
        JsonArray out = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : bySeller.entrySet()) {
            JsonObject o = new JsonObject();
            boolean self = "1".equals(Store.s(st.shop(e.getKey()), "business_type"));
            o.addProperty("eb_id", self ? "0" : e.getKey());
            o.addProperty("seller_id", e.getKey());
            o.addProperty("amount", Store.money(!known || e.getValue().compareTo(FREE_SHIPPING) < 0 ? SHIPPING_FEE : BigDecimal.ZERO));
            o.addProperty("discount", "0.00");
            out.add(o);
        }
        return out;
    }

    private static JsonObject method(String name, String description, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("PM_NAME", name);
        o.addProperty("PM_DESCRIPTION", description);
        o.addProperty("PM_INFO", "");
        o.addProperty("PM_IMG", "");
        o.addProperty("PM_LOGO", "");
        o.addProperty("PROMOTION_THAT", "");
        o.add("list", list);
        return o;
    }

    private Object payMethods(StubServer.Req r) {
        BigDecimal cash = new BigDecimal(r.p("cash", "0").matches("[0-9.]+") ? r.p("cash", "0") : "0");
        JsonArray gateways = new JsonArray();
        gateways.add(method("ON-LEZF-ALIPAY-MOBILE-BALANCE", "支付宝", new JsonArray()));
        gateways.add(method("ON-LEZF-WEIXIN-MOBILE-BALANCE", "微信支付", new JsonArray()));
        JsonArray online = new JsonArray();
        online.add(method("ONLINE", "在线支付", gateways));
        JsonArray out = new JsonArray();
        out.add(method("ONLINE", "在线支付", online));
        out.add(method("COD", "货到付款", new JsonArray()));
        Store.User me = st.of(r);
        if (me != null) {
            JsonArray coupons = new JsonArray();
            JsonArray shipping = new JsonArray();
            for (JsonElement e : me.coupons) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("status").getAsInt() != 2) {
                    continue;
                }
                JsonObject o = Account.coupon(c);
                o.addProperty("CANUSE", cash.compareTo(new BigDecimal(Store.s(c, "use_quota"))) >= 0 ? 1 : 0);
                ("1".equals(Store.s(c, "shipping")) ? shipping : coupons).add(o);
            }
            out.add(method("ACC-COUPON", "优惠券", coupons));
            out.add(method("ACC-SHIPPING", "运费券", shipping));
            JsonArray gift = new JsonArray();
            for (JsonElement e : me.giftCards) {
                gift.add(Account.card(e.getAsJsonObject(), "0"));
            }
            out.add(method("ACC-GC", "礼品卡", gift));
            JsonArray vip = new JsonArray();
            for (JsonElement e : me.vipCards) {
                vip.add(Account.card(e.getAsJsonObject(), "2"));
            }
            out.add(method("ACC-GCVA", "会员卡", vip));
            JsonObject va = new JsonObject();
            va.addProperty("CASH", Store.s(me.profile, "cash"));
            va.addProperty("BONUS", Store.s(me.profile, "bonus"));
            JsonArray vaList = new JsonArray();
            vaList.add(va);
            out.add(method("ACC-VA", "账户余额", vaList));
        }
        return out;
    }

    private Object shippingMethods(StubServer.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("shipping_method_id", "2");
        o.addProperty("shipping_method_name", "快递");
        o.addProperty("support_cod", st.areaPath(r.p("destination_district_id")) != null ? "1" : "0");
        return Session.arr(o);
    }

    private Object dict(StubServer.Req r) {
        JsonArray times = new JsonArray();
        int id = 0;
        for (JsonElement e : st.data.getAsJsonArray("shipping_times")) {
            JsonObject t = new JsonObject();
            t.addProperty("shipping_time_id", ++id);
            t.addProperty("shipping_time_name", e.getAsString());
            times.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("shipping_time", times);
        o.add("invoice_category", new JsonArray());
        o.add("invoice_type", new JsonArray());
        return o;
    }

    private Object invoice(StubServer.Req r) {
        JsonArray types = new JsonArray();
        for (int i = 0; i < INVOICE_TYPES.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("invoice_type_id", String.valueOf(i + 1));
            t.addProperty("invoice_type_name", INVOICE_TYPES[i]);
            t.addProperty("friendly_prompt", i == 2 ? "增值税发票请联系客服开具" : "");
            types.add(t);
        }
        JsonArray contents = new JsonArray();
        for (int i = 0; i < INVOICE_CONTENTS.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("invoice_content_id", String.valueOf(i + 1));
            c.addProperty("invoice_content_name", INVOICE_CONTENTS[i]);
            contents.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("invoice_type", types);
        o.add("invoice_content", contents);
        o.add("invoice_title", new JsonArray());
        return o;
    }

    // ---- orders

    private Object generate(StubServer.Req r) {
        if (st.uid(r) == null) {
            return Account.LOGIN;
        }
        String district = r.p("district_id");
        if (st.areaPath(district) == null || r.p("receiver").isEmpty()) {
            return StubServer.Reply.fail("0", "请填写收货地址");
        }
        JsonArray items = JsonParser.parseString(r.p("order_items", "[]")).getAsJsonArray();
        JsonArray pays = JsonParser.parseString(r.p("paydetails", "[]")).getAsJsonArray();
        String key = st.cartKey(r);
        Cart cart = new Cart(st);
        JsonObject pickup = pickupCard(r.p("delivery_no"), st.uid(r));
        if (!r.p("delivery_no").isEmpty() && pickup == null) {
            return StubServer.Reply.fail("0", "提货卡不可用");
        }
        List<JsonObject> made = new java.util.ArrayList<>();
        java.util.Map<String, Integer> wanted = new java.util.HashMap<>();
        BigDecimal goodsAll = BigDecimal.ZERO;
        BigDecimal shippingAll = BigDecimal.ZERO;
        BigDecimal totalAll = BigDecimal.ZERO;
        for (JsonElement e : items) {
            JsonObject group = e.getAsJsonObject();
            String seller = Store.s(group, "seller_id");
            JsonArray products = new JsonArray();
            BigDecimal goods = BigDecimal.ZERO;
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement d : group.getAsJsonArray("product_detail")) {
                JsonObject pd = d.getAsJsonObject();
                JsonObject p = st.product(Store.s(pd, "product_id"));
                int qty = Integer.parseInt(pd.has("quantity") ? Store.s(pd, "quantity") : "1");
                boolean gift = "1".equals(Store.s(pd, "is_gift"));
                if (p == null || qty < 1) {
                    return StubServer.Reply.fail("0", "商品不存在");
                }
                int want = wanted.merge(Store.s(p, "pid"), qty, Integer::sum);
                if (st.stock(p, district) < want) {
                    return StubServer.Reply.fail("0", Store.s(p, "name") + " 库存不足");
                }
                BigDecimal price = gift ? cart.giftPrice(key, Store.s(pd, "promotion_id"), Store.s(p, "pid")) : new BigDecimal(Catalog.price(p));
                if (price == null) {
                    return StubServer.Reply.fail("0", Store.s(p, "name") + " 赠品已失效");
                }
                if (seller.isEmpty()) {
                    seller = Store.s(p, "seller");
                }
                JsonObject item = new JsonObject();
                item.addProperty("pid", Store.s(p, "pid"));
                item.addProperty("product_name", Store.s(p, "name"));
                item.addProperty("english_name", Store.s(p, "english_name"));
                item.addProperty("product_main_image", p.getAsJsonArray("images").get(0).getAsString());
                item.addProperty("quantity", String.valueOf(qty));
                item.addProperty("final_price", Store.money(price));
                item.addProperty("promotion_id", gift ? Store.s(pd, "promotion_id") : "0");
                item.addProperty("is_gift", gift ? "1" : "0");
                item.addProperty("order_item_id", st.next("I"));
                item.addProperty("commented", false);
                products.add(item);
                BigDecimal line = price.multiply(BigDecimal.valueOf(qty));
                sum = sum.add(line);
                goods = gift ? goods : goods.add(line);
            }
            BigDecimal shipping = pickup != null ? new BigDecimal(Store.s(pickup, "shipping"))
                    : goods.compareTo(FREE_SHIPPING) < 0 ? SHIPPING_FEE : BigDecimal.ZERO;
            JsonObject o = new JsonObject();
            o.addProperty("order_id", st.next("O"));
            o.addProperty("seller_id", seller);
            o.addProperty("seller_name", Store.s(st.shop(seller), "name"));
            o.addProperty("seller_type", Integer.parseInt(Store.s(st.shop(seller), "business_type")));
            o.addProperty("order_amount", Store.money(sum.add(shipping)));
            o.addProperty("shipping_fee", Store.money(shipping));
            o.addProperty("shipping_method_id", Store.s(group, "shipping_method_id"));
            o.addProperty("shipping_option", Store.s(group, "shipping_option"));
            o.add("products", products);
            made.add(o);
            goodsAll = goodsAll.add(goods);
            shippingAll = shippingAll.add(shipping);
            totalAll = totalAll.add(sum).add(shipping);
        }
        if (made.isEmpty()) {
            return StubServer.Reply.fail("0", "没有要下单的商品");
        }
        BigDecimal deducted = BigDecimal.ZERO;
        BigDecimal online = null;
        for (JsonElement pe : pays) {
            JsonObject pay = pe.getAsJsonObject();
            String method = Store.s(pay, "paymentmethodid");
            BigDecimal amount = new BigDecimal(Store.s(pay, "paymentamount").isEmpty() ? "0" : Store.s(pay, "paymentamount"));
            if (method.equals("ONLINE") || method.equals("COD")) {
                online = amount;
                continue;
            }
            String refused = refuse(r, method, Store.s(pay, "paymentno"), amount, goodsAll, shippingAll);
            if (refused != null) {
                return StubServer.Reply.fail("0", refused);
            }
            deducted = deducted.add(amount);
        }
        BigDecimal due = totalAll.subtract(deducted);
        if (due.signum() < 0 || online != null && online.subtract(due).abs().compareTo(new BigDecimal("0.01")) > 0) {
            return StubServer.Reply.fail("0", "订单金额有误");
        }
        for (JsonElement pe : pays) {
            JsonObject pay = pe.getAsJsonObject();
            if (!Store.s(pay, "paymentamount").isEmpty()) {
                use(st.of(r), Store.s(pay, "paymentmethodid"), Store.s(pay, "paymentno"), new BigDecimal(Store.s(pay, "paymentamount")));
            }
        }
        boolean cod = "COD".equals(r.p("payment_method_id"));
        BigDecimal left = deducted;
        JsonArray out = new JsonArray();
        for (JsonObject o : made) {
            BigDecimal total = new BigDecimal(Store.s(o, "order_amount"));
            BigDecimal covered = total.min(left);
            left = left.subtract(covered);
            BigDecimal onAmount = total.subtract(covered);
            for (JsonElement d : o.getAsJsonArray("products")) {
                JsonObject item = d.getAsJsonObject();
                JsonObject stock = st.product(Store.s(item, "pid")).getAsJsonObject("stock");
                String sk = stock.has(district) ? district : "*";
                stock.addProperty(sk, stock.get(sk).getAsInt() - Integer.parseInt(Store.s(item, "quantity")));
                if ("1".equals(Store.s(item, "is_gift")) && st.gifts.containsKey(key)) {
                    st.gifts.get(key).remove(Store.s(item, "promotion_id"));
                }
            }
            o.addProperty("status_id", onAmount.signum() == 0 || cod ? -2 : -1);
            o.addProperty("on_amount", Store.money(onAmount));
            o.addProperty("payment_method_id", cod ? "COD" : "ONLINE");
            o.addProperty("create_at", now());
            for (String k : new String[]{"receiver", "mobile", "phone", "province_id", "city_id", "district_id", "address",
                    "invoice_title", "invoice_type_id", "invoice_content_id", "delivery_no"}) {
                o.addProperty(k, r.p(k));
            }
            st.of(r).orders.add(0, o);
            JsonObject res = new JsonObject();
            res.addProperty("order_id", Store.s(o, "order_id"));
            res.addProperty("ON_AMOUNT", Store.s(o, "on_amount"));
            res.addProperty("PAYMENT_METHOD_ID", Store.s(o, "payment_method_id"));
            out.add(res);
        }
        return out;
    }

    /** The owner's unused pick-up card with the number, or null. */
    private JsonObject pickupCard(String no, String owner) {
        for (JsonElement e : st.data.getAsJsonArray("pickup_cards")) {
            JsonObject c = e.getAsJsonObject();
            if (!no.isEmpty() && Store.s(c, "card_no").equals(no) && c.get("status").getAsInt() == 1
                    && owner.equals(Store.s(c, "owner"))) {
                return c;
            }
        }
        return null;
    }

    /** Why an account deduction of the order is refused, or null when the account covers it. */
    private String refuse(StubServer.Req r, String method, String no, BigDecimal amount, BigDecimal goods, BigDecimal shipping) {
        Store.User me = st.of(r);
        if (amount.signum() < 0) {
            return "支付金额有误";
        }
        if (method.equals("ACC-COUPON") || method.equals("ACC-SHIPPING")) {
            for (JsonElement e : me.coupons) {
                JsonObject c = e.getAsJsonObject();
                if (Store.s(c, "card_no").equals(no) && c.get("status").getAsInt() == 2
                        && goods.compareTo(new BigDecimal(Store.s(c, "use_quota"))) >= 0
                        && amount.compareTo(new BigDecimal(Store.s(c, "cash"))) <= 0
                        && (method.equals("ACC-COUPON") || amount.compareTo(shipping) <= 0)) {
                    return null;
                }
            }
            return "优惠券不可用";
        } else if (method.equals("ACC-GC")) {
            JsonArray all = new JsonArray();
            all.addAll(me.giftCards);
            all.addAll(me.vipCards);
            for (JsonElement e : all) {
                if (Store.s(e.getAsJsonObject(), "card_no").equals(no)
                        && amount.compareTo(new BigDecimal(Store.s(e.getAsJsonObject(), "balance"))) <= 0) {
                    return null;
                }
            }
            return "礼品卡余额不足";
        } else if (method.equals("ACC-VA")) {
            BigDecimal has = new BigDecimal(Store.s(me.profile, "cash")).add(new BigDecimal(Store.s(me.profile, "bonus")));
            return amount.compareTo(has) <= 0 ? null : "账户余额不足";
        } else if (method.equals("ACC-POINT")) {
            return amount.multiply(BigDecimal.valueOf(100)).compareTo(new BigDecimal(Store.s(me.profile, "point"))) <= 0 ? null : "积分不足";
        } else if (method.equals("ACC-DC")) {
            JsonObject c = pickupCard(no, st.uid(r));
            return c != null && amount.compareTo(new BigDecimal(Store.s(c, "price"))) <= 0 ? null : "提货卡不可用";
        }
        return "不支持的支付方式";
    }

    private void use(Store.User me, String method, String no, BigDecimal amount) {
        if (method.equals("ACC-COUPON") || method.equals("ACC-SHIPPING")) {
            for (JsonElement e : me.coupons) {
                if (Store.s(e.getAsJsonObject(), "card_no").equals(no)) {
                    e.getAsJsonObject().addProperty("status", 3);
                }
            }
        } else if (method.equals("ACC-GC")) {
            JsonArray all = new JsonArray();
            all.addAll(me.giftCards);
            all.addAll(me.vipCards);
            for (JsonElement e : all) {
                JsonObject c = e.getAsJsonObject();
                if (Store.s(c, "card_no").equals(no)) {
                    c.addProperty("balance", Store.money(new BigDecimal(Store.s(c, "balance")).subtract(amount).max(BigDecimal.ZERO)));
                }
            }
        } else if (method.equals("ACC-DC")) {
            for (JsonElement e : st.data.getAsJsonArray("pickup_cards")) {
                if (Store.s(e.getAsJsonObject(), "card_no").equals(no)) {
                    e.getAsJsonObject().addProperty("status", 3);
                }
            }
        } else if (method.equals("ACC-VA")) {
            me.profile.addProperty("cash", Store.money(new BigDecimal(Store.s(me.profile, "cash")).subtract(amount).max(BigDecimal.ZERO)));
        } else if (method.equals("ACC-POINT")) {
            int left = Integer.parseInt(Store.s(me.profile, "point")) - amount.multiply(BigDecimal.valueOf(100)).intValue();
            me.profile.addProperty("point", String.valueOf(Math.max(0, left)));
        }
    }

    /** The signed-in user's order with the id, or null. */
    private JsonObject order(StubServer.Req r, String id) {
        for (JsonObject o : st.of(r).orders) {
            if (Store.s(o, "order_id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Payment never completes here: the gateway answers with an order string and the order stays unpaid. */
    private Object pay(StubServer.Req r) {
        if (st.uid(r) == null) {
            return Account.LOGIN;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (String id : r.p("order_id").split(",")) {
            JsonObject o = order(r, id);
            if (o == null || o.get("status_id").getAsInt() != -1) {
                return StubServer.Reply.fail("0", "订单不可支付");
            }
            sum = sum.add(new BigDecimal(Store.s(o, "on_amount")));
        }
        JsonObject res = new JsonObject();
        res.addProperty("content", "out_trade_no=" + r.p("order_id") + "&total_fee=" + Store.money(sum) + "&subject=order");
        res.addProperty("appid", "stub-app");
        res.addProperty("partnerid", "stub-partner");
        res.addProperty("prepayid", "prepay-" + r.p("order_id"));
        res.addProperty("noncestr", "stub");
        res.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        res.addProperty("package", "Sign=WXPay");
        // The sign field is fixed text here. In WeChat Pay app payment, sign is a signature
        // computed over the other request fields, and the WeChat client checks it. The prepayid
        // there is issued by WeChat's order API, not built from the order id as it is here.
        res.addProperty("sign", "unsigned");
        return res;
    }

    private JsonObject listOrder(JsonObject o) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"order_id", "seller_id", "seller_name", "order_amount", "on_amount", "create_at"}) {
            out.addProperty(k, Store.s(o, k));
        }
        out.addProperty("status_id", o.get("status_id").getAsInt());
        out.addProperty("seller_type", o.get("seller_type").getAsInt());
        out.addProperty("order_status", statusName(o.get("status_id").getAsInt()));
        JsonObject items = new JsonObject();
        items.add("common_products", o.getAsJsonArray("products"));
        items.add("promotion_products", new JsonArray());
        out.add("ORDER_ITEMS", items);
        JsonArray json = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject j = new JsonObject();
            j.addProperty("pid", Store.s(e.getAsJsonObject(), "pid"));
            j.addProperty("promotion_id", "0");
            j.addProperty("pur_quantity", Store.s(e.getAsJsonObject(), "quantity"));
            json.add(j);
        }
        out.add("product_json", json);
        return out;
    }

    private static String statusName(int status) {
        switch (status) {
            case -1: return "待付款";
            case -2: return "待发货";
            case -3: return "待收货";
            case -4: return "已完成";
            case -5: return "已取消";
            default: return "退货";
        }
    }

    private Object list(StubServer.Req r) {
        if (st.uid(r) == null) {
            return Account.LOGIN;
        }
        List<JsonObject> byDate = new java.util.ArrayList<>(st.of(r).orders);
        byDate.sort((a, b) -> Store.s(b, "create_at").compareTo(Store.s(a, "create_at")));
        JsonArray all = new JsonArray();
        for (JsonObject o : byDate) {
            String at = Store.s(o, "create_at");
            if ((r.p("status").isEmpty() || r.p("status").equals(String.valueOf(o.get("status_id").getAsInt())))
                    && at.compareTo(r.p("start_time")) >= 0 && (r.p("end_time").isEmpty() || at.compareTo(r.p("end_time")) <= 0)) {
                all.add(listOrder(o));
            }
        }
        int page = Math.max(1, Integer.parseInt(r.p("page", "1")));
        int size = Math.max(1, Integer.parseInt(r.p("maxNum", "20")));
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            shown.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("ALLCOUNT", all.size());
        o.add("MYORDERS", shown);
        return Session.arr(o);
    }

    private Object detail(StubServer.Req r) {
        JsonObject o = st.uid(r) == null ? null : order(r, r.p("order_id"));
        if (o == null) {
            return StubServer.Reply.fail("0", "订单不存在");
        }
        JsonObject[] area = st.areaPath(Store.s(o, "district_id"));
        JsonObject h = new JsonObject();
        h.addProperty("orderId", Store.s(o, "order_id"));
        h.addProperty("sellerId", Store.s(o, "seller_id"));
        h.addProperty("seller_name", Store.s(o, "seller_name"));
        h.addProperty("sellerType", o.get("seller_type").getAsInt());
        h.addProperty("status_id", o.get("status_id").getAsInt());
        h.addProperty("userId", st.uid(r));
        h.addProperty("receiver", Store.s(o, "receiver"));
        h.addProperty("mobile", Store.s(o, "mobile"));
        h.addProperty("province", area == null ? "" : Store.s(area[0], "name") + Store.s(area[1], "name"));
        h.addProperty("district", area == null ? "" : Store.s(area[2], "name"));
        h.addProperty("address", Store.s(o, "address"));
        int type = Integer.parseInt(Store.s(o, "invoice_type_id").isEmpty() ? "1" : Store.s(o, "invoice_type_id"));
        int content = Integer.parseInt(Store.s(o, "invoice_content_id").isEmpty() ? "0" : Store.s(o, "invoice_content_id"));
        h.addProperty("invoiceType", type);
        h.addProperty("invoiceTypeName", INVOICE_TYPES[type - 1]);
        h.addProperty("invoiceCotentName", content == 0 ? "" : INVOICE_CONTENTS[content - 1]);
        h.addProperty("invoiceTitle", Store.s(o, "invoice_title"));
        h.addProperty("shippingFee", Store.s(o, "shipping_fee"));
        h.addProperty("promotionFreeShipping", 0);
        h.addProperty("orderAmount", Store.s(o, "order_amount"));
        h.addProperty("onAmount", Store.s(o, "on_amount"));
        h.addProperty("is_return", o.get("status_id").getAsInt() == -4 ? "2" : "0");
        h.addProperty("show_delay", o.get("status_id").getAsInt() == -3 && !o.has("delay_days") ? 1 : 0);
        h.addProperty("storageId", "1");
        h.addProperty("createAt", Store.s(o, "create_at"));
        h.addProperty("paymentMethodId", Store.s(o, "payment_method_id"));
        h.addProperty("order_status", statusName(o.get("status_id").getAsInt()));
        h.addProperty("IS_PAID", "0");
        JsonObject items = new JsonObject();
        items.add("common_products", o.getAsJsonArray("products"));
        items.add("promotion_products", new JsonArray());
        JsonObject out = new JsonObject();
        out.add("ORDER", h);
        out.add("ORDERITEMS", items);
        return out;
    }

    private Object statistics(StubServer.Req r) {
        if (st.uid(r) == null) {
            return Account.LOGIN;
        }
        int[] n = new int[6];
        int waitComment = 0;
        for (JsonObject o : st.of(r).orders) {
            int s = o.get("status_id").getAsInt();
            n[s >= -5 && s <= -1 ? -s : 0]++;
            if (s == -4) {
                for (JsonElement e : o.getAsJsonArray("products")) {
                    waitComment += e.getAsJsonObject().get("commented").getAsBoolean() ? 0 : 1;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("WAITPAY", String.valueOf(n[1]));
        o.addProperty("WAITSEND", String.valueOf(n[2]));
        o.addProperty("WAITDELIVERY", String.valueOf(n[3]));
        o.addProperty("FINISH", String.valueOf(n[4]));
        o.addProperty("CANCEL", String.valueOf(n[5]));
        o.addProperty("WAIT_COMMENT", String.valueOf(waitComment));
        o.addProperty("RETURNINGORDER", String.valueOf(n[0]));
        o.addProperty("TOTAL", String.valueOf(st.of(r).orders.size()));
        return Session.arr(o);
    }

    private Object cancelReasons(StubServer.Req r) {
        JsonArray out = new JsonArray();
        int id = 0;
        for (JsonElement e : st.data.getAsJsonArray("cancel_reasons")) {
            JsonObject o = new JsonObject();
            o.addProperty("cancelReasonId", String.valueOf(++id));
            o.addProperty("cancelReason", e.getAsString());
            out.add(o);
        }
        return out;
    }

    /** Cancels an unpaid or unsent order for one of the reasons the server offers, keeping the reason. */
    private Object cancel(StubServer.Req r) {
        String id = r.p("cancel_reason_id");
        JsonArray reasons = st.data.getAsJsonArray("cancel_reasons");
        if (!id.matches("\\d+") || Integer.parseInt(id) < 1 || Integer.parseInt(id) > reasons.size()) {
            return StubServer.Reply.fail("0", "请选择取消原因");
        }
        Object out = setStatus(r, -5, -1, -2);
        if (out instanceof JsonObject) {
            order(r, r.p("order_id")).addProperty("cancel_reason", reasons.get(Integer.parseInt(id) - 1).getAsString());
            order(r, r.p("order_id")).addProperty("cancel_detail", r.p("cancel_detail"));
        }
        return out;
    }

    /** Delays the receipt of a shipped order once, by delay_day days. */
    private Object delay(StubServer.Req r) {
        JsonObject o = st.uid(r) == null ? null : order(r, r.p("order_id"));
        if (o == null || o.get("status_id").getAsInt() != -3 || o.has("delay_days")) {
            return StubServer.Reply.fail("0", "该订单不能延长收货");
        }
        o.addProperty("delay_days", Integer.parseInt(r.p("delay_day", "3")));
        return Session.bean("count", "1");
    }

    /** Moves an order to status `to` when it is in one of the `from` states. */
    private Object setStatus(StubServer.Req r, int to, int... from) {
        JsonObject o = st.uid(r) == null ? null : order(r, r.p("order_id"));
        if (o == null) {
            return StubServer.Reply.fail("0", "订单不存在");
        }
        int s = o.get("status_id").getAsInt();
        for (int f : from) {
            if (s == f) {
                o.addProperty("status_id", to);
                if (to == -5) {
                    for (JsonElement e : o.getAsJsonArray("products")) {
                        JsonObject item = e.getAsJsonObject();
                        JsonObject stock = st.product(Store.s(item, "pid")).getAsJsonObject("stock");
                        String key = stock.has(Store.s(o, "district_id")) ? Store.s(o, "district_id") : "*";
                        stock.addProperty(key, stock.get(key).getAsInt() + Integer.parseInt(Store.s(item, "quantity")));
                    }
                }
                JsonObject res = new JsonObject();
                res.addProperty("count", "1");
                res.addProperty("process_results", "1");
                return res;
            }
        }
        return StubServer.Reply.fail("0", "订单状态不允许此操作");
    }

    private Object tracking(StubServer.Req r) {
        JsonObject o = st.uid(r) == null ? null : order(r, r.p("order_id"));
        if (o == null) {
            return StubServer.Reply.fail("0", "订单不存在");
        }
        JsonArray steps = trackSteps(o);
        JsonObject ex = new JsonObject();
        ex.addProperty("mailNo", "");
        ex.addProperty("orderStatus", statusName(o.get("status_id").getAsInt()));
        ex.add("steps", steps);
        JsonArray express = new JsonArray();
        express.add(ex);
        JsonObject t = new JsonObject();
        t.addProperty("ec_name", "示例快递");
        t.addProperty("bills_no", steps.size() > 1 ? "SF" + Store.s(o, "order_id").replaceAll("\\D", "") : "");
        t.addProperty("shipment_id", Store.s(o, "order_id"));
        t.add("express", express);
        return Session.arr(t);
    }

    /** The order's steps, newest first: submitted, then shipped and signed for as its state has come. */
    private static JsonArray trackSteps(JsonObject o) {
        int s = o.get("status_id").getAsInt();
        String[] names = {"订单已提交", "商家已发货", "已签收"};
        int n = s == -3 ? 2 : s == -4 || s == 103 ? 3 : 1;
        JsonArray steps = new JsonArray();
        for (int i = n - 1; i >= 0; i--) {
            JsonObject step = new JsonObject();
            step.addProperty("acceptAddress", names[i]);
            step.addProperty("acceptTime", Store.s(o, "create_at"));
            steps.add(step);
        }
        return steps;
    }

    // ---- comments

    private Object commentable(StubServer.Req r, boolean done) {
        if (st.uid(r) == null) {
            return Account.LOGIN;
        }
        JsonArray all = new JsonArray();
        for (JsonObject o : st.of(r).orders) {
            if (o.get("status_id").getAsInt() != -4) {
                continue;
            }
            for (JsonElement e : o.getAsJsonArray("products")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("commented").getAsBoolean() == done) {
                    JsonObject c = new JsonObject();
                    c.addProperty("comment_goods_id", Store.s(item, "order_item_id"));
                    c.addProperty("goods_img", Store.s(item, "product_main_image"));
                    c.addProperty("goods_name", Store.s(item, "product_name"));
                    c.addProperty("product_name", Store.s(item, "product_name"));
                    c.addProperty("english_name", Store.s(item, "english_name"));
                    c.addProperty("order_id", Store.s(o, "order_id"));
                    c.addProperty("pid", Store.s(item, "pid"));
                    c.addProperty("ps_name", Store.s(o, "seller_name"));
                    c.addProperty("sale_price", Store.s(item, "final_price"));
                    c.add("rep_list", new JsonArray());
                    all.add(c);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", String.valueOf(all.size()));
        out.add("list", all);
        return out;
    }

    private Object addComment(StubServer.Req r) {
        if (st.uid(r) == null) {
            return Account.LOGIN;
        }
        for (JsonObject o : st.of(r).orders) {
            for (JsonElement e : o.getAsJsonArray("products")) {
                JsonObject item = e.getAsJsonObject();
                if (Store.s(item, "order_item_id").equals(r.p("id")) && !item.get("commented").getAsBoolean()) {
                    int score = Integer.parseInt(r.p("score", "5"));
                    JsonObject c = new JsonObject();
                    c.addProperty("nick", Store.s(st.of(r).profile, "nickname"));
                    c.addProperty("mobile", Store.s(st.of(r).profile, "loginname"));
                    c.addProperty("content", r.p("context"));
                    c.addProperty("score", String.valueOf(score));
                    c.addProperty("level", score >= 4 ? "0" : score == 3 ? "1" : "2");
                    c.addProperty("date", now().substring(0, 16));
                    st.product(Store.s(item, "pid")).getAsJsonArray("comments").add(c);
                    item.addProperty("commented", true);
                    return Session.bean("count", "1");
                }
            }
        }
        return StubServer.Reply.fail("0", "无可评价的商品");
    }

    // ---- refunds

    private Object orderProducts(StubServer.Req r) {
        JsonObject o = st.uid(r) == null ? null : order(r, r.p("order_id"));
        if (o == null) {
            return StubServer.Reply.fail("0", "订单不存在");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject i = new JsonObject();
            i.addProperty("product_id", Store.s(item, "pid"));
            i.addProperty("order_item_id", Store.s(item, "order_item_id"));
            i.addProperty("quantity", Integer.parseInt(Store.s(item, "quantity")));
            i.addProperty("product_name", Store.s(item, "product_name"));
            i.addProperty("english_name", Store.s(item, "english_name"));
            i.addProperty("final_price", Store.s(item, "final_price"));
            i.addProperty("is_gift", 0);
            i.addProperty("promotion_id", "0");
            i.addProperty("product_main_image", Store.s(item, "product_main_image"));
            items.add(i);
        }
        JsonArray reasons = orderReasons();
        JsonObject out = new JsonObject();
        out.addProperty("refund", Store.s(o, "order_amount"));
        out.addProperty("shipping_fee", Store.s(o, "shipping_fee"));
        out.add("reason_list", reasons);
        out.add("items_list", items);
        return Session.arr(out);
    }

    private static final String[] REFUND_REASONS = {"商品质量问题", "商品与描述不符", "不想要了"};

    /** The order's items named by "pid_count_orderItemId^…", with the refund amount; null if one is unknown. */
    private static JsonArray orderReasons() {
        JsonArray reasons = new JsonArray();
        for (int i = 0; i < REFUND_REASONS.length; i++) {
            JsonObject reason = new JsonObject();
            reason.addProperty("id", String.valueOf(i + 1));
            reason.addProperty("reason", REFUND_REASONS[i]);
            reasons.add(reason);
        }
        return reasons;
    }

    private JsonArray pickItems(JsonObject o, String spec, BigDecimal[] amount) {
        JsonArray items = new JsonArray();
        amount[0] = BigDecimal.ZERO;
        for (String part : spec.split("\\^")) {
            String[] f = part.split("_");
            if (f.length < 3) {
                continue;
            }
            JsonObject found = null;
            for (JsonElement e : o.getAsJsonArray("products")) {
                if (Store.s(e.getAsJsonObject(), "order_item_id").equals(f[2])) {
                    found = e.getAsJsonObject();
                }
            }
            int n = f[1].matches("\\d+") ? Integer.parseInt(f[1]) : 0;
            if (found == null || n < 1 || n > Integer.parseInt(Store.s(found, "quantity"))) {
                return null;
            }
            JsonObject i = new JsonObject();
            i.addProperty("item_id", Store.s(found, "order_item_id"));
            i.addProperty("product_id", Store.s(found, "pid"));
            i.addProperty("pid", Store.s(found, "pid"));
            i.addProperty("product_name", Store.s(found, "product_name"));
            i.addProperty("english_name", Store.s(found, "english_name"));
            i.addProperty("final_price", Store.s(found, "final_price"));
            i.addProperty("product_price", Store.s(found, "final_price"));
            i.addProperty("quantity", String.valueOf(n));
            i.addProperty("is_gift", "0");
            i.addProperty("show_status", "1");
            i.addProperty("goods_img", Store.s(found, "product_main_image"));
            items.add(i);
            amount[0] = amount[0].add(new BigDecimal(Store.s(found, "final_price")).multiply(BigDecimal.valueOf(n)));
        }
        return items.size() == 0 ? null : items;
    }

    private Object returnValidate(StubServer.Req r) {
        JsonObject o = st.uid(r) == null ? null : order(r, r.p("order_id"));
        BigDecimal[] amount = new BigDecimal[1];
        if (o == null || pickItems(o, r.p("itemsid_num"), amount) == null) {
            return StubServer.Reply.fail("0", "退货商品不正确");
        }
        return Session.arr(Session.bean("amount", Store.money(amount[0])));
    }

    private Object returnGoods(StubServer.Req r) {
        JsonObject o = st.uid(r) == null ? null : order(r, r.p("order_id"));
        if (o == null || o.get("status_id").getAsInt() != -4) {
            return StubServer.Reply.fail("0", "该订单不能退货");
        }
        BigDecimal[] amount = new BigDecimal[1];
        JsonArray items = pickItems(o, r.p("itemsid_amount"), amount);
        if (items == null) {
            return StubServer.Reply.fail("0", "退货商品不正确");
        }
        int reason = r.p("rs_reason").matches("[1-3]") ? Integer.parseInt(r.p("rs_reason")) : 1;
        JsonObject rs = new JsonObject();
        rs.addProperty("rs_order_no", st.next("R"));
        rs.addProperty("order_id", Store.s(o, "order_id"));
        rs.addProperty("ps_name", Store.s(o, "seller_name"));
        // a refund alone goes on to be paid back (7); a return waits for the goods to be sent back (1)
        boolean only = "1".equals(r.p("refund_only_is"));
        rs.addProperty("status_id", only ? "7" : "1");
        rs.addProperty("status_name", only ? "退款中" : "申请通过");
        rs.addProperty("order_amount", Store.s(o, "order_amount"));
        rs.addProperty("rs_order_amount", r.p("refund_amount", Store.money(amount[0])));
        rs.addProperty("rs_reason", REFUND_REASONS[reason - 1]);
        rs.addProperty("rsorder_desc", r.p("rsorder_desc"));
        rs.addProperty("returnTypeName", "1".equals(r.p("refund_only_is")) ? "仅退款" : "退货退款");
        rs.addProperty("ec_name", "");
        rs.addProperty("customer_phone", Store.s(st.shop(Store.s(o, "seller_id")), "telephone"));
        rs.addProperty("create_at", now());
        rs.addProperty("receiver", Store.s(o, "receiver"));
        rs.addProperty("mobile", Store.s(o, "mobile"));
        rs.addProperty("address", Store.s(o, "address"));
        rs.addProperty("seller_desc", "");
        rs.addProperty("image_urls", r.p("image_urls"));
        rs.add("itemList", items);
        st.of(r).refunds.add(0, rs);
        o.addProperty("status_id", 103);
        return Session.bean("rs_order_no", Store.s(rs, "rs_order_no"));
    }

    private JsonObject refund(StubServer.Req r, String no) {
        for (JsonObject rs : st.of(r).refunds) {
            if (Store.s(rs, "rs_order_no").equals(no)) {
                return rs;
            }
        }
        return null;
    }

    private Object refunds(StubServer.Req r) {
        if (st.uid(r) == null) {
            return Account.LOGIN;
        }
        JsonArray list = new JsonArray();
        for (JsonObject rs : st.of(r).refunds) {
            list.add(rs);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", list.size());
        out.add("list", list);
        return out;
    }

    private Object refundDetail(StubServer.Req r) {
        JsonObject rs = st.uid(r) == null ? null : refund(r, r.p("rs_order_no"));
        if (rs == null) {
            return StubServer.Reply.fail("0", "退货单不存在");
        }
        JsonObject detail = rs.deepCopy();
        detail.remove("itemList");
        detail.addProperty("status_id", Integer.parseInt(Store.s(rs, "status_id")));
        // the detail screen shows order_amount as the amount asked back
        detail.addProperty("order_amount", Store.s(rs, "rs_order_amount"));
        JsonObject out = new JsonObject();
        out.add("detail", detail);
        out.add("itemList", rs.getAsJsonArray("itemList"));
        return out;
    }

    private Object returnDeliver(StubServer.Req r) {
        JsonObject rs = st.uid(r) == null ? null : refund(r, r.p("rs_order_no"));
        if (rs == null || !"1".equals(Store.s(rs, "status_id"))) {
            return StubServer.Reply.fail("0", rs == null ? "退货单不存在" : "该退货单无需寄回商品");
        }
        rs.addProperty("ec_name", r.p("ec_name"));
        rs.addProperty("ec_no", r.p("ec_naec_nome"));
        rs.addProperty("status_id", "3");
        rs.addProperty("status_name", "准备入库");
        return Session.bean("count", "1");
    }
}
