/*
 * Shows each subject of the upcoming exam as an item_upcoming_exam row, with the subject name in
 * one text view and the converted date plus the time in the other. The list is used as given, so
 * getItemCount follows its current size.
 */
package com.ixnotra.ednsms.studentparents.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotra.ednsms.R;
import com.ixnotra.ednsms.studentparents.model.ExamSubject;
import com.ixnotra.ednsms.utils.DateUtil;

import java.util.List;

/**
 * One row a subject of the upcoming exam: its name, date and time.
 */
public class UpcomingExamAdapter extends RecyclerView.Adapter<UpcomingExamAdapter.ViewHolder> {

    private Context mContext;
    private List<ExamSubject> mList;

    public UpcomingExamAdapter(Context context, List<ExamSubject> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_upcoming_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExamSubject subject = mList.get(position);
        holder.tvSubject.setText(subject.getSubject());
        // The date is reformatted and the time is appended as sent, so "2026-12-20" and "10:00 AM"
        // show as "20 Dec 2026 10:00 AM". A null time prints as the text "null".
        holder.tvDate.setText(DateUtil.getInstance().getConvertedDate(subject.getExamDate()) + " " + subject.getExamTime());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject, tvDate;

        ViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tvSubject);
            tvDate = view.findViewById(R.id.tvDate);
        }
    }
}
