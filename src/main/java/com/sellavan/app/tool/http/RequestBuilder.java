/*
 * Builds OkHttp requests against a base URL taken from the shop.base_url system property. Form and
 * query requests pass their parameters through prepareParams, which drops null values, adds the
 * stored cyc_tk token, applies CommonParams.process and URL-encodes keyword. createRequestBuilder
 * then turns them into a url-encoded POST body or a GET query string. Uploads are sent as a
 * two-part multipart form wrapped in ProgressRequestBody to report progress.
 */
package com.sellavan.app.tool.http;

import com.sellavan.app.tool.CommonParams;
import com.sellavan.app.util.PreferenceHelper;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Request 构建
 */
public class RequestBuilder {


    public Request buildUploadRequest(String action, File file, String tag, ProgressListener listener) {

        String url = baseUrl() + action;
        // The file part always carries the filename file_data.jpeg and the octet-stream type,
        // whatever the file is.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        String token = PreferenceHelper.getPrefString("userInfo", "cyc_tk");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Headers partHeaders = Headers.of("Content-Disposition", "form-data; name=\"cyc_tk\"");
        RequestBody tokenBody = RequestBody.create(null, token);
        builder.addPart(partHeaders, tokenBody);
        partHeaders = Headers.of("Content-Disposition", "form-data;name=\"file_data\";filename=\"file_data.jpeg\"");
        builder.addPart(partHeaders, requestBody);
        MultipartBody multipartBody = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.tag(tag);
        // Wrapping the whole multipart body means progress counts the token part and the
        // boundaries as well as the file bytes.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(multipartBody, listener);
        requestBuilder.post(progressRequestBody);
        return requestBuilder.build();
    }

    public Request buildRequest(String method, String action, Map<String, String> params, String tag) {
        return createRequestBuilder(method, action, params, tag).build();
    }

    /**
     * Works on the caller's map in place when one is given: null values are removed from it and
     * cyc_tk is added to it.
     */
    private static Map<String, String> prepareParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (params != null && params.size() > 0) {
            final Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                if (entry.getValue() == null) {
                    iterator.remove();
                }
            }
        }
        String token = PreferenceHelper.getPrefString("userInfo", "cyc_tk");
        params.put("cyc_tk", token);

        params = CommonParams.process(params);
        try {
            // Only keyword is URL-encoded here. appendParams adds the other GET values as they are
            // given.
            if (params.containsKey("keyword")) {
                params.put("keyword", URLEncoder.encode(params.get("keyword"), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    public Request buildSimpleRequest(String url, String tag) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.tag(tag);
        return requestBuilder.build();
    }

    private static String baseUrl() {
        // A system property, when set, replaces the default base. The default ends in "?", so the
        // action string begins the query.
        return System.getProperty("shop.base_url", "https://api.example/index.php?");
    }

    public Request.Builder createRequestBuilder(String method, String url, Map<String, String> params, String tag) {
        params = prepareParams(params);
        url = baseUrl() + url;
        Request.Builder requestBuilder = new Request.Builder();
        // Method names are matched case-sensitively. Only "POST" and "GET" set a URL, and for any
        // other method the builder has none.
        if ("POST".equals(method)) {
            requestBuilder.url(url);
            requestBuilder.method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=" + getCharset()), encodeForm(params)));
            requestBuilder.tag(tag);
        } else if ("GET".equals(method)) {
            requestBuilder.get();
            url = appendParams(url, params);
            requestBuilder.url(url);
            requestBuilder.tag(tag);
        }
        return requestBuilder;
    }

    public String appendParams(String url, Map<String, String> params) {
        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            if (!params.isEmpty()) {
                Set<Map.Entry<String, String>> entries = params.entrySet();
                // Each entry adds "&key=value". With the default base, action "a=b" and params {k:
                // v}, the URL ends "?a=b&k=v".
                for (Map.Entry<String, String> entry : entries) {
                    if (entry.getValue() != null) {
                        sb.append("&");
                        sb.append(entry.getKey());
                        sb.append("=");
                        sb.append(entry.getValue());
                    }
                }

            }
            url = sb.toString();
        }
        return url;
    }

    /**
     * 编码表单参数, 无参数时返回 null.
     */
    public byte[] encodeForm(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            return encodeFormBody(params, getCharset());
        } else {
            return null;
        }
    }

    private byte[] encodeFormBody(Map<String, String> map, String charset) {
        StringBuilder valuesToSend = new StringBuilder();

        try {
            // Every pair is followed by '&', so {a: "1", b: "x y"} becomes "a=1&b=x+y&". Pairs
            // follow the map's iteration order.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String fieldName = entry.getKey();
                String value = entry.getValue();
                valuesToSend.append(URLEncoder.encode(fieldName, charset));
                valuesToSend.append('=');
                valuesToSend.append(URLEncoder.encode(value, charset));
                valuesToSend.append('&');
            }

            return valuesToSend.toString().getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + charset, e);
        }
    }

    protected String getCharset() {
        return "UTF-8";
    }
}
