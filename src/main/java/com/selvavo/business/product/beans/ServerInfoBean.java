/*
 * Holds four strings, eb_id, eb_name, logo and service_url, with plain accessors. Nothing is
 * parsed, checked or built from them, so logo and service_url come back exactly as they were set.
 */
package com.selvavo.business.product.beans;

public class ServerInfoBean {
    private String eb_id;
    private String eb_name;
    private String logo;
    private String service_url;

    public void setEb_id(String eb_id) {
        this.eb_id = eb_id;
    }

    public void setEb_name(String eb_name) {
        this.eb_name = eb_name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getEb_id() {
        return eb_id;
    }

    public String getEb_name() {
        return eb_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getService_url() {
        return service_url;
    }
}
