/*
 * Lists SelectorItem choices by name and shows a check mark on each item whose own selected flag
 * is set. Nothing here limits the checks to one row.
 */
package com.solvimex.emoa.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;

import java.util.List;

/**
 * 通用选择器的列表适配器：选项名称，选中的项显示勾
 */
public class SelectorAdapter extends SingleTypeAdapter<SelectorItem> {

    public SelectorAdapter(Context context, List<SelectorItem> items) {
        super(context, items);
    }

    /**
     * The live list, the same as getData().
     */
    public List<SelectorItem> getItems() {
        // Edits to the returned list change what the next getView shows.
        return getData();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates the layout and stores its holder in the view's tag. Recycled rows
        // reuse that holder, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_selector, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        SelectorItem item = getItem(position);
        viewHolder.tvName.setText(item.getSelectorName());
        // INVISIBLE keeps the icon's space, so names stay aligned whether checked or not.
        viewHolder.ivCheck.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        ImageView ivCheck;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_selector_name);
            ivCheck = (ImageView) view.findViewById(R.id.iv_selector_check);
        }
    }
}
