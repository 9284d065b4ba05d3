/*
 * The 96-question test built on the shared base. createList makes two pages of 48 from the
 * statement array. Both the second submit button and the last SUBMIT row end in
 * MbtiTestAdapter.submit. The static reference is set before the base onCreate and cleared on
 * destroy only if it still points here.
 */
package com.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.MbtiTestAdapter;

/**
 * The 96-question MBTI test, in two pages.
 */
public class MbtiTestActivity extends BaseTestActivity {
    public static MbtiTestActivity _MbtiTestActivity;
    private MbtiTestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the reference exists while the base builds the list and the
        // adapter.
        _MbtiTestActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createList() {
        String[] sentences = getResources().getStringArray(R.array.mbti_questions);
        // Each page gets AD rows after its 16th, 32nd and 48th question, then its SUBMIT row, for
        // 52 rows a page.
        addQuestions(sentences, 1, 48);
        addQuestions(sentences, 49, 96);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        adapter = new MbtiTestAdapter(R.layout.mbti_test_list_content_item, R.layout.mbti_test_list_submit_item, R.layout.mbti_test_list_ad_item, list, this);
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
        return getString(R.string.test_name_96);
    }

    @Override
    protected int getHistoryNumber() {
        // 1 maps to the unsuffixed pref_all_history file.
        return 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_MbtiTestActivity == this) {
            _MbtiTestActivity = null;
        }
    }
}
