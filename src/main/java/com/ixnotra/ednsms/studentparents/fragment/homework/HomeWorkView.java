/*
 * Callbacks the presenter uses for loading state, messages and homework results.
 */
package com.ixnotra.ednsms.studentparents.fragment.homework;

import com.ixnotra.ednsms.studentparents.model.NewHomeworkMain;

public interface HomeWorkView {

    void showLoading();

    void hideLoading();

    void showMessage(String message, boolean error);

    void showData(NewHomeworkMain homeWorkMain);
}
