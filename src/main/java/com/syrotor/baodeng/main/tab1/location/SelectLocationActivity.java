/*
 * Lets the user pick a place on a Baidu map and returns it to the caller through setResult(1001).
 * The map opens only once the location permission is granted; then the first fix, or the lat/lng
 * passed in team mode, centres it. Each finished map move stores the centre in mLatLng and, unless
 * isLocation was cleared, asks the presenter for nearby places (type 2); keyword search asks for
 * matches (type 1), and both replies fill the same list through address_list. Tapping a row
 * selects it and pans the map there. Confirm returns name, address and coordinates; in chat mode
 * it first snapshots the map and waits for the upload reply in files_upload.
 */
package com.syrotor.baodeng.main.tab1.location;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.AddressEntity;
import com.syrotor.baodeng.entitys.UploadEntity;
import com.syrotor.baodeng.main.tab1.adapter.SelectLocationAdapter;
import com.syrotor.baodeng.utils.BitmapUtils;
import com.syrotor.baodeng.utils.ScreenUtils;
import com.syrotor.baodeng.utils.ToastUtil;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 选择地址：实现地图拖动
 */

@RuntimePermissions
public class SelectLocationActivity extends BaseActivity<SelectLocationContract.View, SelectLocationContract.Presenter> implements SelectLocationContract.View {

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set to null in onDestroy; the location listener checks it so that fixes arriving after
     * destruction are dropped.
     */
    @BindView(R.id.mMapView)
    MapView mMapView;

    /**
     * Read from the "bundle" extra (keys title, isChat, fromTeam, lat, lng). initMap reads it as
     * well, so it must be filled before the map opens.
     */
    private Bundle mbundle;
    /**
     * When true, fixes are ignored and the map stays on the passed point, so the location client
     * keeps running until onDestroy.
     */
    private boolean fromTeam;//是否来自组队定位

    /**
     * Holds whichever list came last, nearby places or search hits. selectPosition indexes into
     * it.
     */
    private SelectLocationAdapter mAdapter;

    // 定位相关
    LocationClient mLocClient;
    /**
     * Set to null after the first fix with a district and address, together with mLocClient, so
     * later code must not assume either is still present.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    //地图生成、处理
    BaiduMap mBaiduMap;
    //是否首次定位
    private boolean isFirstLoc = true;

    private PoiSearch mPoiSearch;

    /**
     * Stays true until a fix carries a district and an address. That fix loads the nearby list,
     * and the false value then tells the listener to stop the client.
     */
    private boolean isSearch = true;

    // 是否正在截图
    private boolean isStartScreenShot = false;

    //定位原点
    private LatLng mLatLng;

    private GeoCoder mSearch = null;
    /**
     * Last submitted search text; it is sent even when empty.
     */
    private String message = "";

    /**
     * Size of the map snapshot, recorded when it is ready and returned with the image URL.
     */
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;
    /**
     * Index into the adapter's current list. It is 0 for each new list, so confirming without a tap
     * returns the first row; a null item falls back to placeholder text.
     */
    private int selectPosition = 0;

    /**
     * Starts false, so the first map stop only records the centre and arms the flag. Row taps and
     * search results clear it again so that their own pan does not replace the list; an empty or
     * null reply sets it so the next stop reloads.
     */
    private boolean isLocation;//地图移动结束后是否刷新周边列表

