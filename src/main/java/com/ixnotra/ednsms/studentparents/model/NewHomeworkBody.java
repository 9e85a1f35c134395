/*
 * Carries one homework as read from JSON by Gson, with each field named by its SerializedName key
 * and exposed through getters only. HomeWorkAdapter reads these getters to fill a row and to pass
 * each value as text to the details screen.
 */
package com.ixnotra.ednsms.studentparents.model;

import com.google.gson.annotations.SerializedName;

/**
 * One homework as a student sees it: what was set, and where that student's submission stands.
 * The submission fields are null while the student has submitted nothing.
 */
public class NewHomeworkBody {

    /**
     * Boxed, so a missing id stays null and reaches the details screen as "null".
     */
    @SerializedName("homeworkId")
    private Integer homeworkId;

    @SerializedName("subjects")
    private String subjects;

    @SerializedName("homework")
    private String homework;

    @SerializedName("assignedBy")
    private String assignedBy;

    /**
     * Holds a date and a time separated by a space; the list shows only the date part.
     */
    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("deadline")
    private String deadline;

    /**
     * Null when there is no attachment, which hides the row's download control.
     */
    @SerializedName("attachment")
    private String attachment;

    @SerializedName("teacherRemarks")
    private String teacherRemarks;

    @SerializedName("submittedHomeworkStatus")
    private String submittedHomeworkStatus;

    /**
     * Boxed like homeworkId, so an absent flag is null rather than false.
     */
    @SerializedName("checkedStatus")
    private Boolean checkedStatus;

    @SerializedName("responseFromTeacher")
    private String responseFromTeacher;

    public Integer getHomeworkId() {
        return homeworkId;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getHomework() {
        return homework;
    }

    public String getAssignedBy() {
        return assignedBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getTeacherRemarks() {
        return teacherRemarks;
    }

    public String getSubmittedHomeworkStatus() {
        return submittedHomeworkStatus;
    }

    public Boolean getCheckedStatus() {
        return checkedStatus;
    }

    public String getResponseFromTeacher() {
        return responseFromTeacher;
    }
}
