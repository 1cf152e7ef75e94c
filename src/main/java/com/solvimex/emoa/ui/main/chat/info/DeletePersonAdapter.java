/*
 * List adapter for choosing group members to remove. Each row shows a selection icon, the user's
 * name, avatar, mobile number and the last part of the organisation name. getView reuses the
 * ViewHolder stored in a recycled row's tag and reads the row state from the User itself, so the
 * selection icon follows isSelect() on every redraw.
 */
package com.solvimex.emoa.ui.main.chat.info;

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
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.utils.ImageHelper;
import com.solvimex.emoa.utils.StringUtils;
import com.github.siyamed.shapeimageview.CircularImageView;

public class DeletePersonAdapter extends SingleTypeAdapter<User> {

    public DeletePersonAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        //如果没有复用convertView执行 if 语句
        if (view == null) {
            //加载布局
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_contacts_user, viewGroup, false);
            viewHolder = new ViewHolder(view);
            //第一次加载的时候设置Tag标签 为viewHolder
            view.setTag(viewHolder);

        } else {
            //如果复用 convertView 就取出Tag标签 设置值
            viewHolder = (ViewHolder) view.getTag();
        }
        // getCount is not overridden here, so each position is read straight from the data with no
        // extra cells.
        User data = getItem(i);
        // Visibility is set on every bind so a recycled row never keeps an earlier state.
        viewHolder.mIvSelect.setVisibility(View.VISIBLE);

        viewHolder.mTvName.setText(data.getName());
        // This avatar URL carries no update-time parameter, unlike the one built in
        // CrownPersonAdapter.
        String url = SolvimexConfig.APP_URL+"base/personSetup/download?id=" + data.getPersonSetupId() + "&dataField=photoData&nameField=photoName";
        ImageHelper.loadCookieAvatar(getContext(),url,viewHolder.mTvCircleName);
        String phone = data.getMobilephone();
        // A missing number, or the literal text "null", shows as blank.
        if(StringUtils.isEmpty(phone)||"null".equalsIgnoreCase(phone)){
            phone="";
        }
        viewHolder.mTvPhone.setText(phone);
        String orgfullname = data.getOrgfullname();
        // Only the last segment of the hyphen-separated org name is shown: "A-B-C" shows "C". A
        // missing org name or a last segment of "null" shows as blank.
        String[] orgNames = (orgfullname == null ? "" : orgfullname).split("-");
        viewHolder.mTvDept.setText(orgNames[orgNames.length-1].equalsIgnoreCase("null")?"":orgNames[orgNames.length-1]);
        // The icon is set in both branches because a recycled row may still carry the other state.
        if(data.isSelect()){
            viewHolder.mIvSelect.setImageResource(R.mipmap.ic_select);
        }else{
            viewHolder.mIvSelect.setImageResource(R.mipmap.ic_un_select);
        }

       viewHolder.mTvLetter.setVisibility(View.GONE);
        return view;
    }

    /**
     * Holds the row's views so they are looked up once per inflated row rather than on every
     * getView.
     */
    static class ViewHolder {
        @BindView(R.id.tv_letter)
        TextView mTvLetter;
        @BindView(R.id.iv_select)
        ImageView mIvSelect;
        @BindView(R.id.tv_circle_name)
        CircularImageView mTvCircleName;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_dept)
        TextView mTvDept;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
