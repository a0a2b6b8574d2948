/*
 * Shows a three-column, paged grid of people for one date and type received from the list screen,
 * with the day and month in the header. initData reads the extras, turns the spinner on and calls
 * onRefresh, which sets pageno back to 1. onLoadMoreRequested steps pageno up until it reaches
 * pageTotal. Replies come back through like_get_list_day or getError, and the spinner state
 * decides whether a page replaces the grid or is appended. Tapping an item's layout opens that
 * person's detail screen. Tapping its like icon opens a chat only when the item's all_like is "2".
 */
package com.syrotor.baodeng.main.tab3.myLove.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.MoreLoveEntity;
import com.syrotor.baodeng.main.tab1.details.ChatDetailsActivity;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;
import com.syrotor.baodeng.main.tab3.adapter.MoreLoveAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class MoreLoveActivity extends BaseActivity<MoreLoveContract.View, MoreLoveContract.Presenter>
        implements MoreLoveContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.mTvDay)
    TextView mTvDay;
    @BindView(R.id.mTvMonth)
    TextView mTvMonth;

    private MoreLoveAdapter mAdapter;
    /**
     * One-based page last requested: reset by onRefresh, raised by load-more, and lowered again
     * when a later page fails.
     */
    private int pageno = 1;
    /**
     * Page count from the last non-empty reply; at its start value of 1, load-more ends at once
     * until data arrives.
     */
    private int pageTotal = 1;

    /**
     * Sent with every request; filled from the "date" extra, which the list screen sets from the
     * row's time.
     */
    private String date = "";
    private String type = "";

    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * Time of the last accepted detail tap; taps at 5000 ms and 5600 ms open one detail screen,
     * since 600 is under 1000.
     */
    private long lastClickTime = 0;

    @Override
    public MoreLoveContract.Presenter createPresenter() {
        return new MoreLovePresenter(mContext);
    }

    @Override
    public MoreLoveContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_more_love_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() { //返回键
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is fixed text here, not read from the Intent.
        mTvTitle.setText("全部");
    }

    @Override
    public void initViews() {
        // Null data starts the grid empty until the first reply arrives.
        mAdapter = new MoreLoveAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);  // 设置下拉刷新的圆圈里的颜色
        // Three columns with the page size of 18 means a full page fills six rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);
        // Attaching to the RecyclerView lets the adapter call onLoadMoreRequested when its footer
        // appears.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
        // Retry for both the error and no-data views; the spinner goes on first so the reply
        // replaces the grid.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        mErrorView.setOnClickListener(clickListener);
        mNoDataView.setOnClickListener(clickListener);

        /**
         * 列表里面的点击
         */
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final List<MoreLoveEntity> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.mIvAll_like:
                        // Only an all_like of "2" opens the chat; any other value does nothing,
                        // and this tap has no fast-click guard.
                        if (data.get(position).getAll_like().equals("2")) {
                            Bundle bundle = new Bundle();
                            // The chat screen gets the person's id inside a Bundle stored under
                            // the extra "bundle".
                            bundle.putString("to_user_id", data.get(position).getId());
                            startActivity(new Intent(mContext, ChatDetailsActivity.class).putExtra("bundle", bundle));
                        }
                        break;
                    case R.id.mLayout: //跳转详情，某一个人的具体详情
                        // The check runs before the time is stored, so an ignored tap does not
                        // push the window forward.
                        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) { // 防止快速点击
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        // The detail screen gets the item's id as "user_id".
                        startActivity(new Intent(mContext, DetailsActivity.class).putExtra("user_id", data.get(position).getId()));
                        break;
                }
            }
        });

    }

    @Override
    public void initData() {
        // type and date are kept for every request, while day and month only fill the header.
        type = getIntent().getStringExtra("type");
        date = getIntent().getStringExtra("date");
        mTvDay.setText(getIntent().getStringExtra("day"));
        mTvMonth.setText(getIntent().getStringExtra("month"));
        // The spinner must be on before onRefresh so like_get_list_day replaces the grid instead
        // of appending.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is switched off only for the span of this method, and is switched back on before
        // it returns.
        mSwipeRefresh.setEnabled(false);
        // With pageno 2 and pageTotal 2 the footer shows the end; with pageno 1 page 2 is
        // requested.
        if (pageno >= pageTotal) {
            //数据全部加载完毕
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        // Each request carries the same date and type, and only the page string changes.
        mPresenter.like_get_list_day(date, type, pageno + "");
    }

    @Override
    public void like_get_list_day(final BaseListEntity entity) {
        List<MoreLoveEntity> datalist = entity.getData().getDatalist();
        if (datalist != null && datalist.size() > 0) {
            // pageTotal is refreshed only from non-empty pages.
            pageTotal = entity.getData().getPage().getTp();
            // A showing spinner marks a first-page load, so the grid is replaced and load-more is
            // enabled again; otherwise the page is appended.
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(datalist);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(datalist);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // An empty or null later page ends load-more and keeps the grid.
            mAdapter.loadMoreEnd();
        } else {
            //无数据
            mSwipeRefresh.setRefreshing(false);
            // An empty or null first page clears the grid and shows the no-data view.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter BaseActivity's lifecycle transformer for the request.
        return bindToLifecycle();
    }

    @Override
    public void getError(int errorCode) {
        // A failed later page keeps the grid and is asked for again when the footer is tapped.
        if (!mSwipeRefresh.isRefreshing()) {
            // Undoes the step taken in onLoadMoreRequested: if page 2 fails, pageno goes back to
            // 1, so the next load-more asks for 2 again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        // Code 1 marks a failed request and shows the error view; any other code shows the no-data
        // view.
        if (errorCode == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }
}
