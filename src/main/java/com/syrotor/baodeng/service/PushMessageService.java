/*
 * Handles two JPush broadcast actions. On NOTIFICATION_RECEIVED it reads the alert text and the
 * JSON string under the EXTRA key into a jPushEntity. It then opens LoveEachOtherActivity when
 * rtype is "1" or LampActivity when it is "2", and ends with the "com.syrotor.baodeng" broadcast.
 * On NOTIFICATION_OPENED it reads the same JSON keys into local strings, starts MainActivity first
 * when MainActivity.instence is null, and opens the same two screens by rtype. Both routes pass
 * head image, nick name and to_user_id as extras, and the lamp screen also gets lamp_num as
 * "nums"; any other action does nothing.
 */
package com.syrotor.baodeng.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syrotor.baodeng.MainActivity;
import com.syrotor.baodeng.main.tab2.lamp.LampActivity;
import com.syrotor.baodeng.main.tab2.love.LoveEachOtherActivity;
import com.syrotor.baodeng.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush自定义接收消息广播
 */

public class PushMessageService extends BroadcastReceiver {
    public static final String TAG = "PushMessageService";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The literal is on the left of equals, so a null action matches neither branch instead of
        // throwing.
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.e("mmmmmm", "收到推送");
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String content = bundle.getString("cn.jpush.android.ALERT");
            // The EXTRA value is the custom payload as a JSON string, and every routing field
            // below comes from it.
            String str = bundle.getString("cn.jpush.android.EXTRA");
            jPushEntity entity = new jPushEntity();
            entity.setContent(content);
            try {
                JSONObject json = new JSONObject(str);

                // isNull is true for an absent key and for a JSON null, so each setter runs only
                // for a real value. getString turns numbers into text, so a payload of {"rtype":1}
                // still yields "1".
                if (!json.isNull("rtype")) {
                    entity.setRtype(json.getString("rtype"));
                }
                if (!json.isNull("title")) {
                    entity.setTitle(json.getString("title"));
                }
                if (!json.isNull("msg_id")) {
                    entity.setMsg_id(json.getString("msg_id"));
                }
                if (!json.isNull("url")) {
                    entity.setUrl(json.getString("url"));
                }
                //订单ID
                if (!json.isNull("order_id")) {
                    entity.setOrder_id(json.getString("order_id"));
                }
                if (!json.isNull("order_type")) {
                    entity.setOrder_type(json.getString("order_type"));
                }
                if (!json.isNull("to_user_id")) {
                    entity.setTo_user_id(json.getString("to_user_id"));
                }
                if (!json.isNull("to_nick_name")) {
                    entity.setTo_nick_name(json.getString("to_nick_name"));
                }
                if (!json.isNull("to_user_head")) {
                    entity.setTo_user_head(json.getString("to_user_head"));
                }
                if (!json.isNull("lamp_num")) {
                    entity.setLamp_num(json.getString("lamp_num"));

                }
            } catch (JSONException e) {
                // A parse failure only shows a toast and execution goes on, so the entity keeps
                // just the fields read before the bad input.
                ToastUtil.showShortToast(e.getMessage());
            }
            // The matches are exact strings, so " 1" or "01" open no screen. Values other than "1"
            // and "2" still fall through to the broadcast below.
            if (entity.getRtype().equals("1")) {
                // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required
                // for startActivity to launch a screen from here.
                Intent intent1 = new Intent(context, LoveEachOtherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("head_image", entity.getTo_user_head()).
                        putExtra("nick_name", entity.getTo_nick_name()).putExtra("to_user_id", entity.getTo_user_id());
                context.startActivity(intent1);
            } else if (entity.getRtype().equals("2")) {
                Intent intent1 = new Intent(context, LampActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("head_image", entity.getTo_user_head()).
                        putExtra("nick_name", entity.getTo_nick_name()).putExtra("nums", entity.getLamp_num()).putExtra("to_user_id", entity.getTo_user_id());
                context.startActivity(intent1);
            }
            // Every arrival ends with a "com.syrotor.baodeng" broadcast, which receivers in
            // stopped apps get too.
            Intent mintent = new Intent("com.syrotor.baodeng");
            mintent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(mintent);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            Log.e("mmmmmm", "点击消息");
            Intent intent1 = new Intent(context, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String str1 = bundle.getString("cn.jpush.android.EXTRA");
            // Locals start as empty strings, so a missing key sends "" as the extra rather than
            // null. A missing rtype matches no case.
            String type = "";
            String id = "";
            String head_image = "";
            String name = "";
            String nums = "";
            try {
                JSONObject json1 = new JSONObject(str1);
                if (!json1.isNull("rtype")) {
                    type = json1.getString("rtype");
                }
                if (!json1.isNull("to_user_id")) {
                    id = json1.getString("to_user_id");
                }

                if (!json1.isNull("to_nick_name")) {
                    name = json1.getString("to_nick_name");
                }

                if (!json1.isNull("to_user_head")) {
                    head_image = json1.getString("to_user_head");
                }
                if (!json1.isNull("lamp_num")) {
                    nums = json1.getString("lamp_num");
                }
                // This check sits inside the try after parsing. A JSONException therefore skips
                // both this MainActivity launch and the routing below, leaving only the printed
                // stack trace.
                if (MainActivity.instence == null) {
                    Intent intent2 = new Intent(context, MainActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                }
                switch (type) {
                    case "1":
                        context.startActivity(new Intent(context, LoveEachOtherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("head_image", head_image).
                                putExtra("nick_name", name).putExtra("to_user_id", id));
                        break;
                    case "2":
                        context.startActivity(new Intent(context, LampActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("head_image", head_image).
                                putExtra("nick_name", name).putExtra("nums", nums).putExtra("to_user_id", id));
                        break;
                    // rtype "3", like any unmatched value, starts nothing beyond the possible
                    // MainActivity launch above.
                    case "3":

                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
