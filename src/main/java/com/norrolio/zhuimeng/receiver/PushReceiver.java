/*
 * Turns push custom messages into app state. The message JSON's type field selects unlock,
 * unlock_fail or lock. For unlock and lock, trip and position values are copied into preferences
 * and flushed, and only then is the matching event posted on the app bus, so listeners that read
 * preferences find the new trip. Any other type value, or a missing one, falls through every
 * branch and does nothing.
 */
package com.norrolio.zhuimeng.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.norrolio.arad.Arad;
import com.norrolio.zhuimeng.base.JsonHelper;
import com.norrolio.zhuimeng.model.EventModel;

/**
 * 推送自定义消息：服务器的行程消息 unlock / unlock_fail / lock
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The raw custom-message string from the push intent is parsed whole before any field is
        // read.
        JsonHelper message = new JsonHelper(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        String type = message.getString("type");
        if ("unlock".equals(type)) {
            // 开锁成功，记录行程和开锁位置
            Arad.preferences.putString("trip_id", message.getString("trip_id"))
                    .putString("unlock_lat", message.getString("unlock_lat"))
                    .putString("unlock_lng", message.getString("unlock_lng"))
                    .flush();
            // Posted only after flush, so subscribers find trip_id and the unlock coordinates
            // already saved.
            Arad.bus.post(new EventModel.SuccessUnlock());
        } else if ("unlock_fail".equals(type)) {
            // A failed unlock stores nothing and only notifies.
            Arad.bus.post(new EventModel.NotUnlock());
        } else if ("lock".equals(type)) {
            // 关锁，记录行程和开锁、关锁位置
            Arad.preferences.putString("trip_id", message.getString("trip_id"))
                    .putString("unlock_lat", message.getString("unlock_lat"))
                    .putString("unlock_lng", message.getString("unlock_lng"))
                    .putString("locked_lat", message.getString("locked_lat"))
                    .putString("locked_lng", message.getString("locked_lng"))
                    .flush();
            // MapFragment later reads locked_lat, locked_lng and trip_id from these preferences to
            // geocode the lock point and post the trip.
            Arad.bus.post(new EventModel.Lock());
        }
    }
}
