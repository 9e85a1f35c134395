/*
 * Carries one homework submission as Gson-mapped JSON, pairing what the student sent with the
 * teacher's handling of it. Every field is a boxed or reference type marked nullable, so a key
 * missing from the JSON leaves null. Only the implicit default constructor exists, so values
 * arrive through Gson or the setters.
 */
package com.ixnotra.ednsms.studentparents.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class SubmittedHomeworkDetailsBody {
    /**
     * Integer rather than int, so an absent id reads back as null instead of 0.
     */
    @Nullable
    @SerializedName("submittedHomeworkId")
    private Integer submittedHomeworkId;

    /**
     * The student id is a Long, wider than the Integer submission id.
     */
    @Nullable
    @SerializedName("studentId")
    private Long studentId;

    @Nullable
    @SerializedName("text")
    private String text;

    /**
     * Kept as a plain string; this class neither reads nor checks its form.
     */
    @Nullable
    @SerializedName("attachment")
    private String attachment;

    @Nullable
    @SerializedName("studentName")
    private String studentName;

    @Nullable
    @SerializedName("status")
    private String status;

    @Nullable
    @SerializedName("remarksOfStudent")
    private String remarksOfStudent;

    @Nullable
    @SerializedName("responseFromTeacher")
    private String responseFromTeacher;

    /**
     * May be null: assigning getCheckedStatus() to a boolean throws NullPointerException when the
     * key was missing.
     */
    @Nullable
    @SerializedName("checkedStatus")
    private Boolean checkedStatus;

    /**
     * Kept as the string the JSON carries; no date parsing happens here.
     */
    @Nullable
    @SerializedName("submittedDate")
    private String submittedDate;

    public Integer getSubmittedHomeworkId() {
        return submittedHomeworkId;
    }

    public void setSubmittedHomeworkId(Integer submittedHomeworkId) {
        this.submittedHomeworkId = submittedHomeworkId;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemarksOfStudent() {
        return remarksOfStudent;
    }

    public void setRemarksOfStudent(String remarksOfStudent) {
        this.remarksOfStudent = remarksOfStudent;
    }

    public String getResponseFromTeacher() {
        return responseFromTeacher;
    }

    public void setResponseFromTeacher(String responseFromTeacher) {
        this.responseFromTeacher = responseFromTeacher;
    }

    public Boolean getCheckedStatus() {
        return checkedStatus;
    }

    public void setCheckedStatus(Boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public String getSubmittedDate() {
        return submittedDate;
    }

    public void setSubmittedDate(String submittedDate) {
        this.submittedDate = submittedDate;
    }
}
