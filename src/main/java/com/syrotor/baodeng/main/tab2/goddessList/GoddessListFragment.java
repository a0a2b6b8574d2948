/*
 * Shows a paged ranking list of users for the type in mType: the first three entries of page 1
 * fill a header view and the rest fill a RecyclerView. onRefresh resets pageno to 1 and
 * onLoadMoreRequested raises it until pageTotal is reached; both send a request through the
 * presenter. The presenter answers with user_get_rank_list or getError, and that callback uses the
 * shared pageno and whether the swipe spinner is showing to choose between replacing and appending
 * rows. Taps on header slots and list rows open DetailsActivity with the entry's id, and all of
 * them share one one-second click guard.
 */
package com.syrotor.baodeng.main.tab2.goddessList;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseFragment;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.GoddessListEntity;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;
import com.syrotor.baodeng.main.tab3.adapter.GoddessListAdapter;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.GlideApp;

import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * 居才列表
 */
public class GoddessListFragment extends BaseFragment<GoddessListContract.View, GoddessListContract.Presenter> implements GoddessListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    private GoddessListAdapter mAdapter;
    private CircleImageView mIvHead1;
    private CircleImageView mIvHead2;
    private CircleImageView mIvHead3;
    private TextView mTvName1;
    private TextView mTvName2;
    private TextView mTvName3;
    private TextView mTvSex1;
    private TextView mTvSex2;
    private TextView mTvSex3;
    private ImageView mIvBg;
    private TextView mTvBaodeng1;
    private TextView mTvBaodeng2;
    private TextView mTvBaodeng3;
    /**
     * The whole page-1 list, including the three header entries; onClick reads indexes 0 to 2 from
     * it, so it is replaced only when page 1 arrives.
     */
    private List<GoddessListEntity>mGoddessListEntities;
    private RelativeLayout mRly1;
    private RelativeLayout mRly2;
    private RelativeLayout mRly3;
    /**
     * Sent as the type parameter of every request; it stays empty unless setTypes runs before the
     * first load in initViews.
     */
    private String mType="";
    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public GoddessListContract.Presenter createPresenter() {
        return new GoddessListPresenter(mContext);
    }
    @Override
    public GoddessListContract.View createView() {
        return this;
    }
    /**
     * The last page requested, starting at 1; the response callback reads it to know which page
     * has arrived, so it must not change while a request is pending.
     */
    private int pageno=1;
    /**
     * The page count reported by the server. Starting at 1 means load-more ends at once until a
     * response updates it.
     */
    private int pageTotal=1;
    @Override
    public void initViews() {
        View mHeadView= LayoutInflater.from(mContext).inflate(R.layout.head_goddess_list,null);
        mIvHead1=mHeadView.findViewById(R.id.mIvHead1);
        mIvHead2=mHeadView.findViewById(R.id.mIvHead2);
        mIvHead3=mHeadView.findViewById(R.id.mIvHead3);
        mTvName1=mHeadView.findViewById(R.id.mTvName1);
        mTvName2=mHeadView.findViewById(R.id.mTvName2);
        mTvName3=mHeadView.findViewById(R.id.mTvName3);
        mTvSex1=mHeadView.findViewById(R.id.mTvSex1);
        mTvSex2=mHeadView.findViewById(R.id.mTvSex2);
        mTvSex3=mHeadView.findViewById(R.id.mTvSex3);
        mIvBg=mHeadView.findViewById(R.id.mIvBg);
        mTvBaodeng1=mHeadView.findViewById(R.id.mTvBaodeng1);
        mTvBaodeng2=mHeadView.findViewById(R.id.mTvBaodeng2);
        mTvBaodeng3=mHeadView.findViewById(R.id.mTvBaodeng3);
        // Clicks on the three header slots are routed to onClick below.
        mHeadView.findViewById(R.id.mRly1).setOnClickListener(this);
        mHeadView.findViewById(R.id.mRly2).setOnClickListener(this);
        mHeadView.findViewById(R.id.mRly3).setOnClickListener(this);
        // 解决刷新闪烁
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Starts with no data; rows arrive only through user_get_rank_list.
        mAdapter = new GoddessListAdapter(null);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.text_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // 头部
        mAdapter.addHeaderView(mHeadView);
        // The spinner is shown before the first load so that the callback's isRefreshing check
        // takes the replace branch rather than the append branch.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }
    /**
     * Shared by list-row clicks and header clicks, so a tap on either blocks taps on both for
     * FAST_CLICK_DELAY_TIME milliseconds.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<GoddessListEntity> mFriendList = adapter.getData();
                switch (view.getId()) {
                    case R.id.mLayout:
                        // Example: a tap at 5000 ms opens details; a tap at 5600 ms gives 600 <
                        // 1000 and is ignored without updating the time, so a tap at 6000 ms opens
                        // details again.
                        if(System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME){
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        startActivity(new Intent(mContext, DetailsActivity.class)
                                .putExtra("user_id",mFriendList.get(position).getId()));
                        break;
                    default:
                        break;
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        // Set before the request so that the callback treats the answer as page 1 and refills the
        // header.
        pageno=1;
        initList();
    }
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off only while this method runs, so that a refresh cannot
        // reset pageno in the middle of this step.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3, pageno 3 ends the footer, while pageno 2 becomes 3 and
        // requests that page.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno += 1;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }
    private void initList(){
        mPresenter.user_get_rank_list(mType,pageno+"");
    }

    public void setTypes(String types) {
        this.mType = types;
    }

    @Override
    public void user_get_rank_list(BaseListEntity<GoddessListEntity> userPage) {
        // May be null. Then the header stays as it was, but on page 1 mGoddessListEntities
        // becomes null and the list is emptied.
        List<GoddessListEntity>mList=userPage.getData().getDatalist();
        // 头部前三名只取第一页的数据
        if(pageno==1){
            // Later pages leave this list alone, so header clicks keep pointing at the top three
            // of page 1.
            mGoddessListEntities = mList;
        }
        // The size checks add up: each larger block rewrites the slots of the smaller ones and
        // adds one more. A list of two fills slots 1 and 2, and slot 3 keeps what it showed
        // before; an empty list leaves the header unchanged. The background image always uses
        // entry 0's picture.
        if(pageno==1){
            if(mList != null){
                if(mList.size()>=1){
                    GlideApp.with(mContext).load(mList.get(0).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvBg);
                    GlideApp.with(mContext).load(mList.get(0).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead1);
                    mTvName1.setText(mList.get(0).getNickname());
                    // The subtitle joins sex, age and constellation with slashes, for example
                    // values F, 22 and Leo give "F/22/Leo".
                    mTvSex1.setText(mList.get(0).getSex()+"/"+mList.get(0).getAge()+"/"+mList.get(0).getConstellation());
                    mTvBaodeng1.setText(mList.get(0).getGet_lamp());
                }
                if(mList.size()>=2){
                    GlideApp.with(mContext).load(mList.get(0).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvBg);
                    GlideApp.with(mContext).load(mList.get(0).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead1);
                    mTvName1.setText(mList.get(0).getNickname());
                    mTvSex1.setText(mList.get(0).getSex()+"/"+mList.get(0).getAge()+"/"+mList.get(0).getConstellation());
                    mTvBaodeng1.setText(mList.get(0).getGet_lamp());
                    GlideApp.with(mContext).load(mList.get(1).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead2);
                    mTvName2.setText(mList.get(1).getNickname());
                    mTvSex2.setText(mList.get(1).getSex()+"/"+mList.get(1).getAge()+"/"+mList.get(1).getConstellation());
                    mTvBaodeng2.setText(mList.get(1).getGet_lamp());
                }
                if(mList.size()>=3){
                    GlideApp.with(mContext).load(mList.get(0).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvBg);
                    GlideApp.with(mContext).load(mList.get(0).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead1);
                    mTvName1.setText(mList.get(0).getNickname());
                    mTvSex1.setText(mList.get(0).getSex()+"/"+mList.get(0).getAge()+"/"+mList.get(0).getConstellation());
                    mTvBaodeng1.setText(mList.get(0).getGet_lamp());
                    GlideApp.with(mContext).load(mList.get(1).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead2);
                    mTvName2.setText(mList.get(1).getNickname());
                    mTvSex2.setText(mList.get(1).getSex()+"/"+mList.get(1).getAge()+"/"+mList.get(1).getConstellation());
                    mTvBaodeng2.setText(mList.get(1).getGet_lamp());
                    GlideApp.with(mContext).load(mList.get(2).getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead3);
                    mTvName3.setText(mList.get(2).getNickname());
                    mTvSex3.setText(mList.get(2).getSex()+"/"+mList.get(2).getAge()+"/"+mList.get(2).getConstellation());
                    mTvBaodeng3.setText(mList.get(2).getGet_lamp());
                }
            }
        }
        if(mList != null && mList.size()>0) {
            if (pageno == 1) {
                // Three or fewer entries all sit in the header. The list is emptied of earlier
                // rows, and pageTotal keeps its old value.
                if (mList.size() <= 3) {
                    mAdapter.setNewData(null);
                    mSwipeRefresh.setRefreshing(false);
                } else {
                    // Skips the three header entries. Example: 20 entries on page 1 give 17 rows,
                    // indexes 3 through 19.
                    List<GoddessListEntity>mFriendList=mList.subList(3,mList.size());
                    // pageTotal is updated only by responses that reach the row-filling branches,
                    // never by the three-or-fewer case or the empty case.
                    pageTotal = userPage.getData().getPage().getTp();
                    // With the spinner showing (a refresh), the rows replace the current data and
                    // load-more is enabled again. Without it they are appended and the load-more
                    // footer is marked complete.
                    if (mSwipeRefresh.isRefreshing()) {
                        mAdapter.setNewData(mFriendList);
                        mSwipeRefresh.setRefreshing(false);
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.addData(mFriendList);
                        mAdapter.loadMoreComplete();
                    }
                }
            } else {
                if (pageno > 1) {
                    pageTotal = userPage.getData().getPage().getTp();
                    if (mSwipeRefresh.isRefreshing()) {
                        // Later pages go into the list whole, with nothing skipped for the header.
                        mAdapter.setNewData(mList);
                        mSwipeRefresh.setRefreshing(false);
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.addData(mList);
                        mAdapter.loadMoreComplete();
                    }
                }
                // Clears the spinner whichever branch ran above.
                mSwipeRefresh.setRefreshing(false);
            }
        } else {
            // No entries: page 1 empties the list, a later page ends the load-more footer.
            mSwipeRefresh.setRefreshing(false);
            if (pageno == 1) {
                mAdapter.setNewData(null);
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns the base class's lifecycle transformer; the presenter hands it to the model's
        // subscribe call for each request.
        return bindToLifecycle();
    }

    @Override
    public void getError(int type) {
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setNewData(null);
        if (type == 1) {
            //接口异常
            mAdapter.setEmptyView(mErrorView);
        } else {
            //json解析异常
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void onClick(View v) {
        // Each header slot opens the page-1 entry at its own index. A slot with no matching entry
        // does nothing, but its tap still resets lastClickTime.
        switch (v.getId()) {
            case R.id.mRly1:
                if(System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME){
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if(mGoddessListEntities != null && mGoddessListEntities.size()>=1) {
                    startActivity(new Intent(mContext, DetailsActivity.class)
                            .putExtra("user_id", mGoddessListEntities.get(0).getId()));
                }
                break;
            case R.id.mRly2:
                if(System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME){
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if(mGoddessListEntities != null && mGoddessListEntities.size()>=2) {
                    startActivity(new Intent(mContext, DetailsActivity.class)
                            .putExtra("user_id", mGoddessListEntities.get(1).getId()));
                }
                break;
            case R.id.mRly3:
                if(System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME){
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if(mGoddessListEntities != null && mGoddessListEntities.size()>=3) {
                    startActivity(new Intent(mContext, DetailsActivity.class)
                            .putExtra("user_id", mGoddessListEntities.get(2).getId()));
                }
                break;
        }
    }
}
