/*
 * Handles a download response. onSucceed writes the whole body stream to the DownloadInfo's file
 * path on an io thread, then reports to the subclass once on the main thread. It calls onFinsh
 * when the written size equals the file size and onProgress otherwise. Both hooks receive the tag
 * given to the constructor. The class's type parameter named ResponseBody is unrelated to OkHttp's
 * type; the data type is fixed to okhttp3.ResponseBody.
 */
package com.solvimex.emoa.net.http;

import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.utils.FileUtils;
import com.solvimex.emoa.widget.dialog.SolvimexToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件下载的网络访问回调
 * <p>
 * 此类网络访问回调数据格式是{@link okhttp3.ResponseBody},同时将流写入文件
 *
 */
public abstract class ProgressHttpCallback<ResponseBody> extends HttpCallBack<okhttp3.ResponseBody> {

    private DownloadInfo mDownloadInfo;
    private int mTag;
    private okhttp3.ResponseBody mBody;
    private Subscription subscription;
    private Subscriber<DownloadInfo> subscriber;

    public ProgressHttpCallback(DownloadInfo downloadInfo, int tag) {
        this.mDownloadInfo = downloadInfo;
        this.mTag = tag;
    }

    @Override
    public void onSucceed(final okhttp3.ResponseBody body) {
        // Kept in a field so the background write below reads the same body.
        mBody = body;
        subscriber = new Subscriber<DownloadInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e);
            }

            @Override
            public void onNext(DownloadInfo data) {
                // Example: contentLength 2048 and 2048 bytes written calls onFinsh; contentLength
                // 4096 with 2048 written calls onProgress(tag, 2048, 4096).
                if (data.getAlreadyFileSize() == data.getFileSize()) {
                    onFinsh(mTag, data);
                } else {
                    onProgress(mTag, data.getAlreadyFileSize(), data.getFileSize());
                }
            }
        };


        subscription = Observable.create(new Observable.OnSubscribe<DownloadInfo>() {
            @Override
            public void call(Subscriber<? super DownloadInfo> subscriber) {
                long downLength = 0L;
                // OkHttp reports -1 when the length is unknown; that case is handled after the
                // write.
                long downFileSzie = mBody.contentLength();
                mDownloadInfo.setFileSize(downFileSzie);
                // Both sizes are set before writing, so the DownloadInfo holds the expected size
                // even if the write fails.
                mDownloadInfo.setAlreadyFileSize(downLength);
                try {
                    File ApkFile = new File(mDownloadInfo.getFilePath());
                    FileUtils.writeFile(mBody.byteStream(), ApkFile);
                    // The whole body is written: the written size is the download's size when
                    // the length was unknown, and equal sizes report the finish.
                    mDownloadInfo.setAlreadyFileSize(ApkFile.length());
                    if (downFileSzie == -1) {
                        mDownloadInfo.setFileSize(ApkFile.length());
                    }
                    subscriber.onNext(mDownloadInfo);
                    subscriber.onCompleted();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Rethrown unchecked; RxJava delivers a throw from the subscribe body to the
                    // subscriber's onError, which calls onFailed.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * Replaces the base logging with a toast only, so a failed write leaves no log here.
     */
    @Override
    public void onFailed(Throwable e) {
        SolvimexToast.showToast("获取网络数据失败");
    }

    public abstract void onFinsh(int tag, DownloadInfo downloadInfo);

    public abstract void onProgress(int tag, Long alreadyFileSize, Long fileSize);
}
