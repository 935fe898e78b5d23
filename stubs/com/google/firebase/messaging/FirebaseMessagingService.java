/*
 * Stand-in for Firebase (analytics and push services): the project holds no Firebase project, so
 * the real SDK cannot run here. It keeps what it is handed, makes its ids once and never touches
 * the network; a push message is started by a test through the service.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
