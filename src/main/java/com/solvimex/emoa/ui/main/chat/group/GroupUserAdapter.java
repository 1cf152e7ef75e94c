/*
 * Grid adapter for the chosen members of a new group chat, with one extra add cell after them.
 * getCount adds that cell, and getView treats the last position as the add cell and every earlier
 * position as a member from getData().
 */
package com.solvimex.emoa.ui.main.chat.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.utils.ImageHelper;

/**
 * 创建群聊页面的成员网格：已选成员，最后一格为添加按钮
 * getData() holds only the members; the add cell is the extra last position.
 */
public class GroupUserAdapter extends SingleTypeAdapter<User> {

    public GroupUserAdapter(Context context) {
        super(context);
    }

    /**
     * One cell more than the members, for the trailing add cell.
     */
    @Override
    public int getCount() {
        // With three members this gives 4: positions 0–2 are members and 3 is the add cell. With
        // no members, the only cell is the add cell.
        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are reused with their holder kept in the tag, and every branch below sets both the
        // image and the text.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_group_user, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position == getCount() - 1) {
            // 添加按钮：清空文字，复用的格子可能还显示着成员名字
            ImageHelper.loadImageNative(getContext(), R.mipmap.ic_app_add, viewHolder.mItemImage);
            viewHolder.mItemText.setText("");
        } else {
            User user = getItem(position);
            // Without a stored photo name the default avatar is shown and nothing is downloaded.
            if (TextUtils.isEmpty(user.getPhotoName())) {
                ImageHelper.loadImageNative(getContext(), R.mipmap.ic_avatar_default, viewHolder.mItemImage);
            } else {
                // photoUpdateTime is part of the address, so a changed photo gives a different
                // address.
                String url = SolvimexConfig.APP_URL + "base/personSetup/download?id=" + user.getPersonSetupId()
                        + "&dataField=photoData&nameField=photoName&photoUpdateTime=" + user.getPhotoUpdateTime();
                ImageHelper.loadCookieAvatar(getContext(), url, viewHolder.mItemImage);
            }
            viewHolder.mItemText.setText(user.getName());
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView mItemImage;
        TextView mItemText;

        ViewHolder(View view) {
            mItemImage = (ImageView) view.findViewById(R.id.item_image);
            mItemText = (TextView) view.findViewById(R.id.item_text);
        }
    }
}
