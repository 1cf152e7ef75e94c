/*
 * Feeds the attachment ListView one row per file map, and recycles row views through a ViewHolder
 * kept in each view's tag. Each row picks an icon from the map's fFileType and shows the name,
 * size and creation date. Taps on a row's remove icon go to the registered AttachRemoveCallBack,
 * with the row position and the adapter's whole data list.
 */
package com.solvimex.emoa.ui.setting.local;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;

import java.util.List;
import java.util.Map;

/**
 * Description:本地附件列表适配器 <br>
 */
public class LocalAttachAdapter extends SingleTypeAdapter<Map<String, String>> {

    public void setCallBack(AttachRemoveCallBack attachRemoveCallBack) {
        this.attachRemoveCallBack = attachRemoveCallBack;
    }

    /**
     * Must be set through setCallBack before any remove icon is tapped, because the click listener
     * calls it directly.
     */
    private AttachRemoveCallBack attachRemoveCallBack;

    public LocalAttachAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated and bound only when the ListView has no view to recycle. Otherwise the
        // holder stored in the tag is reused, so every field below has to be reset on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_localattach, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> file = getItem(position);
        String s = file.get("fFileType");
        // Matching is exact and case-sensitive, so "JPG" or "xlsx" falls through to the unknown
        // icon. The map must contain fFileType, since equals is called on its value.
        if (s.equals("jpg") || s.equals("gif") || s.equals("png") || s.equals("jpeg") || s.equals("bmp")) {
            viewHolder.ivAttach.setImageResource(R.mipmap.ic_picture);
        } else if (s.equals("doc") || s.equals("docx")) {
            viewHolder.ivAttach.setImageResource(R.mipmap.ic_word);
        } else if (s.equals("xls")) {
            viewHolder.ivAttach.setImageResource(R.mipmap.ic_excel);
        } else if (s.equals("pdf")) {
            viewHolder.ivAttach.setImageResource(R.mipmap.ic_pdf);
        }else if(s.equals("ppt")){
            viewHolder.ivAttach.setImageResource(R.mipmap.ic_ppt);
        }
        else
            viewHolder.ivAttach.setImageResource(R.mipmap.ic_unknow);
        viewHolder.tvTitle.setText(file.get("fName"));
        viewHolder.tvStatus.setText(file.get("fSize"));
        viewHolder.tvTime.setText(file.get("fCreationDate"));
        // A new listener is attached on every call, so a recycled row reports its current position
        // rather than the one it was first built for.
        viewHolder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachRemoveCallBack.removeAttach(position, getData());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_attach)
        ImageView ivAttach;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_remove)
        ImageView ivRemove;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.ll_item_attach)
        LinearLayout llItemAttach;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 删除附件回调
     */
    public interface AttachRemoveCallBack {
        /**
         * SelectedList is the adapter's full data, so position indexes into it directly.
         */
        void removeAttach(int position, List<Map<String, String>> SelectedList);
    }
}
