/*
 * Groups one seller's cart lines, plain products plus three lists of promotions and an optional
 * list of bundles, and flattens them into one display list. genProductList rebuilds products in a
 * fixed order. Each promotion adds a header row from getFakeProduct followed by its products and,
 * for gift and exchange offers, its selected gifts. selectAll and isAllCheck change or read
 * selection across those groups while skipping header rows, and copyValue shares another shop's
 * lists rather than copying them.
 */
package com.selvavo.business.trade.beans.logic;

import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.annotations.Param;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the fields id and select with the names seller_id and check_status, position by position.
 */
@Param(fieldName = {"id", "select"}, paramName = {"seller_id", "check_status"})
public class LogicShop {
    public boolean isLe;
    public String id;
    public String price;
    public String discount;
    public String name;
    public String cuxiaoText;

    public void genCuxiaoContent() {

    }

    // These start as empty lists, so genProductList and selectAll can call size() without null
    // checks unless a caller assigns null.
    public List<LogicCuxiao> reduce = new ArrayList<LogicCuxiao>();
    public List<LogicCuxiao> free = new ArrayList<LogicCuxiao>();
    public List<LogicCuxiao> exchange = new ArrayList<LogicCuxiao>();

    // May be null; genProductList checks it, and selectAll does not touch bundles.
    public List<LogicCuxiao> suits;
    public List<LogicProduct> normalProduct;
    public List<LogicProduct> products;
    public boolean select;

    public List<LogicProduct> getNormalProduct() {
        return normalProduct;
    }

    public void setNormalProduct(List<LogicProduct> normalProduct) {
        this.normalProduct = normalProduct;
    }

    // True when every real product reports isCheckedOnModify, with header rows ignored. An empty
    // list gives true, and products must have been built or set first.
    public boolean isAllCheck() {
        boolean all = true;
        for (LogicProduct p : products) {
            if (!p.isFakeProduct() && !p.isCheckedOnModify()) {
                all = false;
                break;
            }
        }
        return all;
    }

    // Assigns list references rather than copying elements, so both shops then share the same
    // lists. suits, isLe and selectModify are left unchanged, and a null source does nothing.
    public void copyValue(LogicShop source) {
        if (source != null) {
            this.id = source.id;
            this.price = source.price;
            this.name = source.name;
            this.select = source.select;
            this.reduce = source.reduce;
            this.free = source.free;
            this.exchange = source.exchange;
            this.normalProduct = source.normalProduct;
            this.products = source.products;
            this.cuxiaoText = source.cuxiaoText;
            this.discount = source.discount;
        }
    }

    public boolean selectModify;

    public boolean isSelectModify() {
        return selectModify;
    }

    public void setSelectModify(boolean selectModify) {
        this.selectModify = selectModify;
    }

    public List<LogicProduct> getProductList() {
        return products;
    }

    // Clears and reuses the existing products list, so anyone holding it sees the rebuilt
    // contents. Order: normal products; then header plus products for each reduce, free and
    // exchange promotion that has products; then each bundle's header and products. A promotion
    // without products adds nothing, not even its gifts.
    public void genProductList() {
        if (products == null) {
            products = new ArrayList<LogicProduct>();
        }
        products.clear();
        if (normalProduct != null) {
            products.addAll(normalProduct);
        }
        if (reduce.size() > 0) {
            for (LogicCuxiao cuxiao : reduce)
                if (cuxiao.hasProduct()) {
                    products.add(cuxiao.getFakeProduct());
                    products.addAll(cuxiao.getProduct());
                }
        }

        if (free.size() > 0) {
            for (LogicCuxiao cuxiao : free)
                if (cuxiao.hasProduct()) {
                    products.add(cuxiao.getFakeProduct());
                    products.addAll(cuxiao.getProduct());

                    if (cuxiao.hasGift()) {
                        // getGifts already drops gifts that cannot be selected; of the rest, only
                        // the selected ones are added after the promotion's products.
                        for (LogicProduct gift : cuxiao.getGifts()) {
                            if (gift.isGiftSelected()) {
                                products.add(gift);
                            }
                        }
                    }
                }
        }


        if (exchange.size() > 0) {
            for (LogicCuxiao cuxiao : exchange)
                if (cuxiao.hasProduct()) {
                    products.add(cuxiao.getFakeProduct());
                    products.addAll(cuxiao.getProduct());
                    if (cuxiao.hasGift()) {
                        for (LogicProduct gift : cuxiao.getGifts()) {
                            if (gift.isGiftSelected()) {
                                products.add(gift);
                            }
                        }
                    }
                }
        }

        if (CollectionUtil.notEmpty(suits)) {
            for (LogicCuxiao su : suits) {
                products.add(su.getFakeProduct());
                products.addAll(su.getProduct());
            }
        }
    }


    // Sets selection only on real products in the plain and promotion groups. Bundle rows are not
    // changed, and products is not rebuilt.
    public void selectAll(boolean value) {
        if (normalProduct != null) {
            dealSelect(normalProduct, value);
        }
        if (reduce.size() > 0) {
            for (LogicCuxiao cuxiao : reduce) {
                if (cuxiao.hasProduct()) {
                    dealSelect(cuxiao.getProduct(), value);
                }
            }
        }
        if (free.size() > 0) {
            for (LogicCuxiao cuxiao : free) {
                if (cuxiao.hasProduct()) {
                    dealSelect(cuxiao.getProduct(), value);
                }
            }
        }
        if (exchange.size() > 0) {
            for (LogicCuxiao cuxiao : exchange) {
                if (cuxiao.hasProduct()) {
                    dealSelect(cuxiao.getProduct(), value);
                }
            }
        }
    }

    // Skips header rows, so their own selection state, such as a bundle's checkStatus, is left
    // alone.
    private void dealSelect(List<LogicProduct> products, boolean value) {
        for (LogicProduct p : products) {
            if (!p.isFakeProduct()) {
                p.setSelected(value);
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LogicProduct> getProducts() {
        return products;
    }

    // Replaces the list; a later genProductList clears and refills this same object.
    public void setProducts(List<LogicProduct> products) {
        this.products = products;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
