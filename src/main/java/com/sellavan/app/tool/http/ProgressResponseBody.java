package com.sellavan.app.tool.http;

import com.sellavan.app.util.LogUtil;

import d.c0;
import d.u;

import e.c_2;
import e.e_2;
import e.h;
import e.l;
import e.s;

public class ProgressResponseBody extends c0 {
    private final c0 delegate;
    private final ProgressListener listener;
    private e_2 bufferedSource;

    public ProgressResponseBody(c0 delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long f() {
        return delegate.f();
    }

    @Override
    public u o() {
        return delegate.o();
    }

    @Override
    public e_2 p() {
        // The source is wrapped once and cached, so repeated p() calls share one counting source
        // and the total is never reset.
        if (bufferedSource == null) {
            bufferedSource = l.a(wrapSource(delegate.p()));
        }
        return bufferedSource;
    }

    private s wrapSource(s source) {
        return new h(source) {
            long totalBytesRead = 0;

            @Override
            public long c(c_2 sink, long byteCount) {
                LogUtil.debug("uploadFile","1=="+sink.g().toString());
                long bytesRead = super.c(sink, byteCount);
                // -1 is counted as 0, so done is true only on the final read. For example, reads
                // of 2048 and 512 followed by -1 report totals of 2048, 2560 and 2560 with done.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // The content length is read from the delegate on every read.
                listener.onDownloadProgress(totalBytesRead, ProgressResponseBody.this.delegate.f(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
