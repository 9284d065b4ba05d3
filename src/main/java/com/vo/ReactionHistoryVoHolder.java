/*
 * Caches the views of one reaction history row for an adapter binding a ReactionHistoryVo. The row
 * has rank, average time and date texts, a more icon and a delete icon. It also has five
 * per-attempt time texts and a layout that holds the extra details. The constructor looks each
 * view up once by id in the inflated item view, and a missing id leaves that field null.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class ReactionHistoryVoHolder extends RecyclerView.ViewHolder {
    public TextView rankTextView;
    public TextView averageTimeTextView;
    public TextView dateTextView;
    public ImageView moreImageView;
    public ImageView deleteImageView;
    public TextView firstTimeTextView;
    public TextView secondTimeTextView;
    public TextView thirdTimeTextView;
    public TextView fourthTimeTextView;
    public TextView fifthTimeTextView;
    public LinearLayout moreLayout;
    public ReactionHistoryVoHolder(View itemView) {
        super(itemView);
        this.rankTextView = itemView.findViewById(R.id.reaction_test_history_content_item_rank_text_view);
        this.averageTimeTextView = itemView.findViewById(R.id.reaction_test_history_content_item_time_text_view);
        this.dateTextView = itemView.findViewById(R.id.reaction_test_history_content_item_date_text_view);
        // There are exactly five time fields, so a row can show at most five entries of a time
        // array.
        this.firstTimeTextView = itemView.findViewById(R.id.reaction_test_history_content_item_first_time_text_view);
        this.secondTimeTextView = itemView.findViewById(R.id.reaction_test_history_content_item_second_time_text_view);
        this.thirdTimeTextView = itemView.findViewById(R.id.reaction_test_history_content_item_third_time_text_view);
        this.fourthTimeTextView = itemView.findViewById(R.id.reaction_test_history_content_item_fourth_time_text_view);
        this.fifthTimeTextView = itemView.findViewById(R.id.reaction_test_history_content_item_fifth_time_text_view);
        this.moreImageView = itemView.findViewById(R.id.reaction_test_history_content_item_more_image_view);
        // The details container is looked up apart from the more icon, so an adapter can set its
        // visibility on its own.
        this.moreLayout = itemView.findViewById(R.id.reaction_test_history_more_layout);
        this.deleteImageView = itemView.findViewById(R.id.reaction_test_history_content_item_delete_image_view);
    }
}
