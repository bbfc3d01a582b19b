/*
 * Collects the fields of an after-sale refund request (order and item ids, reason, description,
 * contact number, images, refund amounts and bank account details) and hands them out through
 * getters. Most accessors store and return a field as is. refund_method starts at "1", and
 * getImage_urls builds a comma-joined string from the image list. Images are held twice, as the
 * list image_urls and the separate string imageUrls, and neither setter updates the other.
 */
package com.selvavo.business.user.beans;

import android.text.TextUtils;

import com.selvavo.utils.CollectionUtil;

import java.util.ArrayList;

public class ReasonParam {
  private String order_id;
  private String order_item_id;
  private String itemsid_amount;
  /**
   * Holds "1" until setRefund_method runs; passing null replaces the default with null.
   */
  private String refund_method = "1"; // 退款方式，也叫退款类型

  private String rs_reason;//申请理由
  private String rsorder_desc;//售后说明
  private String transaction_operator;//联系电话
  /**
   * setImage_urls takes a list but getImage_urls returns a String built from it, so this pair does
   * not share one type.
   */
  private ArrayList<String> image_urls;
  private String imageUrls;
  private String rs_storage_id;

  private String refund_only_is;
  private String refund_full_is; // 全额退款
  /**
   * Kept as text; nothing here checks it against the order total or against refund_full_is.
   */
  private String refund_amount;  // 要退的金额

  //银行转账信息
  private String refund_bank;   //银行
  private String bank_branch;   //支行名称
  private String account_holder;//账户名
  private String account_no;    //账号

  public String getOrder_id() {
    return order_id;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public String getItemsid_amount() {
    return itemsid_amount;
  }

  public void setItemsid_amount(String itemsid_amount) {
    this.itemsid_amount = itemsid_amount;
  }

  public String getRefund_method() {
    return refund_method;
  }

  public void setRefund_method(String refund_method) {
    this.refund_method = refund_method;
  }

  public String getRs_reason() {
    return rs_reason;
  }

  public void setRs_reason(String rs_reason) {
    this.rs_reason = rs_reason;
  }

  public String getRsorder_desc() {
    return rsorder_desc;
  }

  public void setRsorder_desc(String rsorder_desc) {
    this.rsorder_desc = rsorder_desc;
  }


  public String getTransaction_operator() {
    return transaction_operator;
  }

  public void setTransaction_operator(String transaction_operator) {
    this.transaction_operator = transaction_operator;
  }

  /**
   * Joins the list with commas. For example, ["a.jpg", "b.jpg"] first becomes "a.jpg,b.jpg,", and
   * the last character is then deleted, giving "a.jpg,b.jpg". When CollectionUtil.notEmpty rejects
   * the list, the loop is skipped and an empty string is returned; a null element appends the text
   * "null".
   */
  public String getImage_urls() {
    StringBuilder urls = new StringBuilder();
    if (CollectionUtil.notEmpty(image_urls)) {
      for (String imageUrl : image_urls) {
        urls.append(imageUrl).append(",");

      }

      // After at least one append the buffer ends with a comma, so these checks pass and exactly
      // one trailing comma is removed.
      if (!TextUtils.isEmpty(urls.toString())) {
        if (urls.length() > 0) {
          urls.deleteCharAt(urls.length() - 1);
        }
      }
    }
    return urls.toString();
  }

  public void setImage_urls(ArrayList<String> image_urls) {
    this.image_urls = image_urls;
  }

  public String getRs_storage_id() {
    return rs_storage_id;
  }

  public void setRs_storage_id(String rs_storage_id) {
    this.rs_storage_id = rs_storage_id;
  }

  public String getRefund_only_is() {
    return refund_only_is;
  }

  public void setRefund_only_is(String refund_only_is) {
    this.refund_only_is = refund_only_is;
  }

  public String getRefund_full_is() {
    return refund_full_is;
  }

  public void setRefund_full_is(String refund_full_is) {
    this.refund_full_is = refund_full_is;
  }

  public String getRefund_amount() {
    return refund_amount;
  }

  public void setRefund_amount(String refund_amount) {
    this.refund_amount = refund_amount;
  }

  public String getRefund_bank() {
    return refund_bank;
  }

  public void setRefund_bank(String refund_bank) {
    this.refund_bank = refund_bank;
  }

  public String getBank_branch() {
    return bank_branch;
  }

  public void setBank_branch(String bank_branch) {
    this.bank_branch = bank_branch;
  }

  public String getAccount_holder() {
    return account_holder;
  }

  public void setAccount_holder(String account_holder) {
    this.account_holder = account_holder;
  }

  public String getAccount_no() {
    return account_no;
  }

  public void setAccount_no(String account_no) {
    this.account_no = account_no;
  }

  public String getImageUrls() {
    return imageUrls;
  }

  public void setImageUrls(String imageUrls) {
    this.imageUrls = imageUrls;
  }

  public String getOrder_item_id() {
    return order_item_id;
  }

  public void setOrder_item_id(String order_item_id) {
    this.order_item_id = order_item_id;
  }

  /**
   * Prints imageUrls, the separate string field, under the label image_urls, so the joined list
   * from getImage_urls does not appear in this output.
   */
  @Override public String toString() {
    return "ReasonParam{" +
        "order_id='" + order_id + '\'' +
        ", itemsid_amount='" + itemsid_amount + '\'' +
        ", refund_method='" + refund_method + '\'' +
        ", rs_reason='" + rs_reason + '\'' +
        ", rsorder_desc='" + rsorder_desc + '\'' +
        ", transaction_operator='" + transaction_operator + '\'' +
        ", image_urls=" + imageUrls +
        ", rs_storage_id='" + rs_storage_id + '\'' +
        ", refund_only_is='" + refund_only_is + '\'' +
        ", refund_full_is='" + refund_full_is + '\'' +
        ", refund_amount='" + refund_amount + '\'' +
        ", refund_bank='" + refund_bank + '\'' +
        ", bank_branch='" + bank_branch + '\'' +
        ", account_holder='" + account_holder + '\'' +
        ", account_no='" + account_no + '\'' +
        '}';
  }
}
