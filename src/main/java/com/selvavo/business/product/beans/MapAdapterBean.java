package com.selvavo.business.product.beans;

import java.util.List;

/**
 * One entry of the map a LeMapBaseAdapter shows: a key and the rows under it.
 */
public class MapAdapterBean<T> {

    private String key;
    private List<T> value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(List<T> value) {
        this.value = value;
    }

    public List<T> getValue() {
        return value;
    }
}
