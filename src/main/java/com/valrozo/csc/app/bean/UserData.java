package com.valrozo.csc.app.bean;

/**
 * The user as LOGIN, LOGINPW and CHANGEPW return it: the tokens of TokenData plus the profile.
 * PreferenceSaveDataUtil.saveUserData is its only reader.
 */
public class UserData extends TokenData {

    private String uid;
    private String nickname;
    private String phone;
    private String birthday;
    private String password;
    private String username;
    private AvatarOssVoData avatarOssVo;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public AvatarOssVoData getAvatarOssVo() {
        return avatarOssVo;
    }
}
