/*
 * Shows a product's comments in a paged list with four filter tabs: all, good, medium and bad.
 * Each tab has its own cache list in commentMap plus its last loaded page in pageMap and server
 * total in countMap, all keyed by the MAP_ constants. loadData requests one page for the current
 * level and appends the results to the cache of the tab that sent it; when that tab is still
 * selected, the shared mComments list is rebuilt from the cache and updateMode decides whether
 * more pages may be pulled. Switching tabs either redraws from the cache or, when the cache is
 * empty, requests page 1. Pulls and the widget's auto refresh change pageIndex and call loadData.
 */
package com.selvavo.business.product.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selvavo.R;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.business.product.adapter.ProductPraiseAdapter;
import com.selvavo.business.product.beans.GoodCommentBean;
import com.selvavo.business.trade.model.ProductModel;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.Parser;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.AutoPullToRefreshListView;
import com.selvavo.widget.AutoRefreshListner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品评论列表
 */
public class ProductPraiseFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private AutoPullToRefreshListView mListview;
    private RadioGroup mRadiogroup;
    private RadioButton mAllBtn;
    private RadioButton mGoodBtn;
    private RadioButton mMindBtn;
    private RadioButton mLowBtn;
    private ProductPraiseAdapter mAdapter;
    /**
     * Refresh work is posted to this handler so that it runs on a later pass of the main thread
     * rather than inside the widget's callback.
     */
    private Handler mHandler;

    /**
     * The list the adapter displays; callers clear it before updateAdapter appends, so it only
     * ever holds the selected tab's comments.
     */
    private List<GoodCommentBean.CommentsEntity> mComments;
    private HashMap<String, List<GoodCommentBean.CommentsEntity>> commentMap;// 用于缓存查询的数据
    // Last page loaded and server total, per tab, keyed like commentMap.
    private HashMap<String, Integer> pageMap = new HashMap<>();
    private HashMap<String, Integer> countMap = new HashMap<>();

    // 用于查询
    private int pageIndex = 1;
    /**
     * Product id taken from the host activity's intent and sent with every comment request.
     */
    private String proId;
    /**
     * Selects which cache, page and count entries the list is showing; it always holds one of the
     * four MAP_ keys.
     */
    private String currentKey = "all";
    private String level = "";// 0好评，1中评，2差评

    /**
     * Keys shared by commentMap, pageMap and countMap.
     */
    private static final String MAP_ALL = "all";
    private static final String MAP_GOOD = "good";
    private static final String MAP_MIND = "mind";
    private static final String MAP_BAD = "bad";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View setChildLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_praise, null);
    }

    @Override
    public void initView(Bundle savedInstanceState, View mRootView) {

        mRadiogroup = (RadioGroup) findView(R.id.praise_radio_group);
        mListview = (AutoPullToRefreshListView) findView(R.id.praise_list_view);
        mAllBtn = (RadioButton) findView(R.id.praise_radio_all);
        mGoodBtn = (RadioButton) findView(R.id.praise_radio_good);
        mMindBtn = (RadioButton) findView(R.id.praise_radio_mind);
        mLowBtn = (RadioButton) findView(R.id.praise_radio_low);

        // Tab changes go to onCheckedChanged, which swaps the cached list in or loads the first
        // page.
        mRadiogroup.setOnCheckedChangeListener(this);

        // When the widget fires an auto refresh, it requests the next page with the level
        // currently selected, as a pull from the end does.
        mListview.setAutoRefresh(true);
        mListview.setAutoRefreshListner(new AutoRefreshListner() {
            @Override
            public void onRefresh(AbsListView view) {
                pageIndex++;
                loadData(level);
            }
        });
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // loadData only sends the request, so onRefreshComplete runs before the response
                // arrives; the list is redrawn later in onSuccess.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Starts the shown list over from page 1; the tab's cache in commentMap is
                        // not cleared here.
                        pageIndex = 1;
                        mComments.clear();
                        loadData(level);

                        mListview.onRefreshComplete();
                    }
                });

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        loadData(level);

                        mListview.onRefreshComplete();

                    }
                });

            }
        });
        // Pulling stays disabled until the first response with comments lets updateMode choose the
        // mode.
        mListview.setMode(PullToRefreshBase.Mode.DISABLED);
        // Created after the listeners are set, but those only post once pulling is enabled, which
        // happens after initView has run.
        mHandler = new Handler();

        init();

        // All four caches exist from the start, so commentMap.get(key).addAll in onSuccess never
        // meets a missing list for these keys.
        commentMap = new HashMap<>();
        commentMap.put(MAP_ALL, new ArrayList<GoodCommentBean.CommentsEntity>());
        commentMap.put(MAP_GOOD, new ArrayList<GoodCommentBean.CommentsEntity>());
        commentMap.put(MAP_MIND, new ArrayList<GoodCommentBean.CommentsEntity>());
        commentMap.put(MAP_BAD, new ArrayList<GoodCommentBean.CommentsEntity>());

        mComments = new ArrayList<>();

        proId = getActivity().getIntent().getStringExtra("product_id");

        // First request: page 1 of all comments, since level starts empty and currentKey starts as
        // all.
        loadData(level);


        EventUtils.eventLog(getActivity(), "WJW090");
    }

    private void loadData(String level) {
        // key and page are captured now, so a response that arrives after a tab switch is still
        // filed under the tab that sent it and a failure knows which page it was for.
        final String key = currentKey;
        final int page = pageIndex;
        // The page number travels as a string, for example "2" after one pull from the end.
        ProductModel.getGoodCommentList(getActivity(), proId, pageIndex + "", level, new OnRequestListener<GoodCommentBean>() {

            @Override
            public void onSuccess(ArrayList<GoodCommentBean> list, int code, String message) {

            }

            @Override
            public void onSuccess(GoodCommentBean bean, int code, String message) {
                if (bean != null) {

                    // The four tab labels get the latest counts on every successful response,
                    // whichever tab sent it.
                    updateGML(bean.getComment_static());

                    if (bean.getComments() != null && bean.getComments().size() > 0) {
                        // Results go into the cache of the tab that was selected when the request
                        // was sent.
                        commentMap.get(key).addAll(bean.getComments());
                        // Recording the page lets a later switch back to this tab carry on paging
                        // from where it stopped.
                        pageMap.put(key, page);
                        countMap.put(key, Parser.parseInt(bean.getCount()));
                        if (key.equals(currentKey)) {
                            // The whole cache is copied back into the cleared list, so with 10
                            // cached and 10 new the list shows 20, not 30.
                            mComments.clear();
                            updateAdapter(commentMap.get(key));
                            updateMode(key);
                        }
                    } else if (key.equals(currentKey) && commentMap.get(key).isEmpty()) {
                        // A response with no comments hides the list when the tab has nothing
                        // cached.
                        mListview.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onSuccess(String obj, int code, String message) {

            }

            @Override
            public void onFailed(int code, String message) {
                // A later page that failed is asked for again by the next load.
                if (page > 1 && key.equals(currentKey)) {
                    pageIndex--;
                }
                // The toast appears for every failure, whichever tab sent the request.
                showToastMessage(message);
            }
        });
    }

    /**
     * Paging stops once the tab holds at least the server's total. For example, 20 shown of a
     * count of 20 disables pulling, while 10 shown of 35 allows pull from the end.
     */
    private void updateMode(String key) {
        Integer count = countMap.get(key);
        if (count != null && commentMap.get(key).size() >= count) {
            mListview.setMode(PullToRefreshBase.Mode.DISABLED);
            mListview.setAutoRefresh(false);
        } else {
            mListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            mListview.setAutoRefresh(true);
        }
    }

    private void init() {
        // These labels appear while pulling from the end to load the next page.
        ILoadingLayout endLabels = mListview.getLoadingLayoutProxy();
        endLabels.setPullLabel("上拉查看更多...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
    }

    private void updateGML(GoodCommentBean.CommentStaticEntity entity) {
        if (entity != null) {
            // Each label is formatted from a string resource that takes the count as its one
            // argument.
            mAllBtn.setText(formatStringByRes(R.string.all_count, entity.getTotal_comment()));
            mGoodBtn.setText(formatStringByRes(R.string.good_count, entity.getGood_comment()));
            mMindBtn.setText(formatStringByRes(R.string.mind_count, entity.getMedium_comment()));
            mLowBtn.setText(formatStringByRes(R.string.bad_count, entity.getBad_comment()));
        }
    }

    /**
     * Appends to mComments rather than replacing it, so callers clear the list first; the adapter
     * is created once around mComments and later only notified.
     */
    private void updateAdapter(List<GoodCommentBean.CommentsEntity> commentsEntities) {
        if (commentsEntities != null && commentsEntities.size() > 0) {
            mListview.setVisibility(View.VISIBLE);
            if (mAdapter == null) {

                mComments.addAll(commentsEntities);

                mAdapter = new ProductPraiseAdapter(getActivity(), mComments);
                mListview.setAdapter(mAdapter);
            } else {
                mComments.addAll(commentsEntities);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty or null list hides the list view instead of showing an empty adapter.
            mListview.setVisibility(View.GONE);
        }
    }

    private String formatStringByRes(int resId, String body) {
        return getResources().getString(resId, body);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // mComments is only created during initView, so a tab change before that does nothing.
        if (mComments != null) {
            List<GoodCommentBean.CommentsEntity> keyValue = null;
            switch (checkedId) {
                case R.id.praise_radio_all:
                    level = "";
                    keyValue = getValueByKey(MAP_ALL);
                    currentKey = MAP_ALL;
                    EventUtils.eventLog(getActivity(), "WJW090");
                    break;
                case R.id.praise_radio_good:
                    level = "0";
                    keyValue = getValueByKey(MAP_GOOD);
                    currentKey = MAP_GOOD;
                    EventUtils.eventLog(getActivity(), "WJW091");
                    break;
                case R.id.praise_radio_mind:
                    level = "1";
                    keyValue = getValueByKey(MAP_MIND);
                    currentKey = MAP_MIND;
                    EventUtils.eventLog(getActivity(), "WJW092");
                    break;
                case R.id.praise_radio_low:
                    level = "2";
                    keyValue = getValueByKey(MAP_BAD);
                    currentKey = MAP_BAD;
                    EventUtils.eventLog(getActivity(), "WJW093");
                    break;
                default:
                    break;
            }
            // The shown list is emptied so that only the selected tab's comments remain. A tab
            // with cached comments is redrawn from the cache; an empty cache triggers a request
            // for the first page of that tab's level.
            mComments.clear();
            if (keyValue != null && keyValue.size() > 0) {
                // A non-empty cache always has a pageMap entry, since onSuccess stores both
                // together, so this unboxing does not meet null.
                pageIndex = pageMap.get(currentKey);
                updateAdapter(keyValue);
                updateMode(currentKey);
            } else {
                // Notifying here makes the cleared list show as empty at once while the first page
                // of the new tab is requested.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                pageIndex = 1;
                loadData(level);
            }
        }
    }

    private List<GoodCommentBean.CommentsEntity> getValueByKey(String key) {
        return commentMap != null ? commentMap.get(key) : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops refresh runnables that are still queued, so none of them runs loadData after
            // the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mListview != null) {
            mListview.removeAllViews();
        }
    }
}
