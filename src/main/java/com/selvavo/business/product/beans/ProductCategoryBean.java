/*
 * Holds a product category listing as a tree of plain beans: top-level message, status and paging
 * strings, a crumb of category entries, a list of filter tags and a list of product rows. Every
 * scalar, including counts, prices and flags, is kept as a String, so callers convert values
 * themselves. Setters store the given references and getters return them unchanged. The only
 * computed accessor is TagEntity.isSort, which passes the is_sort string to Parser.parseBoolean.
 * Nothing is validated, and each field stays null until its setter is called, except is_sort.
 */
package com.selvavo.business.product.beans;

import com.selvavo.utils.Parser;

import java.util.List;

/**
 * Accessor names follow the field spellings as they stand, underscores and the capital Q in QTime
 * included, so renaming a field means renaming its pair of accessors too.
 */
public class ProductCategoryBean {

    private String message;
    private CrumbEntity crumb;
    /**
     * Stored as text like maxnum's neighbours; any arithmetic on it needs parsing by the caller,
     * which must also handle null when the setter was never called.
     */
    private String maxnum;
    private String QTime;
    private String status;
    /**
     * TagEntity is also the element type of SearchCategoryBean's tag list, so a change to
     * TagEntity affects both beans.
     */
    private List<TagEntity> tag;
    /**
     * Kept as a String; nothing here checks that it is numeric or within the range given by
     * maxnum.
     */
    private String nowpage;
    /**
     * Rows are this class's own ResultEntity, not SearchCategoryBean.ResultEntity, even though
     * both declare the same fields.
     */
    private List<ResultEntity> result;
    private String params;


    public void setMessage(String message) {
        this.message = message;
    }

