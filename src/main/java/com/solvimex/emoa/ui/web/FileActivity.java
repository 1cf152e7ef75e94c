/*
 * Displays a single file, local or remote, in a SuperFileView2 under a toolbar with an up arrow.
 * The path arrives as the "path" extra set by show. init stores the path, hooks the view's path
 * callback and asks the view to show. When the view invokes that callback, getFilePathAndShowFile
 * either displays a local path directly or fetches a path containing "http" through LoadFileModel.
 * A fetched file is written into the attachment cache directory under the name taken from the
 * response, and is handed to the view on the UI thread.
 */
package com.solvimex.emoa.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvimex.emoa.R;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.Logger;
import com.solvimex.emoa.widget.SuperFileView2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class FileActivity extends AppCompatActivity {

    private String TAG = "FileDisplayActivity";

    String title;
    ProgressBar progressBarNormal;
    SuperFileView2 mSuperFileView;
    private Toolbar mToolbar;
    private TextView mTvMainTitle;
    String filePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
        init();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void init() {
        progressBarNormal = (ProgressBar) findViewById(R.id.progressBarNormal);
        mSuperFileView = (SuperFileView2) findViewById(R.id.mSuperFileView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                getFilePathAndShowFile(mSuperFileView2);
            }
        });


        // Read back as a serializable extra because show stores it with putSerializable; an empty
        // or missing path leaves filePath unset.
        String path = (String) getIntent().getSerializableExtra("path");

        //判断文件地址
        if (!TextUtils.isEmpty(path)) {
            setFilePath(path);
        }
        //开始显示
        mSuperFileView.show();
    }

    //获取文件路径并显示文件
    private void getFilePathAndShowFile(SuperFileView2 mSuperFileView2) {
        // The test is a substring match, so https addresses also take the download route.
        if (getFilePath().contains("http")) {
            progressBarNormal.setVisibility(View.VISIBLE);
            //网络地址要先调用下载的方法
            downLoadFromNet(getFilePath(), mSuperFileView2);
        } else {
            //显示
            mSuperFileView2.displayFile(new File(getFilePath()));
        }
    }

    /**
     * Tells the view to stop displaying once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
    }

    /**
     * @param context 上下文
     * @param url     服务器或本地绝对路径
     */
    public static void show(Context context, String url) {
        Intent intent = new Intent(context, FileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("path", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void setFilePath(String fileUrl) {
        this.filePath = fileUrl;
    }

    private String getFilePath() {
        return filePath;
    }

    private void downLoadFromNet(final String url, final SuperFileView2 mSuperFileView2) {
        // An existing but empty cache file is deleted and nothing is fetched in that pass;
        // otherwise the download starts.
        final File cacheFile = getCacheFile(url);
        if (cacheFile.exists() && cacheFile.length() <= 0) {
            cacheFile.delete();
        } else {
            LoadFileModel.loadPdfFile(url, new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    //从响应头中解析文件名
                    String result = response.headers().get("Content-disposition");
                    // The name is the value after the first ";" and then "=":
                    // 'attachment;filename="a%20b.pdf"' gives '"a%20b.pdf"'. Without such a header
                    // (an error answer, a file served plainly) it is the url's last path segment.
                    String fileNameTemp = result != null && result.matches("[^;]*;[^=]*=.+")
                            ? result.split(";")[1].split("=")[1] : String.valueOf(Uri.parse(url).getLastPathSegment());
                    // Strips the surrounding quotes, if any: '"a%20b.pdf"' becomes 'a%20b.pdf'.
                    String fileName = fileNameTemp.startsWith("\"") ? fileNameTemp.substring(1, fileNameTemp.length() - 1) : fileNameTemp;

                    try {
                        // Decodes percent escapes as UTF-8, so a%20b.pdf becomes "a b.pdf"; Java
                        // always supports UTF-8, so the catch is not expected to run.
                        fileName = URLDecoder.decode(fileName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Keeps only the last path component, so a header name like ../x/report.pdf is
                    // written as report.pdf inside the cache directory.
                    fileName = new File(fileName).getName();
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;

                    try {
                        ResponseBody responseBody = response.body();
                        is = responseBody.byteStream();
                        long total = responseBody.contentLength();

                        // Creates the attachment cache directory if needed before a file inside it
                        // is opened; the url argument does not change which directory this is.
                        File cacheDir = getCacheDir(url);
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        // The target is named after the decoded header name, so a second download
                        // with the same name reuses the file, and FileOutputStream truncates it
                        // before writing.
                        File file = new File(AppPathUtils.getAttachmentCacheDir() + File.separator + fileName);
                        if (!file.exists()) { //如果文件不存在
                            file.createNewFile(); //创建文件
                        }
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // A float ratio scaled to 0–100: 1024 of 4096 bytes gives 0.25 * 100 =
                            // 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            progressBarNormal.setProgress(progress);
                        }
                        //文件下载完成，回到主线程显示(this callback runs on the download's thread)
                        fos.flush();
                        // The title is the name up to its first dot: report.v2.pdf gives report.
                        final String title = fileName.substring(0,fileName.indexOf("."));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSuperFileView2.displayFile(file);
                                progressBarNormal.setVisibility(View.GONE);
                                mTvMainTitle.setText(title);
                            }
                        });
                    } catch (Exception e) {
                        // A failure while writing is only logged; the progress bar stays visible
                        // and nothing is displayed.
                        Logger.e(TAG, "文件下载异常 = " + Log.getStackTraceString(e));
                    } finally {
                        // Each stream is closed in its own try, so a failure closing the input
                        // still lets the output close.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // When the request itself fails, deletes the file at the cache path if it
                    // exists.
                    File temp = getCacheFile(url);
                    if (temp.exists()) { //删除下载失败的文件
                        temp.delete();
                    }
                }

            });

        }
    }


    private File getCacheDir(String url) {
        return new File(AppPathUtils.getAttachmentCacheDir()); //存储路径
    }

    private File getCacheFile(String url) {
        return new File(AppPathUtils.getAttachmentCacheDir() + File.separator + getFileName(url));
    }

    /**
     * Cache names are a random UUID plus the url's extension, so a url ending in .pdf gives a name
     * like <uuid>.pdf; each call yields a new name.
     */
    private String getFileName(String url) {
        return UUID.randomUUID() + "." + getFileType(url);
    }

    /**
     * Returns the text after the last dot, or an empty string for an empty name or one with no
     * dot; a url ending in a.docx gives docx.
     */
    private String getFileType(String fileName) {
        String type = "";
        if (!TextUtils.isEmpty(fileName)) {
            int index = fileName.lastIndexOf('.');
            if (index > -1) {
                type = fileName.substring(index + 1);
            }
        }
        return type;
    }

}
