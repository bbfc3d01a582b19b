/*
 * Data holder for a pick-up response: a seller id and name, a list of card-product rows (Prolist),
 * a list of card details (CardInfo), a list of product details (ProductInfo) and a list of
 * SuiteList items. Nearly every accessor just stores or returns a field. The exceptions are in
 * ProductInfo, where getFinal_price passes the stored price through FormatUitls.priceKeepTwo and
 * getPurchase_quantity turns the stored text into an int through Parser.parseInt. The nested
 * classes are static, so each can be created and filled on its own. Lists are stored and returned
 * by reference, and all fields stay null until set.
 */
package com.selvavo.business.user.beans;

import com.selvavo.utils.FormatUitls;
import com.selvavo.utils.Parser;

import java.util.ArrayList;

public class PickUpResponse {

  private String seller_id;
  private String seller_name;
  /**
   * PROLIST and CARDIN keep upper-case names while products and suite are lower case; each
   * accessor pair follows its own field's spelling, so a rename must change the field and both
   * accessors together.
   */
  private ArrayList<Prolist> PROLIST;
  private ArrayList<CardInfo> CARDIN;

  private ArrayList<ProductInfo> products;
  private ArrayList<SuiteList> suite;

  /**
   * These accessors are named SellerId while the field is seller_id, whereas seller_name keeps its
   * underscore in getSeller_name, so the two seller properties follow different naming.
   */
  public String getSellerId() {
    return seller_id;
  }

  public void setSellerId(String sellerId) {
    this.seller_id = sellerId;
  }

  public String getSeller_name() {
    return seller_name;
  }

  public void setSeller_name(String seller_name) {
    this.seller_name = seller_name;
  }

  public ArrayList<Prolist> getPROLIST() {
    return PROLIST;
  }

  public void setPROLIST(ArrayList<Prolist> PROLIST) {
    this.PROLIST = PROLIST;
  }

  public ArrayList<CardInfo> getCARDIN() {
    return CARDIN;
  }

  public void setCARDIN(ArrayList<CardInfo> CARDIN) {
    this.CARDIN = CARDIN;
  }

  public ArrayList<ProductInfo> getProducts() {
    return products;
  }

  public void setProducts(ArrayList<ProductInfo> products) {
    this.products = products;
  }

  public ArrayList<SuiteList> getSuite() {
    return suite;
  }

  public void setSuite(ArrayList<SuiteList> suite) {
    this.suite = suite;
  }

  /**
   * One product row on a card, with every field kept as a String; PRICE, PRO_NUM and VIEW_ORDER
   * must be parsed before any arithmetic or numeric ordering.
   */
  public static class Prolist {
    private String ECP_ID;
    private String EXTRACT_CARD_ID;
    private String PID;
    private String PRICE;
    private String PRODUCT_NAME;
    private String PRO_NUM;
    /**
     * As text, VIEW_ORDER values compare character by character, so "10" sorts before "2"; sorting
     * rows by this field needs a numeric parse.
     */
    private String VIEW_ORDER;

    public String getPRICE() {
      return PRICE;
    }

    public void setPRICE(String PRICE) {
      this.PRICE = PRICE;
    }

    public String getVIEW_ORDER() {
      return VIEW_ORDER;
    }

    public void setVIEW_ORDER(String VIEW_ORDER) {
      this.VIEW_ORDER = VIEW_ORDER;
    }

    public String getPID() {
      return PID;
    }

    public void setPID(String PID) {
      this.PID = PID;
    }

    public String getPRODUCT_NAME() {
      return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
      this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getEXTRACT_CARD_ID() {
      return EXTRACT_CARD_ID;
    }

    public void setEXTRACT_CARD_ID(String EXTRACT_CARD_ID) {
      this.EXTRACT_CARD_ID = EXTRACT_CARD_ID;
    }

    public String getECP_ID() {
      return ECP_ID;
    }

    public void setECP_ID(String ECP_ID) {
      this.ECP_ID = ECP_ID;
    }

    public String getPRO_NUM() {
      return PRO_NUM;
    }

    public void setPRO_NUM(String PRO_NUM) {
      this.PRO_NUM = PRO_NUM;
    }
  }

