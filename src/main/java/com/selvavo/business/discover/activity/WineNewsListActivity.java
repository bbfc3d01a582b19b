/*
 * Shows a pull-to-refresh list of articles and opens a detail screen for a tapped one. initView
 * builds the adapter over the shared list field, loads the first page and wires the pull-down
 * gesture to reload it; each non-empty response replaces the list contents. A tap stores the
 * article id in articleId and requests its detail, and WineNewsDetailActivity starts with that id
 * only when the detail response has entries. mIsPullUpToRefresh tells the list callbacks whether a
 * pull gesture is still waiting to be completed.
 */
package com.selvavo.business.discover.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.discover.adapter.WineNewsAdapter;
import com.selvavo.business.discover.beans.WineNewsBean;
import com.selvavo.business.discover.beans.WineNewsDetailBean;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class WineNewsListActivity extends BaseTitleActivity {
    /**
     * The adapter holds this same list instance, so the callbacks refill it in place instead of
     * replacing it.
     */
    private ArrayList<WineNewsBean.ResultEntity> list;
    private WineNewsAdapter mWineNewsAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * True only between a pull gesture and its response, so the initial load never calls
     * onRefreshComplete.
     */
    private boolean mIsPullUpToRefresh;
    /**
     * Written on each tap and read when the detail response arrives; a second tap before then
     * overwrites it.
     */
    private String articleId;

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_wine_news_list,null);
    }

    @Override
    public void initView() {
        titleHolder.showOrHideRight(false);
        titleHolder.setActivityTitleText("乐生态");
        list = new ArrayList<>();
        mWineNewsAdapter = new WineNewsAdapter(this, list,DeviceUtils.getScreenWidth(this));

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.wine_news_list_view);
        // PULL_FROM_START allows pull-down refresh only, with no loading at the end of the list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position counts the list view's header row, so position 1 maps to list index 0.
                articleId=list.get(position-1).getArticleId()+"";
                loadData();
            }
        });
        ILoadingLayout iLoadingLayout = mPullToRefreshListView.getLoadingLayoutProxy();
        iLoadingLayout.setRefreshingLabel(getString(R.string.text_refreshing));
        // The label is fixed when initView runs and is not updated by later refreshes.
        iLoadingLayout.setLastUpdatedLabel("更新于:" +new Date().toLocaleString());

        getWineNewsList();

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Set before the request, so whichever callback answers closes the refresh
                // indicator.
                mIsPullUpToRefresh=true;
                getWineNewsList();
            }


        });
    }

    private void getWineNewsList() {
        HashMap<String, String> params = new HashMap<>();
        // Always asks for page 1 with up to 10 articles of type 133, so a refresh reloads the same
        // first page.
        params.put("type","133");
        params.put("page",""+1);
        params.put("maxNum",""+10);

        VolleyHelper.postJsonAllWithDialog(this,  params, "http://webapi.shop.example/api/article/query/list.json", WineNewsBean.class, new OnRequestListener<WineNewsBean>() {

            @Override
            public void onSuccess(ArrayList<WineNewsBean> results, int status, String message) {

            }

            @Override
            public void onSuccess(WineNewsBean result, int status, String message) {
                if(mIsPullUpToRefresh){
                    mPullToRefreshListView.onRefreshComplete();
                    mIsPullUpToRefresh=false;
                }
                if(result!=null){
                    // An empty result leaves the previous items on screen; a non-empty one
                    // replaces them and reattaches the adapter.
                    if(result.getResult().size()>0){
                        list.clear();
                        list.addAll(result.getResult());
                        mPullToRefreshListView.setAdapter(mWineNewsAdapter);
                    }
                }
            }

            @Override
            public void onSuccess(String json, int status, String message) {

            }

            @Override
            public void onFailed(int statusCode, String reason) {
                // The flag is cleared whether or not a pull was pending, then the failure toast is
                // shown.
                if(mIsPullUpToRefresh){
                    mPullToRefreshListView.onRefreshComplete();
                }
                mIsPullUpToRefresh=false;
                showToastMsg("访问失败,请重试或检查您的网络配置");
            }
        });
    }

    private void loadData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("aid",articleId);
        VolleyHelper.postJsonAll(params, "http://webapi.shop.example/api/article/query/detail.json", WineNewsDetailBean.class, new OnRequestListener<WineNewsDetailBean>() {
            @Override
            public void onSuccess(ArrayList<WineNewsDetailBean> results, int status, String message) {

            }

            @Override
            public void onSuccess(WineNewsDetailBean result, int status, String message) {
                // isFinishing keeps the callback from starting an activity or showing a toast
                // after this screen has begun closing.
                if(!isFinishing()){
                    if(result!=null){
                        // The detail result is only checked for entries; the next screen receives
                        // just articleId.
                        if(result.getResult().size()>0){
                            startActivity(new Intent(WineNewsListActivity.this, WineNewsDetailActivity.class)
                                    .putExtra(BaseWebActivity.ARTICLE_ID, articleId));
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String json, int status, String message) {

            }

            @Override
            public void onFailed(int statusCode, String reason) {
                if(!isFinishing()){
                    showToastMsg("访问失败,请重试或检查您的网络配置");
                }
            }
        });

    }
}
