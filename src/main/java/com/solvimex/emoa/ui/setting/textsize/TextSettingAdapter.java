/*
 * Renders the three text-size choices as list rows, drawing each row's label at the size it offers
 * and marking the selected row. Rows are recycled through a view holder kept in each row's tag.
 * The selected row shows a check image, and its label and image are registered with the hosting
 * skin activity so their text color and background follow the current skin. Unselected rows hide
 * the check and use the secondary text color.
 */
package com.solvimex.emoa.ui.setting.textsize;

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

import java.util.ArrayList;
import java.util.List;

import ren.solid.skinloader.attr.DynamicAttr;
import ren.solid.skinloader.base.SkinBaseActivity;

public class TextSettingAdapter extends SingleTypeAdapter<String> {
    /**
     * Index of the chosen row, set by the fragment from the saved theme tag and on each item
     * click, with no range check.
     */
    private int selectPosition;
    /**
     * Base size in sp: positions 0, 1 and 2 render at 12, 14 and 16. The fragment reads this value
     * too, so its previews match the rows.
     */
    public int standard =14;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public TextSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row inflates the layout and stores its holder in the tag, while a recycled row
        // reuses the stored holder. Because of this reuse, every visible property must be reset
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_text_setting, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTvText.setText(getItem(position));
        // A position beyond 2 keeps whatever text size its recycled view last had.
        switch (position) {
            case 0:
                viewHolder.mTvText.setTextSize(standard-2);
                break;
            case 1:
                viewHolder.mTvText.setTextSize(standard);
                break;
            case 2:
                viewHolder.mTvText.setTextSize(standard+2);
                break;
        }
        if (selectPosition == position) {
            // The cast requires the adapter's context to be a SkinBaseActivity, and any other
            // context throws ClassCastException.
            SkinBaseActivity skinBaseActivity = (SkinBaseActivity) getContext();
            viewHolder.mIvCheck.setVisibility(View.VISIBLE);

            List<DynamicAttr> pDAttrs = new ArrayList<>();
            DynamicAttr dynamicAttr = new DynamicAttr("textColor", R.color.colorPrimary);
            pDAttrs.add(dynamicAttr);

            List<DynamicAttr> imgesAttrs = new ArrayList<>();
            DynamicAttr imgesAttr = new DynamicAttr("background", R.mipmap.ic_check);
            imgesAttrs.add(imgesAttr);
            skinBaseActivity.dynamicAddView(viewHolder.mIvCheck, imgesAttrs);
            skinBaseActivity.dynamicAddView(viewHolder.mTvText, pDAttrs);

        } else {
            viewHolder.mIvCheck.setVisibility(View.GONE);
            // The color must be reset because a recycled row may previously have been the selected
            // one.
            viewHolder.mTvText.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
        }
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_text)
        TextView mTvText;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
