package com.lansator.android.live.beans;

import com.google.gson.annotations.Expose;

/**
 * Gson model of an assessment of a live interview.
 */
public class Assessment {

    @Expose
    private Integer id;
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
