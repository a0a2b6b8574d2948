/*
 * Search screen: the user types a keyword into mEtSearch, and pressing the keyboard's search
 * action sends it to SearchPresenter. The presenter calls back either user_search_user with the
 * result list or getError with a code. Results fill mRecyclerView through SearchAdapter, and
 * tapping a row's mLayout child opens DetailsActivity for that row's id. initListeners registers
 * on the adapter that initViews creates, so it must run after initViews.
 */
package com.syrotor.baodeng.main.tab2.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.GoddessListEntity;
import com.syrotor.baodeng.main.tab2.adapter.SearchAdapter;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;

import io.reactivex.ObservableTransformer;

import java.util.List;

//搜索
public class SearchActivity extends BaseActivity<SearchContract.View, SearchContract.Presenter> implements SearchContract.View {
    /**
     * Minimum gap between two accepted row taps, compared against lastClickTime.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;//两次点击间隔不能少于1000ms
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    /**
     * Time of the last accepted row tap; because it starts at zero, the first tap always passes.
     */
    private long lastClickTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_search;
    }

    @Override
    public void initData() {
    }

    @Override
    public SearchContract.Presenter createPresenter() {
        return new SearchPresenter(mContext);
    }

    @Override
    public SearchContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("搜索");
    }

    @Override
    public void initViews() {
        // Starts empty; rows arrive later through setNewData.
        mAdapter = new SearchAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter.user_search_user(mEtSearch.getText().toString());
                    hideSoftKeyBoard();
                }
                // Returning false reports the action as unhandled, so the editor's default
                // handling still runs.
                return false;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<GoddessListEntity> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.mLayout:
                        //判断重复点击时间戳：
                        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        startActivity(new Intent(mContext, DetailsActivity.class)
                                .putExtra("user_id", data.get(position).getId())
                        );
                        break;
                }

            }
        });
    }

    @Override
    public void user_search_user(BaseListEntity data) {
        List<GoddessListEntity> datalist = data.getData().getDatalist();
        mAdapter.setNewData(datalist);

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int code) {
        // Clears old rows first so the empty view can show; code 1 shows the error view, any other
        // code the no-data view.
        mAdapter.setNewData(null);
        if (code == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }

    }


}
