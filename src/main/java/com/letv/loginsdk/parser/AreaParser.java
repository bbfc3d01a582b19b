/*
 * Builds an AreaBean from an array reply. Each element becomes a Province holding its name and its
 * city strings, in the server's order.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.AreaBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getArea: "bean" is a list of {"name":province, "cities":[city, ...]}.
 */
public class AreaParser extends LetvBaseParser<AreaBean> {

    @Override
    protected AreaBean parseData(JSONObject json) throws JSONException {
        AreaBean areaBean = new AreaBean();
        // A missing or non-array "bean" gives an empty array, so an ok reply without data yields
        // an AreaBean with no provinces rather than null.
        JSONArray array = getBeanArray(json);
        for (int i = 0; i < array.length(); i++) {
            // An element that is not an object throws a JSONException, which fails the whole
            // parse.
            JSONObject item = array.getJSONObject(i);
            AreaBean.Province province = new AreaBean.Province();
            province.name = getString(item, "name");
            // A province without "cities" keeps whatever list the bean created.
            JSONArray cities = item.optJSONArray("cities");
            if (cities != null) {
                for (int j = 0; j < cities.length(); j++) {
                    province.cities.add(cities.getString(j));
                }
            }
            areaBean.provinces.add(province);
        }
        return areaBean;
    }
}
