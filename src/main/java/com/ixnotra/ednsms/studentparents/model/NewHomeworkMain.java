/*
 * Holds the homework list read from the JSON key "body", which is null when that key is absent.
 */
package com.ixnotra.ednsms.studentparents.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a student's homework.
 */
public class NewHomeworkMain {

    @SerializedName("body")
    private List<NewHomeworkBody> body;

    public List<NewHomeworkBody> getBody() {
        return body;
    }
}
