package com.ixnotra.ednsms.studentparents.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a homework submission.
 */
public class SubmitHomework {

    @SerializedName("success")
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
