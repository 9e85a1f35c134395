package com.ixnotra.ednsms.studentparents.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The next exam of a student's class and its subjects.
 */
public class UpcomingExamResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("upcomingExam")
    private UpcomingExam upcomingExam;

    @SerializedName("examSubjects")
    private List<ExamSubject> examSubjects;

    /**
     * A response put together from the stored copy counts as successful; the server's own answer
     * sets success from its JSON.
     */
    public UpcomingExamResponse() {
        success = true;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UpcomingExam getUpcomingExam() {
        return upcomingExam;
    }

    public void setUpcomingExam(UpcomingExam upcomingExam) {
        this.upcomingExam = upcomingExam;
    }

    public List<ExamSubject> getExamSubjects() {
        return examSubjects;
    }

    public void setExamSubjects(List<ExamSubject> examSubjects) {
        this.examSubjects = examSubjects;
    }
}
