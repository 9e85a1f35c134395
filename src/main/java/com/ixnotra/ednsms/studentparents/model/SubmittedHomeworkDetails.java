/*
 * Holds the success flag and the submission list read from the JSON keys "success" and "body". A
 * missing flag reads as false.
 */
package com.ixnotra.ednsms.studentparents.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every submission made for one homework.
 */
public class SubmittedHomeworkDetails {

    @SerializedName("success")
    private boolean success;

    @SerializedName("body")
    private List<SubmittedHomeworkDetailsBody> body;

    public boolean getSuccess() {
        return success;
    }

    public List<SubmittedHomeworkDetailsBody> getBody() {
        return body;
    }
}
