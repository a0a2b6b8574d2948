/*
 * Builds request URLs with Api.getUrl from a method id and name/value parameters, calls the
 * matching ApiService endpoint, and hands the resulting stream to BaseModel.subscribe. The
 * caller's listener and transformer go with it, along with two true flags and a loading message.
 * Neither method returns a value, so results reach the caller only through the listener.
 */
package com.syrotor.baodeng.main.selectCity;

import android.content.Context;

import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.BaseModel;
import com.syrotor.baodeng.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SelectCityModel<T> extends BaseModel {

    //获取城市列表
    public void get_city_list(final Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> getOfJSONParams = new ArrayList<>();
        // The list request always sends an empty searchKey and an empty second argument.
        getOfJSONParams.add(new BasicNameValuePair("searchKey", ""));
        subscribe(context, Api.getApiService().get_city_list(Api.getUrl(Api.WsMethod.get_city_list, getOfJSONParams), ""),
                listener, transformer, true, true, "正在加载...");
    }

    public void city_get_data(final Context context,String region, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        List<NameValuePair> getOfJSONParams = new ArrayList<>();
        getOfJSONParams.add(new BasicNameValuePair("city", region));
        // The region goes both into the URL as the "city" parameter and to the endpoint as its
        // second argument.
        subscribe(context, Api.getApiService().city_get_data(Api.getUrl(Api.WsMethod.city_get_data, getOfJSONParams), region),
                listener, transformer, true, true, "正在加载...");
    }
}
