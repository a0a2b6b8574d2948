/*
 * Keeps app settings and profile fields in one private SharedPreferences file named after the
 * package, behind a single shared instance. The instance is created by whichever of
 * initializeInstance or getInstance(Context) runs first, and later contexts are ignored.
 * getInstance() with no argument throws IllegalStateException if neither has run. Each value sits
 * under its own prefixed key and reads as "" when absent, except city, which defaults to "上海", and
 * the first-open flag, a boolean that defaults to true. Every write goes through commit(), so it
 * is saved before the setter returns.
 */
package com.syrotor.baodeng.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    private final SharedPreferences mPref;
    private static PreferencesManager sInstance;
    private static final String PREF_NAME = "com.syrotor.baodeng";

    /**
     * The context is used only to open the preferences file and is not stored.
     */
    private PreferencesManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }
    }

    /**
     * Lets callers that hold a Context skip the separate initialize step.
     */
    public static synchronized PreferencesManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }

        return sInstance;
    }

    /**
     * Meant for code that runs after one of the Context-taking methods has created the instance.
     */
    public static synchronized PreferencesManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(PreferencesManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }

        return sInstance;
    }

    public void remove(String key) {
        // Removing an absent key leaves the file unchanged, and the commit result is not reported.
        mPref.edit().remove(key).commit();
    }

    public boolean clear() {
        // Clears every key, including the first-open flag, which then reads true again. Returns
        // the result of commit().
        return mPref.edit().clear().commit();
    }

    /**
     * Kept apart from getUserId, which uses the key user_id.
     */
    public String getAppUserId() {
        return mPref.getString("com.syrotor.baodeng.app_user_id", "");
    }

    public void setAppUserId(String content) {
        mPref.edit().putString("com.syrotor.baodeng.app_user_id", content).commit();
    }

    /**
     * Stored as a string, not a boolean, and read as "" when never set.
     */
    public String getIs_vip() {
        return mPref.getString("com.syrotor.baodeng.is_vip", "");
    }

    public void setIs_vip(String content) {
        mPref.edit().putString("com.syrotor.baodeng.is_vip", content).commit();
    }

    /**
     * The distance, age, height and weight values are plain strings. Nothing here parses them or
     * checks that a minimum is not above its maximum.
     */
    public String getDistance() {
        return mPref.getString("com.syrotor.baodeng.distance", "");
    }

    public void setDistance(String content) {
        mPref.edit().putString("com.syrotor.baodeng.distance", content).commit();
    }

    public String getMin_age() {
        return mPref.getString("com.syrotor.baodeng.min_age", "");
    }

    public void setMin_age(String content) {
        mPref.edit().putString("com.syrotor.baodeng.min_age", content).commit();
    }

    public String getMax_age() {
        return mPref.getString("com.syrotor.baodeng.max_age", "");
    }

    public void setMax_age(String content) {
        mPref.edit().putString("com.syrotor.baodeng.max_age", content).commit();
    }

    public String getMin_height() {
        return mPref.getString("com.syrotor.baodeng.min_height", "");
    }

    public void setMin_height(String content) {
        mPref.edit().putString("com.syrotor.baodeng.min_height", content).commit();
    }

    public String getMax_height() {
        return mPref.getString("com.syrotor.baodeng.max_height", "");
    }

    public void setMax_height(String content) {
        mPref.edit().putString("com.syrotor.baodeng.max_height", content).commit();
    }

    public String getMin_weight() {
        return mPref.getString("com.syrotor.baodeng.min_weight", "");
    }

    public void setMin_weight(String content) {
        mPref.edit().putString("com.syrotor.baodeng.min_weight", content).commit();
    }

    public String getMax_weight() {
        return mPref.getString("com.syrotor.baodeng.max_weight", "");
    }

    public void setMax_weight(String content) {
        mPref.edit().putString("com.syrotor.baodeng.max_weight", content).commit();
    }

    public String getPlace_province() {
        return mPref.getString("com.syrotor.baodeng.place_province", "");
    }

    public void setPlace_province(String content) {
        mPref.edit().putString("com.syrotor.baodeng.place_province", content).commit();
    }

    public String getPlace_city() {
        return mPref.getString("com.syrotor.baodeng.place_city", "");
    }

    public void setPlace_city(String content) {
        mPref.edit().putString("com.syrotor.baodeng.place_city", content).commit();
    }

    public String getPlace_area() {
        return mPref.getString("com.syrotor.baodeng.place_area", "");
    }

    public void setPlace_area(String content) {
        mPref.edit().putString("com.syrotor.baodeng.place_area", content).commit();
    }

    public String getAddress() {
        return mPref.getString("com.syrotor.baodeng.address", "");
    }

    public void setAddress(String content) {
        mPref.edit().putString("com.syrotor.baodeng.address", content).commit();
    }

    public String getSex() {
        return mPref.getString("com.syrotor.baodeng.sex", "");
    }

    public void setSex(String content) {
        mPref.edit().putString("com.syrotor.baodeng.sex", content).commit();
    }

    public String getPurpose() {
        return mPref.getString("com.syrotor.baodeng.purpose", "");
    }

    public void setPurpose(String content) {
        mPref.edit().putString("com.syrotor.baodeng.purpose", content).commit();
    }

    public String getConstellation() {
        return mPref.getString("com.syrotor.baodeng.constellation", "");
    }

    public void setConstellation(String content) {
        mPref.edit().putString("com.syrotor.baodeng.constellation", content).commit();
    }

    public String getLast_login() {
        return mPref.getString("com.syrotor.baodeng.last_login", "");
    }

    public void setLast_login(String content) {
        mPref.edit().putString("com.syrotor.baodeng.last_login", content).commit();
    }

    public String getUserId() {
        return mPref.getString("com.syrotor.baodeng.user_id", "");
    }

    public void setUserId(String content) {
        mPref.edit().putString("com.syrotor.baodeng.user_id", content).commit();
    }

    public String getUser() {
        return mPref.getString("com.syrotor.baodeng.user", "");
    }

    public void setUser(String content) {
        mPref.edit().putString("com.syrotor.baodeng.user", content).commit();
    }

    public String getHead_img() {
        return mPref.getString("com.syrotor.baodeng.head_img", "");
    }

    public void setHead_img(String content) {
        mPref.edit().putString("com.syrotor.baodeng.head_img", content).commit();
    }

    public String getNick_name() {
        return mPref.getString("com.syrotor.baodeng.nick_name", "");
    }

    public void setNick_name(String content) {
        mPref.edit().putString("com.syrotor.baodeng.nick_name", content).commit();
    }

    /**
     * The key ends in mobile, not phone, so this reads whatever was saved under that key.
     */
    public String getPhone() {
        return mPref.getString("com.syrotor.baodeng.mobile", "");
    }

    public void setPhone(String content) {
        mPref.edit().putString("com.syrotor.baodeng.mobile", content).commit();
    }

    public String getIs_register() {
        return mPref.getString("com.syrotor.baodeng.is_register", "");
    }

    public void setIs_register(String content) {
        mPref.edit().putString("com.syrotor.baodeng.is_register", content).commit();
    }

    public String getIs_Showhint() {
        return mPref.getString("com.syrotor.baodeng.showhint", "");
    }

    public void setIs_Showhint(String content) {
        mPref.edit().putString("com.syrotor.baodeng.showhint", content).commit();
    }

    /**
     * With no stored value this returns "上海" rather than "".
     */
    public String getCity() {
        return mPref.getString("com.syrotor.baodeng.city", "上海");
    }

    /**
     * Returns the shared instance so calls can be chained, as in setCity(..).setCityId(..).
     */
    public PreferencesManager setCity(String content) {
        mPref.edit().putString("com.syrotor.baodeng.city", content).commit();
        return sInstance;
    }

    public String getCityId() {
        return mPref.getString("com.syrotor.baodeng.cityId", "");
    }

    public PreferencesManager setCityId(String content) {
        mPref.edit().putString("com.syrotor.baodeng.cityId", content).commit();
        return sInstance;
    }

    /**
     * Reads true until setIsFirstOpenApp(false) is saved, and again after clear().
     */
    public boolean getIsFirstOpenApp() {
        return mPref.getBoolean("com.syrotor.baodeng.isFirstOpenApp", true);
    }

    public PreferencesManager setIsFirstOpenApp(boolean value) {
        mPref.edit().putBoolean("com.syrotor.baodeng.isFirstOpenApp", value).commit();
        return sInstance;
    }
}
