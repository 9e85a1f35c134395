package com.ixnotra.ednsms.network;

import com.google.gson.annotations.SerializedName;

/**
 * The server's plain answer: whether the request succeeded, and its message.
 */
public class CommonResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    public boolean getSuccess() {
        return success;
    }
}