    public void setMaxnum(String maxnum) {
        this.maxnum = maxnum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNowpage(String nowpage) {
        this.nowpage = nowpage;
    }

    public void setCrumb(CrumbEntity crumb) {
        this.crumb = crumb;
    }

    public void setQTime(String QTime) {
        this.QTime = QTime;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getResult.
     */
    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setTag(List<TagEntity> tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public String getMaxnum() {
        return maxnum;
    }

    public String getStatus() {
        return status;
    }

    public String getNowpage() {
        return nowpage;
    }

    public CrumbEntity getCrumb() {
        return crumb;
    }

    public String getQTime() {
        return QTime;
    }

    public String getParams() {
        return params;
    }

    /**
     * Returns the stored reference, or null if setResult was never called; changes made through it
     * change this bean's list.
     */
    public List<ResultEntity> getResult() {
        return result;
    }

    public List<TagEntity> getTag() {
        return tag;
    }

    /**
     * One filter tag with string identifiers, a display name, an optional list of key/value
     * children and a sort flag that is read as a boolean.
     */
    public static class TagEntity {
        /**
         * Starts as "0" and has no setter in this class, so isSort reads this initial value unless
         * something else writes the field.
         */
        private String is_sort = "0";
        private String id;
        private String type;
        private String key;
        private String name;
        private List<ChildCategoriesEntity> child_categories;

        /**
         * Converts the flag on every call instead of storing a boolean. Named isSort rather than
         * following the getIs_... pattern the other accessors use.
         */
        public boolean isSort() {
            return Parser.parseBoolean(is_sort);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stores the list as given; it may be null or empty, and getChild_categories returns it
         * unchanged.
         */
        public void setChild_categories(List<ChildCategoriesEntity> child_categories) {
            this.child_categories = child_categories;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public List<ChildCategoriesEntity> getChild_categories() {
            return child_categories;
        }

        /**
         * A key/value pair under a tag. Both parts are plain strings, and the entry holds no
         * reference back to its parent tag.
         */
        public static class ChildCategoriesEntity {
            private String child_key;
            private String child_value;

            public void setChild_key(String child_key) {
                this.child_key = child_key;
            }

            public void setChild_value(String child_value) {
                this.child_value = child_value;
            }

            public String getChild_key() {
                return child_key;
            }

            public String getChild_value() {
                return child_value;
            }
        }
    }

    /**
     * One product row of 34 string fields covering names, prices, sale and comment counts, stock,
     * promotion ids, brand, country and the three pc_level ids. Its declared fields match
     * SearchCategoryBean.ResultEntity, but the two classes share no supertype besides Object, so a
     * row of one can't be used as the other without copying fields.
     */
    public static class ResultEntity {
        /**
         * Held apart from product_name; neither value is derived from the other in this class.
         */
        private String product_name_hl;
        private String pc_level1_id;
        private String eb_id;
        private String promotion_subtype;
        private String is_postal;
        private String product_name;
        private String sale_count;
        /**
         * One of three separate price strings in the row, next to sale_price and price; no
         * conversion or choice between them happens here.
         */
        private String mobile_price;
        private String promotion_id;
        private String nick_name;
        private String is_visible;
        /**
         * Stored independently of min_buy_num; nothing here checks that either is numeric or that
         * the minimum is not above the maximum.
         */
        private String max_buy_num;
        /**
         * Text, not a number, so a stock check such as stock > 0 needs parsing first and must cope
         * with null.
         */
        private String stock;
        private String pro_image;
        private String search_boost;
        private String image_src;
        private String pc_level2_id;
        private String show_status;
        private String comment_count;
        private String sell_point_title;
        private String sale_price;
        private String promotion_single_id;
        private String is_gift;
        private String brand_id;
        private String pid;
        private String is_promotion;
        private String country;
        private String price;
        private String pc_level3_id;
        private String eb_name;
        private String brand;
        private String min_buy_num;
        private String business_type;
        private String english_name;

        public String getPromotion_single_id() {
            return promotion_single_id;
        }

        public void setPromotion_single_id(String promotion_single_id) {
            this.promotion_single_id = promotion_single_id;
        }

        public String getProduct_name_hl() {
            return product_name_hl;
        }

        public void setProduct_name_hl(String product_name_hl) {
            this.product_name_hl = product_name_hl;
        }

        public void setPromotion_subtype(String promotion_subtype) {
            this.promotion_subtype = promotion_subtype;
        }

        public void setSearch_boost(String search_boost) {
            this.search_boost = search_boost;
        }

        public void setPc_level1_id(String pc_level1_id) {
            this.pc_level1_id = pc_level1_id;
        }

        public void setEb_id(String eb_id) {
            this.eb_id = eb_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setIs_postal(String is_postal) {
            this.is_postal = is_postal;
        }

        public void setSale_count(String sale_count) {
            this.sale_count = sale_count;
        }

        public void setMobile_price(String mobile_price) {
            this.mobile_price = mobile_price;
        }

        public void setPromotion_id(String promotion_id) {
            this.promotion_id = promotion_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setIs_visible(String is_visible) {
            this.is_visible = is_visible;
        }

        public void setMax_buy_num(String max_buy_num) {
            this.max_buy_num = max_buy_num;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setPro_image(String pro_image) {
            this.pro_image = pro_image;
        }

        public void setImage_src(String image_src) {
            this.image_src = image_src;
        }

        public void setPc_level2_id(String pc_level2_id) {
            this.pc_level2_id = pc_level2_id;
        }

        public void setShow_status(String show_status) {
            this.show_status = show_status;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public void setSell_point_title(String sell_point_title) {
            this.sell_point_title = sell_point_title;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public void setIs_gift(String is_gift) {
            this.is_gift = is_gift;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setIs_promotion(String is_promotion) {
            this.is_promotion = is_promotion;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPc_level3_id(String pc_level3_id) {
            this.pc_level3_id = pc_level3_id;
        }

        public void setEb_name(String eb_name) {
            this.eb_name = eb_name;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setMin_buy_num(String min_buy_num) {
            this.min_buy_num = min_buy_num;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public void setEnglish_name(String english_name) {
            this.english_name = english_name;
        }

        public String getPromotion_subtype() {
            return promotion_subtype;
        }

        public String getSearch_boost() {
            return search_boost;
        }

        public String getPc_level1_id() {
            return pc_level1_id;
        }

        public String getEb_id() {
            return eb_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getIs_postal() {
            return is_postal;
        }

        public String getSale_count() {
            return sale_count;
        }

        public String getMobile_price() {
            return mobile_price;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getIs_visible() {
            return is_visible;
        }

        public String getMax_buy_num() {
            return max_buy_num;
        }

        public String getStock() {
            return stock;
        }

        public String getPro_image() {
            return pro_image;
        }

        public String getImage_src() {
            return image_src;
        }

        public String getPc_level2_id() {
            return pc_level2_id;
        }

        public String getShow_status() {
            return show_status;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getSell_point_title() {
            return sell_point_title;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getIs_gift() {
            return is_gift;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getPid() {
            return pid;
        }

        public String getIs_promotion() {
            return is_promotion;
        }

        public String getCountry() {
            return country;
        }

        public String getPrice() {
            return price;
        }

        public String getPc_level3_id() {
            return pc_level3_id;
        }

        public String getEb_name() {
            return eb_name;
        }

        public String getBrand() {
            return brand;
        }

        public String getMin_buy_num() {
            return min_buy_num;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public String getEnglish_name() {
            return english_name;
        }
    }

    /**
     * Wraps the breadcrumb as a list of CategoryEntity entries; the list is stored and returned by
     * reference.
     */
    public static class CrumbEntity {
        private List<CategoryEntity> category;

        public void setCategory(List<CategoryEntity> category) {
            this.category = category;
        }

        public List<CategoryEntity> getCategory() {
            return category;
        }

        /**
         * One breadcrumb entry: a level, a name, its own pc_id and parent_id, an is_select flag
         * and a list of SameCategoriesEntity. Ids are strings, so linking entries to parents means
         * string comparison of parent_id with pc_id by the caller.
         */
        public static class CategoryEntity {
            private String category_level;
            private String category_name;
            private String pc_id;
            private String parent_id;
            /**
             * Left as a raw string, unlike TagEntity.is_sort, which is passed through
             * Parser.parseBoolean.
             */
            private String is_select;
            private List<SameCategoriesEntity> same_categories;

            public void setCategory_level(String category_level) {
                this.category_level = category_level;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public void setPc_id(String pc_id) {
                this.pc_id = pc_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public void setIs_select(String is_select) {
                this.is_select = is_select;
            }

            public void setSame_categories(List<SameCategoriesEntity> same_categories) {
                this.same_categories = same_categories;
            }

            public String getCategory_level() {
                return category_level;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getPc_id() {
                return pc_id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getIs_select() {
                return is_select;
            }

            public List<SameCategoriesEntity> getSame_categories() {
                return same_categories;
            }

            /**
             * Repeats the level, name, pc_id and parent_id fields of CategoryEntity and adds sort,
             * is_visible and status, but has no is_select and no nested list, so the nesting ends
             * at this level.
             */
            public static class SameCategoriesEntity {
                /**
                 * A string, so ordering entries by it needs numeric parsing; compared as text,
                 * "10" comes before "9".
                 */
                private String sort;
                private String is_visible;
                private String category_level;
                private String category_name;
                private String status;
                private String pc_id;
                private String parent_id;

                public void setIs_visible(String is_visible) {
                    this.is_visible = is_visible;
                }

                public void setCategory_level(String category_level) {
                    this.category_level = category_level;
                }

                public void setSort(String sort) {
                    this.sort = sort;
                }

                public void setCategory_name(String category_name) {
                    this.category_name = category_name;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setPc_id(String pc_id) {
                    this.pc_id = pc_id;
                }

                public void setParent_id(String parent_id) {
                    this.parent_id = parent_id;
                }

                public String getIs_visible() {
                    return is_visible;
                }

                public String getCategory_level() {
                    return category_level;
                }

                public String getSort() {
                    return sort;
                }

                public String getCategory_name() {
                    return category_name;
                }

                public String getStatus() {
                    return status;
                }

                public String getPc_id() {
                    return pc_id;
                }

                public String getParent_id() {
                    return parent_id;
                }
            }
        }
    }
}
