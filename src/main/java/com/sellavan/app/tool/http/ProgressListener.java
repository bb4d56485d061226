/*
 * Receives byte counts for upload and download progress, with done marking completion.
 */
package com.sellavan.app.tool.http;

public interface ProgressListener {
    void onUploadProgress(long bytesWritten, long contentLength, boolean done);
    void onDownloadProgress(long bytesWritten, long contentLength, boolean done);
}
