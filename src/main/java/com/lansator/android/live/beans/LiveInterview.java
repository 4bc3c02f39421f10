/*
 * Gson model of a live interview as returned by the prepare endpoint, holding ids, state, display
 * text, URLs and nested participant, question and assessment lists. Snake_case JSON keys are
 * mapped to camelCase fields through @SerializedName, and every field carries @Expose, so all of
 * them are read even when Gson is set to skip unexposed fields. All numbers and flags are boxed
 * types, so a key missing from the JSON leaves the field null rather than 0 or false. The getters
 * and setters hand the stored references straight through, including the lists, and add no checks.
 */
package com.lansator.android.live.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveInterview {

    /**
     * The integer ids are Integer rather than int, so getLiveInterviewId() or
     * getCandidateInterviewId() returns null when the reply omits the key, and unboxing that
     * result throws a NullPointerException.
     */
    @SerializedName("live_interview_id")
    @Expose
    private Integer liveInterviewId;
    @SerializedName("candidate_interview_id")
    @Expose
    private Integer candidateInterviewId;
    @Expose
    private String slug;
    @Expose
    private String state;
    /**
     * A missing "recording" key leaves this null, so getRecording() must be null-checked before it
     * is used as a boolean.
     */
    @Expose
    private Boolean recording;
    @Expose
    private String position;
    @SerializedName("requester_role")
    @Expose
    private String requesterRole;
    @Expose
    private String company;
    @SerializedName("owner_full_name")
    @Expose
    private String ownerFullName;
    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;
    @SerializedName("in_session_url")
    @Expose
    private String inSessionUrl;
    @SerializedName("twilio_phone_number")
    @Expose
    private String twilioPhoneNumber;
    /**
     * The lists start as null, not empty, and stay null if the reply omits the array, so callers
     * must check for null before iterating.
     */
    @Expose
    private List<Participant> participants = null;
    @Expose
    private List<Question> questions = null;
    @Expose
    private List<Assessment> assessments = null;
    /**
     * This is a separate key from "slug" above; both are stored independently and neither is
     * derived from the other.
     */
    @SerializedName("live_interview_slug")
    @Expose
    private String liveInterviewSlug;
    @SerializedName("transparency_notice_url")
    @Expose
    private String transparencyNoticeUrl;

    public Integer getLiveInterviewId() {
        return liveInterviewId;
    }

    public void setLiveInterviewId(Integer liveInterviewId) {
        this.liveInterviewId = liveInterviewId;
    }

    public Integer getCandidateInterviewId() {
        return candidateInterviewId;
    }

    public void setCandidateInterviewId(Integer candidateInterviewId) {
        this.candidateInterviewId = candidateInterviewId;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Boolean getRecording() {
        return recording;
    }

    public void setRecording(Boolean recording) {
        this.recording = recording;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRequesterRole() {
        return requesterRole;
    }

    public void setRequesterRole(String requesterRole) {
        this.requesterRole = requesterRole;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOwnerFullName() {
        return ownerFullName;
    }

    public void setOwnerFullName(String ownerFullName) {
        this.ownerFullName = ownerFullName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getInSessionUrl() {
        return inSessionUrl;
    }

    public void setInSessionUrl(String inSessionUrl) {
        this.inSessionUrl = inSessionUrl;
    }

    public String getTwilioPhoneNumber() {
        return twilioPhoneNumber;
    }

    public void setTwilioPhoneNumber(String twilioPhoneNumber) {
        this.twilioPhoneNumber = twilioPhoneNumber;
    }

    /**
     * The same list instance is returned each time, so changes made through it alter this object's
     * state.
     */
    public List<Participant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public List<Assessment> getAssessments() {
        return assessments;
    }

    public void setAssessments(List<Assessment> assessments) {
        this.assessments = assessments;
    }

    public String getLiveInterviewSlug() {
        return liveInterviewSlug;
    }

    public void setLiveInterviewSlug(String liveInterviewSlug) {
        this.liveInterviewSlug = liveInterviewSlug;
    }

    public String getTransparencyNoticeUrl() {
        return transparencyNoticeUrl;
    }

    public void setTransparencyNoticeUrl(String transparencyNoticeUrl) {
        this.transparencyNoticeUrl = transparencyNoticeUrl;
    }
}
