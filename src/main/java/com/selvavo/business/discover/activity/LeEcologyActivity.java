/*
 * Shows a paged feed of articles of type 133, fetched from a web API ten at a time and appended to
 * list. Pulling up from the end of the scroll view asks for the next page. After each successful
 * page the accumulated list is split again: when there are more than four items, the first four go
 * to a grid adapter and the rest to a list adapter. Otherwise everything goes to the list and the
 * grid is hidden. Row heights for both adapters are worked out from the screen width before the
 * adapters are made.
 */
package com.selvavo.business.discover.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.discover.adapter.DiscoverGridViewAdapter;
import com.selvavo.business.discover.adapter.DiscoverListViewAdapter;
import com.selvavo.business.discover.adapter.WineNewsAdapter;
import com.selvavo.business.discover.beans.WineNewsBean;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;
import com.selvavo.widget.DiscoverGridView;
import com.selvavo.widget.DiscoverListView;

import java.util.ArrayList;
import java.util.HashMap;

public class LeEcologyActivity extends BaseTitleActivity{

    private PullToRefreshScrollView mScrollView;
    private View eventLlo;
    private TextView recommendEvent;
    private TextView brilliantEvent;
    private DiscoverGridView mGridview;
    private DiscoverListView mListview;
    private View singleEventView;
    private WineNewsAdapter mWineNewsAdapter;
    /**
     * The last page requested; 0 means nothing has been asked for yet.
     */
    private int pageCount = 0;
    /**
     * Holds every article loaded so far, in page order; listTempGrid and listTempList are rebuilt
     * from it and are the lists the two adapters are built on.
     */
    private ArrayList<WineNewsBean.ResultEntity> list;
    private DiscoverListViewAdapter mListViewAdapter;
    private DiscoverGridViewAdapter mGridViewAdapter;
    private ArrayList<WineNewsBean.ResultEntity> listTempGrid;
    private ArrayList<WineNewsBean.ResultEntity> listTempList;
    private int height_grid;
    private int height_list;
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_le_life_ecology,null);
    }

    @Override
    public void initView() {
        list = new ArrayList<>();
        listTempGrid = new ArrayList<>();
        listTempList = new ArrayList<>();
        titleHolder.setActivityTitleText(getResources().getString(R.string.le_ecology_event_title));
        titleHolder.showOrHideRight(false);
        mScrollView = (PullToRefreshScrollView) findView(R.id.scroll_view);
        recommendEvent = (TextView) findView(R.id.recommend_event_str);
        brilliantEvent = (TextView) findView(R.id.brilliant_event_str);
        eventLlo = findView(R.id.event_show_llo);
        mGridview = (DiscoverGridView) findView(R.id.discover_grid_view);
        mListview = (DiscoverListView) findView(R.id.discover_list_view);
        singleEventView = findView(R.id.single_event_llo);
        // Must run before the adapters are built, because they take height_list and height_grid as
        // they are at construction time.
        calculateHeight();
        mListViewAdapter = new DiscoverListViewAdapter(this,listTempList,height_list);
        mGridViewAdapter = new DiscoverGridViewAdapter(this,listTempGrid,height_grid);
        // Only pulling from the end is enabled, so each refresh loads the next page rather than
        // reloading the first.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getEventInfo();
                // It is called as soon as getEventInfo returns, not from the request listener.
                refreshView.onRefreshComplete();
            }
        });

        getEventInfo();

    }

    /**
     * 获取葡萄酒最新资讯
     */
    private void getEventInfo(){
        // The page number is incremented before the request, so the first request asks for page 1.
        // It is rolled back on failure, so the next pull asks for the same page again.
        pageCount++;
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("type","133");
        hashMap.put("page",""+pageCount);
        hashMap.put("maxNum","10");
        VolleyHelper.postJsonAllWithDialog(LeEcologyActivity.this,hashMap, "http://webapi.vendor.example/api/article/query/list.json", WineNewsBean.class, new OnRequestListener<WineNewsBean>() {
            @Override
            public void onSuccess(ArrayList<WineNewsBean> wineNewsBean, int status, String message) {

            }

            @Override
            public void onSuccess(WineNewsBean wineNewsBean, int status, String message) {
                // A null bean or an empty result changes nothing on screen, and pageCount stays
                // advanced, so the next pull asks for the page after it.
                if(wineNewsBean!=null){
                    if(CollectionUtil.notEmpty(wineNewsBean.getResult())){
                        list.addAll(wineNewsBean.getResult());
                        eventLlo.setVisibility(View.VISIBLE);
                        // Example: after two full pages list holds 20 items, so the grid gets
                        // items 0 to 3 and the list gets items 4 to 19; with exactly 4 items all
                        // of them go to the list and the grid is hidden.
                        if(list.size()>4){
                            recommendEvent.setVisibility(View.VISIBLE);
                            mGridview.setVisibility(View.VISIBLE);
                            listTempGrid.clear();
                            listTempGrid.addAll(list.subList(0,4));
                            listTempList.clear();
                            listTempList.addAll(list.subList(4,list.size()));

                        }else{
                            listTempList.clear();
                            listTempList.addAll(list);
                            recommendEvent.setVisibility(View.GONE);
                            mGridview.setVisibility(View.GONE);
                        }

                        // The adapters hold listTempList and listTempGrid, which are changed in
                        // place above, so notifying them shows the new split.
                        mListview.setAdapter(mListViewAdapter);
                        mGridview.setAdapter(mGridViewAdapter);
                        mListViewAdapter.notifyDataSetChanged();
                        mGridViewAdapter.notifyDataSetChanged();
                        mListview.setFocusable(false);
                        mGridview.setFocusable(false);
                    }
                }
            }

            @Override
            public void onSuccess(String s, int status, String message) {

            }

            @Override
            public void onFailed(int errorCode, String errMsg) {
                showToastMsg("访问失败,请重试或检查您的网络配置");
                pageCount--;
                // A failure while nothing has been loaded yet hides the whole event section.
                if(list.isEmpty()){
                    eventLlo.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * index points into list and must be below list.size(). getImageSrc is appended to a
     * fixed image host.
     */
    private void showLastEventInfo(int index){
        ImageView img = (ImageView) singleEventView.findViewById(R.id.last_event_img);
        TextView title = (TextView) singleEventView.findViewById(R.id.last_event_title);
        title.setText(list.get(index).getTitle());
        ImageLoader.getInstance().displayImage("http://img1.vendor.example/" + list.get(index).getImageSrc(), img);
        // The image takes the full width and the same height as a grid cell.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height_grid);
        img.setLayoutParams(param);
    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * Both heights use the same ratio on different fractions of the screen width. Example: on a
     * 1080 px wide screen width is 486 and height_grid is (int)(486 * 0.6896552) = 335; width_list
     * is 453 and height_list is 312.
     */
    public void calculateHeight(){
        int width = (int)(DeviceUtils.getScreenWidth(this)*0.45);
        int width_list = (int)(DeviceUtils.getScreenWidth(this)*0.42);
        float heightRatio=0.6896552f;
        height_grid = (int)(width*heightRatio);
        height_list =(int)(width_list*heightRatio);
    }
}
