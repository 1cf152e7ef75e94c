/*
 * Holds one selectable option, a display name and a selected flag. It is Parcelable, so item lists
 * can be stored in fragment argument bundles. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: name first, then flag.
 */
package com.solvimex.emoa.ui.common.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectorItem implements Parcelable {
    private String selectorName;
    private boolean isSelected;

    public String getSelectorName() {
        return selectorName;
    }

    public void setSelectorName(String selectorName) {
        this.selectorName = selectorName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.selectorName);
        // The boolean is written as one byte, 1 or 0; the Parcel constructor reads any non-zero
        // byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public SelectorItem() {
    }

    protected SelectorItem(Parcel in) {
        this.selectorName = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Parcel uses CREATOR to rebuild items, for example when getParcelableArrayList reads the
     * selector list.
     */
    public static final Creator<SelectorItem> CREATOR = new Creator<SelectorItem>() {
        @Override
        public SelectorItem createFromParcel(Parcel source) {
            return new SelectorItem(source);
        }

        @Override
        public SelectorItem[] newArray(int size) {
            return new SelectorItem[size];
        }
    };
}
