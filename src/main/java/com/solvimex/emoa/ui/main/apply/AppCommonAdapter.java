/*
 * Feeds a grid with one cell per AppInfo plus one trailing cell for starting a new application.
 * Each app cell shows the app name and a logo that Glide fetches from the server download
 * endpoint, using the app id and update time in the query and the cookie in AppConstants.COOKIE as
 * a header. Rows are inflated once, and their ViewHolder is kept in the view tag for reuse.
 * showImage is a separate path that downloads a logo into a file under the image disk cache and
 * shows it when the download finishes.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
 * Apply页面gridView的适配器
 */
public class AppCommonAdapter extends SingleTypeAdapter<AppInfo> {


    public AppCommonAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The extra cell adds one to the data size. For example, 5 apps give 6 cells: positions 0
        // to 4 are apps and position 5 is the create cell.
        return super.getCount() + 1;//添加一个用于发起申请的条目
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is no recycled one. Its holder is stored as the tag,
        // and the getTag cast below relies on every convertView coming from this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_app_common, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Because the last position is always the extra cell, getItem is only called with indexes
        // below the data size. With a count of 6, position 5 takes this branch.
        if (position == getCount() - 1) {//如果是最后一条，即发起申请，则使用发起申请的资源
            // A recycled cell may still wait for an app's icon.
            Glide.clear(holder.mIvItem);
            holder.mIvItem.setImageResource(R.mipmap.ic_create);
            holder.mTvItem.setText("发起申请");
        } else {
            AppInfo appInfo = getItem(position);
            // The update time is part of the URL, and Glide builds its cache key from the URL. A
            // changed updateTime therefore misses the cache, while an unchanged one reuses the
            // cached logo.
            String appUrl = SolvimexConfig.APP_URL + "mpp/h5app/download?id=" + appInfo.getId() + "&dataField=appLogo&nameField=fileName&updateTime=" + appInfo.getUpdateTime();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication());
            sp.getString("cookies_x", "");
            String cookie = AppConstants.COOKIE;
            // LazyHeaders attaches the cookie to the request without making it part of the
            // GlideUrl cache key, so a new cookie alone does not refetch a cached logo.
            GlideUrl url = new GlideUrl(appUrl, new LazyHeaders.Builder().addHeader("Cookie", cookie).build());
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk. into() on a recycled
            // ImageView replaces any request that was still running for that view.
            Glide.with(getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.mIvItem);
            holder.mTvItem.setText(appInfo.getAppName());
        }
        return convertView;
    }
    /*显示图片*/
    public void showImage(AppInfo appInfo, final ImageView imageView) {
        // getFileName() must not be null. Surrounding spaces are trimmed before the value is used
        // as the local file name.
        final String fileName = appInfo.getFileName().trim();
        // The target path is <imageDiskCacheDir>/appLogo/<fileName>; for example, "a.png" ends up
        // as .../appLogo/a.png.
        String filePath = AppPathUtils.getInstance().getImageDiskCacheDir()+ File.separator+"appLogo"+File.separator+fileName;
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setFilePath(filePath);
        downloadInfo.setFileName(fileName);
        final File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Any earlier copy is removed and an empty file is created in its place, so each call
        // downloads again. An IOException here is only printed, and the download still starts.
        if(file.exists())
        {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Only finish acts: it loads the finished file into the given imageView through
        // ImageHelper. getHeaders ignores its input.
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void getHeaders(String headers) {
            }

            @Override
            public void update(int id, long bytesRead, long contentLength, boolean done) {
                int percentage = (int) (bytesRead * 100 / contentLength);
            }

            @Override
            public void finish(int id, DownloadInfo info) {
                ImageHelper.loadFile(getContext(), file, imageView);
            }
        };
        // The client gets this listener, id 0 and the DownloadInfo holding the target path. The
        // downloadFile arguments match the query used for the Glide URL: endpoint, dataField
        // appLogo, the app id and nameField fileName.
        SolvimexDownLoadClient downLoadClient = new SolvimexDownLoadClient(listener, 0, downloadInfo);

        downLoadClient.downloadFile("mpp/h5app/download","appLogo",appInfo.getId(), "fileName");
    }
    /**
     * Holds the icon, title and container views of item_gv_app_common. ButterKnife fills them in
     * the constructor.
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
