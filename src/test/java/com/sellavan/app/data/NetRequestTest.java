/*
 * Robolectric tests for NetRequest's response handling. Replies are fed straight into onResponse
 * or onFailure, handled results reach the results list through the overridden handleResult, and
 * error notices arrive as Message events because the test registers itself on EventBusHelper. Each
 * test starts logged in with token tk1. The last test also runs a local HTTP server and points
 * NetRequest at it through the shop.base_url property.
 */
package com.sellavan.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;

import com.sellavan.app.tool.event.EventBusHelper;
import com.sellavan.app.util.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {
    /**
     * This list is synchronized because in the send test handleResult runs on OkHttp's callback
     * thread while the test thread reads the list.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());
    private final List<Message> events = new ArrayList<>();
    /**
     * The latch is counted down once for each handled result. Only the send test waits on it,
     * because the reply tests call the handler synchronously.
     */
    private CountDownLatch handled = new CountDownLatch(1);
    private final NetRequest handler = new NetRequest() {
        @Override
        public void handleResult(String url, JSONObject obj) {
            results.add(url + " " + obj);
            handled.countDown();
        }
    };

    public void onEvent(Message message) {
        events.add(message);
    }

    @Before
    public void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .edit().putBoolean("isLogin", true).putString("cyc_tk", "tk1").commit();
        EventBusHelper.getInstance().register(this);
    }

    @After
    public void unregister() {
        // Unregistering and clearing the property keep one test's subscriber and base URL from
        // carrying over into the next test.
        EventBusHelper.getInstance().unregister(this);
        System.clearProperty("shop.base_url");
    }

    private void reply(int status, String body) {
        Request request = new Request.Builder().url("http://127.0.0.1/index.php?c=i&a=x").build();
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(status).message("-")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        // newCall creates a Call without executing it, and onResponse gets the built Response
        // directly, so no network is used.
        handler.onResponse(new OkHttpClient().newCall(request), response);
    }

    @Test
    public void code200ReachesTheHandlerAndKeepsTheLogin() {
        reply(200, "{\"code\":200,\"result\":\"[]\"}");
        assertEquals(1, results.size());
        // The handler writes url + " " + json, so this prefix shows the request URL was passed
        // through unchanged.
        assertTrue(results.get(0).startsWith("http://127.0.0.1/index.php?c=i&a=x {"));
        assertTrue(PreferenceHelper.isLogin());
        assertTrue(events.isEmpty());
    }

    @Test
    public void code6001LogsOutBeforeTheHandlerSeesIt() {
        // Code 6001 clears isLogin and blanks cyc_tk, yet the handler still receives the reply.
        reply(200, "{\"code\":6001,\"result\":\"\"}");
        assertEquals(1, results.size());
        assertFalse(PreferenceHelper.isLogin());
        assertEquals("", PreferenceHelper.getPrefString("userInfo", "cyc_tk"));
    }

    @Test
    public void badRepliesAreReportedAsErrorEvents() {
        reply(200, "<html>oops</html>");
        reply(200, "{\"result\":1}");
        reply(500, "{\"code\":200}");
        handler.onFailure(new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1/").build()),
                new SocketTimeoutException());
        assertTrue(results.isEmpty());
        assertEquals(4, events.size());
        // Every error event has what 400 and carries its kind in arg1. Non-JSON text and JSON
        // without a code give 2, and an HTTP 500 gives 0 even when the body says code 200. A
        // timeout through onFailure gives 1.
        int[] types = {2, 2, 0, 1}; // data error, data error, unknown, network
        for (int i = 0; i < 4; i++) {
            assertEquals(400, events.get(i).what);
            assertEquals(types[i], events.get(i).arg1);
        }
        assertTrue(PreferenceHelper.isLogin());
    }

    @Test
    public void sendPostsThroughOkHttpToTheShopAtTheBaseUrl() throws Exception {
        final String[] seen = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php", exchange -> {
            seen[0] = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + Okio.buffer(Okio.source(exchange.getRequestBody())).readUtf8();
            byte[] out = "{\"code\":200,\"result\":\"pong\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        try {
            // The base URL ends in "?" and the query is appended right after it. Binding to port 0
            // above let the system pick a free port.
            System.setProperty("shop.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php?");
            handler.send("POST", "c=i&a=ping", null, "T");
            assertTrue(handled.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        // The body shows the stored token sent as the form field cyc_tk=tk1 followed by "&". The
        // null argument and "T" add nothing to the method, query or body.
        assertEquals("POST c=i&a=ping cyc_tk=tk1&", seen[0]);
        assertTrue(results.get(0).endsWith("{\"code\":200,\"result\":\"pong\"}"));
    }
}
