/*
 * A school with a numeric id and the name that SchoolListAdapter shows.
 */
package com.norrolio.zhuimeng.model.bean;

public class School {

    private int id;
    private String school;

    public int getId() {
        return id;
    }

    public String getSchool() {
        return school;
    }
}
