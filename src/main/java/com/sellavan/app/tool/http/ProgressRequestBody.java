package com.sellavan.app.tool.http;

import d.a0;
import d.u;

import e.c_2;
import e.d_2;
import e.g;
import e.l;
import e.r;

import java.io.IOException;

public class ProgressRequestBody extends a0 {
    protected a0 delegate;      // 实际的待包装请求体
    protected final ProgressListener listener; // 进度回调接口
    protected CountingSink countingSink;//包装完成的Sink

    public ProgressRequestBody(a0 requestBody, ProgressListener listener) {
        delegate = requestBody;
        this.listener = listener;
    }

    /** 重写调用实际的请求体的contentLength */
    @Override
    public long a() {
        // An IOException from the delegate's length is logged and turned into -1 instead of being
        // thrown.
        try {
            return delegate.a();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /** 重写调用实际的请求体的MediaType */
    @Override
    public u b() {
        return delegate.b();
    }

    /** 重写进行写入 */
    @Override
    public void a(d_2 sink) throws IOException {
        // A new CountingSink is made on each write, so the counts restart if the body is written
        // again.
        countingSink = new CountingSink(sink);
        d_2 bufferedSink = l.a(countingSink);
        delegate.a(bufferedSink);
        bufferedSink.flush();
    }

    /** 重写Sink */
    protected final class CountingSink extends g {
        private long bytesWritten = 0;
        private long totalBytes = 0;

        public CountingSink(r delegate) {
            super(delegate);
        }

        @Override
        public void b(c_2 source, long byteCount) {
            // Bytes are written first and then reported, so the listener only sees bytes already
            // passed to super.b.
            super.b(source, byteCount);
            // The total is fetched lazily and fetched again while it is 0 or -1, for example after
            // a failed length read.
            if (totalBytes <= 0) totalBytes = ProgressRequestBody.this.a();
            bytesWritten += byteCount;
            listener.onUploadProgress(bytesWritten, totalBytes, byteCount == -1);
        }
    }
}
