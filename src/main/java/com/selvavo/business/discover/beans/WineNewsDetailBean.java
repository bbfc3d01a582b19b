/*
 * Models an article detail response: maxnum, message, status and a list of entries holding the
 * article title, body and metadata as strings. There are accessors only, with no checks or
 * conversion. ResultEntity shares ten fields with WineNewsBean.ResultEntity, such as title,
 * imageSrc, articleAbstract and articleId. It adds articleContent, articlePageId and
 * articleContentOrder, and lacks the eight user, product and flag fields of the list entity.
 */
package com.selvavo.business.discover.beans;

import java.util.List;

public class WineNewsDetailBean {

    /**
     * maxnum is kept as text, so numeric use needs parsing. For example, "5" becomes 5 with
     * Integer.parseInt, while null makes parseInt throw NumberFormatException.
     */
    private String maxnum;
    private String message;
    private String status;

    /**
     * The result is a list. Reading its first entry with get(0) throws IndexOutOfBoundsException
     * on an empty list, and getResult returns null until setResult runs.
     */
    private List<ResultEntity> result;

    public void setMaxnum(String maxnum) {
        this.maxnum = maxnum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public String getMaxnum() {
        return maxnum;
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
     * A static nested class, so it can be created without a WineNewsDetailBean instance.
     */
    public static class ResultEntity {
        private String title;
        /**
         * imageSrc has the same name as the list entity's path field. The bean adds no host prefix
         * itself.
         */
        private String imageSrc;
        /**
         * articleContent, articlePageId and articleContentOrder are the three fields the list
         * entity lacks. Their strings are stored exactly as given, with no parsing of content or
         * order.
         */
        private String articleContent;
        private String source;
        private String articlePageId;
        private String status;
        private String channelId;
        private String metaKeywords;
        private String browsingTimes;
        private String articleAbstract;
        private String ctime;
        private String articleContentOrder;
        /**
         * articleId is a string, like articleId in WineNewsBean.ResultEntity, which the Discover
         * adapters send to BaseWebActivity.
         */
        private String articleId;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }

        public void setArticleContent(String articleContent) {
            this.articleContent = articleContent;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setArticlePageId(String articlePageId) {
            this.articlePageId = articlePageId;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public void setArticleAbstract(String articleAbstract) {
            this.articleAbstract = articleAbstract;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setArticleContentOrder(String articleContentOrder) {
            this.articleContentOrder = articleContentOrder;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getTitle() {
            return title;
        }

        public String getImageSrc() {
            return imageSrc;
        }

        /**
         * Returns the body text as stored. Any HTML or markup in it is left untouched here.
         */
        public String getArticleContent() {
            return articleContent;
        }

        public String getSource() {
            return source;
        }

        public String getArticlePageId() {
            return articlePageId;
        }

        public String getStatus() {
            return status;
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

        public String getArticleAbstract() {
            return articleAbstract;
        }

        public String getCtime() {
            return ctime;
        }

        public String getArticleContentOrder() {
            return articleContentOrder;
        }

        public String getArticleId() {
            return articleId;
        }
    }
}
