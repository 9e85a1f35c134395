package com.ixnotra.ednsms.studentparents.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a login: on success it carries the logged-in user.
 */
public class LoginResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("user")
    private User user;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }
}
