/*
 * Presenters keep the attached view and pick fields out of the raw JSON string that requests
 * return. mView is null before attach and after detach.
 */
package com.syrotor.baodeng.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Holds the attached view and reads the server's envelope {"code":"0","msg":"…","data":…}:
 * code "0" is success, "2" asks the user to sign in again.
 */
public abstract class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    /**
     * Parses the whole response on each call. It returns "" for a missing key, JSON null, a
     * non-object body or unreadable text. Primitives come back unquoted and objects as JSON text:
     * {"code":0} gives "0", {"data":{"a":1}} gives {"a":1}.
     */
    private static String field(String response, String name) {
        try {
            JsonElement element = new JsonParser().parse(response).getAsJsonObject().get(name);
            if (element == null || element.isJsonNull()) {
                return "";
            }
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public String getCode(String response) {
        return field(response, "code");
    }

    public String getMessage(String response) {
        return field(response, "msg");
    }

    public String getData(String response) {
        return field(response, "data");
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String response, Type type) {
        return (T) new Gson().fromJson(response, type);
    }
}
