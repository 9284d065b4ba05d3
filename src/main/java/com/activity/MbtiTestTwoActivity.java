/*
 * The 60-question test: two pages of 30 built by the base addQuestions, answered through
 * MbtiTestTwoAdapter and saved under the index file pref_all_history2. The static reference is set
 * before the base onCreate and cleared on destroy only while it still points here.
 */
package com.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.MbtiTestTwoAdapter;

/**
 * The 60-question MBTI test (statements 1 to 60), in two pages.
 */
public class MbtiTestTwoActivity extends BaseTestActivity {
    public static MbtiTestTwoActivity _MbtiTestTwoActivity;
    private MbtiTestTwoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _MbtiTestTwoActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createList() {
        String[] sentences = getResources().getStringArray(R.array.mbti_questions);
        // 30 questions a page give one AD row after the 16th question; the other 14 questions
        // follow, then SUBMIT, for 32 rows.
        addQuestions(sentences, 1, 30);
        addQuestions(sentences, 31, 60);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        adapter = new MbtiTestTwoAdapter(R.layout.mbti_test_list_content_item, R.layout.mbti_test_list_submit_item, R.layout.mbti_test_list_ad_item, list, this);
        return adapter;
    }

    @Override
    protected void submit() {
        // adapter is assigned in createAdapter during super.onCreate, so this only works once
        // onCreate has run.
        adapter.submit();
    }

    @Override
    protected String getTestName() {
        return getString(R.string.test_name_60);
    }

    @Override
    protected int getHistoryNumber() {
        return 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_MbtiTestTwoActivity == this) {
            _MbtiTestTwoActivity = null;
        }
    }
}
