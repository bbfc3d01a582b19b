/*
 * Holds the wine details returned for a scanned label as plain strings, with getter and setter
 * pairs and no logic. Because the class is Serializable, an instance can travel in an Intent extra
 * or a Bundle. Three fields carry AdapterItemInfo annotations that tie them to layout view IDs.
 * ScanSuccessAdapter reads image directly as a full picture address.
 */
package com.selvavo.business.discover.beans;

import com.selvavo.R;
import com.selvavo.utils.annotations.AdapterItemInfo;

import java.io.Serializable;

/**
 * 扫码返回的数据
 */
public class ScanLabelBean implements Serializable {
    private String winetype;
    private String description;
    private String country;
    private String wineid;
    private String year;
    private String infomationsource;
    /**
     * price maps to scan_price. It is one of three annotated fields, with englishname and
     * chinesename, and no other field names a view through AdapterItemInfo.
     */
    @AdapterItemInfo(viewId = R.id.scan_price)
    private String price;

    public String getWinetype() {
        return winetype;
    }

    public void setWinetype(String winetype) {
        this.winetype = winetype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getWineid() {
        return wineid;
    }

    public void setWineid(String wineid) {
        this.wineid = wineid;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getInfomationsource() {
        return infomationsource;
    }

    public void setInfomationsource(String infomationsource) {
        this.infomationsource = infomationsource;
    }

    /**
     * Price is text, so a caller must parse it, for example with new BigDecimal, before doing any
     * arithmetic.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChinesename() {
        return chinesename;
    }

    public void setChinesename(String chinesename) {
        this.chinesename = chinesename;
    }

    /**
     * The value is handed to ImageLoader unchanged, so it must be a complete address.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWineregion() {
        return wineregion;
    }

    public void setWineregion(String wineregion) {
        this.wineregion = wineregion;
    }

    public String getChateau() {
        return chateau;
    }

    public void setChateau(String chateau) {
        this.chateau = chateau;
    }

    public String getEnglishname() {
        return englishname;
    }

    public void setEnglishname(String englishname) {
        this.englishname = englishname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * These fields come after the accessors. Java resolves fields by name, not position, so getId
     * and the other accessors above already refer to them.
     */
    private String id;
    private String chateau;
    /**
     * This annotation ties englishname to scan_english_name, and the one below ties chinesename to
     * scan_chinese_name.
     */
    @AdapterItemInfo(viewId = R.id.scan_english_name)
    private String englishname;
    @AdapterItemInfo(viewId = R.id.scan_chinese_name)
    private String chinesename;
    private String image;
    private String wineregion;
}
