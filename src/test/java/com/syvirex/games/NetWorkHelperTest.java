/*
 * Runs NetWorkHelper against a JDK HttpServer on a free loopback port, which records the request
 * body and replies with the status and body the test sets. request makes one call and idles the
 * main looper until a callback lands. The tests then check the sent JSON, the parsed model and the
 * error codes.
 */
package com.syvirex.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.syvirex.games.config.NetConstant;
import com.syvirex.games.model.BaseModel;
import com.syvirex.games.model.HorseClipBagInfoBean;
import com.syvirex.games.netUtils.NetWorkHelper;
import com.syvirex.games.netUtils.nethelper.MyObsever;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** The status request against a server on this machine that answers with the status and body it is given. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkHelperTest {
    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads status and body and writes requested
     * while the test thread sets and reads them.
     */
    private volatile int status;
    private volatile String body;
    private volatile String requested;
    private BaseModel<HorseClipBagInfoBean> model;
    private String failure;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, read back after start to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // NetWorkHelper posts to this URL as is, and the root context catches it; the property is
        // cleared after each test.
        System.setProperty("status.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("status.base_url");
    }

    private void request(int status, String body) throws InterruptedException {
        this.status = status;
        this.body = body;
        // Cleared so that a result from an earlier call cannot end the wait.
        model = null;
        failure = null;
        new NetWorkHelper(NetConstant.GET_BASE_URL()).getHorseClipBagInfo(Collections.singletonMap("androidId", "a1"),
                new MyObsever<BaseModel<HorseClipBagInfoBean>>() {
                    protected void OnSuccess(BaseModel<HorseClipBagInfoBean> bean) {
                        // Keeps the model only when it is delivered on the main thread. A callback
                        // on any other thread leaves model null, so the wait runs out and the
                        // assertions fail.
                        model = Looper.myLooper() == Looper.getMainLooper() ? bean : null;
                    }

                    protected void OnFail(String msg, int code) {
                        failure = code + " " + msg;
                    }
                });
        // Idling runs the worker's main-looper posts and stops at the first callback or after ten
        // seconds.
        Device.idleUntil(() -> model != null || failure != null);
    }

    @Test
    public void theAnswerComesBackAsTheStatusModel() throws Exception {
        request(200, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"status\":1,\"jClient\":2,\"url\":\"aHR0cHM6Ly9nLmV4YW1wbGU=\"}}");
        assertEquals("a1", JSON.parseObject(requested).getString("androidId"));
        assertNull(failure);
        assertEquals(Integer.valueOf(1), model.getData().getStatus());
        assertEquals(Integer.valueOf(2), model.getData().getjClient());
        assertEquals("aHR0cHM6Ly9nLmV4YW1wbGU=", model.getData().getUrl());
    }

    @Test
    public void aFailingStatusOrAnUnparsableBodyFails() throws Exception {
        // The 503 comes back through the non-200 path with its code. HTML with status 200 fails
        // JSON parsing and reports -1.
        request(503, "down");
        assertTrue(failure, failure.startsWith("503 "));
        request(200, "<html>not json</html>");
        assertTrue(failure, failure.startsWith("-1 "));
        assertNull(model);
    }
}
