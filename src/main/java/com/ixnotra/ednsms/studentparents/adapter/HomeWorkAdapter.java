/*
 * Binds a list of homework items to item_homework rows and routes the two taps a row offers. The
 * download control is shown only when the item has an attachment, and it passes the item to the
 * OnItemClickListener given at construction. A tap elsewhere on the row builds a Bundle of text
 * values and adds a HomeworkDetails fragment on top of the shared Constants.fragmentStack. Dates
 * are formatted through the shared DateUtil instance.
 */
package com.ixnotra.ednsms.studentparents.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotra.ednsms.R;
import com.ixnotra.ednsms.studentparents.data.DataUtil;
import com.ixnotra.ednsms.studentparents.fragment.homework.HomeworkDetails;
import com.ixnotra.ednsms.studentparents.model.NewHomeworkBody;
import com.ixnotra.ednsms.utils.Constants;
import com.ixnotra.ednsms.utils.DateUtil;

import java.util.List;

/**
 * Homework rows. The download control hands its item to the listener; a tap on the row opens the
 * homework's details over the current screen.
 */
public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.ViewHolder> {

    /**
     * Receives the item whose download control was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(NewHomeworkBody item);
    }

    private Context mContext;
    private List<NewHomeworkBody> mList;
    private OnItemClickListener mListener;
    private DateUtil mDate = DateUtil.getInstance();

    public HomeWorkAdapter(Context context, List<NewHomeworkBody> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_homework, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewHomeworkBody item = mList.get(position);
        holder.tvSubject.setText(item.getSubjects());
        holder.tvHomework.setText(item.getHomework());
        // createdDate holds a date and a time separated by a space, and only the part before the
        // first space is converted. For example, "2026-12-10 09:00:00" becomes "2026-12-10" and
        // shows as "Assign Date: 10 Dec 2026".
        holder.tvAssignedDate.setText("Assign Date: " + mDate.getConvertedDate(item.getCreatedDate().split(" ")[0]));
        holder.tvDeadline.setText("Deadline: " + mDate.getConvertedDate(item.getDeadline()));
        // A null status means the student has submitted nothing yet, so the row shows Not
        // Submitted.
        holder.tvStatus.setText(item.getSubmittedHomeworkStatus() == null ? "Not Submitted" : item.getSubmittedHomeworkStatus());
        holder.tvDownload.setVisibility(item.getAttachment() == null ? View.GONE : View.VISIBLE);
        // Both listeners are set on every bind because a recycled holder would otherwise keep the
        // previous item's listener.
        holder.tvDownload.setOnClickListener(v -> mListener.onItemClick(item));
        holder.itemView.setOnClickListener(v -> openDetails(item));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Every value goes as text, so a missing one arrives as "null", which HomeworkDetails tests
     * for. The details are stacked the way HomeworkDetails stacks the submission screen.
     */
    private void openDetails(NewHomeworkBody item) {
        Bundle bundle = new Bundle();
        bundle.putString("createdDate", String.valueOf(item.getCreatedDate()));
        bundle.putString("assignedBy", String.valueOf(item.getAssignedBy()));
        bundle.putString("homework", String.valueOf(item.getHomework()));
        bundle.putString("attachment", String.valueOf(item.getAttachment()));
        bundle.putString("subjects", String.valueOf(item.getSubjects()));
        bundle.putString("checkedStatus", String.valueOf(item.getCheckedStatus()));
        bundle.putString("deadline", String.valueOf(item.getDeadline()));
        bundle.putString("teacherRemarks", String.valueOf(item.getTeacherRemarks()));
        bundle.putString("status", String.valueOf(item.getSubmittedHomeworkStatus()));
        bundle.putString("responseFromTeacher", String.valueOf(item.getResponseFromTeacher()));
        // studentId comes from the stored user, so it is "0" when nobody is logged in.
        bundle.putString("studentId", String.valueOf(DataUtil.getUserId()));
        bundle.putString("homeworkId", String.valueOf(item.getHomeworkId()));

        Fragment fragment = new HomeworkDetails();
        fragment.setArguments(bundle);
        // The context must be a FragmentActivity whose layout has R.id.frame; otherwise the cast
        // or the add fails.
        FragmentTransaction fragmentTransaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.add(R.id.frame, fragment);
        // The current top fragment is paused by hand and hidden, not removed, so it stays added
        // beneath the details. It must be read before the push below, because the push makes the
        // details the new top.
        Constants.fragmentStack.lastElement().onPause();
        fragmentTransaction.hide(Constants.fragmentStack.lastElement());
        Constants.fragmentStack.push(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Caches the six text views of one row, so binding needs no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject, tvHomework, tvAssignedDate, tvDeadline, tvStatus, tvDownload;

        ViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tvSubject);
            tvHomework = view.findViewById(R.id.tvHomework);
            tvAssignedDate = view.findViewById(R.id.tvAssignedDate);
            tvDeadline = view.findViewById(R.id.tvDeadline);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvDownload = view.findViewById(R.id.tvDownload);
        }
    }
}
