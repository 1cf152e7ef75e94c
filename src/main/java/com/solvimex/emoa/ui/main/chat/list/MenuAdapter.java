/*
 * List adapter that shows each menu string as one text row.
 */
package com.solvimex.emoa.ui.main.chat.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;

/**
 * 长按会话弹出的操作菜单，每行一个文字选项（置顶/取消置顶、删除）
 */
public class MenuAdapter extends SingleTypeAdapter<String> {

    public MenuAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the row layout is reused; there is no holder, so the text view is looked up on
        // every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_menu, parent, false);
        }
        TextView tvMenu = (TextView) convertView.findViewById(R.id.tv_menu);
        tvMenu.setText(getItem(position));
        return convertView;
    }
}
