/*
 * Wraps a response body so each read from its source reports the running byte total to a
 * ProgressListener as download progress. Length and media type come from the wrapped body.
 */
package com.sellavan.app.tool.http;

import com.sellavan.app.util.LogUtil;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody delegate;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public BufferedSource source() {
        // The source is wrapped once and cached, so repeated source() calls share one counting source
        // and the total is never reset.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                LogUtil.debug("uploadFile","1=="+sink.buffer().toString());
                long bytesRead = super.read(sink, byteCount);
                // The -1 end marker adds nothing to the total but sets done, so the last report
                // repeats the final total with done true. contentLength may be -1 when the length
                // is unknown.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                listener.onDownloadProgress(totalBytesRead, ProgressResponseBody.this.delegate.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
