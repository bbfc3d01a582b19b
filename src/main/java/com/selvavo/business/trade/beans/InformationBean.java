/*
 * Carries one line's image, price, Chinese and English names and buy count as text. It has setters
 * only, and Gson writes each field under its own name, so renaming a field changes the request.
 */
package com.selvavo.business.trade.beans;

/**
 * One product line of an order request, serialised with Gson by ShoppingCart.getAmoutRequest.
 */
public class InformationBean {

    private String imageUrl;
    private String final_price;
    private String chinaName;
    private String englishName;
    private String buyCount;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFinal_price(String final_price) {
        this.final_price = final_price;
    }

    public void setChinaName(String chinaName) {
        this.chinaName = chinaName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }
}
