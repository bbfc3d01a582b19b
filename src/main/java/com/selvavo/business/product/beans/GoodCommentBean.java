/*
 * Holds a page of product comments plus a summary object, and splits the comment list into three
 * groups by comment_level when asked. getGoods, getMinds and getBads each call find while their
 * own list is null, and find walks comments once to fill all three lists together. comments must
 * therefore be set before any grouped getter is read; once the lists exist, a later setComments
 * does not regroup them. CommentsEntity getters also supply defaults: a null nickname becomes "",
 * a score of zero or below becomes "5", and the portrait path gets a host prefix.
 */
package com.selvavo.business.product.beans;

import com.selvavo.utils.Parser;

import java.util.ArrayList;
import java.util.List;

public class GoodCommentBean {

    private CommentStaticEntity comment_static;
    private String count;
    private String page_num;
    private String show_num;
    private List<CommentsEntity> comments;
    private List<CommentsEntity> goods; //按照comment_level 分组
    private List<CommentsEntity> minds;
    private List<CommentsEntity> bads;

    public void setComment_static(CommentStaticEntity comment_static) {
        this.comment_static = comment_static;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public void setShow_num(String show_num) {
        this.show_num = show_num;
    }

    public void setComments(List<CommentsEntity> comments) {
        this.comments = comments;
    }

    public CommentStaticEntity getComment_static() {
        return comment_static;
    }

    public String getCount() {
        return count;
    }

    public String getPage_num() {
        return page_num;
    }

    public String getShow_num() {
        return show_num;
    }

    public List<CommentsEntity> getComments() {
        return comments;
    }

    /**
     * Lazy grouping: the first call that finds goods null runs find, which also rebuilds minds and
     * bads.
     */
    public List<CommentsEntity> getGoods() {
        if (goods == null)
            find();
        return goods;
    }

    public List<CommentsEntity> getMinds() {
        if (minds == null)
            find();
        return minds;
    }

    public List<CommentsEntity> getBads() {
        if (bads == null)
            find();
        return bads;
    }

    /**
     * If comments is null or empty, nothing is created and all three lists stay null, so the
     * grouped getters return null and run find again on every call. Otherwise all three lists are
     * replaced with new ones, even when only one getter triggered the call.
     */
    private void find() {
        if (getComments() != null && getComments().size() > 0) {
            goods = new ArrayList<>();
            minds = new ArrayList<>();
            bads = new ArrayList<>();
            for (CommentsEntity commentsEntity : getComments()) {
                // 0: good, 1: medium, 2: bad
                switch (Parser.parseInt(commentsEntity.getComment_level())) {
                    case 0:
                        goods.add(commentsEntity);
                        break;
                    case 1:
                        minds.add(commentsEntity);
                        break;
                    case 2:
                        bads.add(commentsEntity);
                        break;
                }
            }
        }
    }

    /**
     * Summary counts held as strings with plain accessors; nothing in this class ties them to the
     * sizes of the grouped lists.
     */
    public static class CommentStaticEntity {

        private String bad_comment;
        private String good_comment;
        private String medium_comment;
        private String total_comment;

        public void setBad_comment(String bad_comment) {
            this.bad_comment = bad_comment;
        }

        public void setGood_comment(String good_comment) {
            this.good_comment = good_comment;
        }

        public void setMedium_comment(String medium_comment) {
            this.medium_comment = medium_comment;
        }

        public void setTotal_comment(String total_comment) {
            this.total_comment = total_comment;
        }

        public String getBad_comment() {
            return bad_comment;
        }

        public String getGood_comment() {
            return good_comment;
        }

        public String getMedium_comment() {
            return medium_comment;
        }

        public String getTotal_comment() {
            return total_comment;
        }
    }

    /**
     * One comment. create_at, content, the portrait, nickname and mobile fields, and user_name all
     * start as "" rather than null, while score, comment_level, src and the counts start as null.
     */
    public static class CommentsEntity {

        private String score;
        private String comment_level;
        private String useful_num;
        private String create_at = "";
        private String useless_num;
        private String content = "";
        private String src;
        private List<RepListEntity> rep_list;
        private String PORTRAIT_URL = "";      //商品评论头像
        private String NICKNAME = "";          //商品评论昵称
        private String MOBILE = "";          //评论者手机号

        public String getMOBILE() {
            return MOBILE;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }

        /**
         * Replaces a null nickname with "" and stores the replacement, so this getter never
         * returns null.
         */
        public String getNICKNAME() {
            if (NICKNAME == null)
                NICKNAME = "";
            return NICKNAME;
        }

        public void setNICKNAME(String NICKNAME) {
            this.NICKNAME = NICKNAME;
        }

        /**
         * Always puts the host prefix in front, even of an empty path, which yields the bare
         * prefix; a null path becomes the prefix followed by the text "null" through string
         * concatenation.
         */
        public String getPORTRAIT_URL() {
            return "http://img.shop.example/" + PORTRAIT_URL;
        }

        public void setPORTRAIT_URL(String PORTRAIT_URL) {
            this.PORTRAIT_URL = PORTRAIT_URL;
        }

        public void setComment_level(String comment_level) {
            this.comment_level = comment_level;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setUseful_num(String useful_num) {
            this.useful_num = useful_num;
        }

        public void setUseless_num(String useless_num) {
            this.useless_num = useless_num;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setRep_list(List<RepListEntity> rep_list) {
            this.rep_list = rep_list;
        }

        public String getComment_level() {
            return comment_level;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getScore() {
            // Any score that Parser.parseInt reads as zero or less is replaced by "5" and the
            // replacement is stored, so "0" returns "5" and "4" returns "4".
            if (Parser.parseInt(score) <= 0) {
                score = "5";
            }
            return score;
        }

        public String getSrc() {
            return src;
        }

        public String getUseful_num() {
            return useful_num;
        }

        public String getUseless_num() {
            return useless_num;
        }

        public String getUser_name() {
            return user_name;
        }

        public List<RepListEntity> getRep_list() {
            return rep_list;
        }

        /**
         * Declared after the methods but still set to "" when the object is created, before any of
         * them can run.
         */
        private String user_name = "";  //用户名
        /**
         * One reply with content and createAt; note the camelCase createAt here against create_at
         * in the enclosing comment.
         */
        public static class RepListEntity {

            private String content;
            private String createAt;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateAt() {
                return createAt;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }
        }
    }

}
