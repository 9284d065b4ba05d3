/*
 * Helpers shared by the activity tests: they start screens through Robolectric, pop launched
 * intents, and answer a paged test the way a user would. takeTest repeats answerPage and
 * submitPage until the question list stops changing size, which marks the last page. letterOf
 * chooses each answer by mapping a question index to the type letter that a yes supports.
 */
package com.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vo.MbtiTestVoHolder;
import com.vo.MbtiTestVoSubmitHolder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives a test screen as a user does: clicks the answers of the shown page and its submit row. */
final class TestPages {
    private TestPages() {
    }

    static MainActivity startHub() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pops the next recorded launch; each call consumes one intent, and null means none is left.
     */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The letter that a yes to statement qIndex agrees with (as res/values/scores.xml is built). */
    static char letterOf(BaseTestActivity activity, int qIndex) {
        // The romantic test has its own 24-letter table indexed by qIndex - 1, so its qIndex must
        // run from 1 to 24.
        if (activity instanceof RomanticMbtiTestActivity) {
            return "EEIISSNNTTFFJJPPEISNTFJP".charAt(qIndex - 1);
        }
        // Other tests repeat every 96 questions. n % 4 picks the dimension, and (n / 4) % 2 picks
        // the pole, from ESTJ or from INFP. For qIndex 1, n is 0 and the letter is E; for qIndex
        // 5, n is 4, the index is 0 + 4 and the letter is I; for qIndex 9, n is 8 and the letter
        // is E again.
        int n = (qIndex - 1) % 96;
        return "ESTJINFP".charAt(n % 4 + 4 * ((n / 4) % 2));
    }

    static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        // Runs pending adapter work, scrolls the position to the top and lays the list out again
        // at its current size so that row is bound; the result is still null if the list has no
        // size.
        ShadowLooper.idleMainLooper();
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Answers every question of the shown page: YES_YES where the statement's letter is in type,
     * NO_NO otherwise; unanswered leaves the question at that position open.
     */
    static void answerPage(BaseTestActivity activity, String type, int unanswered) {
        RecyclerView list = activity.getRecyclerView();
        // Each position is scrolled into view in turn, because only bound rows can be clicked;
        // rows that are not MbtiTestVoHolder are skipped.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            RecyclerView.ViewHolder holder = holderAt(list, position);
            if (holder instanceof MbtiTestVoHolder && position != unanswered) {
                // activity.list must line up with adapter positions, since the question at the
                // same position supplies the qIndex.
                boolean agrees = type.indexOf(letterOf(activity, activity.list.get(position).getQIndex())) >= 0;
                (agrees ? ((MbtiTestVoHolder) holder).yesyesRadioButton : ((MbtiTestVoHolder) holder).nonoRadioButton).performClick();
            }
        }
    }

    /** Clicks the submit row that closes the shown page, and OK in the dialog it opens, if any. */
    static void submitPage(BaseTestActivity activity) {
        RecyclerView list = activity.getRecyclerView();
        // The dialog recorded before the click is kept, so only a dialog that this submit opened
        // gets its OK pressed and an older dialog is never clicked again.
        Dialog before = ShadowDialog.getLatestDialog();
        ((MbtiTestVoSubmitHolder) holderAt(list, list.getAdapter().getItemCount() - 1)).submitButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != before) {
            dialog.findViewById(R.id.dialog_ad_ok_text_view).performClick();
        }
    }

    /** Clicks the view id in the latest dialog. */
    static void confirm(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Answers and submits every page; returns the result screen's intent. */
    static Intent takeTest(BaseTestActivity activity, String type) {
        // Submitting a page that is not the last replaces the list with the next page's questions.
        // When the size stays the same, the submit ended the test and the launched result intent
        // is returned; a refused submit also leaves the size unchanged, and the returned intent
        // can then be null.
        while (true) {
            answerPage(activity, type, -1);
            int size = activity.list.size();
            submitPage(activity);
            if (activity.list.size() == size) {
                return started(activity);
            }
        }
    }
}
