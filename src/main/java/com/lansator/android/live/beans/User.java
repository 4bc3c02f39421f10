/*
 * Gson model of a user with an id, an email and two acceptance flags, boxed so that absent keys
 * read as null.
 */
package com.lansator.android.live.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the user that the terms and notice updates answer.
 */
public class User {

    @Expose
    private Integer id;
    @Expose
    private String email;
    /**
     * Null when the answer leaves the key out, which is distinct from FALSE.
     */
    @SerializedName("tos_accepted")
    @Expose
    private Boolean tosAccepted;
    @SerializedName("transparency_notice_accepted")
    @Expose
    private Boolean transparencyNoticeAccepted;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getTosAccepted() {
        return tosAccepted;
    }

    public void setTosAccepted(Boolean tosAccepted) {
        this.tosAccepted = tosAccepted;
    }

    public Boolean getTransparencyNoticeAccepted() {
        return transparencyNoticeAccepted;
    }

    public void setTransparencyNoticeAccepted(Boolean transparencyNoticeAccepted) {
        this.transparencyNoticeAccepted = transparencyNoticeAccepted;
    }
}
