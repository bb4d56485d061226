/*
 * Pins how RequestBuilder turns a method, an action query and a parameter map into an OkHttp
 * Request. The token stored under cyc_tk in the userInfo preferences replaces any cyc_tk
 * parameter, and null values are dropped. GET appends the parameters to the URL, POST sends them
 * as a form body, and an upload sends a multipart body whose write progress reaches a
 * ProgressListener. The expected URLs use the default base unless the shop.base_url system
 * property is set, which the @After method clears.
 */
package com.sellavan.app.tool.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {
    private final RequestBuilder builder = new RequestBuilder();

    /**
     * commit writes synchronously, so the next buildRequest in the same test reads this token.
     */
    private static void token(String tk) {
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .edit().putString("cyc_tk", tk).commit();
    }

    /**
     * A LinkedHashMap keeps insertion order, which the expected query and body strings follow; the
     * null "gone" must vanish and the "stale" token must be replaced by the stored one.
     */
    private static Map<String, String> params() {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("page", "2");
        p.put("gone", null);
        p.put("cyc_tk", "stale");
        p.put("keyword", "red shoes");
        return p;
    }

    @After
    public void defaultBaseUrl() {
        // Without this, the local base URL set by the POST test would carry into later tests that
        // expect the default host.
        System.clearProperty("shop.base_url");
    }

    @Test
    public void getDropsNullsPutsTokenEncodesKeywordAndAppendsParams() {
        token("tk1");
        Request r = builder.buildRequest("GET", "c=shop&a=list", params(), "T");
        assertEquals("GET", r.method());
        assertEquals("T", r.tag());
        // The space in the keyword is expected as '+' in the URL, and the parameters follow the
        // action query in map order.
        assertEquals("https://api.example/index.php?c=shop&a=list&page=2&cyc_tk=tk1&keyword=red+shoes",
                r.url().toString());
        // no params and logged out: the token is still sent, empty
        token("");
        assertEquals("https://api.example/index.php?c=app&a=x&cyc_tk=",
                builder.buildRequest("GET", "c=app&a=x", null, "T").url().toString());
    }

    @Test
    public void postSendsFormBodyToTheConfiguredBaseUrl() throws IOException {
        token("tk1");
        System.setProperty("shop.base_url", "http://127.0.0.1:9/index.php?");
        Request r = builder.buildRequest("POST", "c=user&a=login", params(), "T");
        assertEquals("POST", r.method());
        // For POST the URL holds only the action query; the parameters move into the body.
        assertEquals("http://127.0.0.1:9/index.php?c=user&a=login", r.url().toString());
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", r.body().contentType().toString());
        Buffer body = new Buffer();
        r.body().writeTo(body);
        // The expected body ends with '&' and has the '+' standing for the keyword's space escaped
        // as %2B.
        assertEquals("page=2&cyc_tk=tk1&keyword=red%2Bshoes&", body.readUtf8());
    }

    @Test
    public void uploadSendsTokenPartThenFilePartAndReportsProgress() throws IOException {
        token("tk1");
        File file = File.createTempFile("avatar", ".jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("JPEGDATA".getBytes("UTF-8"));
        }
        final long[] written = {0, 0};
        Request r = builder.buildUploadRequest("c=upload&a=avatar", file, "T", new ProgressListener() {
            @Override
            public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                written[0] = bytesWritten;
                written[1] = contentLength;
            }

            @Override
            public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {
            }
        });
        assertEquals("https://api.example/index.php?c=upload&a=avatar", r.url().toString());
        assertTrue(r.body().contentType().toString().startsWith("multipart/form-data"));
        Buffer buffer = new Buffer();
        r.body().writeTo(buffer);
        String body = buffer.readUtf8();
        int tokenPart = body.indexOf("name=\"cyc_tk\"");
        int filePart = body.indexOf("filename=\"file_data.jpeg\"");
        // The token part must come before the file part, and the file is sent as file_data.jpeg
        // whatever the temp file is called.
        assertTrue(tokenPart >= 0 && filePart > tokenPart);
        assertTrue(body.indexOf("tk1") > tokenPart && body.indexOf("JPEGDATA") > filePart);
        // The last progress report must equal the whole multipart body's length, so progress
        // counts the full body and not only the 8 file bytes.
        assertEquals(r.body().contentLength(), written[0]);
        assertEquals(written[0], written[1]);
    }
}
