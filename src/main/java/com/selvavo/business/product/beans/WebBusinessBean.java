/*
 * Groups the data for a shop page: one shop-info record, a list of navigation entries and a list
 * of rotating-image entries, each a nested plain bean with setters and getters. Values are kept as
 * the strings they are set with. Only the shop-info getters for the two head images and the logo
 * change what they return, by putting the image host in front of the stored path.
 */
package com.selvavo.business.product.beans;

import java.util.List;

public class WebBusinessBean {

    /**
     * Stays null until set; the getter returns it as is.
     */
    private ShopInfoEntity shopInfo;
    /**
     * The setters store the given list object itself, with no copy and no null check.
     */
    private List<PlatformNavEntity> platformNav;
    private List<TurnImagelistEntity> turnImagelist;

    public void setShopInfo(ShopInfoEntity shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setPlatformNav(List<PlatformNavEntity> platformNav) {
        this.platformNav = platformNav;
    }

    public void setTurnImagelist(List<TurnImagelistEntity> turnImagelist) {
        this.turnImagelist = turnImagelist;
    }

    public ShopInfoEntity getShopInfo() {
        return shopInfo;
    }

    public List<PlatformNavEntity> getPlatformNav() {
        return platformNav;
    }

    public List<TurnImagelistEntity> getTurnImagelist() {
        return turnImagelist;
    }

    /**
     * Shop header record. Three getters build full image URLs from stored relative paths; every
     * other getter returns the stored text unchanged.
     */
    public static class ShopInfoEntity {

        private String company_name;
        private String company_province_name;
        private String company_telephone;
        private String create_time;
        private String head_image_url;
        private String head_image_url_m;
        private String ps_id;
        private String ps_name;
        private String psi_id;
        private String shop_logo;
        private String update_time;
        private String update_user_id;


        /**
         * This field has no URL handling.
         */
        private String shop_detail;

        public String getHead_image_url_m() {
            // The host is joined on every read and never written back, so repeated calls give the
            // same string. No size suffix is added and there is no empty check, so an unset field
            // still gets the host in front.
            return "http://img1.shop.example/" + head_image_url_m;
        }

        public void setHead_image_url_m(String head_image_url_m) {
            this.head_image_url_m = head_image_url_m;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setCompany_province_name(String company_province_name) {
            this.company_province_name = company_province_name;
        }

        public void setCompany_telephone(String company_telephone) {
            this.company_telephone = company_telephone;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setHead_image_url(String head_image_url) {
            this.head_image_url = head_image_url;
        }

        public void setPs_id(String ps_id) {
            this.ps_id = ps_id;
        }

        public void setPs_name(String ps_name) {
            this.ps_name = ps_name;
        }

        public void setPsi_id(String psi_id) {
            this.psi_id = psi_id;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUpdate_user_id(String update_user_id) {
            this.update_user_id = update_user_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_province_name() {
            return company_province_name;
        }

        public String getCompany_telephone() {
            return company_telephone;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHead_image_url() {
            // Joins the host in the same way as the mobile head image, in front of the stored path
            // at each call.
            return "http://img1.shop.example/" + head_image_url;
        }

        public String getPs_id() {
            return ps_id;
        }

        public String getPs_name() {
            return ps_name;
        }

        public String getPsi_id() {
            return psi_id;
        }

        public String getShop_logo() {
            // The logo follows the same rule: the host goes in front of the stored value on each
            // read, with no suffix.
            return "http://img1.shop.example/" + shop_logo;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUpdate_user_id() {
            return update_user_id;
        }

        public String getShop_detail() {
            return shop_detail;
        }

        public void setShop_detail(String shop_detail) {
            this.shop_detail = shop_detail;
        }
    }

    /**
     * One navigation entry. Every field but user_id is text; user_id is an int here, while
     * TurnImagelistEntity keeps its user_id as a String.
     */
    public static class PlatformNavEntity {

        private String navigation_title;
        private String navigation_url;
        private String open_type;
        private String order_num;
        private String psn_id;
        private String shop_id;
        private String status;
        private String update_time;
        /**
         * As a primitive int it reads 0 until set.
         */
        private int user_id;

        public void setNavigation_title(String navigation_title) {
            this.navigation_title = navigation_title;
        }

        public void setNavigation_url(String navigation_url) {
            this.navigation_url = navigation_url;
        }

        public void setOpen_type(String open_type) {
            this.open_type = open_type;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public void setPsn_id(String psn_id) {
            this.psn_id = psn_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNavigation_title() {
            return navigation_title;
        }

        /**
         * Returned exactly as set; nothing here joins a host to it.
         */
        public String getNavigation_url() {
            return navigation_url;
        }

        public String getOpen_type() {
            return open_type;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getPsn_id() {
            return psn_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getUser_id() {
            return user_id;
        }
    }

    /**
     * One rotating-image entry. All fields, user_id included, are held as strings.
     */
    public static class TurnImagelistEntity {

        private String psti_id;
        private String shop_id;
        private String status;
        private String turn_image;
        private String turn_num;
        private String turn_sort;
        private String turn_url;
        private String update_time;
        private String user_id;

        public void setPsti_id(String psti_id) {
            this.psti_id = psti_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTurn_image(String turn_image) {
            this.turn_image = turn_image;
        }

        public void setTurn_num(String turn_num) {
            this.turn_num = turn_num;
        }

        public void setTurn_sort(String turn_sort) {
            this.turn_sort = turn_sort;
        }

        public void setTurn_url(String turn_url) {
            this.turn_url = turn_url;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPsti_id() {
            return psti_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returned as stored; unlike the shop-info images, no host is put in front here.
         */
        public String getTurn_image() {
            return turn_image;
        }

        public String getTurn_num() {
            return turn_num;
        }

        public String getTurn_sort() {
            return turn_sort;
        }

        public String getTurn_url() {
            return turn_url;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
