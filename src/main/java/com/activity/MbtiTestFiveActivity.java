/*
 * The 288-question test: four pages of 72 built by the base addQuestions, answered through
 * MbtiTestFiveAdapter and saved under the index file pref_all_history5. The static reference is
 * set before the base onCreate and cleared on destroy only while it still points here.
 */
package com.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.MbtiTestFiveAdapter;

/**
 * The 288-question MBTI test, in four pages; questions past 96 repeat the 96 statements.
 */
public class MbtiTestFiveActivity extends BaseTestActivity {
    public static MbtiTestFiveActivity _MbtiTestFiveActivity;
    private MbtiTestFiveAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _MbtiTestFiveActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createList() {
        String[] sentences = getResources().getStringArray(R.array.mbti_questions);
        // Each page gets AD rows after its 16th, 32nd, 48th and 64th question, then SUBMIT, for 77
        // rows. The statement index wraps: question 145 reads entry (145 - 1) % length, which with
        // 96 statements is entry 48, the 49th statement.
        addQuestions(sentences, 1, 72);
        addQuestions(sentences, 73, 144);
        addQuestions(sentences, 145, 216);
        addQuestions(sentences, 217, 288);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        adapter = new MbtiTestFiveAdapter(R.layout.mbti_test_list_content_item, R.layout.mbti_test_list_submit_item, R.layout.mbti_test_list_ad_item, list, this);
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
        return getString(R.string.test_name_288);
    }

    @Override
    protected int getHistoryNumber() {
        return 5;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_MbtiTestFiveActivity == this) {
            _MbtiTestFiveActivity = null;
        }
    }
}
