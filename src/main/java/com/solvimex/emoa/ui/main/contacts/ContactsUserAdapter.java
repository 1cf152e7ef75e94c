/*
 * Renders User rows for a contacts list with a letter header, a status tag, an optional selection
 * mark and an avatar, and maps between positions and first-letter sections through SectionIndexer.
 * getView builds each row and fills a ViewHolder that is bound through Butter Knife. Whether a
 * header shows depends on comparing this item's first letter with the previous item's, so the
 * header only groups rows correctly when the items are ordered by getFirstLatter. Three flags that
 * callers set before the list draws control the header, the status tag and the select icon.
 * Sections are character codes taken from the first char of getFirstLatter.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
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

/**
 * 通讯录用户界面的adapter
 */

public class ContactsUserAdapter extends SingleTypeAdapter<User> implements SectionIndexer {


    /**
     * When this is false, the letter header is hidden on every row, including the first.
     */
    private boolean showFirstLetter = true;

    /**
     * When this is true, each row shows ivSelect with a checked or unchecked image that follows
     * User.isSelect.
     */
    private boolean showSelect = false;

    public ContactsUserAdapter(Context context) {
        super(context);
    }

    public boolean isShowLinkType() {
        return showLinkType;
    }

    public void setShowLinkType(boolean showLinkType) {
        this.showLinkType = showLinkType;
    }

    /**
     * When this is true, tvDept is made visible before the status switch runs. When it is false,
     * tvDept keeps the visibility it was inflated with, except for status 0, which hides it.
     */
    private boolean showLinkType = true;


    public boolean isShowFirstLetter() {
        return showFirstLetter;
    }

    public void setShowFirstLetter(boolean showFirstLetter) {
        this.showFirstLetter = showFirstLetter;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call in place of convertView, so each row gets its own
        // ViewHolder and bindings.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_contacts_user, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        User entity = getItem(position);
        holder.tvName.setText(entity.getName());

        String phone = entity.getMobilephone();
        // A missing phone, or the literal text "null" in any letter case, is shown as blank.
        if (StringUtils.isEmpty(phone) || "null".equalsIgnoreCase(phone)) {
            phone = "";
        }
        holder.tvPhone.setText(phone);
        String[] orgName = entity.getOrgfullname().split("-");

        if (showLinkType) {
            holder.tvDept.setVisibility(View.VISIBLE);
        }

        // Status 0 hides the tag even when showLinkType has made it visible. Statuses 1 to 3 set
        // their labels, and any other value leaves the tag's text and visibility unchanged.
        switch (entity.getLinkStatus()) {
            case 0:
                holder.tvDept.setText("正常");
                holder.tvDept.setVisibility(View.GONE);
                break;
            case 1:
                holder.tvDept.setText("外出");
                break;
            case 2:
                holder.tvDept.setText("请假");
                break;
            case 3:
                holder.tvDept.setText("休假");
                break;
        }



        // The first row has no previous row to compare with, so it gets a header whenever
        // showFirstLetter is on.
        if (position == 0) {
            if (showFirstLetter) {
                holder.tvLetter.setVisibility(View.VISIBLE);
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }


            // An empty first letter, or "~", shows as "#". For example, "zhang" gives "Z" and "~x"
            // gives "#".
            String letterName = "#";
            if (entity.getFirstLatter().length() > 0) {
                letterName =
                        entity.getFirstLatter().substring(0, 1).toUpperCase();
                if ("~".equals(letterName)) {
                    letterName = "#";
                }
            }
            holder.tvLetter.setText(letterName);
        } else {

            String firstLetter = "";
            String lastLetter = "";
            // getFirstLatter is read without a null check. An empty value becomes "" for the
            // comparison below.
            if (getItem(position).getFirstLatter().length() > 0) {
                firstLetter =
                        getItem(position).getFirstLatter().substring(0, 1).toLowerCase();

            }
            if (getItem(position - 1).getFirstLatter().length() > 0) {
                lastLetter =
                        getItem(position - 1).getFirstLatter().substring(0, 1).toLowerCase();
            }
            // The header appears only when the first letter differs from the previous row's
            // letter, ignoring case. For example, after "li", the row "liu" hides its header,
            // while "ma" shows "M". Two empty letters count as equal.
            if (showFirstLetter && !firstLetter.equalsIgnoreCase(lastLetter)) {
                holder.tvLetter.setVisibility(View.VISIBLE);


                String letterName = entity.getFirstLatter().length() > 0
                        ? entity.getFirstLatter().substring(0, 1).toUpperCase() : "#";
                if ("~".equals(letterName)) {
                    letterName = "#";
                }
                holder.tvLetter.setText(letterName);
            } else {
                // The letter text is still set while the header is hidden, without uppercasing.
                holder.tvLetter.setVisibility(View.GONE);

                String letterName = entity.getFirstLatter().length() > 0
                        ? entity.getFirstLatter().substring(0, 1) : "#";
                if ("~".equals(letterName)) {
                    letterName = "#";
                }
                holder.tvLetter.setText(letterName);
            }
        }


        if (showSelect) {
            holder.ivSelect.setVisibility(View.VISIBLE);

            if (entity.isSelect()) {
                holder.ivSelect.setImageResource(R.mipmap.ic_select);
            } else {
                holder.ivSelect.setImageResource(R.mipmap.ic_un_select);
            }
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        // The default avatar is set first, so the row shows it until ImageHelper's load replaces
        // it.
        holder.tvCircleName.setImageResource(R.mipmap.ic_avatar_default);
        orgName = entity.getOrgfullname().split("-");

        if (!TextUtils.isEmpty(entity.getPhotoName())) {
            // photoUpdateTime is part of the query, so a changed update time produces a different
            // URL for the same person.
            String url = SolvimexConfig.APP_URL + "base/personSetup/download?id="
                    + entity.getPersonSetupId() + "&dataField=photoData&nameField=photoName&photoUpdateTime=" + entity.getPhotoUpdateTime();
            ImageHelper.loadCookieAvatar(getContext(), url, holder.tvCircleName);

        } else {
            holder.tvCircleName.setImageResource(R.mipmap.ic_avatar_default);
        }


        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        int result = 0;
        // the '#' section is stored as '~' in the first letters
        if (sectionIndex == '#') {
            sectionIndex = '~';
        }
        try {
            // This is a linear scan that returns the first index whose first char equals the
            // section code. If nothing matches, it returns 0.
            for (int i = 0; i < getCount(); i++) {
                User entity = getItem(i);
                // An empty getFirstLatter makes charAt throw here, which ends the search and
                // returns 0.
                char firstLetter = entity.getFirstLatter().charAt(0);
                if (sectionIndex == firstLetter) {
                    result = i;
                    return result;
                }
            }
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first char as its int code, so "zhang" gives 122. An empty or failing item
        // gives 0.
        char result = 0;
        try {
            result = getItem(position).getFirstLatter().charAt(0);
        } catch (Exception e) {
            return result;
        }
        return result;
    }


    /**
     * The generated ViewBinder fills these fields. tvCircleName is the circular avatar image, not
     * text.
     */
    static class ViewHolder {
        @BindView(R.id.tv_letter)
        TextView tvLetter;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_dept)
        TextView tvDept;
        @BindView(R.id.tv_circle_name)
        CircularImageView tvCircleName;
        @BindView(R.id.iv_select)
        ImageView ivSelect;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
