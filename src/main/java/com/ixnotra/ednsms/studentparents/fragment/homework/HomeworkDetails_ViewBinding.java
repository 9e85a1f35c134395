/*
 * Connects HomeworkDetails to its inflated layout. The constructor looks up each view by id in the
 * source view, checks its type and stores it in the matching fragment field. unbind later clears
 * those fields. Each instance can be unbound once, and a second call throws IllegalStateException.
 */
package com.ixnotra.ednsms.studentparents.fragment.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotra.ednsms.R;

public class HomeworkDetails_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private HomeworkDetails target;

  /**
   * findRequiredViewAsType fails with an exception naming the field if the id is absent or the
   * view has another type, so the layout must hold all these ids.
   */
  @UiThread
  public HomeworkDetails_ViewBinding(HomeworkDetails target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tvCreateDate, "field 'tvCreateDate'", TextView.class);
    target.tvAssignedBy = Utils.findRequiredViewAsType(source, R.id.tvAssignedBy, "field 'tvAssignedBy'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.llSubjects = Utils.findRequiredViewAsType(source, R.id.llSubjects, "field 'llSubjects'", LinearLayout.class);
    target.webviewHomework = Utils.findRequiredViewAsType(source, R.id.webview_homework, "field 'webviewHomework'", WebView.class);
    target.tvModifiedDate = Utils.findRequiredViewAsType(source, R.id.tvModifiedDate, "field 'tvModifiedDate'", TextView.class);
    target.tvSubmission = Utils.findRequiredViewAsType(source, R.id.tvSubmission, "field 'tvSubmission'", TextView.class);
    target.tvChooseFile = Utils.findRequiredViewAsType(source, R.id.tv_chooseFile, "field 'tvChooseFile'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.submitDateTv = Utils.findRequiredViewAsType(source, R.id.submit_date_tv, "field 'submitDateTv'", TextView.class);
    target.checkedStatusTv = Utils.findRequiredViewAsType(source, R.id.checked_status_tv, "field 'checkedStatusTv'", TextView.class);
    target.tvTeacherRemark = Utils.findRequiredViewAsType(source, R.id.tv_teacher_remark, "field 'tvTeacherRemark'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.llDownload = Utils.findRequiredViewAsType(source, R.id.llDownload, "field 'llDownload'", LinearLayout.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btnDownload, "field 'btnDownload'", ImageButton.class);
    // The field tvDeadline is bound from the layout id tvDeadLinne; the two names differ, so a
    // layout change must keep that id.
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tvDeadLinne, "field 'tvDeadline'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkDetails target = this.target;
    // This guard makes a repeated unbind fail loudly rather than silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as released before the fields are nulled.
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree, so those views can
    // be collected once the view is destroyed.
    target.cardView = null;
    target.tvCreateDate = null;
    target.tvAssignedBy = null;
    target.tvSubject = null;
    target.llSubjects = null;
    target.webviewHomework = null;
    target.tvModifiedDate = null;
    target.tvSubmission = null;
    target.tvChooseFile = null;
    target.tvText = null;
    target.tvRemark = null;
    target.submitDateTv = null;
    target.checkedStatusTv = null;
    target.tvTeacherRemark = null;
    target.llProgress = null;
    target.llDownload = null;
    target.btnDownload = null;
    target.tvDeadline = null;
    target.tvRemarks = null;
    target.tvStatus = null;
    target.btnSubmit = null;
  }
}
