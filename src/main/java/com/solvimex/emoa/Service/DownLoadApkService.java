/*
 * Downloads an APK in a started service and reports progress in one notification that also keeps
 * the service in the foreground. onStartCommand builds the target file name and path from intent
 * extras. It hands them to SolvimexDownLoadClient with this service as the
 * DownloadProgressListener, so the client's update, finish and error callbacks drive the
 * notification. All posts share notification id 1, so each replaces the previous one. On success a
 * short timer delays the final tap-to-install notice, and onDestroy cancels that timer if it is
 * still pending.
 */
package com.solvimex.emoa.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.net.http.downloader.DownloadProgressListener;
import com.solvimex.emoa.net.http.downloader.SolvimexDownLoadClient;
import com.solvimex.emoa.net.xml.CreateXml;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.ResourceUtils;
import com.solvimex.emoa.utils.ScreenUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class DownLoadApkService extends Service implements DownloadProgressListener{
    private static final int NOTIFICATION_FLAG = 1;
    private NotificationManager mNtfManager;
    private Notification.Builder mNtfBuilder;
    private Subscription mMainSubscription;
    /**
     * Returning null means the service cannot be bound and is used only through startService.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    public int onStartCommand(Intent intent,int flags,int startId) {
        mNtfManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        mNtfBuilder = new Notification.Builder(this);
        mNtfBuilder.setSmallIcon(R.mipmap.ic_logo_new)
                .setTicker("开始下载")
                .setContentTitle(ResourceUtils.getString(R.string.app_name))
                .setContentText("正在下载APK");
        // The same notification is posted and then made the foreground notification under id 1,
        // and FLAG_AUTO_CANCEL makes a tap dismiss it.
        Notification ntf = mNtfBuilder.getNotification();
        ntf.flags |= Notification.FLAG_AUTO_CANCEL;
        mNtfManager.notify(NOTIFICATION_FLAG, ntf);
        startForeground(NOTIFICATION_FLAG,ntf);
        DownloadInfo downloadInfo = new DownloadInfo();
        // The VERSION and FILENAME extras are joined with a dash, so "5.0.57" and "moa.apk" give
        // "5.0.57-moa.apk", and a missing extra becomes the text "null".
        String fileName = intent.getStringExtra("VERSION") +"-" + intent.getStringExtra("FILENAME");
        downloadInfo.setFileName(fileName);
        downloadInfo.setFilePath(AppPathUtils.getInstance().getAPKCacheDir() + File.separator + fileName);
        CreateXml createXml = new CreateXml();
        createXml.getImgInfo(String.valueOf(ScreenUtils.getScreenWidth(AppConstants.getApplication())),String.valueOf(ScreenUtils.getScreenHeight(AppConstants.getApplication()))
            ,"1",2);
        // Tag 0 comes back in every callback, and this service ignores it.
        SolvimexDownLoadClient downLoadClient = new SolvimexDownLoadClient(this,0,downloadInfo);
        downLoadClient.downloadFile("mpp/version/download", "program", intent.getStringExtra("ID"),"fileName");
        // 进程被杀后重启时重新投递原Intent(粘性重启给的是null Intent)
       return START_REDELIVER_INTENT;

    }
    private int downloadCount = 0;
    @Override
    public void getHeaders(String headers) {
    }
    @Override
    public void update(int tag, long bytesRead, long contentLength, boolean isDown) {
        if (downloadCount == 0||(int) (100 * contentLength / bytesRead) - 10 > downloadCount) {
            // Progress is multiplied before it is divided so integer division keeps it: 512 of
            // 2048 bytes gives 51200 / 2048 = 25, shown as 25%.
            mNtfBuilder.setTicker("开始下载")
                    .setContentTitle("正在下载")
                    .setContentText("下载进度"+(int) (bytesRead * 100 / contentLength) + "%");
            mNtfManager.notify(NOTIFICATION_FLAG, mNtfBuilder.getNotification());
        }
    }

    @Override
    public void finish(int tag, DownloadInfo downloadInfo) {
        // The interval emits 0 and 1 one second apart, which map to 1 and 0, and then take(2)
        // completes. As a result onCompleted runs on the main thread about one second after the
        // download ends, while onNext and onError do nothing.
        mMainSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long increaseTime) {
                        return 1 - increaseTime;
                    }
                }).take(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Tapping the notification opens the downloaded file as an APK through a
                        // PendingIntent set as its content intent.
                        Uri uri = Uri.fromFile(new File(downloadInfo.getFilePath()));
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setDataAndType(uri,
                                "application/vnd.android.package-archive");
                        PendingIntent updatePendingIntent = PendingIntent.getActivity(getBaseContext(), 0,
                                installIntent, 0);
                        mNtfBuilder.setTicker("下载完成")
                                .setContentTitle("下载完成,点击安装")
                                .setContentText("点击安装")
                                .setContentIntent(updatePendingIntent);
                        // 先退出前台(去掉前台通知),安装通知随后发出,服务停止后仍留着
                        stopForeground(true);
                        mNtfManager.notify(NOTIFICATION_FLAG, mNtfBuilder.getNotification());
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });

    }

    @Override
    public void error(int tag, Throwable e) {
        // Only the ticker and title change, so the content text still shows the last progress
        // line.
        mNtfBuilder.setTicker("下载失败").setContentTitle("下载失败");
        // Leaving the foreground first keeps the failure notice posted next visible after
        // stopSelf, as in the success path.
        stopForeground(true);
        mNtfManager.notify(NOTIFICATION_FLAG, mNtfBuilder.getNotification());
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a still-pending install timer, and in that case no install
        // notification is posted.
        if(mMainSubscription != null && !mMainSubscription.isUnsubscribed()){
            mMainSubscription.unsubscribe();
        }

    }
}
