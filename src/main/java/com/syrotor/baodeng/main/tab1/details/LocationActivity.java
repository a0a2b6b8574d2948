/*
 * Shows a single location on a Baidu map, from coordinates and an address name passed in the
 * intent's "bundle" extra. Opening the screen starts a location-permission check through the
 * generated dispatcher, and the map is set up only once the permission is granted. initMap then
 * turns the bundle values into one centred, zoomed marker. The map view receives the activity's
 * pause, resume and destroy calls, and the permission callbacks show the rationale, denial and
 * settings dialogs.
 */
package com.syrotor.baodeng.main.tab1.details;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.utils.ToastUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LocationActivity extends BaseActivity {
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    /**
     * Set in initImmersionBar and read again in initMap, so the title setup must run before the
     * map is built.
     */
    private Bundle mbundle;
    @BindView(R.id.mTvLocation)
    TextView mTvLocation;
    @BindView(R.id.mBaiduMapView)
    MapView mBaiduMapView;
    BaiduMap mBaiduMap;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
//        标题栏
        mImmersionBar.titleBar(mToolbar).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing "bundle" extra makes the next line throw, so every caller must supply it along
        // with its title key.
        mbundle = getIntent().getBundleExtra("bundle");
        mTvTitle.setText(mbundle.getString("title"));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab1_chat_location;

    }

    @Override
    public void initViews() {
        // The map is never set up here directly; openMap runs only after the dispatcher sees the
        // permission granted.
        LocationActivityPermissionsDispatcher.openMapWithPermissionCheck(this);

    }

    /**
     * Only reached through openMap, so without the permission mBaiduMap stays null.
     */
    private void initMap() {

        mBaiduMapView.setVisibility(View.VISIBLE);
        //+++++++++++++++++++百度地图 +++++++++++++++++++++++++++++++++++++++++++++++++

        // 定位图标
        BitmapDescriptor bdA = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_address);

        // 初始化地图对象
        mBaiduMap = mBaiduMapView.getMap();

        // 隐藏缩放控件
        mBaiduMapView.showZoomControls(false);
        // 设置不可旋转
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        // 禁止俯视手势
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

        // lat and lng are stored as strings; Double.valueOf throws if either is missing or not
        // numeric.
        double latitude = Double.valueOf(mbundle.getString("lat"));
        double longitude = Double.valueOf(mbundle.getString("lng"));
        mTvLocation.setText(mbundle.getString("addressName"));


//            构造坐标点
        LatLng car_point = new LatLng(latitude, longitude);

        // Clearing first keeps a single marker even if the map is built a second time.
        mBaiduMap.clear();
        // 位置
        OverlayOptions option = new MarkerOptions().position(car_point).icon(bdA)
                // 图层
                .zIndex(9)
                // 设置是否允许拖拽，默认false
                .draggable(true);

        mBaiduMap.addOverlay(option);
        // 设置地图到点
        MapStatus.Builder builder = new MapStatus.Builder();
        // Centres the map on the marker at zoom level 18 and animates the camera there instead of
        // jumping.
        builder.target(car_point).zoom(18.0f);
        // 设置地图中心点以及缩放级别
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
    }

    @Override
    public void onPause() {
        // The MapView needs the activity lifecycle forwarded to it; here it is told before the
        // base class.
        mBaiduMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mBaiduMapView.onResume();
        super.onResume();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or view contract: the screen shows only what arrived in the intent.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void onDestroy() {
        // 未授权时地图未初始化
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mBaiduMapView != null) {
            mBaiduMapView.onDestroy();
            // Nulling the field keeps a later pass from touching a destroyed map view.
            mBaiduMapView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which matches the request code and picks openMap or
        // one of the denial handlers.
        LocationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void openMap() {
        initMap();

    }

    /**
     * Called when the system says an explanation should be shown before asking again.
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog("打开地图需要获取定位的权限", request);
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    /**
     * Reached when the request is refused and no rationale is offered any more, so the user can
     * only enable it in settings.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onCameraNeverAskAgain() {
        AskForPermission();
    }


    //设置权限的同意或者拒绝的方法
    //showRationaleDialog弹出询问框，根据用户的选择调用PermissionRequest的proceed()或cancel()，来决定是否去请求权限
    private void showRationaleDialog(String message, final PermissionRequest request) {
        // The dialog cannot be dismissed without a choice, so proceed or cancel is always called
        // on the request.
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

    // 提示用户前往应用设置界面手动打开权限
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少定位的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI makes the settings screen open on this app's own details page.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        //准备好后显示
        builder.create().show();
    }

}
