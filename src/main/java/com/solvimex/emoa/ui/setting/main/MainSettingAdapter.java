/*
 * Binds each MainSettingBean to a row of item_lv_main_setting, showing its image and title, and
 * puts a check on at most one row. The selection is only an index held in the adapter, and
 * setSelectPostion does not redraw anything itself. The check therefore moves only the next time
 * getView runs for the affected rows.
 */
package com.solvimex.emoa.ui.setting.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.data.entity.MainSettingBean;

/**
 * 启动页签列表：图标、标题，选中的一项显示勾
 */
public class MainSettingAdapter extends SingleTypeAdapter<MainSettingBean> {

    /**
     * -1 while nothing is selected.
     */
    private int mSelectPostion = -1;

    public MainSettingAdapter(Context context) {
        super(context);
    }

    public void setSelectPostion(int selectPostion) {
        mSelectPostion = selectPostion;
    }

    public int getSelectPostion() {
        return mSelectPostion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_main_setting, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The tag is read back on both paths, so a recycled row reuses its holder and skips the
        // three findViewById lookups.
        viewHolder = (ViewHolder) convertView.getTag();
        MainSettingBean item = getItem(position);
        viewHolder.ivIcon.setImageResource(item.getImage());
        viewHolder.tvTitle.setText(item.getTitle());
        // INVISIBLE rather than GONE keeps the check's space, so titles line up whether or not
        // their row is selected. While mSelectPostion is -1, no position matches.
        viewHolder.ivCheck.setVisibility(position == mSelectPostion ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        ImageView ivCheck;

        ViewHolder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_main_setting_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_main_setting_title);
            ivCheck = (ImageView) view.findViewById(R.id.iv_main_setting_check);
        }
    }
}
