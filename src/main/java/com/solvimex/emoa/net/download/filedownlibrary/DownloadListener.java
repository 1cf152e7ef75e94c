/*
 * Callbacks for download lifecycle events, each carrying the URL so one listener can tell several
 * downloads apart.
 */
package com.solvimex.emoa.net.download.filedownlibrary;

import java.io.File;

public interface DownloadListener {
    void start(String url);

    void wait(String url);

    void progress(long progress, long total, boolean down, String url, long speed);

    void complete(String url, File file);

    void pause(String url);

    void error(String url, String msg);

    void delete(String url);
}
