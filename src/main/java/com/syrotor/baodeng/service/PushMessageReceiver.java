/*
 * Receives push service callbacks through the JPushMessageReceiver overrides. A custom message is
 * forwarded inside the app as a local broadcast. An opened notification parses its extras JSON
 * into a jPushEntity and opens LoveEachOtherActivity or LampActivity according to rtype, starting
 * MainActivity first when MainActivity.instence is null. Notification-button clicks, arrivals,
 * dismissals, registration, connection and command results are only logged, while the tag, alias
 * and mobile-number results are passed to the superclass. The parsed keys and the rtype routing
 * match those in MyReceiver.
 */
package com.syrotor.baodeng.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.syrotor.baodeng.MainActivity;
import com.syrotor.baodeng.main.tab2.lamp.LampActivity;
import com.syrotor.baodeng.main.tab2.love.LoveEachOtherActivity;
import com.syrotor.baodeng.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";

    /**
     * 推送的自定义消息会由 onMessage 方法返回
     * @param context 上下文
     * @param customMessage msg
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    /**
     * 点击通知会收到这个回调
     *
     * @param context 上下文
     * @param msg 包含的数据
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage msg) {
        Log.e(TAG, "[onNotifyMessageOpened] " + msg);
        // Any error or throwable while opening is caught at the end, logged, and stops the
        // callback.
        try{
            // MainActivity is started before the extras are read, so this happens even when the
            // extras are empty or invalid.
            if (MainActivity.instence==null){
                Intent mainIntent = new Intent(context,MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }

            String notificationExtras =  msg.notificationExtras;

            // Empty or absent notificationExtras skip all routing, leaving only the MainActivity
            // start above.
            if (!TextUtils.isEmpty(notificationExtras)){
                // Each key is copied only when it is present and non-null in the JSON, so absent
                // keys leave the entity's own defaults.
                jPushEntity mJPushEntity = new jPushEntity();
                try {
                    JSONObject msgs = new JSONObject(notificationExtras);
                    if (!msgs.isNull("rtype")) {
                        mJPushEntity.setRtype(msgs.getString("rtype"));
                    }
                    if (!msgs.isNull("title")) {
                        mJPushEntity.setTitle(msgs.getString("title"));
                    }
                    if (!msgs.isNull("msg_id")) {
                        mJPushEntity.setMsg_id(msgs.getString("msg_id"));
                    }
                    if (!msgs.isNull("url")) {
                        mJPushEntity.setUrl(msgs.getString("url"));
                    }
                    if (!msgs.isNull("order_id")) {
                        mJPushEntity.setOrder_id(msgs.getString("order_id"));
                    }
                    if (!msgs.isNull("order_type")) {
                        mJPushEntity.setOrder_type(msgs.getString("order_type"));
                    }
                    if (!msgs.isNull("to_user_id")) {
                        mJPushEntity.setTo_user_id(msgs.getString("to_user_id"));
                    }
                    if (!msgs.isNull("to_nick_name")) {
                        mJPushEntity.setTo_nick_name(msgs.getString("to_nick_name"));
                    }
                    if (!msgs.isNull("to_user_head")) {
                        mJPushEntity.setTo_user_head(msgs.getString("to_user_head"));
                    }
                    if (!msgs.isNull("lamp_num")) {
                        mJPushEntity.setLamp_num(msgs.getString("lamp_num"));
                    }
                } catch (JSONException e) {
                    // A parse failure shows a toast with the exception message, and routing
                    // continues with the fields set before the failure.
                    ToastUtil.showShortToast(e.getMessage());
                }
                // Example: the extras {"rtype":"2","lamp_num":"5"} open LampActivity with nums "5"
                // and is_my "1". The is_my extra is added only on this route and not by
                // MyReceiver.
                if (mJPushEntity.getRtype().equals("1")){
                    context.startActivity(new Intent(context, LoveEachOtherActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("head_image",mJPushEntity.getTo_user_head())
                            .putExtra("nick_name",mJPushEntity.getTo_nick_name())
                            .putExtra("to_user_id",mJPushEntity.getTo_user_id()));
                }else if (mJPushEntity.getRtype().equals("2")){
                    context.startActivity(new Intent(context, LampActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("head_image",mJPushEntity.getTo_user_head())
                            .putExtra("nick_name",mJPushEntity.getTo_nick_name())
                            .putExtra("nums",mJPushEntity.getLamp_num())
                            .putExtra("is_my","1")
                            .putExtra("to_user_id",mJPushEntity.getTo_user_id()));
                }
            }
        }catch (Throwable e){
            Log.e(TAG, "[onNotifyMessageOpened] failed", e);
        }

    }

    /**
     * 根据通知栏按钮携带的 extra 区分点击的按钮
     *
     * @param context 上下文
     * @param intent intent
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        // The action extra tells which notification button was pressed. Each known value and the
        // fallback only log, so no button triggers an action here.
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The tag, check-tag, alias and mobile-number results are left to JPushMessageReceiver's
        // own handling.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * Forwards a custom message as a local broadcast with the action
     * com.syrotor.baodeng.MESSAGE_RECEIVED_ACTION. Nothing is sent when MainActivity.instence is
     * null.
     */
    private void processCustomMessage(Context context, CustomMessage customMessage) {
        if (MainActivity.instence==null){
            return;
        }
            String message = customMessage.message;
            String extras = customMessage.extra;
            //本地广播传递消息
            Intent msgIntent = new Intent("com.syrotor.baodeng.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // The message is always attached, but extras is attached only when it parses to a JSON
            // object with at least one key. Both "{}" and non-JSON text leave it out.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            // LocalBroadcastManager delivers only to receivers registered in this app's process,
            // not through the system.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);

    }
}
