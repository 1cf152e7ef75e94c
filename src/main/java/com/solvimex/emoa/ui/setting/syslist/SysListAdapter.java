/*
 * Shows the list of systems, where each row is a map with "sysname" and "sysid" keys, and filters
 * that list by name. A private copy of the starting items is the source for every filter pass, so
 * widening a query can bring back rows that the shown data no longer holds. The row whose sysid
 * matches AppConstants.appcode, ignoring case, is drawn in the primary color with its select icon
 * visible.
 */
package com.solvimex.emoa.ui.setting.syslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.adapter.SingleTypeAdapter;
import com.solvimex.emoa.base.config.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SysListAdapter extends SingleTypeAdapter<Map<String, String>> implements Filterable {
    /**
     * Filled once in the constructor. setData replaces only the shown data, never this separate
     * list.
     */
    private List<Map<String, String>> mOrginLis = new ArrayList<>();

    public SysListAdapter(Context context, List<Map<String, String>> items) {
        super(context, items);
        mOrginLis.addAll(items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no view is recycled; the holder is stored as the tag and
        // read back in both cases.
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_sys, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        Map<String, String> item = getItem(position);
        viewHolder.tvName.setText(item.get("sysname"));
        // Every row sets both its text color and its icon visibility, so a recycled view never
        // keeps the look of an earlier row.
        if (AppConstants.appcode.equalsIgnoreCase(item.get("sysid"))) {
            viewHolder.tvName.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvName.setTextColor(getContext().getResources().getColor(R.color.text_primary));
            // INVISIBLE rather than GONE keeps the icon's layout space.
            viewHolder.ivSelect.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private ArrayFilter mFilter;

    @Override
    public Filter getFilter() {
        // One filter is created on first use and reused after that.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            ArrayList<Map<String, String>> newValues = new ArrayList<>();
            // A null or empty query returns every original row. Otherwise a row matches when its
            // sysname contains the query, case-sensitively: the query "Fin" keeps "Finance" but
            // not "finance".
            if (charSequence == null || charSequence.length() == 0) {
                newValues.addAll(mOrginLis);
            } else {
                for (int i = 0; i < mOrginLis.size(); i++) {
                    if (mOrginLis.get(i).get("sysname").contains(charSequence.toString())) {
                        newValues.add(mOrginLis.get(i));
                    }
                }
            }
            results.values = newValues;
            results.count = newValues.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The result list becomes the shown data; when nothing matches, the adapter reports
            // itself invalidated instead of changed.
            setData((List<Map<String, String>>) filterResults.values);
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
