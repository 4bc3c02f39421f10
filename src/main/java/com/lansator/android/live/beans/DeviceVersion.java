package com.lansator.android.live.beans;

import com.google.gson.annotations.Expose;

/**
 * Gson model of the newest version the server knows for an application.
 */
public class DeviceVersion {

    @Expose
    private String application;
    @Expose
    private int version;

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
