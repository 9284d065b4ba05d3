/*
 * The 192-question test: three pages of 64 built by the base addQuestions, answered through
 * MbtiTestFourAdapter and saved under the index file pref_all_history4. The static reference is
 * set before the base onCreate and cleared on destroy only while it still points here.
 */
package com.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.MbtiTestFourAdapter;

/**
 * The 192-question MBTI test, in three pages; questions 97 to 192 repeat the 96 statements.
 */
public class MbtiTestFourActivity extends BaseTestActivity {
    public static MbtiTestFourActivity _MbtiTestFourActivity;
    private MbtiTestFourAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _MbtiTestFourActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createList() {
        String[] sentences = getResources().getStringArray(R.array.mbti_questions);
        // 64 questions a page give AD rows after the 16th, 32nd, 48th and 64th question, then
        // SUBMIT, for 69 rows. Question 129 reads entry 128 % length; with 96 statements that is
        // entry 32, the 33rd statement.
        addQuestions(sentences, 1, 64);
        addQuestions(sentences, 65, 128);
        addQuestions(sentences, 129, 192);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        adapter = new MbtiTestFourAdapter(R.layout.mbti_test_list_content_item, R.layout.mbti_test_list_submit_item, R.layout.mbti_test_list_ad_item, list, this);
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
        return getString(R.string.test_name_192);
    }

    @Override
    protected int getHistoryNumber() {
        return 4;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_MbtiTestFourActivity == this) {
            _MbtiTestFourActivity = null;
        }
    }
}
