/*
 * Adapter for the draggable grid of common apps. It draws each app's name and logo and keeps
 * getData() in the order the user drags to. During a drag the grid calls setHideItem with the
 * dragged cell and calls reorderItems as the cell crosses other cells; each call redraws the grid.
 */
package com.solvimex.emoa.ui.setting.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.entity.AppInfo;
import com.solvimex.emoa.widget.dragview.DragGridBaseAdapter;

/**
 * 常用应用（可拖动排序的宫格）适配器
 * DragGridView moves items through reorderItems and hides the dragged cell through setHideItem;
 * the order of getData() is what ApplySettingFragment saves.
 */
public class ApplySettingCommonAdapter extends SingleTypeAdapter<AppInfo> implements DragGridBaseAdapter {

    /**
     * The cell being dragged is left blank; -1 hides none.
     */
    private int mHidePosition = -1;

    public ApplySettingCommonAdapter(Context context) {
        super(context);
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Moves one item and shifts the rest: [A,B,C,D] with 0→2 becomes [B,C,A,D]. Both positions
        // must be valid indexes of getData().
        AppInfo item = getData().remove(oldPosition);
        getData().add(newPosition, item);
        notifyDataSetChanged();
    }

    @Override
    public void setHideItem(int hidePosition) {
        mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_apply_setting, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Read from the tag in both cases, since a newly made view has just stored its holder.
        viewHolder = (ViewHolder) convertView.getTag();
        AppInfo item = getItem(position);
        viewHolder.tvName.setText(item.getAppName());
        // Same logo address and session header as ApplySettingHideAdapter.
        String url = SolvimexConfig.APP_URL
                + "mpp/h5app/download?id="
                + item.getId()
                + "&dataField=appLogo&nameField=fileName"
                + "&updateTime="
                + item.getUpdateTime();
        // updateTime is part of the address, so a changed logo gets a new address;
        // AppConstants.COOKIE goes out as the Cookie header.
        GlideUrl glideUrl = new GlideUrl(url,
                new LazyHeaders.Builder().addHeader("Cookie", AppConstants.COOKIE).build());
        // SOURCE keeps the downloaded original on disk rather than resized copies.
        Glide.with(getContext()).load(glideUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.ivLogo);
        // INVISIBLE keeps the cell's space so the grid does not shift, and reused views are set
        // back to VISIBLE at every other position.
        convertView.setVisibility(position == mHidePosition ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivLogo;
        TextView tvName;

        ViewHolder(View view) {
            ivLogo = (ImageView) view.findViewById(R.id.iv_apply_logo);
            tvName = (TextView) view.findViewById(R.id.tv_apply_name);
        }
    }
}