    @Override
    public SelectLocationContract.Presenter createPresenter() {
        return new SelectLocationPresenter(mContext);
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
        // The caller must put a Bundle under "bundle"; without it the next line throws a
        // NullPointerException.
        mbundle = getIntent().getBundleExtra("bundle");
        String title = mbundle.getString("title");
        mTvTitle.setText(title);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No point yet: no fix and no map stop, or no map at all without the permission.
                if (mLatLng == null) {
                    ToastUtil.showShortToast("请先选择位置");
                    return;
                }
                // Chat mode cannot return yet: the result leaves from files_upload once the
                // snapshot has been uploaded.
                if (mbundle.getBoolean("isChat")) {
                    //聊天大图发送
                    screenshot(selectPosition);
                } else {

                    // BaseQuickAdapter.getItem gives null for an index outside the list, for
                    // example when the list is empty.
                    AddressEntity entity = mAdapter.getItem(selectPosition);
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    if (entity != null) {
                        bundle.putString("name", entity.getName());
                        bundle.putString("address", entity.getAddress());
                    } else {
                        bundle.putString("name", "未知具体地址的位置");
                        bundle.putString("address", "未知具体地址的位置");
                    }

                    // The coordinates are the last map centre (or fix, or team point), not the
                    // row's own lat/lng, written as decimal strings.
                    bundle.putString("latitude", mLatLng.latitude + "");
                    bundle.putString("longitude", mLatLng.longitude + "");
                    intent.putExtras(bundle);
                    // Both the plain and the chat path use result code 1001, so the caller sees
                    // the same code with or without the image fields.
                    setResult(1001, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_location_for_baidu;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Starts empty; rows arrive only through address_list.
        mAdapter = new SelectLocationAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.isAutoMeasureEnabled();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Runs openMap now if the permission is held, otherwise after the rationale or system
        // dialog. If it is refused, initMap never runs and mBaiduMap stays null.
        SelectLocationActivityPermissionsDispatcher.openMapWithPermissionCheck(this);
    }

    /**
     * Needs mbundle already set. It creates the map, location client and search objects that
     * onDestroy releases.
     */
    private void initMap() {
        fromTeam = mbundle.getBoolean("fromTeam", false);
        //创建 POI 检索实例
        mPoiSearch = PoiSearch.newInstance();
        mBaiduMap = mMapView.getMap();
        // Turns on the my-location layer that the listener feeds with setMyLocationData; onDestroy
        // turns it off.
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // BD-09 lat/lng, the same system the map's LatLng uses, so fixes can be passed to the map
        // unchanged.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A fix every 5 s, though the listener stops the client after the first fix with a district
        // and address.
        option.setScanSpan(5000);
        // Without address data, getDistrict and getAddrStr stay null and the listener would never
        // load the nearby list or stop the client.
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();

        // 去掉地图缩放控件
        mMapView.showZoomControls(false);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);//控制地图旋转
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // 初始化搜索模块
        mSearch = GeoCoder.newInstance();
        if (fromTeam) {
            // lat and lng must be decimal strings; a missing or malformed value throws here.
            double lat = Double.valueOf(mbundle.getString("lat"));
            double lng = Double.valueOf(mbundle.getString("lng"));
            mLatLng = new LatLng(lat, lng);

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(mLatLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // Loads the nearby list straight away because in team mode the listener returns before
            // it would do so.
            initPoiList();
        }

        /**
         * 当地图状态改变完成时，该回调函数被执行。
         */
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                mLatLng = mapStatus.target; //获取图的中心点坐标
                // Example: a user drag ends with isLocation true and reloads the list; the pan
                // after a row tap ends with it false, which only re-arms it.
                if (isLocation) {
                    initPoiList();
                } else {
                    isLocation = true;
                }
            }
        });

    }

    @Override
    public void initListeners() {
        //输入框监听事件
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false leaves the
                // event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    message = mEtSearch.getText().toString();
                    /**开始搜索**/
                    initsearchList();

                    hideSoftKeyBoard();
                }
                return false;
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //更改选中状态
                List<AddressEntity> data = adapter.getData();
                // Clears every row first so that exactly one row is marked selected.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelect(false);
                }
                data.get(position).setSelect(true);
                selectPosition = position;
                //移动地图到该点
                isLocation = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(mAdapter.getItem(position).getLat(), mAdapter.getItem(position).getLng())).zoom(18.0f);
                // There is no map without the location permission.
                if (mBaiduMap != null) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                // Redraws every row because the old selection has to be unmarked too.
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /***
     * 截屏
     */
    private void screenshot(final int selectPosition) {
        // Blocks repeated confirms while a snapshot or upload is pending. The flag is cleared only
        // in files_upload.
        if (!isStartScreenShot) {
            isStartScreenShot = true;
            // 截屏
            mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap snapshot) {
                    bitmapHeight = snapshot.getHeight();
                    bitmapWidth = snapshot.getWidth();
                    // The Base64 image goes to the presenter along with the row index captured at
                    // confirm time, which comes back in files_upload.
                    String imageBase64 = BitmapUtils.getImageBase64(snapshot);
                    mPresenter.files_upload(imageBase64, selectPosition);
                }
            });
        }
    }

    @Override
    public void files_upload(UploadEntity entity, int position) {
        // Cleared whatever the reply. A null entity leaves the screen open, so confirm can be
        // pressed again.
        isStartScreenShot = false;
        if (entity != null) {
            // position is the index sent with the image, so a list reloaded meanwhile may give a
            // different row or null.
            AddressEntity addressEntity = mAdapter.getItem(position);

            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            if (addressEntity != null) {
                bundle.putString("name", addressEntity.getName());
                bundle.putString("address", addressEntity.getAddress());
            } else {
                bundle.putString("name", "未知具体地址的位置");
                bundle.putString("address", "未知具体地址的位置");
            }

            bundle.putString("imageUrl", entity.getPic_url());
            bundle.putInt("width", bitmapWidth);
            bundle.putInt("height", bitmapHeight);
            bundle.putString("latitude", mLatLng.latitude + "");
            bundle.putString("longitude", mLatLng.longitude + "");

            intent.putExtras(bundle);
            setResult(1001, intent);
            finish();
        }
    }

    @Override
    public void address_list(BaseListEntity<AddressEntity> listEntity, int type) {
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        if (listEntity != null) {
            List<AddressEntity> datalist = listEntity.getData().getDatalist();
            mAdapter.setNewData(datalist);
            selectPosition = 0;
            if (mAdapter.getData().size() > 0) {
                // Each row gets 75 dp, capped at three rows. For example, 2 rows give 150 dp and 5
                // rows give 225 dp, with the rest scrolling.
                if (mAdapter.getData().size() > 3) {
                    layoutParams.height = ScreenUtils.dp2px(225);
                } else {
                    layoutParams.height = ScreenUtils.dp2px(mAdapter.getData().size() * 75);
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                // For search results, move to the first hit without replacing the list with nearby
                // places (there is no map without the location permission).
                if (type == 1 && mBaiduMap != null) {
                    // Cleared before the pan so that its finish callback keeps the search list
                    // instead of loading nearby places.
                    isLocation = false;

                    //移动地图到该点
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(new LatLng(mAdapter.getItem(0).getLat(), mAdapter.getItem(0).getLng())).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            } else {
                // With nothing to show, the list collapses and the next map stop is allowed to
                // reload.
                isLocation = true;

                mRecyclerView.setVisibility(View.GONE);
                layoutParams.height = 0;
            }

        } else {
            isLocation = true;

            mRecyclerView.setVisibility(View.GONE);
            layoutParams.height = 0;
        }
        // Applies the height chosen above, including 0 for a hidden list.
        mRecyclerView.setLayoutParams(layoutParams);

    }

    /***
     * 检索
     */
    private void initsearchList() {
        // Type 1 marks the reply as a search result in address_list; "0" is passed as map_type.
        mPresenter.get_search_list(message, "0", 1);
    }

    /***
     * 周边地址
     */
    private void initPoiList() {
        // mLatLng must be set. Callers run it only after a fix, the team point or a map stop has
        // filled it.
        mPresenter.get_poi_list(mLatLng.latitude + "", mLatLng.longitude + "", "0", 2);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置; a failed fix has no position and the client
            // keeps trying
            if (location == null || mMapView == null || location.getLocType() == BDLocation.TypeCriteriaException) {
                return;
            }
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // Team mode never overrides the passed point, and no location dot is drawn either.
            if (fromTeam) {
                return;
            }

            mLatLng = new LatLng(lat, lng);
            // Only the first fix that has both district and address requests the nearby list;
            // isSearch stops any repeat.
            if (isSearch && location.getDistrict() != null && location.getAddrStr() != null) {
                isSearch = false;
                initPoiList();
            }

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .direction(0)  //设置定位数据的方向信息 0-360
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            mBaiduMap.setMyLocationData(locData);

            // Centres only once, so later fixes do not pull the map away from a user's drag.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(lat,
                        lng);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }

            //关闭定位, once a fix has carried the district and address the nearby list needs
            if (!isSearch) {
                // Stopped before the fields are nulled; onDestroy's null check then skips the
                // stop.
                mLocClient.stop();
                mLocClient.unRegisterLocationListener(myListener);
                myListener = null;
                mLocClient = null;
            }
        }
    }

    @Override
    protected void onPause() {
        // MapView needs the activity's pause and resume forwarded to it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    /**
     * Each release is guarded because initMap may never have run (permission refused) and the
     * client may already be gone.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        // 释放地图控件
        if (mMapView != null) {
            mMapView.onDestroy();
            // Nulling it makes late location callbacks return early.
            mMapView = null;
        }
        // 释放poisearch
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void getError(int type) {

    }

    @Override
    public SelectLocationContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher turn the reply into openMap or one of the denial handlers.
        SelectLocationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The only route into initMap, reached once the location permission is held.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    void openMap() {
        initMap();
    }

    /**
     * Called when the system says an explanation is due; the dialog's buttons either ask again or
     * report a denial.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION})
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog("打开地图需要获取定位的权限", request);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    /**
     * Called when the system no longer shows its own dialog, so the user is sent to the app's
     * settings page.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION})
    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    /**
     * Not cancelable, so the request always ends in proceed or cancel.
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }


    /*** 提示请求权限 */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少定位的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package: URI opens this app's details page, where the permission can be
                // switched on.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }


}
