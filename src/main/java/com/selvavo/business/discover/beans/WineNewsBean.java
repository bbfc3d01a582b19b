/*
 * Models the news list response: message, status and a list of articles. Each article keeps ids,
 * image path, title, abstract, counts and timestamps as strings. DiscoverGridViewAdapter,
 * DiscoverListViewAdapter and WineNewsAdapter bind ResultEntity items. They build picture
 * addresses from imageSrc, show title, and the list adapter also shows articleAbstract. The two
 * Discover adapters pass articleId to BaseWebActivity when tapped. The bean itself has accessors
 * only, with no checks or conversion.
 */
package com.selvavo.business.discover.beans;

import com.selvavo.R;
import com.selvavo.utils.annotations.AdapterItemInfo;

import java.util.List;

public class WineNewsBean {

    private String message;
    private String status;

    /**
     * getResult hands out this list itself, not a copy. It stays null until setResult runs.
     */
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
     * A static nested class, so it can be created without a WineNewsBean instance. Exactly one of
     * its eighteen fields carries an AdapterItemInfo annotation.
     */
    public static class ResultEntity {
        private String utime;
        private String cuser;
        private String newsUrl;
        /**
         * imageSrc is a path, not a full address. Every adapter prepends a fixed host, and the two
         * Fresco adapters also append a fixed suffix.
         */
        private String imageSrc;
        private String status;
        private String productIds;
        private String channelId;
        private String metaKeywords;
        /**
         * browsingTimes, ctime and utime are kept as text. Numeric text such as "120" must go
         * through Integer.parseInt or Long.parseLong before any comparison.
         */
        private String browsingTimes;
        private String uuser;
        private String ctime;
        /**
         * articleId is already a string. The adapters still concatenate it with an empty string,
         * which leaves a non-null value unchanged and turns null into "null".
         */
        private String articleId;
        private String isComment;
        /**
         * title is tied to wine_news_title, the same view ID that WineNewsAdapter also looks up
         * and fills by hand.
         */
        @AdapterItemInfo(viewId = R.id.wine_news_title)
        private String title;
        private String source;
        private String productNames;
        /**
         * articleAbstract fills the content text of list rows. The grid cells have no view for it.
         */
        private String articleAbstract;
        private String isShow;

        public void setUtime(String utime) {
            this.utime = utime;
        }

        public void setCuser(String cuser) {
            this.cuser = cuser;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setProductIds(String productIds) {
            this.productIds = productIds;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setMetaKeywords(String metaKeywords) {
            this.metaKeywords = metaKeywords;
        }

        public void setBrowsingTimes(String browsingTimes) {
            this.browsingTimes = browsingTimes;
        }

        public void setUuser(String uuser) {
            this.uuser = uuser;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public void setIsComment(String isComment) {
            this.isComment = isComment;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setProductNames(String productNames) {
            this.productNames = productNames;
        }

        public void setArticleAbstract(String articleAbstract) {
            this.articleAbstract = articleAbstract;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getUtime() {
            return utime;
        }

        public String getCuser() {
            return cuser;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public String getImageSrc() {
            return imageSrc;
        }

        public String getStatus() {
            return status;
        }

        public String getProductIds() {
            return productIds;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getMetaKeywords() {
            return metaKeywords;
        }

        public String getBrowsingTimes() {
            return browsingTimes;
        }

        public String getUuser() {
            return uuser;
        }

        public String getCtime() {
            return ctime;
        }

        /**
         * This value is what the Discover adapters send to BaseWebActivity under ARTICLE_ID.
         */
        public String getArticleId() {
            return articleId;
        }

        public String getIsComment() {
            return isComment;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getProductNames() {
            return productNames;
        }

        public String getArticleAbstract() {
            return articleAbstract;
        }

        public String getIsShow() {
            return isShow;
        }
    }
}