  /**
   * Details of one card. Every field is a String, including STATUS, which differs from the int
   * STATUS in PickUpListBean.CARDLISTEntity, so the two cannot be compared without converting one
   * side.
   */
  public static class CardInfo {
    private String CARD_NUMBER;
    private String COUNT_PRICE;
    private String CARD_PRODUCT_DESC;
    private String CARD_PRODUCT_IMG;
    private String CARD_PRODUCT_NAME;
    private String EXTRACT_CARD_ID;
    private String EXTRACT_CARD_NAME;
    private String IMG_SRC;
    /**
     * EXTRACT_CARD_NO and EXTRACT_CARD_ID are separate strings, and nothing here links them to the
     * EXTRACT_CARD_ID held in Prolist rows; any matching is left to the caller.
     */
    private String EXTRACT_CARD_NO;
    private String DESCRIPTION; //电子卡卡描述
    private String SHIPPING_FEE;//电子卡费用
    private String EXTRACT_CARD_PRE;
    private String PRODUCTS_PRICE; //实体卡原价
    private String STATUS;
    private String UID;
    private String CREATE_TIME;
    private String USE_START_TIME;
    /**
     * USE_START_TIME and USE_END_TIME are raw text; comparing them as strings only orders them
     * correctly if both use one fixed-width format.
     */
    private String USE_END_TIME;

    public String getEXTRACT_CARD_NO() {
      return EXTRACT_CARD_NO;
    }

    public void setEXTRACT_CARD_NO(String EXTRACT_CARD_NO) {
      this.EXTRACT_CARD_NO = EXTRACT_CARD_NO;
    }

    public String getEXTRACT_CARD_ID() {
      return EXTRACT_CARD_ID;
    }

    public void setEXTRACT_CARD_ID(String EXTRACT_CARD_ID) {
      this.EXTRACT_CARD_ID = EXTRACT_CARD_ID;
    }

    public String getEXTRACT_CARD_NAME() {
      return EXTRACT_CARD_NAME;
    }

    public void setEXTRACT_CARD_NAME(String EXTRACT_CARD_NAME) {
      this.EXTRACT_CARD_NAME = EXTRACT_CARD_NAME;
    }

    public String getIMG_SRC() {
      return IMG_SRC;
    }

    public void setIMG_SRC(String IMG_SRC) {
      this.IMG_SRC = IMG_SRC;
    }

    public String getDESCRIPTION() {
      return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
      this.DESCRIPTION = DESCRIPTION;
    }

    public String getSHIPPING_FEE() {
      return SHIPPING_FEE;
    }

    public void setSHIPPING_FEE(String SHIPPING_FEE) {
      this.SHIPPING_FEE = SHIPPING_FEE;
    }

    public String getCOUNT_PRICE() {
      return COUNT_PRICE;
    }

    public void setCOUNT_PRICE(String COUNT_PRICE) {
      this.COUNT_PRICE = COUNT_PRICE;
    }

    public String getCARD_PRODUCT_NAME() {
      return CARD_PRODUCT_NAME;
    }

    public void setCARD_PRODUCT_NAME(String CARD_PRODUCT_NAME) {
      this.CARD_PRODUCT_NAME = CARD_PRODUCT_NAME;
    }

    public String getCARD_PRODUCT_DESC() {
      return CARD_PRODUCT_DESC;
    }

    public void setCARD_PRODUCT_DESC(String CARD_PRODUCT_DESC) {
      this.CARD_PRODUCT_DESC = CARD_PRODUCT_DESC;
    }

    public String getCARD_PRODUCT_IMG() {
      return CARD_PRODUCT_IMG;
    }

    public void setCARD_PRODUCT_IMG(String CARD_PRODUCT_IMG) {
      this.CARD_PRODUCT_IMG = CARD_PRODUCT_IMG;
    }

    public String getPRODUCTS_PRICE() {
      return PRODUCTS_PRICE;
    }

    public void setPRODUCTS_PRICE(String PRODUCTS_PRICE) {
      this.PRODUCTS_PRICE = PRODUCTS_PRICE;
    }

    public String getCARD_NUMBER() {
      return CARD_NUMBER;
    }

