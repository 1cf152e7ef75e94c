/*
 * Renders each DocCategory as a list row with its describe text, an icon picked by that text and a
 * toggle button that adds or removes the category. Rows are recycled through a ViewHolder stored
 * as the view's tag. Tapping the toggle flips the item's show flag, persists it with update,
 * redraws the list and sends the update broadcast, which the hosting fragment's receiver answers
 * by reloading both adapters. getView casts its context to BaseActivity, so the adapter must be
 * built with such an activity's context.
 */
package com.solvimex.emoa.ui.setting.transaction;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.activity.BaseActivity;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.data.entity.DocCategory;

import java.util.ArrayList;
import java.util.List;

import ren.solid.skinloader.attr.DynamicAttr;

public class AllTransactionAdapter extends SingleTypeAdapter<DocCategory> {

    public AllTransactionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated view gets a new holder; a recycled convertView already carries
        // one in its tag, which is read back just below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_transaction, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final DocCategory item = getItem(position);
        viewHolder.tvName.setText(item.getDescribe());
        // The first two rows hide the toggle, so those categories cannot be switched here; every
        // other row must set it visible again because a recycled view may have been hidden.
        if (position == 0 || position == 1) {
            viewHolder.tvAttend.setVisibility(View.GONE);
        } else {
            viewHolder.tvAttend.setVisibility(View.VISIBLE);
        }
        BaseActivity activity = (BaseActivity) getContext();
        // Both branches register the background and text colour with the activity as dynamic skin
        // attributes, so a recycled row's earlier registration does not restyle it.
        if (item.isShow()) {
            // A shown item gets the unselected drawable with the primary colour and one label,
            // while a hidden item gets the selected drawable, white text and the other label.
            List<DynamicAttr> backgroundAttrs = new ArrayList<>();
            DynamicAttr background = new DynamicAttr("background", R.drawable.shape_corner_transaction_unselect);
            DynamicAttr textcolor = new DynamicAttr("textColor", R.color.colorPrimary);
            backgroundAttrs.add(background);
            backgroundAttrs.add(textcolor);
            activity.dynamicAddView(viewHolder.tvAttend, backgroundAttrs);
            viewHolder.tvAttend.setText("取消");
        } else {
            List<DynamicAttr> backgroundAttrs = new ArrayList<>();
            backgroundAttrs.add(new DynamicAttr("background", R.drawable.shape_corner_transaction_select));
            backgroundAttrs.add(new DynamicAttr("textColor", R.color.white));
            activity.dynamicAddView(viewHolder.tvAttend, backgroundAttrs);
            viewHolder.tvAttend.setText("添加");
        }
        // A new listener is set on every bind, replacing the one from the view's previous item, so
        // a click always acts on the item captured for this position.
        viewHolder.tvAttend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setShow(!item.isShow());
                item.update();
                notifyDataSetChanged();
                Intent mIntent = new Intent("com.solvimex.update.doc.category");
                getContext().sendBroadcast(mIntent);
            }
        });
        // Icons are chosen by exact describe text; any other text matches no case and keeps the
        // icon a recycled row already had.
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
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_attend)
        TextView tvAttend;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
