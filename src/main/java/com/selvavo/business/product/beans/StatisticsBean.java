package com.selvavo.business.product.beans;

import java.util.ArrayList;

/**
 * Search suggestions with their hit counts (productfacet), read from the whole reply.
 */
public class StatisticsBean {

    private ArrayList<ResultEntity> result;

    public ArrayList<ResultEntity> getResult() {
        return result;
    }

    /**
     * One suggestion: the text and about how many products it finds.
     */
    public static class ResultEntity {

        private String chinese;
        private String count;

        public String getChinese() {
            return chinese;
        }

        public String getCount() {
            return count;
        }
    }
}
