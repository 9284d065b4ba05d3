/*
 * Holds the views of one type list row so an adapter can bind a MbtiTypeVo's type, short and long
 * texts along with an image.
 */
package com.vo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class MbtiTypeVoHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public ImageView mbtiImageView;
    public TextView mbtiTypeTextView;
    public TextView mbtiShortTextView;
    public TextView mbtiLongTextView;

    public MbtiTypeVoHolder(View itemView) {
        super(itemView);
        // rootView is looked up by its own id, so it can be a child container rather than itemView
        // itself.
        this.rootView = itemView.findViewById(R.id.mbti_type_list_root_view);
        this.mbtiImageView = itemView.findViewById(R.id.mbti_type_list_image_view);
        this.mbtiTypeTextView = itemView.findViewById(R.id.mbti_type_list_mbti_type_text_view);
        this.mbtiShortTextView = itemView.findViewById(R.id.mbti_type_list_mbti_short_text_view);
        this.mbtiLongTextView = itemView.findViewById(R.id.mbti_type_list_mbti_long_text_view);
    }
}