    public void setCARD_NUMBER(String CARD_NUMBER) {
      this.CARD_NUMBER = CARD_NUMBER;
    }

    public String getEXTRACT_CARD_PRE() {
      return EXTRACT_CARD_PRE;
    }

    public void setEXTRACT_CARD_PRE(String EXTRACT_CARD_PRE) {
      this.EXTRACT_CARD_PRE = EXTRACT_CARD_PRE;
    }

    public String getSTATUS() {
      return STATUS;
    }

    public void setSTATUS(String STATUS) {
      this.STATUS = STATUS;
    }

    public String getUID() {
      return UID;
    }

    public void setUID(String UID) {
      this.UID = UID;
    }

    public String getCREATE_TIME() {
      return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
      this.CREATE_TIME = CREATE_TIME;
    }

    public String getUSE_START_TIME() {
      return USE_START_TIME;
    }

    public void setUSE_START_TIME(String USE_START_TIME) {
      this.USE_START_TIME = USE_START_TIME;
    }

    public String getUSE_END_TIME() {
      return USE_END_TIME;
    }

    public void setUSE_END_TIME(String USE_END_TIME) {
      this.USE_END_TIME = USE_END_TIME;
    }
  }

  /**
   * One product with its prices, purchase limits, category ids, promotion window and size fields,
   * mostly stored as text. Two getters do not return the raw field: getFinal_price formats it and
   * getPurchase_quantity parses it. Reading back a value set through setFinal_price or
   * setPurchase_quantity may therefore not give the same string.
   */
  public static class ProductInfo {

    private String buy_level;
    private String eb_id;
    private String english_name;
    private String final_price;
    private String group_quantity;
    private String is_large;
    /**
     * max_buy_num and min_buy_num are plain strings; nothing here checks that either is numeric or
     * that the minimum is not above the maximum.
     */
    private String max_buy_num;
    private String max_point;

    /**
     * The points setter sits above its field; Java does not depend on member order, so this
     * placement has no effect on behavior.
     */
    public void setPoints(String points) {
      this.points = points;
    }

    private String points;
    private String min_buy_num;
    private String mobile_price;
    private String p_long;
    private String pc_level1_id;
    private String pc_level2_id;
    private String pc_level3_id;
    private String pid;
    private String product_main_image;
    private String product_name;
    /**
     * The promotion start and end dates are stored as raw text with no parsing, so any check of
     * whether a promotion is running must happen in the caller.
     */
    private String promotion_end_date;
    private String promotion_id;
    private String promotion_start_date;
    private String promotion_type;
    private String purchase_quantity;
    private String sale_price;
    private String self_product_relation;
    private String sell_point_title;
    private String show_status;
    private String weight; //重量
    private String wide;  //宽
    private String reduce; //减
    private String high;  //高
    private ArrayList<Gift> gift;

    public String getPoints() {
      return points;
    }

    public void setBuy_level(String buy_level) {
      this.buy_level = buy_level;
    }

    public void setEb_id(String eb_id) {
      this.eb_id = eb_id;
    }

    public void setEnglish_name(String english_name) {
      this.english_name = english_name;
    }

    public void setFinal_price(String final_price) {
      this.final_price = final_price;
    }

    public void setGroup_quantity(String group_quantity) {
      this.group_quantity = group_quantity;
    }

    public void setIs_large(String is_large) {
      this.is_large = is_large;
    }

    public void setMax_buy_num(String max_buy_num) {
      this.max_buy_num = max_buy_num;
    }

    public void setMax_point(String max_point) {
      this.max_point = max_point;
    }

    public void setMin_buy_num(String min_buy_num) {
      this.min_buy_num = min_buy_num;
    }

    public void setMobile_price(String mobile_price) {
      this.mobile_price = mobile_price;
    }

    public void setP_long(String p_long) {
      this.p_long = p_long;
    }

    public void setPc_level1_id(String pc_level1_id) {
      this.pc_level1_id = pc_level1_id;
    }

    public void setPc_level2_id(String pc_level2_id) {
      this.pc_level2_id = pc_level2_id;
    }

    public void setPc_level3_id(String pc_level3_id) {
      this.pc_level3_id = pc_level3_id;
    }

    public void setPid(String pid) {
      this.pid = pid;
    }

