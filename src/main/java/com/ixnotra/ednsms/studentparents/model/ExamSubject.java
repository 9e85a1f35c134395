package com.ixnotra.ednsms.studentparents.model;

import com.google.gson.annotations.SerializedName;

/**
 * One paper of an exam: its subject, date ("yyyy-MM-dd") and time.
 */
public class ExamSubject {

    @SerializedName("subject")
    private String subject;

    @SerializedName("examDate")
    private String examDate;

    @SerializedName("examTime")
    private String examTime;

    public String getSubject() {
        return subject;
    }

    public String getExamDate() {
        return examDate;
    }

    public String getExamTime() {
        return examTime;
    }
}
