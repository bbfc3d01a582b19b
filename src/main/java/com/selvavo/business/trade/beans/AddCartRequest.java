/*
 * Carries the parameters of an add-to-cart request as strings. The @Param annotation pairs each
 * listed field with the parameter name at the same index, so pur_quantity goes out as
 * purchase_quantity while the other five keep their own names. Values come either through the
 * setters or, for the product-related ones, from a LogicProduct through initial.
 */
package com.selvavo.business.trade.beans;

import com.selvavo.business.baseClass.beans.ParamObject;
import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.utils.annotations.Param;

/**
 * Request parameters for adding a product to the cart; fields map to request parameter names by position.
 */
@Param(fieldName = {"pid", "promotion_id", "order_promotion_id", "sub_type", "pur_quantity", "seller_id"}, paramName = {"pid", "promotion_id", "order_promotion_id", "sub_type", "purchase_quantity", "seller_id"})
public class AddCartRequest implements ParamObject {

    private String pid;
    private String promotion_id;
    // Public, unlike the other fields, so it can be assigned directly as well as through
    // setPur_quantity. It is kept as text, with no check that it holds a number.
    public String pur_quantity;
    private String sub_type;

    public String getOrder_promotion_id() {
        return order_promotion_id;
    }

    public void setOrder_promotion_id(String order_promotion_id) {
        this.order_promotion_id = order_promotion_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    private String order_promotion_id;
    private String seller_id;

    public String getPur_quantity() {
        return pur_quantity;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public void setPur_quantity(String pur_quantity) {
        this.pur_quantity = pur_quantity;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }


    // Copies id, promotion id, order sub type and shop id from the product. Purchase quantity and
    // order promotion id are not touched, so they keep any earlier value or stay null.
    public void initial(LogicProduct product){
        this.pid = product.id;
        this.promotion_id =product.cuxiao_id;
        this.sub_type = product.sub_type_order;
        this.seller_id = product.getShop_id();
    }


}
