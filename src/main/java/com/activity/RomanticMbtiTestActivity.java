/*
 * Supplies BaseTestActivity with the romantic question set, an adapter built over its list, the
 * test name and a history number, and routes submit to that adapter. onCreate publishes the
 * instance in a static field, and onDestroy clears that field only if it still points at this
 * instance.
 */
package com.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.RomanticMbtiTestAdapter;

/**
 * The 24-question romantic MBTI test, in two pages.
 */
public class RomanticMbtiTestActivity extends BaseTestActivity {
    public static RomanticMbtiTestActivity _RomanticMbtiTestActivity;
    private RomanticMbtiTestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the static field already holds this instance while the
        // base class's onCreate runs.
        _RomanticMbtiTestActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createList() {
        String[] sentences = getResources().getStringArray(R.array.romantic_questions);
        // Both calls read the same string array, first with the range 1 to 12 and then with 13 to
        // 24.
        addQuestions(sentences, 1, 12);
        addQuestions(sentences, 13, 24);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        adapter = new RomanticMbtiTestAdapter(R.layout.mbti_test_list_content_item, R.layout.mbti_test_list_submit_item, R.layout.mbti_test_list_ad_item, list, this);
        return adapter;
    }

    @Override
    protected void submit() {
        // adapter is assigned only in createAdapter, so submit depends on that method having run
        // first.
        adapter.submit();
    }

    @Override
    protected String getTestName() {
        return getString(R.string.test_name_24);
    }

    @Override
    protected int getHistoryNumber() {
        return 22;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static reference; clearing it only when
        // it is ours keeps that newer one reachable.
        if (_RomanticMbtiTestActivity == this) {
            _RomanticMbtiTestActivity = null;
        }
    }
}
