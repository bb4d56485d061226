/*
 * Wraps another request body so every chunk OkHttp writes is counted and reported to a
 * ProgressListener as upload progress. Length and media type come from the wrapped body.
 */
package com.sellavan.app.tool.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {
    protected RequestBody delegate;      // 实际的待包装请求体
    protected final ProgressListener listener; // 进度回调接口
    protected CountingSink countingSink;//包装完成的Sink

    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        delegate = requestBody;
        this.listener = listener;
    }

    /** 重写调用实际的请求体的contentLength */
    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -1 marks an unknown length when the wrapped body cannot report one.
        return -1;
    }

    /** 重写调用实际的请求体的MediaType */
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    /** 重写进行写入 */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh CountingSink on each writeTo call starts the count at zero if the body is
        // written again. The flush pushes buffered bytes through the counter before returning.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    /** 重写Sink */
    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        private long totalBytes = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // Bytes are written first and then reported, so the listener only sees bytes already
            // passed to super.write.
            super.write(source, byteCount);
            // The length is fetched on the first write, and again on later writes while it stays
            // unknown. With -1 the done flag is never true. For example, a 10000-byte body written
            // as 8192 then 1808 bytes reports (8192, 10000, false) and then (10000, 10000, true).
            if (totalBytes <= 0) totalBytes = ProgressRequestBody.this.contentLength();
            bytesWritten += byteCount;
            listener.onUploadProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
        }
    }
}
