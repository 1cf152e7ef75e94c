/*
 * Renders the categories in a grid, each cell with its describe text, an icon chosen by that text
 * and a minus image. Cells are recycled through a ViewHolder kept in the view's tag. The adapter
 * handles no clicks itself; the fragment's item-click handler removes a category, and the minus
 * image is hidden on the first two cells, where that handler does nothing.
 */
package com.solvimex.emoa.ui.setting.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.data.entity.DocCategory;

public class CommonTransactionAdapter extends SingleTypeAdapter<DocCategory> {
    public CommonTransactionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_transaction, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        DocCategory item = getItem(position);
        viewHolder.tvDescribe.setText(item.getDescribe());
        // Visibility is set in both branches because a recycled cell may previously have held the
        // other kind of position.
        if (position == 0 || position == 1) {
            viewHolder.ivSubtraction.setVisibility(View.GONE);
        } else {
            viewHolder.ivSubtraction.setVisibility(View.VISIBLE);
        }
        // Text outside the six cases leaves whatever icon the recycled cell already showed, as in
        // the list adapter.
        switch (item.getDescribe()) {
            case "待办":
                viewHolder.ivLogo.setImageResource(R.mipmap.ic_db);
                break;
            case "待阅":
                viewHolder.ivLogo.setImageResource(R.mipmap.ic_dy);
                break;
            case "已办":
                viewHolder.ivLogo.setImageResource(R.mipmap.ic_yb);
                break;
            case "已阅":
                viewHolder.ivLogo.setImageResource(R.mipmap.ic_yy);
                break;
            case "关注":
                viewHolder.ivLogo.setImageResource(R.mipmap.ic_gz);
                break;
            case "创建":
                viewHolder.ivLogo.setImageResource(R.mipmap.ic_cj);
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_describe)
        TextView tvDescribe;
        @BindView(R.id.iv_subtraction)
        ImageView ivSubtraction;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
