/*
 * Data holder. The outer list is created empty, so a reply with no countries gives an empty list
 * rather than null. Each nested CountryAreaBean carries an image, an id and a name next to its
 * continent field.
 */
package com.letv.loginsdk.bean;

import java.util.ArrayList;

/**
 * getCountry: one flat list, a continent header row (countryBelongContinent set) before its
 * countries (countryBelongContinent empty).
 */
public class CountryAreaBeanList extends LetvBaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so iterating needs no null check unless something assigns null to this public
     * field.
     */
    public ArrayList<CountryAreaBean> countryAreaBeanList = new ArrayList<CountryAreaBean>();

    public ArrayList<CountryAreaBean> getCountryAreaBeanList() {
        return countryAreaBeanList;
    }

    /**
     * A caller tells a header row from a country by whether getCountryBelongContinent is empty.
     */
    public static class CountryAreaBean extends LetvBaseBean {
        private static final long serialVersionUID = 1L;

        public String countryBelongContinent;
        public String countryAreaImage;
        public String countryAreaId;
        public String countryAreaName;

        public String getCountryBelongContinent() {
            return countryBelongContinent;
        }

        public String getCountryAreaImage() {
            return countryAreaImage;
        }

        public String getCountryAreaId() {
            return countryAreaId;
        }

        public String getCountryAreaName() {
            return countryAreaName;
        }
    }
}
