/*
 * Lists apps on the search screen, loading each logo from the server with the session cookie. The
 * user can add an app to the shown set, up to 8. Adding updates the stored app, removes its row
 * from this list, and broadcasts UPDATE_APPLY_CATEGORY so listeners can reload their categories.
 */
package com.solvimex.emoa.ui.main.apply;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.solvimex.emoa.data.repository.AppInfoModel;

import java.util.List;

public class ApplySearchAdapter extends SingleTypeAdapter<AppInfo> {


    public ApplySearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reused rows keep their holder in the view tag, so the holder is created once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_transaction, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final AppInfo item = getItem(position);
        viewHolder.tvName.setText(item.getAppName());
        // updateTime is part of the URL, so a changed logo yields a new URL and cache key instead
        // of the old cached image. The Cookie header carries the session.
        String url = SolvimexConfig.APP_URL + "mpp/h5app/download?id=" + item.getId() + "&dataField=appLogo&nameField=fileName&updateTime=" + item.getUpdateTime();
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Cookie", AppConstants.COOKIE)
                .build());
        Glide.with(getContext()).load(glideUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.ivLogo);
        viewHolder.tvAttend.setText("添加");
        // The add button is hidden for every row; the click handler below only takes effect once
        // it is made visible.
        viewHolder.tvAttend.setVisibility(View.GONE);
        viewHolder.tvAttend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppInfoModel mAppInfoModel = new AppInfoModel();
                List<AppInfo> appInfos = mAppInfoModel.querryList(true);
                // With 8 apps already shown, only a toast appears and nothing is stored.
                if (appInfos.size() >= 8) {
                    Toast.makeText(getContext(), "最多只能添加8个应用", Toast.LENGTH_SHORT).show();
                } else {
                    item.setShow(true);
                    item.update();
                    // Removes by the position captured when the row was bound;
                    // notifyDataSetChanged rebinds the rows so their positions match the list
                    // again.
                    getData().remove(position);
                    notifyDataSetChanged();
                    Intent mIntent = new Intent("UPDATE_APPLY_CATEGORY");
                    getContext().sendBroadcast(mIntent);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_attend)
        TextView tvAttend;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
