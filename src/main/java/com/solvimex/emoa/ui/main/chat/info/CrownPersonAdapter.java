/*
 * Grid adapter over a group's users that always shows two more cells than it has users. Each user
 * cell shows an avatar and a name, and the last two cells show add and subtract icons. getView
 * reuses a recycled cell's ViewHolder from its tag and picks the cell type by comparing the
 * position with getCount().
 */
package com.solvimex.emoa.ui.main.chat.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.utils.ImageHelper;

public class CrownPersonAdapter extends SingleTypeAdapter<User> {
  public CrownPersonAdapter(Context context) {
    super(context);
  }

  /**
   * With 3 users this returns 5; with none it returns 2, so the add and subtract cells are always
   * present.
   */
  @Override public int getCount() {
    return super.getCount() + 2;
  }

  @Override public View getView(int i,  View view, ViewGroup viewGroup) {
    ViewHolder viewHolder;
    //如果没有复用convertView执行if语句
    if (view == null) {
      //加载布局
      view = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_group_user, viewGroup, false);
      viewHolder = new ViewHolder(view);
      //第一次加载的时候设置tag标签为viewHolder
      view.setTag(viewHolder);
    } else {
      //如果复用convertView 就取出Tag标签来设置值
      viewHolder = (ViewHolder) view.getTag();
    }
    //设置数据，最后两格为添加和移除按钮
    if (i < (getCount()-2)){
      // Data cells are the positions below getCount()-2: with 3 users, positions 0 to 2 are users,
      // 3 shows add and 4 shows subtract.
      User user = getItem(i);
      if (TextUtils.isEmpty(user.getPhotoName())){
        ImageHelper.loadImageNative(getContext(), R.mipmap.ic_avatar_default, viewHolder.mItemImage);
      }else {
        // The photo update time is part of the URL, so the URL differs after each photo change.
        String url = SolvimexConfig.APP_URL + "base/personSetup/download?id=" + user.getPersonSetupId() + "&dataField=photoData&nameField=photoName&photoUpdateTime="+user.getPhotoUpdateTime();
        ImageHelper.loadCookieAvatar(getContext(), url, viewHolder.mItemImage);
      }
      viewHolder.mItemText.setText(user.getName());
    } else if (i == getCount()-1){
      ImageHelper.loadImageNative(getContext(), R.mipmap.ic_subtract, viewHolder.mItemImage);
      // The name is cleared because a recycled cell may still show a user's name.
      viewHolder.mItemText.setText("");
    } else if (i == getCount()-2){
      ImageHelper.loadImageNative(getContext(), R.mipmap.ic_app_add, viewHolder.mItemImage);
      viewHolder.mItemText.setText("");
    }
    //返回布局
    return view;
  }

  static class ViewHolder {
    @BindView(R.id.item_image) ImageView mItemImage;
    @BindView(R.id.item_text) TextView mItemText;
    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
