/*
 * Caches the views of one history content row so a RecyclerView adapter can bind a HistoryVo
 * without repeated lookups. The constructor resolves each child once by id from the inflated item
 * layout. The fields are public so the adapter can set text, images and listeners.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class HistoryVoContentHolder extends RecyclerView.ViewHolder {
    public TextView testNameTextView;
    public TextView dateTextView;
    public TextView percentTextView;
    public TextView resultTypeTextView;
    public ImageView testImageView;
    public ImageView cancelImageView;
    public LinearLayout layout;

    /**
     * itemView must come from the layout that defines these ids; otherwise findViewById returns
     * null and that field stays null.
     */
    public HistoryVoContentHolder(View itemView) {
        super(itemView);
        this.layout = itemView.findViewById(R.id.history_content_item_root_view);
        this.testNameTextView = itemView.findViewById(R.id.history_content_item_name_text_view);
        this.dateTextView = itemView.findViewById(R.id.history_content_item_date_text_view);
        this.percentTextView = itemView.findViewById(R.id.history_content_item_percent_text_view);
        this.resultTypeTextView = itemView.findViewById(R.id.history_content_item_result_text_view);
        this.cancelImageView = itemView.findViewById(R.id.history_content_item_cancel_image_view);
        this.testImageView = itemView.findViewById(R.id.history_content_item_image_view);
    }
}
