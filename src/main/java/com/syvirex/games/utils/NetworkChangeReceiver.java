/*
 * A broadcast receiver that, once a callback is set, reports on each broadcast either the active
 * network's type name, such as WIFI, or a fixed no-connection text.
 */
package com.syvirex.games.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its callback the active network's type name on every connectivity change, or
 * "当前无网络连接" when there is none.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private CallBackNetWork callBackNetWork;

    public void setCallBackNetWork(CallBackNetWork callBackNetWork) {
        this.callBackNetWork = callBackNetWork;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a callback the broadcast is dropped, and a later setCallBackNetWork does not
        // replay it.
        if (callBackNetWork == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network that is not yet connected counts as no connection.
        if (info != null && info.isConnected()) {
            callBackNetWork.callBack(info.getTypeName());
        } else {
            callBackNetWork.callBack("当前无网络连接");
        }
    }

    public interface CallBackNetWork {
        void callBack(String netWork);
    }
}
