/*
 * Shows the next exam for the user id the presenter reads: a header with the exam's name and date
 * range over a list of its subjects, or an empty view when there is nothing to show. The fragment
 * is the view half of a pair with UpcomingExamPresenter, which it builds once its views are bound
 * and which calls back showLoading, hideLoading, showMessage and showData. Pull-to-refresh asks
 * the presenter again without the full-screen progress. The subject list handed to the adapter is
 * refilled in place by showData.
 */
package com.ixnotra.ednsms.studentparents.fragment.upcomingexam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotra.ednsms.R;
import com.ixnotra.ednsms.studentparents.adapter.UpcomingExamAdapter;
import com.ixnotra.ednsms.studentparents.model.ExamSubject;
import com.ixnotra.ednsms.studentparents.model.UpcomingExamResponse;
import com.ixnotra.ednsms.utils.DateUtil;
import com.ixnotra.ednsms.view.CustomSwipeRefreshLayout;
import com.ixnotra.ednsms.view.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class UpcomingExamFragment extends Fragment implements UpcomingExamView,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    @BindView(R.id.swipeRefresh)
    CustomSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    /**
     * Set in onAttach, which runs before onViewCreated, so the layout manager, adapter and
     * presenter all receive it.
     */
    private Context mContext;
    private UpcomingExamPresenter mPresenter;
    /**
     * One list instance for the fragment's life: showData clears and refills it, then notifies the
     * adapter built on it.
     */
    private List<ExamSubject> mDataList = new ArrayList<>();
    private UpcomingExamAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming_exam, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //setup recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new UpcomingExamAdapter(mContext, mDataList);
        recyclerView.setAdapter(mAdapter);

        // A new presenter for each view: the previous one was disposed in onDestroyView and can
        // take no further requests.
        mPresenter = new UpcomingExamPresenter(mContext, this);
        // false makes the presenter call showLoading first, hiding the list and header behind
        // llProgress.
        mPresenter.getUpcomingExam(false);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still running is dropped, so its answer doesn't reach this screen's views.
        mPresenter.dispose();
    }

    @Override
    public void showLoading() {
        llProgress.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        llTop.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // A swipe refresh skips showLoading, so its spinner is the only progress shown and has to
        // be stopped here once a result or error arrives.
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
        llProgress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        llTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message, boolean isError) {
        ViewUtil.showSnackBar(swipeRefresh, message, isError);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showData(UpcomingExamResponse response) {
        // The presenter also calls this with a response rebuilt from cached data when the request
        // fails.
        if (response.getSuccess() && !response.getExamSubjects().isEmpty()) {
            appBar.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);

            // Refilling the same list rather than replacing it keeps the adapter's list in step;
            // notifyDataSetChanged then redraws every row.
            mDataList.clear();
            mDataList.addAll(response.getExamSubjects());
            mAdapter.notifyDataSetChanged();
            tvTitle.setText(response.getUpcomingExam().getName());
            // Joined by single spaces: the from string, the converted start date, the to string,
            // the converted end date; concatenation is why SetTextI18n is suppressed.
            tvDate.setText(
                    getString(R.string.from) + " " + DateUtil.getInstance().getConvertedDate(response.getUpcomingExam().getStartDate()) + " " +
                            getString(R.string.to) + " " + DateUtil.getInstance().getConvertedDate(response.getUpcomingExam().getEndDate())
            );
        } else {
            // Only the list and empty view change; appBar and the header keep their current
            // visibility.
            llEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // true skips showLoading, so the list stays on screen under the swipe spinner while
        // reloading.
        if (mPresenter != null)
            mPresenter.getUpcomingExam(true);
    }
}
