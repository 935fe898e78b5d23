/*
 * Binds to the Google Play services advertising-id service, waits up to ten seconds for its
 * binder, reads the id with one raw binder transaction, and unbinds once bound, whatever the
 * outcome. The id or the failure goes back to the caller synchronously, and nothing is cached
 * between calls.
 */
package com.syvirex.games.core.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id straight from Google Play services' advertising-id service.
 * Blocking: call it off the main thread.
 */
public class AdvertisingIdClient {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static String getGoogleAdId(Context context) throws Exception {
        // Service connection callbacks arrive on the main thread, so waiting there would never see
        // them before the ten-second timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // A one-element array lets the anonymous callback hand the binder back to this method's
        // thread.
        IBinder[] binders = new IBinder[1];
        CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services not available");
        }
        try {
            // The await result is ignored, so a timeout shows up below as a still-null binder.
            connected.await(10, TimeUnit.SECONDS);
            IBinder binder = binders[0];
            if (binder == null) {
                throw new IOException("Google Play services did not connect");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token must match the descriptor the service checks, or the call is rejected.
                data.writeInterfaceToken(DESCRIPTOR);
                binder.transact(1, data, reply, 0);
                // readException rethrows any exception the remote side wrote into the reply before
                // the string is read.
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
