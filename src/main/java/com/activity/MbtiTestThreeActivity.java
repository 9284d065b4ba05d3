/*
 * The 72-question test: two pages of 36 built by the base addQuestions, answered through
 * MbtiTestThreeAdapter and saved under the index file pref_all_history3. The static reference is
 * set before the base onCreate and cleared on destroy only while it still points here.
 */
package com.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.MbtiTestThreeAdapter;

/**
 * The 72-question MBTI test (statements 1 to 72), in two pages.
 */
public class MbtiTestThreeActivity extends BaseTestActivity {
    public static MbtiTestThreeActivity _MbtiTestThreeActivity;
    private MbtiTestThreeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _MbtiTestThreeActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createList() {
        String[] sentences = getResources().getStringArray(R.array.mbti_questions);
        // 36 questions a page give AD rows after the 16th and 32nd question; the last four
        // questions follow, then SUBMIT, for 39 rows.
        addQuestions(sentences, 1, 36);
        addQuestions(sentences, 37, 72);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        adapter = new MbtiTestThreeAdapter(R.layout.mbti_test_list_content_item, R.layout.mbti_test_list_submit_item, R.layout.mbti_test_list_ad_item, list, this);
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
        return getString(R.string.test_name_72);
    }

    @Override
    protected int getHistoryNumber() {
        return 3;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_MbtiTestThreeActivity == this) {
            _MbtiTestThreeActivity = null;
        }
    }
}
