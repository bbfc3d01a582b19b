/*
 * Wraps one ArrayList of CategoryBean behind a getter and setter; the list reference is stored and
 * returned as is, and it reads null until set.
 */
package com.selvavo.business.product.beans;

import com.selvavo.business.classification.beans.CategoryBean;

import java.util.ArrayList;

public class ClassSaveBean {

    private ArrayList<CategoryBean> bean;

    public ArrayList<CategoryBean> getBean() {
        return bean;
    }

    public void setBean(ArrayList<CategoryBean> bean) {
        this.bean = bean;
    }
}
