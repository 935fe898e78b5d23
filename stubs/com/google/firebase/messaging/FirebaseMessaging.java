/*
 * Stand-in for Firebase (analytics and push services): the project holds no Firebase project, so
 * the real SDK cannot run here. It keeps what it is handed, makes its ids once and never touches
 * the network; a push message is started by a test through the service.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
