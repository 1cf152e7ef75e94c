/*
 * Fills a grid of new apps, with exactly one cell per item. Each cell shows the app name and an
 * icon that Glide loads from the server download URL with a Cookie header. Unlike AppMyAdapter,
 * there is no extra trailing cell, no count badge and no resizing. The showImage method downloads
 * a logo into a file under the app-logo cache folder and shows it when the download finishes.
 */
package com.solvimex.emoa.ui.main.apply;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.net.http.downloader.DownloadProgressListener;
import com.solvimex.emoa.net.http.downloader.SolvimexDownLoadClient;
import com.solvimex.emoa.utils.AppPathUtils;
import com.solvimex.emoa.utils.ImageHelper;

import java.io.File;
import java.io.IOException;

/**
 * Because getCount is not overridden, every position maps to an item through getItem.
 */
public class AppNewAdapter extends SingleTypeAdapter<AppInfo> {


    public AppNewAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A view is inflated only when none is recycled. In both cases the holder comes back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_app_new, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();

        AppInfo appInfo = getItem(position);
        //updateTime参数使图标更新后重新加载
        String iconUrl = SolvimexConfig.APP_URL+"mpp/h5app/download?id="+appInfo.getId()+"&dataField=appLogo&nameField=fileName&updateTime=" + appInfo.getUpdateTime();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication());
        String cookies = sharedPreferences.getString("cookies_x", "");
        cookies = AppConstants.COOKIE;
        // The header value is AppConstants.COOKIE, so the icon request carries the app's session
        // cookie.
        GlideUrl glideUrl = new GlideUrl(iconUrl, new LazyHeaders.Builder()
                .addHeader("Cookie", cookies)
                .build());
        // No disk cache strategy is set, so Glide's default applies. The updateTime in the URL
        // still changes the cache key when the icon is updated.
        Glide.with(getContext()).load(glideUrl).into(viewHolder.mIvItem);
        viewHolder.mTvItem.setText(appInfo.getAppName());

        return convertView;
    }

    /**
     * Same flow as AppMyAdapter.showImage, except that the file goes straight into the app-logo
     * cache folder rather than an "appLogo" subfolder.
     */
    public void showImage(AppInfo data, ImageView image) {
        //定义一些变量
        String appLogoName = data.getFileName().trim();
        String appLogoFilePath = AppPathUtils.getInstance().getImageAppLogoCacheDir() + File.separator + appLogoName;
        DownloadInfo dio = new DownloadInfo();
        dio.setFilePath(appLogoFilePath);
        dio.setFileName(appLogoName);
        //重新创建本地文件
        final File file = new File(appLogoFilePath);
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();//创建这个文件夹
        // The old file is deleted and an empty one is created, so each download starts from a
        // fresh file. A creation failure is only printed.
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();//创建文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //定义进度监听器
        DownloadProgressListener downloadProgressListener = new DownloadProgressListener() {
            @Override
            public void getHeaders(String headers) {

            }

            @Override
            public void update(int tag, long bytesRead, long contentLength, boolean done) {
                int percentage = (int) ((bytesRead * 100) / contentLength);
            }

            @Override
            public void finish(int tag, DownloadInfo downloadInfo) {
                ImageHelper.loadFile(getContext(), file, image);
            }
        };
        // The arguments follow the query fields used in getView's icon URL: dataField appLogo, the
        // app id, and nameField fileName.
        new SolvimexDownLoadClient(downloadProgressListener, 0, dio).downloadFile("mpp/h5app/download", "appLogo", data.getId(), "fileName");
    }

    /**
     * Holds the three views, which the generated binder fills when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.iv_item)
        ImageView mIvItem;
        @BindView(R.id.tv_item)
        TextView mTvItem;
        @BindView(R.id.rl_grid_item)
        RelativeLayout mRlGridItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
