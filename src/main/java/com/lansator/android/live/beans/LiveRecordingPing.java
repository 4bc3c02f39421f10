/*
 * Gson model for a live-recording ping reply: a state string and the voip_awaiting flag. Both are
 * boxed, so a key absent from the JSON leaves null.
 */
package com.lansator.android.live.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveRecordingPing {

    @Expose
    private String state;
    /**
     * getVoipAwaiting() can return null, so compare with Boolean.TRUE or check for null before
     * unboxing.
     */
    @SerializedName("voip_awaiting")
    @Expose
    private Boolean voipAwaiting;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Boolean getVoipAwaiting() {
        return voipAwaiting;
    }

    public void setVoipAwaiting(Boolean voipAwaiting) {
        this.voipAwaiting = voipAwaiting;
    }
}
