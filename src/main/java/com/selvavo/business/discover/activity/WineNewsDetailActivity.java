/*
 * Shows one article as HTML: initView reads the article id from the intent and posts it to the
 * article detail service. The first result's content is then loaded into the WebView. Only the
 * single-bean success callback and the failure callback do anything.
 */
package com.selvavo.business.discover.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.discover.beans.WineNewsDetailBean;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class WineNewsDetailActivity extends BaseTitleActivity {
    private WebView wineNewsWeb;
    private String articleId;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_wine_news_detail, null);
    }

    @Override
    public void initView() {
        titleHolder.setActivityTitleText(getResources().getString(R.string.wine_news_detail));
        wineNewsWeb = (WebView) findViewById(R.id.wine_news_detail_web);
        articleId = getIntent().getStringExtra(BaseWebActivity.ARTICLE_ID);
        loadData();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("aid", articleId);
        // The article id is sent as "aid"; a missing extra sends a null value.
        VolleyHelper.postJsonAll(map, "http://webapi.store.example/api/article/query/detail.json", WineNewsDetailBean.class, new OnRequestListener<WineNewsDetailBean>() {
            @Override
            public void onSuccess(ArrayList<WineNewsDetailBean> beans, int status, String message) {

            }

            @Override
            public void onSuccess(WineNewsDetailBean bean, int status, String message) {
                // Nothing is updated after the activity starts finishing; an empty result list
                // leaves the WebView blank.
                if (!isFinishing()) {
                    if (bean != null && bean.getResult().size() > 0) {
                        // With a null base URL, relative links and images in the article have no
                        // host to resolve against; the content is read as UTF-8 HTML.
                        wineNewsWeb.loadDataWithBaseURL(null, bean.getResult().get(0).getArticleContent(),
                                "text/html", "utf-8", null);
                    }

                }
            }

            @Override
            public void onSuccess(String result, int status, String message) {

            }

            @Override
            public void onFailed(int status, String volleyError) {
                if (!isFinishing()) {
                    showToastMsg("访问失败,请重试或检查您的网络配置");
                }
            }
        });
    }

    @Override
    public void onRightClick(View v) {

    }
}
