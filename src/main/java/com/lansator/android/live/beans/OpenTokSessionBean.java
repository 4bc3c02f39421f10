/*
 * Gson model for the OpenTok session reply, holding the recording ids, the OpenTok key, session id
 * and token, and the ping and end addresses. Each field maps a snake_case JSON key through
 * @SerializedName and carries @Expose, so it is read even when Gson skips unexposed fields. Every
 * field is a boxed or String type, so any key missing from the reply leaves null. The getters and
 * setters store and return values unchanged.
 */
package com.lansator.android.live.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenTokSessionBean {

    /**
     * Both ids are Integer, so they are null when the reply omits them, and unboxing them to int
     * would throw.
     */
    @SerializedName("live_recording_id")
    @Expose
    private Integer liveRecordingId;
    @SerializedName("live_recording_type_id")
    @Expose
    private Integer liveRecordingTypeId;
    /**
     * The key, session id and token come back together from one reply and are kept as three
     * separate strings.
     */
    @SerializedName("opentok_key")
    @Expose
    private String opentokKey;
    @SerializedName("opentok_session_id")
    @Expose
    private String opentokSessionId;
    @SerializedName("opentok_token")
    @Expose
    private String opentokToken;
    @SerializedName("ping_url")
    @Expose
    private String pingUrl;
    @SerializedName("ping_path")
    @Expose
    private String pingPath;
    /**
     * The end address is kept as a plain string; nothing here validates or parses it.
     */
    @SerializedName("end_url")
    @Expose
    private String endUrl;

    public Integer getLiveRecordingId() {
        return liveRecordingId;
    }

    public void setLiveRecordingId(Integer liveRecordingId) {
        this.liveRecordingId = liveRecordingId;
    }

    public Integer getLiveRecordingTypeId() {
        return liveRecordingTypeId;
    }

    public void setLiveRecordingTypeId(Integer liveRecordingTypeId) {
        this.liveRecordingTypeId = liveRecordingTypeId;
    }

    public String getOpentokKey() {
        return opentokKey;
    }

    public void setOpentokKey(String opentokKey) {
        this.opentokKey = opentokKey;
    }

    public String getOpentokSessionId() {
        return opentokSessionId;
    }

    public void setOpentokSessionId(String opentokSessionId) {
        this.opentokSessionId = opentokSessionId;
    }

    public String getOpentokToken() {
        return opentokToken;
    }

    public void setOpentokToken(String opentokToken) {
        this.opentokToken = opentokToken;
    }

    public String getPingUrl() {
        return pingUrl;
    }

    public void setPingUrl(String pingUrl) {
        this.pingUrl = pingUrl;
    }

    public String getPingPath() {
        return pingPath;
    }

    public void setPingPath(String pingPath) {
        this.pingPath = pingPath;
    }

    public String getEndUrl() {
        return endUrl;
    }

    public void setEndUrl(String endUrl) {
        this.endUrl = endUrl;
    }
}
