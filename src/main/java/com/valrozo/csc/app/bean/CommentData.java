/*
 * Holds one store comment for display: who wrote it, when, its text and an avatar file. It has
 * read-only accessors and keeps identity equality.
 */
package com.valrozo.csc.app.bean;

/**
 * A user's comment on a store.
 */
public class CommentData {

    private String nickname;
    private String createdTime;
    private String note;
    private IconOssVo avatarOssVo;

    public String getNickname() {
        return nickname;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getNote() {
        return note;
    }

    public IconOssVo getAvatarOssVo() {
        return avatarOssVo;
    }
}
