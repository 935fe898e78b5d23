/*
 * Receives Firebase Cloud Messaging callbacks, logs them, and passes each message and each new
 * token as JSON text to one statically registered listener. A message that carries a notification
 * part is also shown as a high-priority system notification. The builder and the Android O channel
 * use the same channel id.
 */
package com.syvirex.games.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syvirex.games.utils.CustomLogUtil;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Static, so all service instances share one listener; setting it again replaces the old one,
     * and null stops forwarding.
     */
    private static FcmMessageListener mListener;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        CustomLogUtil.d("api---", "onMessageReceived_message:" + JSON.toJSONString(remoteMessage));
        super.onMessageReceived(remoteMessage);
        if (mListener != null) {
            mListener.onRemoteMessage(JSON.toJSONString(remoteMessage));
        }
        // Data-only messages have no notification part, so they are only forwarded and never
        // displayed.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage);
        }
    }

    /**
     * 外部注册接收消息
     *
     * @param listener
     */
    public static void setMessageListener(FcmMessageListener listener) {
        mListener = listener;
    }

    @Override
    public void onNewToken(String token) {
        CustomLogUtil.d("api---", "onNewToken_token:" + token);
        super.onNewToken(token);
        if (mListener != null) {
            // The token goes through JSON serialization, so the listener gets it quoted: abc
            // arrives as "abc".
            mListener.onNewToken(JSON.toJSONString(token));
        }
    }

    private void showNotification(RemoteMessage remoteMessage) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "firebase_App_InstanceId")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_MAX);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating a channel whose id already exists keeps that
        // channel, so repeating this for each message does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Default channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("firebase_App_InstanceId", channelName, importance);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, builder.build());
    }
}
