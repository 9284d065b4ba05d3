/*
 * Holder for a date row in the history list; it looks up only the text view that shows the date.
 */
package com.vo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class HistoryVoDateHolder extends RecyclerView.ViewHolder {
    public TextView dateTextView;

    public HistoryVoDateHolder(View itemView) {
        super(itemView);
        this.dateTextView = itemView.findViewById(R.id.history_date_item_date_text_view);
    }
}
