/*
 * Plain DBFlow model with one mutable field per `MsgPortrait` column, read and written by
 * MsgPortrait_Adapter through these getters and setters.
 */
package com.solvimex.emoa.xmpp;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 头像: a contact's (baseSetupId, his personSetupId) avatar file name and update time as the
 * chat last read them from the server. The chat builds the avatar URL from them, the update time
 * included, so a changed picture is fetched anew. Stored in MsgPortrait through
 * MsgPortrait_Adapter.
 */
public class MsgPortrait extends BaseModel {

    /**
     * Null until an insert assigns the auto-increment key.
     */
    private Long id;
    /**
     * Stored as text in BASE_SETUP_ID. The creation query has no UNIQUE constraint, so the same id
     * can be stored in several rows.
     */
    private String baseSetupId;
    private String photoName;
    /**
     * Kept as the string the server sent; it is stored as text and never parsed here.
     */
    private String photoUpdateTime;

    public MsgPortrait() {
        super();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBaseSetupId() {
        return baseSetupId;
    }

    public void setBaseSetupId(String baseSetupId) {
        this.baseSetupId = baseSetupId;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoUpdateTime() {
        return photoUpdateTime;
    }

    public void setPhotoUpdateTime(String photoUpdateTime) {
        this.photoUpdateTime = photoUpdateTime;
    }
}
