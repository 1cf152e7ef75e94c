/*
 * Renders each group chat as a row with its display name, its member count and an avatar made from
 * up to four members' photos. getView reuses a recycled row together with the holder stored in its
 * tag. It reads the room's subject and member ids through AaChatManager. It then hands photo urls
 * to CombineBitmap, which draws them into the round portrait. A row whose room has no members gets
 * the default avatar instead.
 */
package com.solvimex.emoa.ui.main.chat.group;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.xmpp.AaChatManager;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.DingLayoutManager;

import java.util.List;

public class ChooseGroupAdapter extends SingleTypeAdapter<ChooseGroupBean> {
    public ChooseGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_choose_group, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The holder is read back from the tag on both paths, so recycled rows skip inflating and
        // binding their views.
        viewHolder = (ViewHolder) convertView.getTag();
        ChooseGroupBean item = getItem(position);
        // The shown name is the room subject after its first "_". For example, "x_Sales_y"
        // shows "Sales_y".
        viewHolder.mTvCrownName.setText(item.getMultiChat().getSubject().split("_", 2)[1]);
        List<String> userids = AaChatManager.getInstance().getAllUserids(item.getMultiChat());
        // The count covers every member, even though only four photos are combined. For example, 7
        // ids show "(7人)".
        viewHolder.mTvCrownCount.setText("(" + userids.size() + "人)");
        if (userids != null && userids.size() > 0) {
            // 最多取前4个成员的头像组合成群头像
            String[] resource = new String[userids.size() > 4 ? 4 : userids.size()];
            for (int i = 0; i < userids.size(); i++) {
                if (i < 4) {
                    // Each url points at the person-photo download under SolvimexConfig.APP_URL and
                    // is keyed by user id.
                    resource[i] = SolvimexConfig.APP_URL + "base/personSetup/download?id=" + userids.get(i) + "&dataField=photoData&nameField=photoName";
                }
            }

            CombineBitmap.init(getContext())
                    .setLayoutManager(new DingLayoutManager()) // 设置图片的组合规则
                    .setSize(20) // 组合图片大小
                    .setGap(0) // 组图之间的空隙
                    .setGapColor(Color.parseColor("#E8E8E8")) // 组图间隙颜色
                    .setPlaceholder(R.mipmap.ic_avatar_default) // 图片加载过程中的占位图
                    .setUrls(resource)
                    .setImageView(viewHolder.mIvPortrait)
                    .build();
        } else {
            // Setting the image explicitly stops a recycled row from still showing another group's
            // combined avatar.
            viewHolder.mIvPortrait.setImageResource(R.mipmap.ic_avatar_default);
        }


        return convertView;
    }


    /**
     * Holds the three views of one row so that getView finds them without looking them up again.
     */
    static class ViewHolder {
        @BindView(R.id.iv_portrait)
        CircularImageView mIvPortrait;
        @BindView(R.id.tv_crown_name)
        TextView mTvCrownName;
        @BindView(R.id.tv_crown_count)
        TextView mTvCrownCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
