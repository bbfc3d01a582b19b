/*
 * Pages a product list into a pull-to-refresh list. initView sets up the list and its listeners
 * and loads page 1. loadData asks queryList for the page in mCurrentIndex, appends the rows and
 * turns paging off once the server's count is reached. reload empties the list and starts again
 * from page 1, and a failed request moves the index back. PriasedFragment reuses this flow by
 * overriding hasComment and queryList. The fragment listens on EventBus from onCreate to
 * onDestroy.
 */
package com.selvavo.business.user.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selvavo.R;
import com.selvavo.business.baseClass.fragment.BaseFragment;
import com.selvavo.business.user.adapter.CommentAdapter;
import com.selvavo.business.user.beans.UserComment;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.common.events.CommentEvent;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.widget.AutoPullToRefreshListView;
import com.selvavo.widget.AutoRefreshListner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * "待评价" tab of UnpraiseActivity: the bought products still waiting for a comment, 20 per page.
 * Each row's "去评价" opens CommentsActivity; a posted CommentEvent reloads the list from page 1.
 * It reuses the unpaid-order list layout without its bottom bar.
 */
public class UnpraiseFragment extends BaseFragment {

    private AutoPullToRefreshListView mListview;
    private CommentAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so appending to or clearing it changes the
     * rows only after notifyDataSetChanged.
     */
    private ArrayList<UserComment.ListEntity> mList;
    /**
     * The next page to request, 1-based.
     */
    private int mCurrentIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before initView, so a CommentEvent can arrive while mListview is
        // still null; onEventMainThread checks for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public View setChildLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_unpaid_layout, null);
    }

    @Override
    public void initView(Bundle savedInstanceState, View mRootView) {
        findView(R.id.bottom_layout).setVisibility(View.GONE);
        mListview = (AutoPullToRefreshListView) findView(R.id.list_view);
        // BOTH allows pull-down reload and pull-up for the next page; loadData narrows this to
        // PULL_FROM_START once the last page is in.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);

        mList = new ArrayList<>();
        mAdapter = new CommentAdapter(getActivity(), mList);
        // This is a virtual call, so PriasedFragment's true hides the comment button on every row.
        mAdapter.setHasComment(hasComment());
        mListview.setAdapter(mAdapter);

        mListview.setAutoRefresh(true);
        mListview.setAutoRefreshListner(new AutoRefreshListner() {
            @Override
            public void onRefresh(AbsListView absListView) {
                // The index is advanced before the request, and onFailed moves it back if this
                // page fails.
                mCurrentIndex++;
                loadData(false);
            }
        });
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reload is posted to run after the current pull callback returns;
                // onRefreshComplete then ends the pull gesture.
                new Handler().post(new Runnable() {
                    public void run() {
                        reload();
                        mListview.onRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().post(new Runnable() {
                    public void run() {
                        mCurrentIndex++;
                        loadData(true);
                        mListview.onRefreshComplete();
                    }
                });
            }
        });

        // Loads the first page with the progress dialog.
        loadData(true);
    }

    /**
     * A comment was added: the product leaves this tab and joins the other, so both reload.
     */
    public void onEventMainThread(CommentEvent event) {
        if (mListview != null) {
            reload();
        }
    }

    private void reload() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mCurrentIndex = 1;
        // This re-enables paging that loadData may have switched off after the last page.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mListview.setAutoRefresh(true);
        loadData(true);
    }

    /**
     * Whether the rows are already commented (no "去评价" button).
     */
    protected boolean hasComment() {
        return false;
    }

    /**
     * PriasedFragment overrides this to query the commented list instead.
     */
    protected void queryList(String page, OnRequestListener<UserComment> listener, boolean showDialog) {
        UserModel.getUnPraiseList(getActivity(), page, listener, showDialog);
    }

    private void loadData(boolean showDialog) {
        // Captures the requested page so that onFailed can tell whether it is still the latest
        // one.
        final int page = mCurrentIndex;
        queryList(page + "", new OnRequestListener<UserComment>() {
            @Override
            public void onSuccess(UserComment bean, int status, String message) {
                // A null activity means the fragment is detached, so the reply is dropped.
                if (bean == null || getActivity() == null) {
                    return;
                }
                if (bean.getList() != null) {
                    mList.addAll(bean.getList());
                    mAdapter.notifyDataSetChanged();
                }
                // Paging stops once every product of the count is shown.
                if (bean.getCount() <= mList.size()) {
                    // For example, with a count of 45 and 20 rows per page, page 3 brings the list
                    // to 45, and 45 <= 45 stops pull-up and auto-refresh.
                    mListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mListview.setAutoRefresh(false);
                }
            }

            // Only the single-bean reply is used; the list and string forms are ignored.
            @Override
            public void onSuccess(ArrayList<UserComment> beans, int status, String message) {

            }

            @Override
            public void onSuccess(String result, int status, String message) {

            }

            @Override
            public void onFailed(int status, String message) {
                // For example, if page 3 fails while mCurrentIndex is still 3, it drops to 2 so
                // the next pull-up asks for page 3 again. Page 1 is never rolled back, and a newer
                // advance is left alone.
                if (page > 1 && mCurrentIndex == page) {
                    mCurrentIndex--;
                }
            }
        }, showDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
