/*
 * Builds and starts the three network requests of the location screen: an image upload, a search
 * by name and a list of places around a coordinate. Each method puts its inputs into name-value
 * pairs for Api.getUrl. It passes the same inputs again as arguments to the matching Api service
 * call. The resulting observable goes to the inherited subscribe, together with the caller's
 * lifecycle transformer and listener, and the listener receives the raw string reply.
 */
package com.syrotor.baodeng.main.tab1.location;

import android.content.Context;

import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.BaseModel;
import com.syrotor.baodeng.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * T is the item type of the lifecycle transformer, and the caller picks it for each request.
 */
public class SelectLocationModel<T> extends BaseModel {

    /**
     * 上传图片
     */
    public void files_upload(Context context,
                             String file_contents,
                             ObservableTransformer<T, T> transformer,
                             ObserverResponseListener responseListener) {

        // Each value goes both into this pair list and, as a direct argument, into the service
        // call, so a new or renamed field has to be changed in both places.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("file_contents", file_contents));


        // Upload passes true as the first of the two flags to subscribe, where both searches pass
        // false; the last argument is the status text for this call.
        subscribe(context,
                Api.getApiService()
                .files_upload(Api.getUrl(Api.WsMethod.files_upload, params), file_contents),
                responseListener, transformer, true, true, "正在上传...");
    }


    /**
     * 搜索位置列表
     */
    public void get_search_list(Context context,
                                String name,
                                String map_type,
                                ObservableTransformer<T, T> transformer,
                                ObserverResponseListener responseListener) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("map_type", map_type));


        subscribe(context,
                Api.getApiService()
                .get_search_list(Api.getUrl(Api.WsMethod.get_search_list, params), name, map_type),
                responseListener, transformer, false, true, "正在搜索...");
    }

    /**
     * 周边位置列表
     */
    public void get_poi_list(Context context,
                        String lat,String lng,String map_type,
                        ObservableTransformer<T, T> transformer,
                        ObserverResponseListener responseListener) {

        // Coordinates travel as strings exactly as given, with no parsing or range check here.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("lat", lat));
        params.add(new BasicNameValuePair("lng", lng));
        params.add(new BasicNameValuePair("map_type", map_type));


        subscribe(context,
                Api.getApiService()
                .get_poi_list(Api.getUrl(Api.WsMethod.get_poi_list, params), lat, lng,map_type),
                responseListener, transformer, false, true, "正在搜索...");
    }

}
