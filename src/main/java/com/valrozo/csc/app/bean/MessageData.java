package com.valrozo.csc.app.bean;

/**
 * A message to the user. type "ORDER_FORM" is about an order.
 */
public class MessageData {

    private String title;
    private String note;
    private String createdTime;
    private String type;
    /**
     * JSON text, e.g. {"orderFormUid":"..."}; the server sends it as a string.
     */
    private String args;

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getType() {
        return type;
    }

    public String getArgs() {
        return args;
    }
}
