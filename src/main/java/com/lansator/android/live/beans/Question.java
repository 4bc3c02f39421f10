package com.lansator.android.live.beans;

import com.google.gson.annotations.Expose;

/**
 * Gson model of a question of a live interview.
 */
public class Question {

    @Expose
    private Integer id;
    @Expose
    private String title;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
