/*
 * Holds a two-level category list: message and status strings plus a list of ResultEntity entries,
 * each with sort, sit_name, sit_id and a list of ChildCategoriesEntity children. Children have the
 * same three fields but no list of their own, so the nesting ends at the second level. All values
 * are strings, and all lists are stored and returned by reference.
 */
package com.selvavo.business.product.beans;

import java.util.List;

public class ShopClassifityBean {
    private String message;
    private String status;
    private List<ResultEntity> result;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * A top-level entry. child_categories stays null until its setter is called and may also be
     * set to an empty list.
     */
    public static class ResultEntity {
        /**
         * Text, so ordering entries by it needs parsing; compared as strings, "10" comes before
         * "2".
         */
        private String sort;
        private String sit_name;
        private String sit_id;
        private List<ChildCategoriesEntity> child_categories;

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setSit_name(String sit_name) {
            this.sit_name = sit_name;
        }

        public void setSit_id(String sit_id) {
            this.sit_id = sit_id;
        }

        public void setChild_categories(List<ChildCategoriesEntity> child_categories) {
            this.child_categories = child_categories;
        }

        public String getSort() {
            return sort;
        }

        public String getSit_name() {
            return sit_name;
        }

        public String getSit_id() {
            return sit_id;
        }

        public List<ChildCategoriesEntity> getChild_categories() {
            return child_categories;
        }

        /**
         * Has the same fields as ResultEntity except child_categories, so a category nested more
         * than two levels deep has no place in this bean.
         */
        public static class ChildCategoriesEntity {
            private String sort;
            private String sit_name;
            private String sit_id;

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setSit_name(String sit_name) {
                this.sit_name = sit_name;
            }

            public void setSit_id(String sit_id) {
                this.sit_id = sit_id;
            }

            public String getSort() {
                return sort;
            }

            public String getSit_name() {
                return sit_name;
            }

            public String getSit_id() {
                return sit_id;
            }
        }
    }
}
