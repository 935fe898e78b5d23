package com.syvirex.games.firebase;

/**
 * Registered through FirebaseManager.fcmMessageReceived; gets each push message as JSON and each
 * new token JSON-encoded.
 */
public interface FcmMessageListener {
    void onRemoteMessage(String message);

    /**
     * The token arrives already JSON-encoded with its quotes, for example "tok1".
     */
    void onNewToken(String token);
}
