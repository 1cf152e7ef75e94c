/*
 * Renders organisation rows for the contacts list, reusing recycled rows through a ViewHolder kept
 * in the view's tag. When isFirst is set, row 0 is shown plainly. Every later row is labelled as
 * the viewer's own department, in the primary colour and with its marker icon. The divider is
 * shown only on row 1. The selected organisation id is stored for callers through getSelectId and
 * setSelectId.
 */
package com.solvimex.emoa.ui.main.contacts;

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
import com.solvimex.emoa.data.entity.User;

import java.util.ArrayList;
import java.util.List;

import ren.solid.skinloader.attr.DynamicAttr;
import ren.solid.skinloader.base.SkinBaseActivity;

public class ContactsOrgAdapter extends SingleTypeAdapter<User> {
  private String selectId;//选中的组织
  public boolean isFirst = false;//是否是第一个

  public String getSelectId() {
    return selectId;
  }

  public void setSelectId(String selectId) {
    this.selectId = selectId;
  }

  public ContactsOrgAdapter(Context context) {
    super(context);
  }

  public boolean isFirst() {
    return isFirst;
  }

  public void setFirst(boolean first) {
    isFirst = first;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {

    // A new row is inflated and bound once; recycled rows keep their holder in the tag, so any
    // view state set below carries over to the next item the row shows.
    if (view == null) {
      view = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_contacts_org, parent, false);
      ViewHolder viewHolder = new ViewHolder(view);
      view.setTag(viewHolder);
    }

    ViewHolder holder = (ViewHolder) view.getTag();

    User user = getItem(position);
    holder.tvOrgName.setText(user.getName());
    // The divider is hidden on every row first, so a recycled row 1 does not leave it showing at
    // other positions.
    holder.view_divider.setVisibility(View.GONE);
    if (isFirst) {
      holder.ivIcon.setVisibility(View.VISIBLE);
      if (position == 0) {
        holder.tvCurrentDept.setVisibility(View.GONE);
        holder.ivCurrentIcon.setVisibility(View.GONE);
        // A row recycled from a later position carries the primary colour; row 0 is plain again.
        List<DynamicAttr> plainAttrs = new ArrayList<>();
        plainAttrs.add(new DynamicAttr("textColor", R.color.text_primary));
        ((SkinBaseActivity) getContext()).dynamicAddView(holder.tvOrgName, plainAttrs);
      } else {
        if (position == 1) {
          holder.view_divider.setVisibility(View.VISIBLE);
        }
        holder.tvOrgName.setText("我所在部门：" + user.getName());
        // Shown again, since a recycled row 0 had it hidden.
        holder.ivCurrentIcon.setVisibility(View.VISIBLE);
        
        // getContext must be a SkinBaseActivity or this cast throws; dynamicAddView registers the
        // text colour attribute with the activity's skin loader rather than setting it directly.
        SkinBaseActivity skinBaseActivity = (SkinBaseActivity) getContext();


        List<DynamicAttr> pDAttrs = new ArrayList<>();
        DynamicAttr dynamicAttr = new DynamicAttr("textColor", R.color.colorPrimary);

        pDAttrs.add(dynamicAttr);
        skinBaseActivity.dynamicAddView(holder.tvOrgName, pDAttrs);

        holder.tvCurrentDept.setVisibility(View.GONE);

      }
    }

    return view;
  }


  static class ViewHolder {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_org_name)
    TextView tvOrgName;
    @BindView(R.id.tv_current_dept)
    TextView tvCurrentDept;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.iv_current_icon)
    ImageView ivCurrentIcon;
    @BindView(R.id.view_divider)
    View view_divider;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
