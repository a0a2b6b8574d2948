/*
 * Shows the app user's purchase records as a paged list with pull-to-refresh and load-more, fed by
 * BuyRecordPresenter. Page 1 is requested on start, on swipe, and when the error or no-data view
 * is tapped. Each later page is requested when the adapter reaches its end. The refreshing state
 * of the SwipeRefreshLayout is what tells a page-1 response from a later-page response, so it must
 * be on before any page-1 request. Results arrive in trade_get_list and failures in getError, and
 * both branch on that state.
 */
package com.syrotor.baodeng.main.tab3.buyMember.buyRecord;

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
import com.syrotor.baodeng.main.tab3.adapter.BuyRecordAdapter;

import io.reactivex.ObservableTransformer;

import java.util.List;

public class BuyRecordActivity extends BaseActivity<BuyRecordContract.View, BuyRecordContract.Presenter> implements BuyRecordContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private BuyRecordAdapter mAdapter;
    /**
     * Page number of the last request: reset to 1 on refresh, raised by load-more, and lowered
     * again when a later page fails.
     */
    private int pageno = 1;         //当前页
    /**
     * Page count from the last non-empty response (getTp); load-more stops once pageno reaches it.
     */
    private int pageTotal = 1;      //总页数
    @Override
    public BuyRecordContract.View createView() {
        return this;
    }

    @Override
    public BuyRecordContract.Presenter createPresenter() {
        return new BuyRecordPresenter(mContext);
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
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("购买记录");
    }
    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // The adapter starts with no data; the first response fills it through setNewData.
        mAdapter = new BuyRecordAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.computeScroll();
        mRecyclerView.setAdapter(mAdapter);
        //        开启自动加载功能
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Turning the spinner on first marks the coming request as page 1 for trade_get_list and
        // getError.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        };
        // Both placeholder views retry from page 1, with the spinner on so the response replaces
        // the list.
        mErrorView.setOnClickListener(onClickListener);
        mNoDataView.setOnClickListener(onClickListener);
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        initList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe-to-refresh is off only while this method runs; the request itself finishes later.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3, pages 1 to 3 are fetched, and the next call ends load-more
        // without a request.
        if (pageno>=pageTotal){
            mAdapter.loadMoreEnd();
        }else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    /**
     * 请求购买记录
     */
    private void initList(){
        // The page number goes to the presenter as a decimal string, e.g. "2".
        mPresenter.trade_get_list(""+pageno);
    }

    @Override
    public void trade_get_list(BaseListEntity entity) {
        // A null or empty later page ends load-more and keeps the list; a null or empty first page
        // clears the adapter and shows the no-data view. pageTotal is then left as it was.
        List datalist = entity.getData().getDatalist();
        if (datalist==null||datalist.size()<=0){
            if (!mSwipeRefresh.isRefreshing()) {
                mAdapter.loadMoreEnd();
                return;
            }
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(mNoDataView);
            return;
        }
        // Read only from non-empty pages, so an empty page keeps the old count.
        pageTotal = entity.getData().getPage().getTp();
    //    第一次请求
        if (mSwipeRefresh.isRefreshing()) {
            // Page 1 replaces the list and turns load-more on; a later page is appended and the
            // footer is reset for the next load.
            mAdapter.setNewData(datalist);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(datalist);
            mAdapter.loadMoreComplete();
        }
    }
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int code) {
        // A failed later page keeps the list and is asked for again when the footer is tapped.
        if (!mSwipeRefresh.isRefreshing()) {
            // Example: a failed request for page 2 sets pageno back to 1, so the next load-more
            // asks for page 2 again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        // Code 1 comes from a failed request that was not a JSON parse error and shows the error
        // view; code 2 (an unexpected response code or a parse error) shows the no-data view.
        if (code==1){
            mAdapter.setEmptyView(mErrorView);
        }else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }
}
