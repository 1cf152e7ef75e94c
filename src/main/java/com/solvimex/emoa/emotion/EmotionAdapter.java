/*
 * Feeds one page of the emoticon table into a grid. Each cell maps to index
 * pageSize*pageIndex+position in BiaoQingData, the final cell of a page gets a delete icon
 * instead, and cells past the table end are drawn blank. A Holder kept as the view tag lets
 * recycled cells skip findViewById.
 */
package com.solvimex.emoa.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvimex.emoa.R;

public class EmotionAdapter extends BaseAdapter {

    //default is 30 icons
    int pageSize = 30;

    //when 0 showing the default 30 ,  1  showing 31~60
    int pageIndex = 0;
    LayoutInflater layoutInflater;

    /**
     * This is the only constructor, so the field defaults are always replaced by the caller's
     * values.
     */
    public EmotionAdapter(Context mContext, int pageSize, int pageIndex) {
        layoutInflater=LayoutInflater.from(mContext);
        this.pageSize=pageSize;
        this.pageIndex= pageIndex;
    }

    @Override
    public int getCount() {
        // Always pageSize cells, even on a page that runs past the table end; those cells render
        // blank.
        return pageSize;
    }

    @Override
    public Object getItem(int position) {
        // The icon shown in the cell: positions count from the start of this page.
        return BiaoQingData.getSmileyResource(pageSize*pageIndex+position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView==null) {
            convertView=layoutInflater.inflate(R.layout.im_item_common_emotion, null);
            holder=new Holder();
            holder.imgEmotion=(ImageView)convertView.findViewById(R.id.imgEmotion);

            convertView.setTag(holder);
        }else {
            holder=(Holder)convertView.getTag();
        }

        // With pageSize 30 and pageIndex 3, position 5 gives 95 and is drawn from the table, while
        // position 6 gives 96, which is not below size() 96, so its background is cleared. Because
        // the range check runs first, position 29 on that page gets no delete icon.
        int realIndex=position+pageSize*pageIndex;
        if(realIndex< BiaoQingData.size()) {

            // the last cell of each page is the delete button
            if(position+1==pageSize) {
                holder.imgEmotion.setBackgroundResource(R.mipmap.im_friend_icon_del);
            }else {
                holder.imgEmotion.setBackgroundResource(BiaoQingData.getSmileyResource(pageSize*pageIndex+position));
            }
        }else {
            holder.imgEmotion.setBackgroundDrawable(null);
        }

        return convertView;
    }

    public final class Holder {
        public ImageView imgEmotion;
    }
}
