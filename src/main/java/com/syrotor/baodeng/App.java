package com.syrotor.baodeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import com.google.gson.Gson;
import com.syrotor.baodeng.base.ActivityCollector;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.start.login.LoginActivity;
import com.syrotor.baodeng.utils.PreferencesManager;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * The application: sets up the preferences and keeps the values that screens share.
 */
public class App extends Application {

    private static App instance;

    /**
     * The located city and position.
     */
    public static String city = "";
    public static double lat;
    public static double lng;
    private static LocationClient mLocationClient;
    private static LocationComplete mLocationComplete;

    /**
     * Told the city name of each successful location fix.
     */
    public interface LocationComplete {
        void locationSuccess(String region);
    }

    /**
     * What the screens set before a payment and read when it comes back.
     */
    public static Activity fromActivity;
    public static String is_iamp = "";
    public static String to_user_id = "";
    public static String nick_name = "";
    public static String head_image = "";
    public static String nums = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferencesManager.initializeInstance(this);
        initLocation();
    }

    public static void setmLocationComplete(LocationComplete locationComplete) {
        mLocationComplete = locationComplete;
    }

    /**
     * Asks the Baidu location service for one fix. A fix with a city fills lat, lng and city (named
     * without "市", as the city list names it) and is reported to the LocationComplete; a failed fix
     * changes nothing.
     */
    public static void initLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        final LocationClient client = new LocationClient(instance);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.stop();
                if (location == null || TextUtils.isEmpty(location.getCity())) {
                    return;
                }
                lat = location.getLatitude();
                lng = location.getLongitude();
                city = location.getCity().replace("市", "");
                if (mLocationComplete != null) {
                    mLocationComplete.locationSuccess(location.getCity());
                }
            }
        });
        mLocationClient = client;
        client.start();
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Stores the signed-in user: the id that requests send and the id that screens compare with,
     * and the profile fields that other screens read.
     */
    public static void saveAsPerson(UserEntity entity) {
        PreferencesManager preferences = PreferencesManager.getInstance();
        preferences.setAppUserId(entity.getId());
        preferences.setUserId(entity.getId());
        preferences.setNick_name(entity.getNickname());
        preferences.setHead_img(entity.getHead_img());
        preferences.setPhone(entity.getMobile());
        preferences.setIs_vip(entity.getIs_vip());
        preferences.setUser(new Gson().toJson(entity));
    }

    /**
     * The stored user is no longer valid: forget it and show the sign-in screen.
     */
    public static void goLogin() {
        JPushInterface.setAlias(instance, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
        ActivityCollector.removeAllActivity();
        PreferencesManager.getInstance().clear();
        PreferencesManager.getInstance().setIsFirstOpenApp(false);
        instance.startActivity(new Intent(instance, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
