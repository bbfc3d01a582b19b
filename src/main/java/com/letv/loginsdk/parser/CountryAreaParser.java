/*
 * Turns a reply's "bean" array into CountryAreaBean rows with four string fields each, kept in
 * server order for the caller.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.CountryAreaBeanList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getCountry: "bean" is the flat list of rows.
 */
public class CountryAreaParser extends LetvBaseParser<CountryAreaBeanList> {

    @Override
    protected CountryAreaBeanList parseData(JSONObject json) throws JSONException {
        CountryAreaBeanList list = new CountryAreaBeanList();
        // A missing array gives an empty but non-null list, so the request still reports SUCCESS
        // and the disk cache stores that body.
        JSONArray array = getBeanArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            CountryAreaBeanList.CountryAreaBean bean = new CountryAreaBeanList.CountryAreaBean();
            // Each field is "" when it is absent or null, so a row never holds a null string.
            bean.countryBelongContinent = getString(item, "countryBelongContinent");
            bean.countryAreaImage = getString(item, "countryAreaImage");
            bean.countryAreaId = getString(item, "countryAreaId");
            bean.countryAreaName = getString(item, "countryAreaName");
            list.countryAreaBeanList.add(bean);
        }
        return list;
    }
}
