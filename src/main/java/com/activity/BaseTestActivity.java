/*
 * Runs one paged questionnaire and stores its answers. onCreate gets the rows from the subclass
 * through createList. If the screen was opened with a saved record's time, it restores the earlier
 * answers. It then sets the subclass adapter over the shared list. SUBMIT rows separate the pages;
 * each earned reward deletes the first one so the next page joins the visible list, and the
 * adapter's submit ends the test. saveListToSharedPref writes the record and registers it in the
 * test's index file, reusing the same saveTime on every later save.
 */
package com.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.manager.PreferenceManager;
import com.vo.MbtiTestVo;

import java.util.ArrayList;

/**
 * The screen that the seven tests share: a question list cut into pages by SUBMIT rows (the last
 * one submits), a progress bar and a second submit button. Each earned reward opens the next page
 * by removing the first SUBMIT row. Answers are saved as a history record "pref_<saveTime>" (name,
 * percent, result, answers) whose id is listed in the test's index file "pref_all_history<N>".
 */
public abstract class BaseTestActivity extends RewardedActivity {
    /**
     * Shared with the adapter, which reads and updates each row's answer; the order of the rows is
     * the order in which answers are saved and restored.
     */
    protected final ArrayList<MbtiTestVo> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private Button secondSubmitButton;
    /**
     * Counts the pages opened so far; it rises by one on each earned reward.
     */
    private int clickNextCount;
    private int progressPercent;
    /**
     * Time of the record being edited. It is 0 until the first save unless the screen was reopened
     * from the history. It serves both as the record's file suffix and as its id in the index
     * file.
     */
    private long saveTime;
    private String result;

    /** Fills the list: questions, AD rows, and a SUBMIT row at the end of each page. */
    protected abstract void createList();

    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter();

    /** The adapter's submit. */
    protected abstract void submit();

    /** The test's name in the history; HistoryListAdapter picks the screen by what it contains. */
    protected abstract String getTestName();

    /** N of the index file pref_all_history<N> (1 is "pref_all_history"). */
    protected abstract int getHistoryNumber();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbti_test);

        Toolbar toolbar = findViewById(R.id.mbti_test_toolbar);
        toolbar.setTitle(getTestName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.mbti_test_progress_bar);
        secondSubmitButton = findViewById(R.id.mbti_test_second_submit_button);
        secondSubmitButton.setOnClickListener(view -> submit());

        // createList must run before loadAnswers, which walks the list, and before the adapter is
        // built on that list. Subclasses must therefore set their own fields before calling
        // super.onCreate.
        createList();
        // Reopened from the history: the same record is updated and its answers come back.
        saveTime = getIntent().getLongExtra("recentTime", 0);
        result = getIntent().getStringExtra("result");
        if (saveTime != 0) {
            loadAnswers();
        }

        recyclerView = findViewById(R.id.mbti_test_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(createAdapter());
    }

    /** Adds the questions numbered from..to (1-based) of the array, with an AD row after every 16th. */
    protected void addQuestions(String[] sentences, int from, int to) {
        // Worked example: from 49 to 96 adds rows for 49..96 with AD rows after 64, 80 and 96,
        // because the count restarts at from. The modulo wraps past the end of the array, so with
        // 96 sentences question 100 shows sentence 4.
        for (int qIndex = from; qIndex <= to; qIndex++) {
            list.add(new MbtiTestVo(sentences[(qIndex - 1) % sentences.length], MbtiTestVo.CheckList.DEFAULT, MbtiTestVo.ViewType.CONTENT, qIndex));
            if ((qIndex - from + 1) % 16 == 0) {
                list.add(new MbtiTestVo("", MbtiTestVo.CheckList.DEFAULT, MbtiTestVo.ViewType.AD, 0));
            }
        }
        // Every call ends with a SUBMIT row, so each call makes exactly one page.
        list.add(new MbtiTestVo("", MbtiTestVo.CheckList.DEFAULT, MbtiTestVo.ViewType.SUBMIT, 0));
    }

    private void loadAnswers() {
        String[] answers = PreferenceManager.getString(this, "answers", "pref_" + saveTime).split(",");
        int index = 0;
        for (MbtiTestVo vo : list) {
            // Answers map onto CONTENT rows in list order, so createList must rebuild the same
            // rows in the same order as when they were saved. Extra stored answers are ignored,
            // and valueOf throws IllegalArgumentException on a name that is not a CheckList
            // constant.
            if (vo.getViewType() == MbtiTestVo.ViewType.CONTENT && index < answers.length && !answers[index].isEmpty()) {
                vo.setCheckList(MbtiTestVo.CheckList.valueOf(answers[index++]));
            }
        }
    }

    public void saveListToSharedPref() {
        // The first save stamps the record; later saves overwrite the same pref_<saveTime> file
        // instead of adding a new history entry.
        if (saveTime == 0) {
            saveTime = System.currentTimeMillis();
        }
        StringBuilder answers = new StringBuilder();
        for (MbtiTestVo vo : list) {
            if (vo.getViewType() == MbtiTestVo.ViewType.CONTENT) {
                // Unanswered rows are written with their current constant, so the number of
                // entries always equals the number of CONTENT rows. Three rows give three
                // CheckList names joined by two commas, with no trailing comma.
                answers.append(answers.length() == 0 ? "" : ",").append(vo.getCheckList().name());
            }
        }
        String file = "pref_" + saveTime;
        PreferenceManager.setString(this, "name", getTestName(), file);
        PreferenceManager.setString(this, "percent", String.valueOf(progressPercent), file);
        PreferenceManager.setString(this, "result", result == null ? "" : result, file);
        PreferenceManager.setString(this, "answers", answers.toString(), file);
        int number = getHistoryNumber();
        // Index file entry: the key is the record id and the value is the test name. Number 1
        // writes to pref_all_history, number 7 to pref_all_history7.
        PreferenceManager.setString(this, String.valueOf(saveTime), getTestName(), "pref_all_history" + (number == 1 ? "" : number));
    }

    /** The next page opens once the reward is earned. */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // The position is taken before the removal. After list.remove it points at the first row
        // of the next page, which is where the scroll goes.
        int position = getNextButtonPosition();
        clickNextCount++;
        list.remove(position);
        // Every row after the removed one shifts up by one, so all rows are rebound.
        recyclerView.getAdapter().notifyDataSetChanged();
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    public boolean isClickNext() {
        return clickNextCount > 0;
    }

    public void setClickNext(boolean clickNext) {
        clickNextCount = clickNext ? 1 : 0;
    }

    public int getClickNextCount() {
        return clickNextCount;
    }

    /** The index of the first SUBMIT row, the one that closes the current page. */
    public int getNextButtonPosition() {
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).getViewType() == MbtiTestVo.ViewType.SUBMIT) {
                return index;
            }
        }
        // With no SUBMIT row left this falls back to the last index, or to -1 for an empty list.
        return list.size() - 1;
    }

    public void setProgressPercent(int percent) {
        progressPercent = percent;
        // progressBar is only assigned in onCreate, so this must be called after it.
        progressBar.setProgress(percent);
    }

    public Button getSecondSubmitButton() {
        return secondSubmitButton;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setMbtiType(String mbtiType) {
        // Writes the same field as setResult; whichever is called last is what the next save
        // stores.
        result = mbtiType;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen; the parent handler still runs afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
