/*
 * Connects a SubmitHomeWorkFragment to its inflated layout for ButterKnife, which builds this
 * object when the fragment calls ButterKnife.bind(this, rootView). The constructor looks up each
 * required view by id, casts it into the fragment's matching field, and attaches debounced
 * listeners that forward clicks to submitClick, chooseFile and choosenFile. unbind reverses all of
 * this: it clears the fields and removes the listeners, and it may run only once.
 */
package com.ixnotra.ednsms.studentparents.fragment.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnotra.ednsms.R;

public class SubmitHomeWorkFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set to null by unbind, which is how a second unbind is detected.
   */
  private SubmitHomeWorkFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View view2131362653;

  private View view2131362651;

  private View view2131362076;

  @UiThread
  public SubmitHomeWorkFragment_ViewBinding(final SubmitHomeWorkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so every listed view must exist in fragment_submit_home_work.
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tvCreateDate, "field 'tvCreateDate'", TextView.class);
    target.tvAssignedBy = Utils.findRequiredViewAsType(source, R.id.tvAssignedBy, "field 'tvAssignedBy'", TextView.class);
    target.webviewHomework = Utils.findRequiredViewAsType(source, R.id.webview_homework, "field 'webviewHomework'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.llSubjects = Utils.findRequiredViewAsType(source, R.id.llSubjects, "field 'llSubjects'", LinearLayout.class);
    // The view is looked up once and then cast, because the same view is both the tvSubmit field
    // and the source of submitClick.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submitClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131362653 = view;
    // The debouncing listener ignores repeat clicks until the main thread runs a posted reset, so
    // a quick double tap calls submitClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitClick(clickedView);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_chooseFile, "field 'tvChooseFile' and method 'chooseFile'");
    target.tvChooseFile = Utils.castView(view, R.id.tv_chooseFile, "field 'tvChooseFile'", TextView.class);
    view2131362651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.chooseFile(clickedView);
      }
    });
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tvDeadLinne = Utils.findRequiredViewAsType(source, R.id.tvDeadLinne, "field 'tvDeadLinne'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // The heading view gets a listener but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.heading_tv_chooseFile, "method 'choosenFile'");
    view2131362076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.choosenFile(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitHomeWorkFragment target = this.target;
    // A second call throws instead of clearing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a layout that is being
    // destroyed.
    target.tvCreateDate = null;
    target.tvAssignedBy = null;
    target.webviewHomework = null;
    target.tvSubject = null;
    target.llSubjects = null;
    target.tvSubmit = null;
    target.etRemark = null;
    target.tvChooseFile = null;
    target.etText = null;
    target.llProgress = null;
    target.cardView = null;
    target.tvDeadLinne = null;
    target.tvStatus = null;

    // Removing the listeners drops the anonymous classes that reference the fragment, so the views
    // no longer keep it reachable.
    view2131362653.setOnClickListener(null);
    view2131362653 = null;
    view2131362651.setOnClickListener(null);
    view2131362651 = null;
    view2131362076.setOnClickListener(null);
    view2131362076 = null;
  }
}
