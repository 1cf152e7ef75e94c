/*
 * Turns a list of attachment maps, read by the keys "name", "size" and "Id", into rows of
 * item_lv_attach. getView picks an icon from the file extension and shows the name and size. It
 * then looks up the DownloadInfo saved under the map's "Id" to choose between the download icon,
 * the progress ring and the paused ring. The ViewHolder built for a new row is kept as the row's
 * tag, so recycled rows reuse the looked-up views. Every visibility is set on each call because a
 * recycled row still carries the previous item's state.
 */
package com.solvimex.emoa.ui.oa.detail.attach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.data.entity.DownloadInfo;
import com.solvimex.emoa.data.repository.DownloadInfoModel;
import com.solvimex.emoa.utils.FileUtils;
import com.solvimex.emoa.widget.RoundProgressBar;

import java.util.Locale;
import java.util.Map;

public class AttachAdapter extends SingleTypeAdapter<Map<String,String>> {

    /**
     * Each getView queries it anew, so a redraw reflects the status and sizes saved at that
     * moment.
     */
    private DownloadInfoModel downloadInfoModel = new DownloadInfoModel();

    public  AttachAdapter(Context context){
         super(context);
     }


    static class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;
        @BindView(R.id.pb_percent)
        RoundProgressBar pbPercent;
        @BindView(R.id.pb_pause_percent)
        RoundProgressBar pbPausePercent;
        @BindView(R.id.rl_pause)
        RelativeLayout rlPause;
        @BindView(R.id.ic_download)
        ImageView icDownload;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated and bound only when there is nothing to recycle; otherwise the tag set
        // here is reused below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_attach, parent, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        Map<String, String> map = getItem(position);
        // The extension is the text after the last dot, lowercased: "Plan.DOCX" gives "docx". With
        // no dot, lastIndexOf returns -1, so the whole name is taken and the unknown icon is
        // shown.
        String fileType = map.get("name").substring(map.get("name").lastIndexOf(".") + 1, map.get("name").length()).toLowerCase(Locale.getDefault());
        // Matching is exact, so only the listed extensions get a typed icon; "xlsx" or "pptx", for
        // instance, fall through to ic_unknow.
        if (fileType.equals("jpg")|| fileType.equals("gif")|| fileType.equals("png") || fileType.equals("jpeg") || fileType.equals("bmp")) {
            viewHolder.ivIcon.setImageResource(R.mipmap.ic_picture);
        } else if (fileType.equals("doc")|| fileType.equals("docx")) {
            viewHolder.ivIcon.setImageResource(R.mipmap.ic_word);
        } else if (fileType.equals("xls")) {
            viewHolder.ivIcon.setImageResource(R.mipmap.ic_excel);
        } else if (fileType.equals("pdf")) {
            viewHolder.ivIcon.setImageResource(R.mipmap.ic_pdf);
        } else if (fileType.equals("ppt")) {
            viewHolder.ivIcon.setImageResource(R.mipmap.ic_ppt);
        } else {
            viewHolder.ivIcon.setImageResource(R.mipmap.ic_unknow);
        }

        viewHolder.tvFileName.setText(map.get("name"));
        viewHolder.tvFileSize.setText(map.get("size"));

        DownloadInfo downloadInfo = downloadInfoModel.querySingle(map.get("Id"));


        // A record whose file is no longer on disk is shown as not downloaded, matching the tap
        // handler, which downloads it again in that case.
        if (downloadInfo == null || !FileUtils.isExists(downloadInfo.getFilePath())) { //未下载
            viewHolder.icDownload.setVisibility(View.VISIBLE);
            viewHolder.rlPause.setVisibility(View.GONE);
            viewHolder.pbPercent.setVisibility(View.GONE);
        } else{
            // A recycled row may show another item's state, so each view is set here: finished (0)
            // shows the full ring as finish left it, downloading (1) the ring its updates fill.
            viewHolder.icDownload.setVisibility(View.GONE);
            viewHolder.rlPause.setVisibility(View.GONE);
            viewHolder.pbPercent.setVisibility(downloadInfo.getStatus() == 2 ? View.GONE : View.VISIBLE);
            viewHolder.pbPercent.setProgress(downloadInfo.getStatus() == 0 ? 100 : 0);
            // Status 2 is paused; the percent is saved bytes over total, e.g. 512 of 2048 gives
            // 25. With no total saved yet (paused before any progress) it is 0.
            if(downloadInfo.getStatus()==2){
                viewHolder.rlPause.setVisibility(View.VISIBLE);
                viewHolder.pbPausePercent.setProgress(downloadInfo.getFileSize() == 0 ? 0 : (int)(downloadInfo.getAlreadyFileSize() * 100/ downloadInfo.getFileSize()));
            }
        }

        return convertView;
    }
}
