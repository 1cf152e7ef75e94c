/*
 * Wraps a response body so that every read through its source also reports the running byte count,
 * tagged with mTag, to a DownloadProgressListener.
 */
package com.solvimex.emoa.net.http.downloader;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度响应体：包装原响应体，每次读取后把已读字节数报告给 DownloadProgressListener。
 */
public class DownloadProgressResponseBody extends ResponseBody {

    private ResponseBody mResponseBody;
    private DownloadProgressListener mListener;
    private int mTag;
    private BufferedSource mBufferedSource;

    public DownloadProgressResponseBody(ResponseBody responseBody, DownloadProgressListener listener, int tag) {
        mResponseBody = responseBody;
        mListener = listener;
        mTag = tag;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and then reused, so all readers share one counting source; a new wrapper per
        // call would restart the count.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(progressSource(mResponseBody.source()));
        }
        return mBufferedSource;
    }

    /**
     * Reports the running total after every read; the end of the stream is reported with done
     * true.
     */
    private Source progressSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // -1 marks the end of the stream and adds nothing to the total.
                long bytesRead = super.read(sink, byteCount);
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Called on whatever thread reads the body, with the wrapped body's length, which
                // is -1 when unknown. mListener must be non-null.
                mListener.update(mTag, totalBytesRead, mResponseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
