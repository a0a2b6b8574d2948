/*
 * Handles push service broadcasts according to their action. Registration and connection changes
 * are only logged. Received custom messages and arrived notifications are parsed into a
 * jPushEntity that may open a screen, and an opened notification parses its extra JSON and opens a
 * screen directly. In both paths rtype "1" opens LoveEachOtherActivity and "2" opens LampActivity,
 * each with the other user's id, nickname and head image, and "2" also passes the lamp count.
 * Received messages are skipped when MainActivity.instence is null, while opened notifications
 * start MainActivity first. printBundle only builds the log text.
 */
package com.syrotor.baodeng.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.helper.Logger;

import com.syrotor.baodeng.MainActivity;
import com.syrotor.baodeng.main.tab2.lamp.LampActivity;
import com.syrotor.baodeng.main.tab2.love.LoveEachOtherActivity;
import com.syrotor.baodeng.utils.ToastUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
        Bundle bundle = intent.getExtras();
        // The printBundle argument is evaluated before Logger.d is called, so the whole bundle is
        // walked on every broadcast, whether or not the line is printed.
        Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged here, and this receiver does not keep it.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // Custom messages and arrived notifications both go through processCustomMessage,
            // which reads the ALERT and EXTRA keys of the bundle in either case.
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
            Log.e("mmmmmm", "点击消息");
            Intent push = new Intent(context,MainActivity.class);
            push.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //自定义的打开方式
            String content = bundle.getString("cn.jpush.android.EXTRA");
            // These default to empty strings, so a key that is missing or null in the JSON is
            // passed on as "". With no rtype, the switch below matches no case.
            String rtype = "";
            String to_user_id = "";
            String to_nick_name = "";
            String to_user_head = "";
            String lamp_num = "";
            try {
                JSONObject object = new JSONObject(content);
                if (!object.isNull("rtype")) {
                    rtype = object.getString("rtype");
                }
                if (!object.isNull("to_user_id")) {
                    to_user_id = object.getString("to_user_id");
                }
                if (!object.isNull("to_nick_name")) {
                    to_nick_name = object.getString("to_nick_name");
                }
                if (!object.isNull("to_user_head")) {
                    to_user_head = object.getString("to_user_head");
                }
                if (!object.isNull("lamp_num")) {
                    lamp_num = object.getString("lamp_num");
                }
                // When MainActivity.instence is null, MainActivity is started before the screen
                // for the rtype. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is
                // not an activity.
                if (MainActivity.instence==null){
                    Intent mainIntent = new Intent(context,MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                }

                // Example: the extra {"rtype":"2","to_user_id":"7","lamp_num":"3"} opens
                // LampActivity with to_user_id "7", nums "3", and empty head_image and nick_name.
                // Any rtype other than "1" or "2" opens no target screen.
                switch (rtype) {
                    case "1":
                        //爱恋
                        context.startActivity(new Intent(context, LoveEachOtherActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("head_image",to_user_head)
                                .putExtra("nick_name",to_nick_name)
                                .putExtra("to_user_id",to_user_id));
                        break;
                    case "2":
                        //互助
                        context.startActivity(new Intent(context, LampActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("head_image",to_user_head)
                                .putExtra("nick_name",to_nick_name)
                                .putExtra("nums",lamp_num)
                                .putExtra("to_user_id",to_user_id));
                        break;
                }
            } catch (JSONException e) {
                // Text that is not a JSON object fails in the constructor, before the MainActivity
                // check, so neither MainActivity nor a target screen is started.
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // This defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
        }catch (Exception e){

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one log line per bundle key. The notification id and connection keys are read as
        // int and boolean, matching how onReceive reads them, and EXTRA is expanded into one line
        // per JSON field. Example: the EXTRA {"rtype":"1"} yields "key:cn.jpush.android.EXTRA,
        // value: [rtype - 1]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA is logged separately and adds no line to the result.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Invalid JSON is logged and the loop goes on with the remaining keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other key is printed through the untyped get, so its value appears in its
                // own string form.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Builds a jPushEntity from the bundle and opens the screen for its rtype. It returns early
     * without opening anything when MainActivity.instence is null, unlike the notification-opened
     * branch, which starts MainActivity itself.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        if (MainActivity.instence==null){
            return;
        }

            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String message = bundle.getString("cn.jpush.android.ALERT");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            //自定义参数
            jPushEntity mJPushEntity = new jPushEntity();
            // The content comes from the ALERT text, while the title is taken from the "title" key
            // of the extras JSON below.
            mJPushEntity.setContent(message);
            try {
                JSONObject msg = new JSONObject(extras);
                if (!msg.isNull("rtype")) {
                    mJPushEntity.setRtype(msg.getString("rtype"));
                }
                if (!msg.isNull("title")) {
                    mJPushEntity.setTitle(msg.getString("title"));
                }
                if (!msg.isNull("msg_id")) {
                    mJPushEntity.setMsg_id(msg.getString("msg_id"));
                }
                if (!msg.isNull("url")) {
                    mJPushEntity.setUrl(msg.getString("url"));
                }
                if (!msg.isNull("order_id")) {
                    mJPushEntity.setOrder_id(msg.getString("order_id"));
                }
                if (!msg.isNull("order_type")) {
                    mJPushEntity.setOrder_type(msg.getString("order_type"));
                }
                if (!msg.isNull("to_user_id")) {
                    mJPushEntity.setTo_user_id(msg.getString("to_user_id"));
                }
                if (!msg.isNull("to_nick_name")) {
                    mJPushEntity.setTo_nick_name(msg.getString("to_nick_name"));
                }
                if (!msg.isNull("to_user_head")) {
                    mJPushEntity.setTo_user_head(msg.getString("to_user_head"));
                }
                if (!msg.isNull("lamp_num")) {
                    mJPushEntity.setLamp_num(msg.getString("lamp_num"));
                }
            } catch (JSONException e) {
                // A parse failure shows the exception message as a short toast and falls through
                // with the fields set so far, so the rtype checks below still run.
                ToastUtil.showShortToast(e.getMessage());
            }
            // The extra names match those in the notification-opened branch of onReceive, so each
            // screen gets the same keys whichever path opened it.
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
                        .putExtra("to_user_id",mJPushEntity.getTo_user_id()));
            }
    }
}
