/*
 * Shows a paged, pull-to-refresh list of entries for the type passed in the launching Intent, and
 * opens a day screen for a chosen entry. initData reads the title and type, turns the spinner on
 * and calls onRefresh, which sets pageno back to 1 and asks the presenter for that page. Scrolling
 * to the footer calls onLoadMoreRequested, which steps pageno up until it reaches pageTotal.
 * Replies come back through like_get_list or getError. Both use whether the swipe spinner is
 * showing to tell a first page, which replaces the list, from a later page, which is appended.
 */
package com.syrotor.baodeng.main.tab3.myLove;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.MyLoveEntity;
import com.syrotor.baodeng.main.tab3.adapter.MyLoveAdatper;
import com.syrotor.baodeng.main.tab3.myLove.more.MoreLoveActivity;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class MyLoveActivity extends BaseActivity<MyLoveContract.View, MyLoveContract.Presenter>
        implements MyLoveContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Created empty in initViews; initListeners dereferences it, so it relies on initViews having
     * run first.
     */
    private MyLoveAdatper mAdapter;
    /**
     * One-based page last requested: reset by onRefresh, raised by load-more, and lowered again
     * when a later page fails.
     */
    private int pageno = 1;
    /**
     * Page count taken from the last non-empty reply; starting at 1 means a load-more before any
     * data arrives just ends loading.
     */
    private int pageTotal = 1;

    /**
     * Sent with every request and forwarded to the day screen; initData overwrites it from the
     * Intent, so it becomes null if that extra is absent.
     */
    private String type = "";

    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * Time of the last accepted "more" tap; with taps at 5000 ms and 5600 ms only the first opens
     * a screen, since 600 is under 1000.
     */
    private long lastClickTime = 0;

    @Override
    public MyLoveContract.Presenter createPresenter() {
        return new MyLovePresenter(mContext);
    }

    @Override
    public MyLoveContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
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
    }

    @Override
    public void initViews() {
        // Null data starts the adapter with an empty list until the first reply arrives.
        mAdapter = new MyLoveAdatper(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);  // 设置下拉刷新的圆圈里的颜色
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.computeScroll();
        mRecyclerView.setAdapter(mAdapter);
        // Attaching to the RecyclerView lets the adapter call onLoadMoreRequested when its footer
        // scrolls into view.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
        // Retry for both the error and no-data views; turning the spinner on first makes the reply
        // be taken as a fresh first page.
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
                final List<MyLoveEntity> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.mTvMore://查看更多
                        // The check runs before the time is stored, so an ignored tap does not
                        // push the window forward.
                        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) { // 防止快速点击
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        // The row's time goes out as "date", with its day and month for the header
                        // and the current type for the next request.
                        startActivity(new Intent(mContext, MoreLoveActivity.class)
                                .putExtra("date", data.get(position).getTime())
                                .putExtra("type", type)
                                .putExtra("day", data.get(position).getDay())
                                .putExtra("month", data.get(position).getMonth()));
                        break;
                }

            }
        });

    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        mTvTitle.setText(title);
        // The spinner must be on before onRefresh so like_get_list replaces the list instead of
        // appending.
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
        // With pageno 3 and pageTotal 3 the footer shows the end; with pageno 2 page 3 is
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
        // The page number is sent as its decimal string, e.g. "2".
        mPresenter.like_get_list(type, pageno + "");
    }

    @Override
    public void like_get_list(final BaseListEntity entity) {
        List<MyLoveEntity> datalist = entity.getData().getDatalist();
        if (datalist != null && datalist.size() > 0) {
            // pageTotal is refreshed only from non-empty pages, so an empty reply leaves the old
            // count in place.
            pageTotal = entity.getData().getPage().getTp();
            // A showing spinner means the call came from initData, a pull, or a retry tap, so the
            // list is replaced and load-more is enabled again.
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(datalist);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(datalist);
                mAdapter.loadMoreComplete();
            }
        } else if (!mSwipeRefresh.isRefreshing()) {
            // An empty or null later page ends load-more and keeps the list.
            mAdapter.loadMoreEnd();
        } else {
            //无数据
            mSwipeRefresh.setRefreshing(false);
            // An empty or null first page clears the list and shows the no-data view.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter BaseActivity's lifecycle transformer, so the request is composed
        // with this screen's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void getError(int errorCode) {
        // A failed later page keeps the list and is asked for again when the footer is tapped.
        if (!mSwipeRefresh.isRefreshing()) {
            // Undoes the step taken in onLoadMoreRequested: if page 3 fails, pageno goes back to
            // 2, so the next load-more asks for 3 again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        // The presenter sends 1 for non-parse request failures, which show the error view; 2, for
        // a bad code or bad JSON, shows the no-data view.
        if (errorCode == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }
}
