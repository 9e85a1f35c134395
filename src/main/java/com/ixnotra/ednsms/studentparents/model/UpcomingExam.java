/*
 * Holds an exam's name and its start and end dates as strings. Gson reads it, and DataUtil stores
 * it whole under its own key.
 */
package com.ixnotra.ednsms.studentparents.model;

import com.google.gson.annotations.SerializedName;

/**
 * An exam and the dates it runs between ("yyyy-MM-dd").
 */
public class UpcomingExam {

    @SerializedName("name")
    private String name;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
