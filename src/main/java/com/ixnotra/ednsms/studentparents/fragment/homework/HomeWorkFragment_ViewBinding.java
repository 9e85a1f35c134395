/*
 * Fills each of HomeWorkFragment's @BindView fields by looking up its required id in the inflated
 * layout, then nulls them again on unbind. Utils.findRequiredViewAsType fails when a view is
 * missing or of the wrong type, so every listed id must exist in the layout.
 */
package com.ixnotra.ednsms.studentparents.fragment.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotra.ednsms.R;
import com.ixnotra.ednsms.view.CustomSwipeRefreshLayout;

public class HomeWorkFragment_ViewBinding implements Unbinder {
  private HomeWorkFragment target;

  @UiThread
  public HomeWorkFragment_ViewBinding(HomeWorkFragment target, View source) {
    this.target = target;

    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", CustomSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.llSpinners = Utils.findRequiredViewAsType(source, R.id.llSpinners, "field 'llSpinners'", RelativeLayout.class);
    target.llSubjects = Utils.findRequiredViewAsType(source, R.id.llsubjects, "field 'llSubjects'", LinearLayout.class);
    target.spinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinnerStatus, "field 'spinnerStatus'", Spinner.class);
    target.spinnerSubject = Utils.findRequiredViewAsType(source, R.id.spinnerSubject, "field 'spinnerSubject'", Spinner.class);
    target.leftArrow = Utils.findRequiredViewAsType(source, R.id.leftArrow, "field 'leftArrow'", TextView.class);
    target.pageNoTv = Utils.findRequiredViewAsType(source, R.id.pageNoTv, "field 'pageNoTv'", TextView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.rightArrow, "field 'rightArrow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared first, so a second unbind throws instead of running twice.
    HomeWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views from a layout that has been torn
    // down.
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.llProgress = null;
    target.llEmptyView = null;
    target.llSpinners = null;
    target.llSubjects = null;
    target.spinnerStatus = null;
    target.spinnerSubject = null;
    target.leftArrow = null;
    target.pageNoTv = null;
    target.rightArrow = null;
  }
}
