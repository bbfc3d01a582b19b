package com.letv.loginsdk.bean;

import java.util.ArrayList;

/**
 * getArea: the provinces, each with its cities, for the area picker.
 */
public class AreaBean extends LetvBaseBean {
    private static final long serialVersionUID = 1L;

    public ArrayList<Province> provinces = new ArrayList<Province>();

    public static class Province extends LetvBaseBean {
        private static final long serialVersionUID = 1L;

        public String name;
        public ArrayList<String> cities = new ArrayList<String>();
    }
}
