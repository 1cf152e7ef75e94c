/*
 * Lists the apps outside the common grid, one row per AppInfo with a logo, a name and an add
 * button. Adding an app sets the item's show flag, saves it, removes the row locally and
 * broadcasts UPDATE_APPLY_CATEGORY so the settings fragment reloads its grid.
 */
package com.solvimex.emoa.ui.setting.apply;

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

/**
 * 隐藏的常用应用适配器
 */
public class ApplySettingHideAdapter extends SingleTypeAdapter<AppInfo> {


  public ApplySettingHideAdapter (Context context) {
    super(context);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // Rows are recycled: a row is inflated and tagged with a new ViewHolder only when no
    // convertView is given, and reused rows keep their holder.
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_transaction, null);
      ViewHolder viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    }
    ViewHolder viewHolder = (ViewHolder) convertView.getTag();
    final AppInfo item = getItem(position);
    viewHolder.tvName.setText(item.getAppName());

    // updateTime is part of the URL, so when it changes, Glide's cache key changes too and the
    // logo cached on disk is not reused.
    String url = SolvimexConfig.APP_URL
        + "mpp/h5app/download?id="
        + item.getId()
        + "&dataField=appLogo&nameField=fileName" +
        "&updateTime="
        +item.getUpdateTime();
    GlideUrl glideUrl = new GlideUrl(url,
        new LazyHeaders.Builder().addHeader("Cookie" ,AppConstants.COOKIE).build());
    Glide.with(getContext()).load(glideUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .into(viewHolder.ivLogo);
    viewHolder.tvAttend.setText("添加");
    viewHolder.tvAttend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppInfoModel mAppInfoModel;
        mAppInfoModel = new AppInfoModel();
        List<AppInfo> appInfos = mAppInfoModel.querryList(true);
        // The count comes from the model at click time, not from this adapter. With 8 grid apps
        // already saved, the tap only shows a toast and nothing is saved.
        if (appInfos.size()>=8){
          Toast.makeText(getContext(),"最多只能添加8个应用",Toast.LENGTH_SHORT).show();
        }else {
          item.setShow(true);
          item.update();
          // The row is removed from this adapter's data directly, so the list updates without
          // querying the model again; the broadcast then refreshes the grid.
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

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    @BindView(R.id.iv_logo)   ImageView ivLogo;
    @BindView(R.id.tv_name)   TextView  tvName;
    @BindView(R.id.tv_attend) TextView  tvAttend;
  }
}
