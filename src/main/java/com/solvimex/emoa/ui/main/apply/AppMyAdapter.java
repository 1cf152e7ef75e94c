/*
 * Fills the "my apps" grid with app cells plus one extra trailing "更多功能" cell. The trailing cell
 * uses a bundled icon. Every other cell loads its icon through Glide from the server download URL,
 * sending a Cookie header, and shows a count badge taken from mNumber by app code. The setters for
 * the size and count fields must run before the grid draws, because getView reads them on every
 * call. The showImage method is a separate route that downloads a logo into a local file and then
 * shows it.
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
import java.util.Map;

/**
 * 我的应用Adapter
 */
public class AppMyAdapter extends SingleTypeAdapter<AppInfo> {

    /**
     * Both values default to 0, and while they stay at 0 every cell and icon is sized to zero.
     */
    private int mostHeight = 0;
    private int mostWeith = 0;
    /**
     * Maps an app code to its badge count. When the map is null, no badges are shown.
     */
    private Map<String, Integer> mNumber;

    public AppMyAdapter(Context context) {
        super(context);
    }

    public void setmNumber(Map<String, Integer> number) {
        this.mNumber = number;
    }

    public void setMostWeith(int mostWeith) {
        this.mostWeith = mostWeith;
    }

    public void setMostHeight(int mostHeight) {
        this.mostHeight = mostHeight;
    }

    @Override
    public int getCount() {
        // The extra position is the trailing fixed cell. For example, with 5 apps the count is 6,
        // and position 5 never reaches getItem.
        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A view is inflated only when none is being recycled. In both cases the holder is then
        // read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_app_common, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();

        // This test is true only for the extra position added in getCount.
        if (position == getCount() - 1) {
            //最后一个item 本地数据
            // A recycled cell may still wait for an app's icon and show its badge.
            Glide.clear(viewHolder.mIvItem);
            viewHolder.mIvItem.setImageResource(R.mipmap.ic_create);
            viewHolder.mTvItem.setText("更多功能");
            viewHolder.tv_count.setVisibility(View.GONE);
        } else {
            //从网络加载应用图标
            AppInfo appInfo = getItem(position);
            //updateTime参数使图标更新后重新加载
            String iconUrl = SolvimexConfig.APP_URL + "mpp/h5app/download?id=" + appInfo.getId() + "&dataField=appLogo&nameField=fileName&updateTime=" + appInfo.getUpdateTime();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppConstants.getApplication());
            String cookies = sharedPreferences.getString("cookies_x", "");
            cookies = AppConstants.COOKIE;
            // The Cookie header carries AppConstants.COOKIE, so the icon request goes out with the
            // app's session cookie.
            GlideUrl glideUrl = new GlideUrl(iconUrl, new LazyHeaders.Builder()
                    .addHeader("Cookie", cookies)
                    .build());
            // With SOURCE, Glide caches the downloaded original. Because updateTime is part of the
            // URL, and so part of the cache key, a changed icon is fetched again.
            Glide.with(getContext()).load(glideUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.mIvItem);
            viewHolder.mTvItem.setText(appInfo.getAppName());
            // The badge appears only for a present, non-zero count. The else branch hides it,
            // because a recycled cell may still be showing another app's badge.
            if (mNumber != null && mNumber.get(appInfo.getAppCode()) != null && mNumber.get(appInfo.getAppCode()) != 0) {
                viewHolder.tv_count.setVisibility(View.VISIBLE);
                viewHolder.tv_count.setText(mNumber.get(appInfo.getAppCode()) + "");
            }else{
                viewHolder.tv_count.setVisibility(View.GONE);
            }
        }

        // The smaller of the two sizes is used, so the icon stays square. For example, with height
        // 900 and width 1080, most is 900 and the icon side is (900/3)/2 = 150.
        int most = mostHeight;
        if (mostHeight > mostWeith) most = mostWeith;

        RelativeLayout.LayoutParams rl1 = (RelativeLayout.LayoutParams) viewHolder.mIvItem.getLayoutParams();
        rl1.height = (most / 3) / 2;
        rl1.width = (most / 3) / 2;
        viewHolder.mIvItem.setLayoutParams(rl1);

        // The cell takes a third of each dimension. With the same numbers it is 300 high and 360
        // wide, which leaves the 150 icon inside it.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) viewHolder.mRlGridItem.getLayoutParams();
        rl.height = mostHeight / 3;
        rl.width = mostWeith / 3;
        viewHolder.mRlGridItem.setLayoutParams(rl);
        viewHolder.mRlGridItem.setPadding(0, 0, 0, 0);
        return convertView;
    }

    /**
     * Builds the logo path from the trimmed file name under an "appLogo" folder in the image disk
     * cache. It then recreates an empty file at that path, starts a download into it, and loads
     * the file into the given image once the download finishes.
     */
    public void showImage(AppInfo data, ImageView image) {

        //定义一些变量
        String appLogoName = data.getFileName().trim();
        String appLogoFilePath = AppPathUtils.getInstance().getImageDiskCacheDir() + File.separator + "appLogo" + File.separator + appLogoName;
        DownloadInfo dio = new DownloadInfo();
        dio.setFilePath(appLogoFilePath);
        dio.setFileName(appLogoName);
        //重新创建本地文件
        final File file = new File(appLogoFilePath);
        // The parent folders are created first, because otherwise createNewFile would fail. That
        // failure would only be printed.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();//创建这个文件夹
        // Any old logo is deleted and an empty file is created, so the download writes into a
        // fresh file.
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
        // The arguments mirror the query fields that getView puts in its icon URL: the path,
        // dataField appLogo, the app id, and nameField fileName.
        new SolvimexDownLoadClient(downloadProgressListener, 0, dio).downloadFile("mpp/h5app/download", "appLogo", data.getId(), "fileName");
    }


    /**
     * The four fields are filled by the generated binder when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_item)
        ImageView mIvItem;
        @BindView(R.id.tv_item)
        TextView mTvItem;
        @BindView(R.id.rl_grid_item)
        RelativeLayout mRlGridItem;
        @BindView(R.id.tv_count)
        TextView tv_count;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
