/*
 * Drives the upcoming-exam screen: turns its loading state on or off, shows a message or error,
 * and shows the exam response.
 */
package com.ixnotra.ednsms.studentparents.fragment.upcomingexam;

import com.ixnotra.ednsms.studentparents.model.UpcomingExamResponse;

public interface UpcomingExamView {

    void showLoading();

    void hideLoading();

    void showMessage(String message, boolean isError);

    void showData(UpcomingExamResponse response);
}
