/*
 * Plain data holder for a pick-up card list: a top-level count and seller id, a list of card
 * entries, and inside each card a list of product entries. No method computes anything. Each
 * getter returns the stored field and each setter overwrites it without checks, so every field
 * stays null (or 0 for the int STATUS) until its setter runs. The three levels are nested static
 * classes, so CARDLISTEntity and PRODUCTSEntity can be built without an outer instance.
 */
package com.selvavo.business.user.beans;

import java.util.List;

public class PickUpListBean {
  /**
   * ALLCOUNT : 自提卡总数量
   * SELLERID : 自提卡提货网点id
   * CARDLIST [<p>
   * BIND_TIME : 绑定提货卡时间
   * BIND_USER_ID : 绑定提货卡用户id
   * CARD_PRICE : 提货卡价格
   * CARD_PRODUCT_NAME : 提货卡名称
   * END_DATE : 生效结束日期
   * EXTRACT_CARD_BATCH_ID : 提货卡批次id
   * EXTRACT_CARD_ID : 提货卡id
   * EXTRACT_CARD_NO : 提货卡卡号
   * OWN_TIME : 发卡时间
   * OWN_USER_ID : 发卡人id
   * SHIPPING_FEE : 费用
   * SOURCE_ID : 用户id或者提货卡父id
   * STATUS : 是否可用标识
   * USED_TIME : 使用时间
   * USE_END_TIME : 生效结束时间
   * USE_START_TIME : 生效开始时间
   * PRODUCTS : [{
   * PID : 商品id
   * PRODUCT_NAME : 产品名称
   */

  private List<CARDLISTEntity> CARDLIST;
  /**
   * The count is kept as text, not a number, and nothing here ties it to the size of CARDLIST; a
   * caller that needs arithmetic must parse it and decide what to do with null or non-numeric
   * text.
   */
  private String ALLCOUNT;
  private String SELLERID;

  public void setALLCOUNT(String ALLCOUNT) {
    this.ALLCOUNT = ALLCOUNT;
  }

  public void setSELLERID(String SELLERID) {
    this.SELLERID = SELLERID;
  }

  /**
   * Stores the given list reference itself, so later changes to that list are seen through
   * getCARDLIST; passing null clears it.
   */
  public void setCARDLIST(List<CARDLISTEntity> CARDLIST) {
    this.CARDLIST = CARDLIST;
  }

  public String getALLCOUNT() {
    return ALLCOUNT;
  }

  public String getSELLERID() {
    return SELLERID;
  }

  public List<CARDLISTEntity> getCARDLIST() {
    return CARDLIST;
  }

  /**
   * One card in the list; every field is a String except STATUS, and PRODUCTS holds the card's
   * nested product entries.
   */
  public static class CARDLISTEntity {
    private String BIND_TIME;
    private String BIND_USER_ID;
    private String CARD_PRICE;
    private String CARD_PRODUCT_NAME;
    private String END_DATE;
    private String EXTRACT_CARD_BATCH_ID;
    private String EXTRACT_CARD_ID;
    private String EXTRACT_CARD_NO;
    private String OWN_TIME;
    private String OWN_USER_ID;
    private String SHIPPING_FEE;
    private String SOURCE_ID;
    /**
     * An int, so an entry whose status was never set reads as 0 rather than null, and callers
     * cannot tell an unset status from a real 0.
     */
    private int STATUS;
    private String USED_TIME;
    private String USE_END_TIME;
    private String USE_START_TIME;
    /**
     * Null until setPRODUCTS runs, so code walking a card's products must handle a missing list as
     * well as an empty one.
     */
    private List<PRODUCTSEntity> PRODUCTS;

    public void setBIND_TIME(String BIND_TIME) {
      this.BIND_TIME = BIND_TIME;
    }

    public void setBIND_USER_ID(String BIND_USER_ID) {
      this.BIND_USER_ID = BIND_USER_ID;
    }

