/*
 * Builds a one-page, 16-row check of a single type from the shared statement array and hands it to
 * CheckMbtiTestAdapter. testKind must be read before the base onCreate, because that call runs
 * createList and getTestName. The static reference lets other code reach the live instance, and
 * only that same instance clears it.
 */
package com.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.CheckMbtiTestAdapter;
import com.vo.MbtiTestVo;

/**
 * How well one type fits: 16 statements on one page, four for each letter of the type (extra
 * "testKind", the lower-case type; extra "flag", the number of its history index file).
 */
public class CheckMbtiTestActivity extends BaseTestActivity {
    public static CheckMbtiTestActivity _CheckMbtiTestActivity;
    private CheckMbtiTestAdapter adapter;
    private String testKind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _CheckMbtiTestActivity = this;
        // Read before super.onCreate, since both createList and getTestName depend on testKind.
        testKind = getIntent().getStringExtra("testKind");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createList() {
        String[] sentences = getResources().getStringArray(R.array.mbti_questions);
        for (char letter : testKind.toCharArray()) {
            // For "intj" this reads the arrays check_questions_i, _n, _t and _j, each holding
            // 1-based statement numbers. A letter with no such array gives identifier 0, and
            // getIntArray then throws Resources.NotFoundException.
            int[] numbers = getResources().getIntArray(getResources().getIdentifier("check_questions_" + letter, "array", getPackageName()));
            for (int qIndex : numbers) {
                list.add(new MbtiTestVo(sentences[qIndex - 1], MbtiTestVo.CheckList.DEFAULT, MbtiTestVo.ViewType.CONTENT, qIndex));
            }
        }
        // There are no AD rows and only one SUBMIT row, so this test has a single page.
        list.add(new MbtiTestVo("", MbtiTestVo.CheckList.DEFAULT, MbtiTestVo.ViewType.SUBMIT, 0));
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        adapter = new CheckMbtiTestAdapter(R.layout.mbti_test_list_content_item, R.layout.mbti_test_list_submit_item, R.layout.mbti_test_list_ad_item, list, this);
        return adapter;
    }

    @Override
    protected void submit() {
        adapter.submit();
    }

    @Override
    protected String getTestName() {
        return getString(R.string.test_name_check, testKind.toUpperCase());
    }

    @Override
    protected int getHistoryNumber() {
        // MainActivity passes the type's position plus 6; 6 is used when the extra is missing.
        return getIntent().getIntExtra("flag", 6);
    }

    public String getTestKind() {
        return testKind;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the reference, so it is cleared only while it
        // still points here.
        if (_CheckMbtiTestActivity == this) {
            _CheckMbtiTestActivity = null;
        }
    }
}
