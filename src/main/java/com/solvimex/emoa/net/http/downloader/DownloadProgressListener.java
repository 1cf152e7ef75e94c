package com.solvimex.emoa.net.http.downloader;

import com.solvimex.emoa.data.entity.DownloadInfo;

/**
 * 下载响应时需要用到的 Listener
 *
 */
public interface DownloadProgressListener {

    /**
     * @param tag           下载标记
     */
    void update(int tag, long bytesRead, long contentLength, boolean done);


    /**
     * @param tag      下载标记
     */
    void finish(int tag, DownloadInfo entity);

    void getHeaders(String content_Type);

    /**
     * 下载失败(网络错误、写文件出错)时调用,之后不会再调用finish
     * @param tag      下载标记
     */
    default void error(int tag, Throwable e) {
    }

}
