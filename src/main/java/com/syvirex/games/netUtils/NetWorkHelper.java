/*
 * Sends one POST per call on a new thread, with the params serialized to JSON, and turns the reply
 * into one observer callback posted to the main looper. HTTP 200 with a parsed BaseModel gives
 * onNext. Any other status gives onError with the status message and code, and any exception gives
 * onError with code -1.
 */
package com.syvirex.games.netUtils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syvirex.games.model.BaseModel;
import com.syvirex.games.model.HorseClipBagInfoBean;
import com.syvirex.games.netUtils.nethelper.MyObsever;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Requests to the status API: the params go as a JSON body, off the main thread, and the answer
 * comes back to the observer on the main thread.
 */
public class NetWorkHelper {
    private final String baseUrl;
    /**
     * Bound to the main looper, so every callback runs on the main thread, whatever thread the
     * request ran on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetWorkHelper(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void getHorseClipBagInfo(Map<String, Object> params, MyObsever<BaseModel<HorseClipBagInfoBean>> observer) {
        new Thread(() -> {
            try {
                // baseUrl is used as the full request URL, with nothing appended.
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    // The whole params map becomes one JSON object, e.g. {androidId=a1} is sent as
                    // {"androidId":"a1"}.
                    out.write(JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode sends the request and waits for the status. Any status but 200,
                // including other 2xx codes, is reported as an error.
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    String message = connection.getResponseMessage();
                    mainHandler.post(() -> observer.onError(message, code));
                    return;
                }
                String body;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                    body = bytes.toString("UTF-8");
                }
                BaseModel<HorseClipBagInfoBean> model =
                        JSON.parseObject(body, new TypeReference<BaseModel<HorseClipBagInfoBean>>() {});
                // fastjson yields null for an empty body, which becomes an error carrying the HTTP
                // code. A body that is not JSON throws instead and reaches the catch with -1.
                if (model == null) {
                    mainHandler.post(() -> observer.onError("empty body", code));
                } else {
                    mainHandler.post(() -> observer.onNext(model));
                }
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null".
                mainHandler.post(() -> observer.onError(String.valueOf(e.getMessage()), -1));
            }
        }).start();
    }
}