    public void setCARD_PRICE(String CARD_PRICE) {
      this.CARD_PRICE = CARD_PRICE;
    }

    public void setCARD_PRODUCT_NAME(String CARD_PRODUCT_NAME) {
      this.CARD_PRODUCT_NAME = CARD_PRODUCT_NAME;
    }

    public void setEND_DATE(String END_DATE) {
      this.END_DATE = END_DATE;
    }

    public void setEXTRACT_CARD_BATCH_ID(String EXTRACT_CARD_BATCH_ID) {
      this.EXTRACT_CARD_BATCH_ID = EXTRACT_CARD_BATCH_ID;
    }

    public void setEXTRACT_CARD_ID(String EXTRACT_CARD_ID) {
      this.EXTRACT_CARD_ID = EXTRACT_CARD_ID;
    }

    public void setEXTRACT_CARD_NO(String EXTRACT_CARD_NO) {
      this.EXTRACT_CARD_NO = EXTRACT_CARD_NO;
    }

    public void setOWN_TIME(String OWN_TIME) {
      this.OWN_TIME = OWN_TIME;
    }

    public void setOWN_USER_ID(String OWN_USER_ID) {
      this.OWN_USER_ID = OWN_USER_ID;
    }

    public void setSHIPPING_FEE(String SHIPPING_FEE) {
      this.SHIPPING_FEE = SHIPPING_FEE;
    }

    public void setSOURCE_ID(String SOURCE_ID) {
      this.SOURCE_ID = SOURCE_ID;
    }

    public void setSTATUS(int STATUS) {
      this.STATUS = STATUS;
    }

    public void setUSED_TIME(String USED_TIME) {
      this.USED_TIME = USED_TIME;
    }

    public void setUSE_END_TIME(String USE_END_TIME) {
      this.USE_END_TIME = USE_END_TIME;
    }

    public void setUSE_START_TIME(String USE_START_TIME) {
      this.USE_START_TIME = USE_START_TIME;
    }

    public void setPRODUCTS(List<PRODUCTSEntity> PRODUCTS) {
      this.PRODUCTS = PRODUCTS;
    }

    public String getBIND_TIME() {
      return BIND_TIME;
    }

    public String getBIND_USER_ID() {
      return BIND_USER_ID;
    }

    public String getCARD_PRICE() {
      return CARD_PRICE;
    }

    public String getCARD_PRODUCT_NAME() {
      return CARD_PRODUCT_NAME;
    }

    public String getEND_DATE() {
      return END_DATE;
    }

    public String getEXTRACT_CARD_BATCH_ID() {
      return EXTRACT_CARD_BATCH_ID;
    }

    public String getEXTRACT_CARD_ID() {
      return EXTRACT_CARD_ID;
    }

    public String getEXTRACT_CARD_NO() {
      return EXTRACT_CARD_NO;
    }

    public String getOWN_TIME() {
      return OWN_TIME;
    }

    public String getOWN_USER_ID() {
      return OWN_USER_ID;
    }

    public String getSHIPPING_FEE() {
      return SHIPPING_FEE;
    }

    public String getSOURCE_ID() {
      return SOURCE_ID;
    }

    public int getSTATUS() {
      return STATUS;
    }

    public String getUSED_TIME() {
      return USED_TIME;
    }

    public String getUSE_END_TIME() {
      return USE_END_TIME;
    }

    public String getUSE_START_TIME() {
      return USE_START_TIME;
    }

    public List<PRODUCTSEntity> getPRODUCTS() {
      return PRODUCTS;
    }

    /**
     * A single product attached to a card: only an id and a name, both Strings, with no reference
     * back to its card.
     */
    public static class PRODUCTSEntity {
      private String PID;
      private String PRODUCT_NAME;

      public void setPID(String PID) {
        this.PID = PID;
      }

      public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
      }

      public String getPID() {
        return PID;
      }

      public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
      }
    }
  }
}
