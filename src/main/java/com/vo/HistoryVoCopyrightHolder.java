package com.vo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Footer row that binds no views.
 */
public class HistoryVoCopyrightHolder extends RecyclerView.ViewHolder {
    public HistoryVoCopyrightHolder(View itemView) {
        super(itemView);
    }
}
