/*
 * Fills each row of the login page's account history list with one LoginHistory account.
 */
package com.solvimex.emoa.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.data.entity.LoginHistory;

/**
 * 登录页历史账号下拉列表的适配器，每行显示一个账号
 */
public class HistoryAdapter extends SingleTypeAdapter<LoginHistory> {

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, but the TextView is looked up again on every call since no
        // holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_history, parent, false);
        }
        TextView tvAccount = (TextView) convertView.findViewById(R.id.tv_history_account);
        tvAccount.setText(getItem(position).getAccount());
        return convertView;
    }
}
