/*
 * Feeds a grid with one cell per AppInfo, and its count comes from SingleTypeAdapter unchanged.
 * New rows are inflated from item_gv_app_company, and recycled ones are reused through the
 * ViewHolder kept in their tag. Each cell shows the app name and a Glide-loaded logo whose URL
 * holds the app id and update time and whose request carries the cookie in AppConstants.COOKIE.
 * showImage separately downloads a logo into the app logo cache folder and shows it when the
 * download finishes.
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
 * 发起申请页面gridView的适配器
 */
public class AppCreateAdapter extends SingleTypeAdapter<AppInfo> {


    public AppCreateAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled one. item_gv_app_company must contain
        // iv_item, tv_item and rl_grid_item, since ButterKnife requires all three.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_app_company, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // Every convertView reaching this line was created above, so its tag is always a
        // ViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        AppInfo appInfo = getItem(position);
        // Glide keys its cache on this URL. A changed updateTime therefore refetches the logo, and
        // an unchanged one reuses it.
        String appUrl = SolvimexConfig.APP_URL + "mpp/h5app/download?id=" + appInfo.getId() + "&dataField=appLogo&nameField=fileName&updateTime=" + appInfo.getUpdateTime();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication());
        sp.getString("cookies_x", "");
        String cookie = AppConstants.COOKIE;
        GlideUrl url = new GlideUrl(appUrl, new LazyHeaders.Builder().addHeader("Cookie", cookie).build());
        // No disk cache strategy is set, so Glide's default applies. into() on a recycled
        // ImageView replaces any load still running for its earlier position.
        Glide.with(getContext()).load(url).into(holder.mIvItem);
        holder.mTvItem.setText(appInfo.getAppName());
        return convertView;
    }

    /*显示图片*/
    public void showImage(AppInfo appInfo, final ImageView imageView) {
        // getFileName() must not be null. It is trimmed before it becomes the local file name.
        final String fileName = appInfo.getFileName().trim();
        // Unlike the other two adapters, the file goes straight into getImageAppLogoCacheDir();
        // for example, "a.png" becomes <appLogoCacheDir>/a.png.
        String filePath = AppPathUtils.getInstance().getImageAppLogoCacheDir()+File.separator+fileName;
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setFilePath(filePath);
        downloadInfo.setFileName(fileName);

        final File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // An earlier copy is deleted and an empty file created, so each call downloads again. An
        // IOException is only printed, and the download still starts.
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Only finish has an effect: it loads the finished file into imageView through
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
        // The client gets id 0 and the DownloadInfo holding the target path. The downloadFile
        // arguments match the Glide URL query: endpoint, dataField appLogo, app id and nameField
        // fileName.
        SolvimexDownLoadClient downLoadClient = new SolvimexDownLoadClient(listener, 0, downloadInfo);

        downLoadClient.downloadFile("mpp/h5app/download","appLogo",appInfo.getId(), "fileName");
    }


    /**
     * Holds the icon, title and container of a grid row, filled by ButterKnife in the constructor
     * from the inflated item_gv_app_company view.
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
