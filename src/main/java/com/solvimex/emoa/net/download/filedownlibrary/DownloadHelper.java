/*
 * Runs file downloads through one Retrofit service whose every request carries the app's cookie
 * header. enqueue either starts a download at once or parks it in the waiting queue. run
 * subscribes an observer that saves the body on an io thread, and finish and progress post back to
 * the main thread before touching the shared maps or the listener. A task's identity in mRunning
 * decides whether its late callbacks still count, which is how a pause or restart silences an old
 * request. next refills free slots whenever a download ends or pauses.
 */
package com.solvimex.emoa.net.download.filedownlibrary;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.greendao.gen.DownloadInfoDao;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 文件下载管理：按 url 开始、暂停、继续下载，同时最多 maxTask 个，其余排队等待；继续时用 Range 从已
 * 下载的字节续传。每个下载记在 greenDAO 的 DownloadInfo 表里；回调在主线程交给 DownloadListener。
 * Call start/pause/resume on the main thread.
 */
public class DownloadHelper {

    private static final long PROGRESS_INTERVAL = 200;

    private static DownloadHelper sInstance;

    private DownloadListener mListener;
    /**
     * Checked only when a download is queued or a slot frees, so lowering it does not stop
     * downloads already running.
     */
    private int mMaxTask = 4;
    /**
     * Used only when a new DownloadInfo is made or a Content-Disposition name is applied; records
     * already stored keep their path.
     */
    private String mSavePath = Environment.getExternalStorageDirectory() + File.separator + "mailDownLoad" + File.separator;
    /**
     * Maps each url to the observer of its in-flight request. Its size is the number of busy
     * slots, and finish and progress compare against the stored observer.
     */
    private final Map<String, DisposableObserver<File>> mRunning = new HashMap<>();
    /**
     * Queued urls in arrival order, each with whether it resumes.
     */
    private final Map<String, Boolean> mWaiting = new LinkedHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Urls whose start the registered listener has been told of.
     */
    private final Set<String> mAnnounced = new HashSet<>();
    private final DownLoadService mService;

