/*
 * Mutable pair of an int id and a name; FeedbackGridAdapter shows the name as the cell text.
 */
package com.xunlei.aplyer.aplayerdemo.model;

/**
 * One problem option of the feedback dialog; posted on EventBus when picked.
 */
public class FeedbackInfo {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
