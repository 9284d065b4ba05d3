/*
 * Holds the views of one question row: the sentence text, five radio buttons for the answer steps
 * and the group that encloses them. An adapter can use these to show a MbtiTestVo's sentence and
 * to map its CheckList value to a checked button, in order from NO_NO to YES_YES.
 */
package com.vo;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;

public class MbtiTestVoHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public RadioButton nonoRadioButton;
    public RadioButton noRadioButton;
    public RadioButton sosoRadioButton;
    public RadioButton yesRadioButton;
    public RadioButton yesyesRadioButton;
    public RadioGroup radioGroup;

    /**
     * Each lookup happens once here; a null field means the inflated layout lacks that id.
     */
    public MbtiTestVoHolder(View itemView) {
        super(itemView);
        this.textView = itemView.findViewById(R.id.mbti_test_list_sentence);
        this.nonoRadioButton = itemView.findViewById(R.id.mbti_test_list_no_no_button);
        this.noRadioButton = itemView.findViewById(R.id.mbti_test_list_no_button);
        this.sosoRadioButton = itemView.findViewById(R.id.mbti_test_list_so_so_button);
        this.yesRadioButton = itemView.findViewById(R.id.mbti_test_list_yes_button);
        this.yesyesRadioButton = itemView.findViewById(R.id.mbti_test_list_yes_yes_button);
        this.radioGroup = itemView.findViewById(R.id.mbti_test_list_button_group);
    }
}
