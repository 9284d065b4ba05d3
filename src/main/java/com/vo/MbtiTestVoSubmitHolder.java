/*
 * Holder for the list's submit row. It keeps the submit button and a second button so an adapter
 * can wire each one up.
 */
package com.vo;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class MbtiTestVoSubmitHolder extends RecyclerView.ViewHolder {

    public Button submitButton;
    public Button allClickButton;

    public MbtiTestVoSubmitHolder(View itemView) {
        super(itemView);
        this.submitButton = itemView.findViewById(R.id.mbti_test_list_submit_button);
        this.allClickButton = itemView.findViewById(R.id.mbti_test_list_all_button);
    }
}
