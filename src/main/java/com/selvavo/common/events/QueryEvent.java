/*
 * Generic result holder for values of type T, where each constructor fills one shape of result.
 * The failure constructor sets status, message and flag and leaves the map, list and single value
 * null. The other constructors set a list, a list plus one T value, or a map, and leave isSucceed
 * true and status 0. Readers must therefore check which field is non-null.
 */
package com.selvavo.common.events;

import java.util.ArrayList;
import java.util.Map;

public class QueryEvent<T> {

    public boolean isSucceed = true;

    public int status = 0;

    public String errorMsg;

    public Map<String, T> resultMap;

    public ArrayList<T> arrayList;

    public T resultType;

    public QueryEvent(int status, String errorMsg, boolean isSucceed) {
        super();
        this.errorMsg = errorMsg;
        this.status = status;
        this.isSucceed = isSucceed;
    }

    public QueryEvent(ArrayList<T> arrayList) {
        super();
        this.arrayList = arrayList;
    }

    public QueryEvent(ArrayList<T> arrayList, T resultType) {
        super();
        this.arrayList = arrayList;
        this.resultType = resultType;
    }

    public QueryEvent(Map<String, T> resultMap) {
        super();
        this.resultMap = resultMap;
    }

}