    private DownloadHelper() {
        // The interceptor reads AppConstants.COOKIE on each request, so a cookie set after this
        // singleton is built is still sent.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder().header("Cookie", AppConstants.COOKIE).build());
                    }
                })
                .build();
        mService = new Retrofit.Builder()
                .baseUrl(SolvimexConfig.APP_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DownLoadService.class);
    }

    public static synchronized DownloadHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadHelper();
        }
        return sInstance;
    }

    /**
     * Null stops the callbacks.
     */
    public void registerListener(DownloadListener listener) {
        mListener = listener;
        // Clearing means the new listener gets a start callback for each url it next hears about,
        // even one an earlier listener was already told of.
        mAnnounced.clear();
    }

    /**
     * The listener for a callback about url. A listener registered after the download began (a
     * file link in a page starts it, then opens the transfer list) is told of its start first.
     */
    private DownloadListener listener(String url) {
        // Set.add returns false for a url already announced, so start fires at most once per url
        // per registered listener.
        if (mListener != null && mAnnounced.add(url)) {
            mListener.start(url);
        }
        return mListener;
    }

    public void setMaxTask(int maxTask) {
        mMaxTask = maxTask;
    }

    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    /**
     * Downloads the file from its first byte. A url already running or queued is left alone.
     */
    public void start(String url) {
        enqueue(url, false);
    }

    /**
     * Continues after the bytes already on disk (from the start when the server ignores Range).
     */
    public void resume(String url) {
        enqueue(url, true);
    }

    /**
     * Stops a running download (its partial file stays for resume) or takes it out of the queue.
     */
    public void pause(String url) {
        // A url is never in both maps: enqueue skips urls found in either, and next takes a url
        // off the queue before running it. A url found in neither gets no pause callback.
        DisposableObserver<File> task = mRunning.remove(url);
        if (task == null && mWaiting.remove(url) == null) {
            return;
        }
        if (task != null) {
            // With the entry already gone from mRunning, this task's later finish and progress
            // posts are dropped; disposing also ends save's read loop at its next check.
            task.dispose();
        }
        if (mListener != null) {
            listener(url).pause(url);
        }
        // The freed slot goes to the oldest queued url.
        next();
    }

    private void enqueue(String url, boolean resume) {
        if (mRunning.containsKey(url) || mWaiting.containsKey(url)) {
            return;
        }
        // The url is the record's key; an existing record keeps its local path, so a resume
        // continues the same file.
        DownloadInfo info = dao().load(url);
        if (info == null) {
            info = new DownloadInfo(url, new File(mSavePath, nameFromUrl(url)).getPath(), false, System.currentTimeMillis());
            dao().insert(info);
        }
        if (mListener != null) {
            mAnnounced.add(url);
            mListener.start(url);
        }
        if (mRunning.size() < mMaxTask) {
            run(info, resume);
        } else {
            // The resume flag waits with the url, so next runs it the same way.
            mWaiting.put(url, resume);
            if (mListener != null) {
                listener(url).wait(url);
            }
        }
    }

    /**
     * Starts queued downloads while there is room.
     */
    private void next() {
        // Entries leave the queue even when their record is gone, so a deleted download is dropped
        // rather than retried.
        Iterator<Map.Entry<String, Boolean>> it = mWaiting.entrySet().iterator();
        while (mRunning.size() < mMaxTask && it.hasNext()) {
            Map.Entry<String, Boolean> entry = it.next();
            it.remove();
            DownloadInfo info = dao().load(entry.getKey());
            if (info != null) {
                run(info, entry.getValue());
            }
        }
    }

    private void run(final DownloadInfo info, boolean resume) {
        final String url = info.getUrl();
        File partial = new File(info.getLocalPath());
        // Resuming with 1048576 bytes on disk gives from = 1048576 and the header
        // "bytes=1048576-". A missing file or a plain start gives 0, and null is passed instead of
        // a Range value.
        final long from = resume && partial.exists() ? partial.length() : 0;
        // The record reads as incomplete for the whole transfer; only the onNext path sets it back
        // to true.
        info.setIsComplete(false);
        dao().update(info);
        final DisposableObserver<File> task = new DisposableObserver<File>() {
            @Override
            public void onNext(final File file) {
                // Observer callbacks arrive on the io thread, so the record update and the
                // listener call are posted to the main thread through finish.
                finish(url, this, new Runnable() {
                    @Override
                    public void run() {
                        info.setIsComplete(true);
                        dao().update(info);
                        if (mListener != null) {
                            listener(url).complete(url, file);
                        }
                    }
                });
            }

            @Override
            public void onError(final Throwable e) {
                finish(url, this, new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            listener(url).error(url, String.valueOf(e.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        };
        // Registered before subscribing, so that finish and progress, which compare against this
        // entry, accept the first callbacks.
        mRunning.put(url, task);
        // There is no observeOn, so save and the observer's methods run on an io thread; that is
        // why everything touching shared state goes through mHandler.
        mService.download(from > 0 ? "bytes=" + from + "-" : null, url)
                .subscribeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, File>() {
                    @Override
                    public File apply(Response<ResponseBody> response) throws Exception {
                        return save(info, response, from, task);
                    }
                })
                .subscribe(task);
    }

    /**
     * On the main thread: unless the task was paused (or started anew) meanwhile, it leaves the
     * running ones, `end` runs and the next queued download starts.
     */
    private void finish(final String url, final DisposableObserver<File> task, final Runnable end) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A pause removes the entry, and a new run for the same url replaces it. Either
                // way this stale task's outcome is dropped and does not trigger next.
                if (mRunning.get(url) != task) {
                    return;
                }
                mRunning.remove(url);
                end.run();
                next();
            }
        });
    }

    /**
     * Writes the body on the io thread: appended when the server answered the Range with 206,
     * otherwise from the start under the Content-Disposition name (or the name the url gave);
     * nothing when the Range starts at the end of the file (416: already complete).
     * Stops early when the task is disposed (paused).
     */
    private File save(DownloadInfo info, Response<ResponseBody> response, long from, DisposableObserver<File> task)
            throws IOException {
        ResponseBody body = response.body();
        // 续传时文件已下载完整(暂停在最后的字节之后)：服务器对空的范围回答416
        if (from > 0 && response.code() == 416) {
            return new File(info.getLocalPath());
        }
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        // So from > 0 answered with a plain 200 overwrites the partial file instead of appending
        // to it.
        boolean append = from > 0 && response.code() == 206;
        File file = new File(info.getLocalPath());
        if (!append) {
            String name = nameFromDisposition(response.headers().get("Content-Disposition"));
            if (name != null) {
                file = new File(mSavePath, name);
                // Storing the new path makes a later resume measure and append to the renamed
                // file, not the url-named one.
                info.setLocalPath(file.getPath());
                dao().update(info);
            }
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        long start = append ? from : 0;
        long done = start;
        // Resuming from 1000 with a 206 body of 4000 bytes gives a total of 5000, so progress
        // counts against the whole file. An unknown length stays -1, and progress then reports
        // nothing.
        long total = body.contentLength() < 0 ? -1 : body.contentLength() + start;
        long begin = System.currentTimeMillis();
        // Starting at 0 makes the first chunk report at once, since now minus 0 exceeds the
        // interval.
        long reported = 0;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buf = new byte[8192];
            int len;
            while (!task.isDisposed() && (len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                long now = System.currentTimeMillis();
                if (now - reported >= PROGRESS_INTERVAL) {
                    reported = now;
                    // Speed counts only this session's bytes: 500000 bytes in 2000 ms gives 250.
                    // Math.max keeps a zero elapsed time from dividing by zero.
                    progress(task, info.getUrl(), done, total, false, (done - start) / Math.max(1, now - begin));
                }
            }
        } finally {
            out.close();
            body.close();
        }
        progress(task, info.getUrl(), done, total, true, (done - start) / Math.max(1, System.currentTimeMillis() - begin));
        return file;
    }

    /**
     * Speed is in bytes per millisecond (about KB/s). Nothing is reported while the size is
     * unknown, nor for a task that was paused meanwhile.
     */
    private void progress(final DisposableObserver<File> task, final String url, final long read, final long total,
                          final boolean done, final long speed) {
        if (total <= 0) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the post runs, not when it was made, so reports queued before a
                // pause are dropped.
                if (mListener != null && mRunning.get(url) == task) {
                    listener(url).progress(read, total, done, url, speed);
                }
            }
        });
    }

    /**
     * 'attachment;filename="a%20b.pdf"' gives "a b.pdf"; null without a file name.
     */
    private static String nameFromDisposition(String disposition) {
        if (disposition == null) {
            return null;
        }
        // Lower case is used only to find the parameter; the name is cut from the original text,
        // so its case is kept.
        int index = disposition.toLowerCase().indexOf("filename=");
        if (index < 0) {
            return null;
        }
        String name = disposition.substring(index + "filename=".length()).split(";")[0].trim().replace("\"", "");
        try {
            // URLDecoder also turns '+' into a space; if decoding throws, the undecoded name is
            // kept.
            name = URLDecoder.decode(name, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getName drops any directory part, so "../x/a.pdf" becomes "a.pdf". An empty result gives
        // null, and the url-derived path then stays.
        name = new File(name).getName();
        return name.isEmpty() ? null : name;
    }

    /**
     * The last path segment of the url, e.g. ".../files/a.pdf?x=1" gives "a.pdf".
     */
    private static String nameFromUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            // HttpUrl always gives at least one segment, an empty one for a url ending in '/', and
            // that case falls through to "download".
            List<String> segments = httpUrl.pathSegments();
            String last = segments.get(segments.size() - 1);
            if (!last.isEmpty()) {
                return new File(last).getName();
            }
        }
        return "download";
    }

    private static DownloadInfoDao dao() {
        return FileDown.getFileDown().getDaoSession().getDownloadInfoDao();
    }
}
