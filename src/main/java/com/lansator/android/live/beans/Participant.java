/*
 * Gson model of one participant, with SerializedName mapping the underscore keys and every field
 * boxed or a reference so that absent keys stay null.
 */
package com.lansator.android.live.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a live interview participant. The boxed fields read back as null when absent.
 */
public class Participant {

    @Expose
    private String email;
    /**
     * Integer rather than int, so an absent user_id is null and unboxing it would throw.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("company_id")
    @Expose
    private Integer companyId;
    @Expose
    private String role;
    /**
     * Null, not FALSE, when the key is missing, so compare with Boolean.TRUE instead of unboxing.
     */
    @SerializedName("tos_accepted")
    @Expose
    private Boolean tosAccepted;
    @SerializedName("transparency_notice_accepted")
    @Expose
    private Boolean transparencyNoticeAccepted;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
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
