/*
 * Holds a three-level category tree: a top category owns a list of CategoriesEntity, and each of
 * those owns a list of InnerCategories, with every level storing its children in a field named
 * child_categories. Every scalar value, including ids, levels, sort keys and flags, is kept as a
 * String, and nothing here parses it. Getters return stored values unchanged, except the image and
 * tag getters: these turn empty input into an empty string and build full image addresses from a
 * fixed host prefix.
 */
package com.selvavo.business.classification.beans;

import android.text.TextUtils;

import com.selvavo.R;
import com.selvavo.utils.annotations.AdapterItemInfo;

import java.util.List;

public class CategoryBean {

    /**
     * Read through getCategories, whose name does not match the field; the list is stored and
     * returned by reference and stays null until it is set.
     */
    private List<CategoriesEntity> child_categories;

    private String action_url;
    private String category_level;
    private String category_name;
    private String image_url;
    private String is_visible;
    private String parent_id;
    private String pc_id;
    private String sort;
    private String status;

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public String getImage_url() {
        // Null or empty gives ""; otherwise the host prefix is prepended, so a stored "cat/1.jpg"
        // comes back as that prefix followed by "cat/1.jpg".
        return TextUtils.isEmpty(image_url) ? "" : "http://img1.shop.example/" + image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setCategory_level(String category_level) {
        this.category_level = category_level;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setChild_categories(List<CategoriesEntity> categories) {
        this.child_categories = categories;
    }

    public String getCategory_level() {
        return category_level;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<CategoriesEntity> getCategories() {
        return child_categories;
    }

    public String getIs_visible() {
        return is_visible;
    }

    public void setIs_visible(String is_visible) {
        this.is_visible = is_visible;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getPc_id() {
        return pc_id;
    }

    public void setPc_id(String pc_id) {
        this.pc_id = pc_id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Middle level of the tree; it has no image_url field, unlike the levels above and below it.
     */
    public static class CategoriesEntity {

        /**
         * Read through getInnerCategories; it stays null until setChild_categories runs.
         */
        private List<InnerCategories> child_categories;
        private String category_level;
        private String category_name;
        private String is_visible;
        private String parent_id;
        private String pc_id;
        private String sort;
        private String status;

        public void setCategory_level(String category_level) {
            this.category_level = category_level;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setIs_visible(String is_visible) {
            this.is_visible = is_visible;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setPc_id(String pc_id) {
            this.pc_id = pc_id;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setChild_categories(List<InnerCategories> child_categories) {
            this.child_categories = child_categories;
        }

        public String getCategory_level() {
            return category_level;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getIs_visible() {
            return is_visible;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getPc_id() {
            return pc_id;
        }

        public String getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public List<InnerCategories> getInnerCategories() {
            return child_categories;
        }

        /**
         * Leaf level, which adds keyword and tag_key and is the item type that
         * ClassificationAdapter binds.
         */
        public static class InnerCategories {

            private String keyword;
            private String tag_key;
            private String category_level;
            /**
             * AdapterItemInfo names classification_name_tv, the same label that
             * ClassificationAdapter shows for cells without an image.
             */
            @AdapterItemInfo(viewId = R.id.classification_name_tv)
            private String category_name;
            private String image_url;
            private String is_visible;
            private String parent_id;
            private String pc_id;
            private String sort;
            private String status;

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public String getTag_key() {

                // Treats null, "" and the literal text "null" in any letter case as missing:
                // "NULL" or "Null" give "", while "abc" is returned as is.
                return (!TextUtils.isEmpty(tag_key) && !"null".equalsIgnoreCase(tag_key)) ? tag_key : "";
            }

            public void setTag_key(String tag_key) {
                this.tag_key = tag_key;
            }

            public String getImage_url() {
                // Same prefix rule as the top level plus a fixed suffix: a stored "cat/1.jpg"
                // returns the prefix + "cat/1.jpg!300x300", and null or "" returns "".
                return TextUtils.isEmpty(image_url) ? "" : "http://img1.shop.example/" + image_url+"!300x300";
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setCategory_level(String category_level) {
                this.category_level = category_level;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setIs_visible(String is_visible) {
                this.is_visible = is_visible;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public void setPc_id(String pc_id) {
                this.pc_id = pc_id;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCategory_level() {
                return category_level;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getIs_visible() {
                return is_visible;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getPc_id() {
                return pc_id;
            }

            public String getSort() {
                return sort;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
