/*
 * A plain mutable holder of three display strings for one list row, filled through its setters and
 * read back through its getters.
 */
package com.valrozo.csc.app.bean;

/**
 * A row of BusinessInfoActivity's list, made on the device.
 */
public class BusinessInfoData {

    private String title;
    private String time;
    /**
     * The score is kept as text; nothing here parses or checks it.
     */
    private String score;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
