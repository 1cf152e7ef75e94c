/*
 * Fills each row of the download list from a DownloadInfo: the file name taken from its local
 * path, its creation time, and one status control. Status is decided in order: first the record's
 * own completion flag plus whether its file is still on disk, then the live DownStatus entry in
 * AppConstants.currentDownLoad for the record's URL. Rows are recycled, so the progress ring is
 * hidden up front on every bind and each known state then turns on what it shows.
 */
package com.solvimex.emoa.ui.web;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.net.download.filedownlibrary.DownloadInfo;
import com.solvimex.emoa.widget.RoundProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 下载列表的适配器
 */

public class DownloadAdapter extends SingleTypeAdapter<DownloadInfo> {


    /**
     * Holds a row's views so they are looked up once per inflated view instead of on every reuse;
     * the fields are package-visible so the generated binder can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_name_time)
        TextView tvNameTime;
        @BindView(R.id.pb_percent)
        RoundProgressBar pbPercent;
        @BindView(R.id.iv_pause)
        ImageView ivPause;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public DownloadAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated and tagged with a holder; a recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_download, parent, false);
            DownloadAdapter.ViewHolder holder = new DownloadAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        DownloadInfo downloadInfo = getItem(position);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        holder.tvNameTime.setText(format.format(downloadInfo.getCreateTime()));

        // lastIndexOf gives -1 when the path has no separator, so index + 1 is 0 and the whole
        // path becomes the title; for /x/y/a.pdf the title is a.pdf.
        int index = downloadInfo.getLocalPath().lastIndexOf(File.separator);
        holder.tvTitle.setText(downloadInfo.getLocalPath().substring(index + 1));
        holder.pbPercent.setVisibility(View.GONE);
        //已下载完成且本地文件仍存在
        if (downloadInfo.getIsComplete() && new File(downloadInfo.getLocalPath()).exists()) {
            holder.ivPause.setVisibility(View.VISIBLE);
            holder.ivPause.setImageResource(R.mipmap.ic_finish);
        } else {
            // Keyed by the record's URL, the same key the list fragment's download callbacks write
            // to.
            DownStatus downStatus = AppConstants.currentDownLoad.get(downloadInfo.getUrl());
            // With no live entry for this URL, or a finished one whose file is gone, the row offers
            // a fresh download (a tap starts one).
            if (downStatus == null || downStatus.getDownStatus() == 17) {
                holder.ivPause.setVisibility(View.VISIBLE);
                holder.ivPause.setImageResource(R.mipmap.ic_download);
            } else {
                // Any other code changes neither view beyond the ring hidden above.
                switch (downStatus.getDownStatus()) {
                    // Running and queued both show the ring, filled to the percent last stored on
                    // the entry.
                    case 16://下载中
                    case 6://下载进入等待队列
                        holder.ivPause.setVisibility(View.GONE);
                        holder.pbPercent.setVisibility(View.VISIBLE);
                        holder.pbPercent.setProgress(downStatus.getPercent());
                        break;
                    case 7://暂停
                        holder.ivPause.setVisibility(View.VISIBLE);
                        holder.ivPause.setImageResource(R.mipmap.ic_pause);
                        break;
                }
            }
        }

        return convertView;
    }
}