    public void setProduct_main_image(String product_main_image) {
      this.product_main_image = product_main_image;
    }

    public void setProduct_name(String product_name) {
      this.product_name = product_name;
    }

    public void setPromotion_end_date(String promotion_end_date) {
      this.promotion_end_date = promotion_end_date;
    }

    public void setPromotion_id(String promotion_id) {
      this.promotion_id = promotion_id;
    }

    public void setPromotion_start_date(String promotion_start_date) {
      this.promotion_start_date = promotion_start_date;
    }

    public void setPromotion_type(String promotion_type) {
      this.promotion_type = promotion_type;
    }

    public void setPurchase_quantity(String purchase_quantity) {
      this.purchase_quantity = purchase_quantity;
    }

    public void setSale_price(String sale_price) {
      this.sale_price = sale_price;
    }

    public void setSelf_product_relation(String self_product_relation) {
      this.self_product_relation = self_product_relation;
    }

    public void setSell_point_title(String sell_point_title) {
      this.sell_point_title = sell_point_title;
    }

    public void setShow_status(String show_status) {
      this.show_status = show_status;
    }

    public String getBuy_level() {
      return buy_level;
    }

    public String getEb_id() {
      return eb_id;
    }

    public String getEnglish_name() {
      return english_name;
    }

    /* 优惠价格 */
    public String getFinal_price() {
      // Returns the stored final_price after FormatUitls.priceKeepTwo, not the raw value. What a
      // null or non-numeric final_price yields depends on that helper, and there is no getter for
      // the original text.
      return FormatUitls.priceKeepTwo(final_price);
    }

    public String getGroup_quantity() {
      return group_quantity;
    }

    public String getIs_large() {
      return is_large;
    }

    public String getMax_buy_num() {
      return max_buy_num;
    }

    public String getMax_point() {
      return max_point;
    }

    public String getMin_buy_num() {
      return min_buy_num;
    }

    public String getMobile_price() {
      return mobile_price;
    }

    public String getP_long() {
      return p_long;
    }

    public String getPc_level1_id() {
      return pc_level1_id;
    }

    public String getPc_level2_id() {
      return pc_level2_id;
    }

    public String getPc_level3_id() {
      return pc_level3_id;
    }

    public String getPid() {
      return pid;
    }

    public String getProduct_main_image() {
      return product_main_image;
    }

    /* 商品名 */
    public String getProduct_name() {
      return product_name;
    }

    public String getPromotion_end_date() {
      return promotion_end_date;
    }

    public String getPromotion_id() {
      return promotion_id;
    }

    public String getPromotion_start_date() {
      return promotion_start_date;
    }

    public String getPromotion_type() {
      return promotion_type;
    }

    /* 商品数量 */
    public int getPurchase_quantity() {
      // Parses the stored text with Parser.parseInt, so this getter returns an int while
      // setPurchase_quantity takes a String; how null or non-numeric text is handled is up to that
      // helper.
      return Parser.parseInt(purchase_quantity);
    }

    /* 售价 */
    public String getSale_price() {
      // Returns sale_price exactly as stored, unlike getFinal_price which formats its field, so
      // two prices of one product can come back in different formats.
      return sale_price;
    }

    public String getSelf_product_relation() {
      return self_product_relation;
    }

    public String getSell_point_title() {
      return sell_point_title;
    }

    public String getShow_status() {
      return show_status;
    }

    public String getWeight() {
      return weight;
    }

    public void setWeight(String weight) {
      this.weight = weight;
    }

    public String getWide() {
      return wide;
    }

    public void setWide(String wide) {
      this.wide = wide;
    }

    public String getReduce() {
      return reduce;
    }

    public void setReduce(String reduce) {
      this.reduce = reduce;
    }

    public String getHigh() {
      return high;
    }

    public void setHigh(String high) {
      this.high = high;
    }

    /**
     * Returns the stored list itself, or null if setGift never ran; a caller adding to it changes
     * this product's list.
     */
    public ArrayList<Gift> getGift() {
      return gift;
    }

    public void setGift(ArrayList<Gift> gift) {
      this.gift = gift;
    }

    public static class Gift {

    }

  }

  public static class SuiteList {

  }
}
