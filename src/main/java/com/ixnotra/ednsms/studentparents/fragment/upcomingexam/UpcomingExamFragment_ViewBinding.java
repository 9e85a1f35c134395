/*
 * Connects the upcoming exam fragment's view fields to the views with matching ids in its layout,
 * and later clears them. The constructor fills eight fields from the given source view, and unbind
 * sets each of them back to null.
 */
package com.ixnotra.ednsms.studentparents.fragment.upcomingexam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotra.ednsms.R;
import com.ixnotra.ednsms.view.CustomSwipeRefreshLayout;

public class UpcomingExamFragment_ViewBinding implements Unbinder {
  private UpcomingExamFragment target;

  @UiThread
  public UpcomingExamFragment_ViewBinding(UpcomingExamFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when an id is missing or points to a
    // view of another type. A mismatch between layout and fields therefore shows up as soon as the
    // binding is made.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", CustomSwipeRefreshLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingExamFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment release its views once they are destroyed.
    target.recyclerView = null;
    target.llTop = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.llProgress = null;
    target.swipeRefresh = null;
    target.appBar = null;
    target.llEmptyView = null;
  }
}
