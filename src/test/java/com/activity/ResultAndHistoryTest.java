/*
 * Robolectric tests for the result screen, the per-type screen, the hub's type list and history
 * tabs, and the checks a paged test makes before it submits. Each test first starts the hub
 * through TestPages.startHub and opens further screens with TestPages.open. TestPages.started pops
 * one recorded launch per call, so a second call returns the next launch or null. The history test
 * runs a full test through TestPages.takeTest, so a saved entry exists before it is listed,
 * reopened and deleted.
 */
package com.activity;

import static com.activity.TestPages.open;
import static com.activity.TestPages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.PreferenceManager;
import com.vo.HistoryVoContentHolder;
import com.vo.MbtiTestVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The result and type screens, the saved-test history, and the rules that a submit follows. */
@RunWith(RobolectricTestRunner.class)
public class ResultAndHistoryTest {

    /**
     * Reads the shown text of the TextView with that id under view; the cast throws
     * ClassCastException if the id belongs to another kind of view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Gives the list a fixed 320 by 2000 pixel size and lays it out so that rows are created and
     * bound; a position that falls outside that height is not bound, and the lookup then returns
     * null.
     */
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void resultButtonsOpenTheTypesAndTheInfoDialog() {
        TestPages.startHub();
        // The mbti extra is the shown type and favoriteMbti the type behind the favorite button;
        // detailScore holds eight scores, and the two percentage labels asserted below are
        // computed from them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MbtiResultActivity.class)
                .putExtra("mbti", "INTJ").putExtra("favoriteMbti", "ENTJ").putExtra("detailScore", new float[]{6, -2, 1, 3, 4, 0, 0, 0});
        MbtiResultActivity result = open(MbtiResultActivity.class, intent);
        assertEquals("83%", text(result.getWindow().getDecorView(), R.id.mbti_result_score_i));
        assertEquals("0%", text(result.getWindow().getDecorView(), R.id.mbti_result_score_p));

        // The detail button launches the type screen; started pops that intent and open builds a
        // screen from it, so the type screen gets exactly the extras the result screen sent.
        result.findViewById(R.id.mbti_result_go_detail).performClick();
        MbtiTypeActivity detail = open(MbtiTypeActivity.class, started(result));
        assertEquals("INTJ", text(detail.getWindow().getDecorView(), R.id.mbti_type_name_text_view));
        assertEquals(detail.getString(R.string.intj_long), text(detail.getWindow().getDecorView(), R.id.mbti_type_long_text_view));

        // started is called again to pop the next launch, the one from the favorite button, which
        // carries the favorite type as its mbti extra.
        result.findViewById(R.id.mbti_result_go_favorite_mbti).performClick();
        assertEquals("ENTJ", started(result).getStringExtra("mbti"));

        // The info icon opens a dialog, and its content text is read from the latest dialog that
        // Robolectric recorded.
        result.findViewById(R.id.mbti_result_function_score_info_image_view).performClick();
        assertEquals(result.getString(R.string.function_score_info),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_info_content_text_view));

        // An empty mbti extra makes the type screen finish itself during setup.
        MbtiTypeActivity empty = open(MbtiTypeActivity.class, new Intent(result, MbtiTypeActivity.class).putExtra("mbti", ""));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void typeListRowOpensTheTypeInLowerCase() {
        MainActivity main = TestPages.startHub();
        RecyclerView list = main.findViewById(R.id.main_recycler_view);
        // Position 4 of the hub's type list holds INFJ; the row shows the type in upper case, but
        // the intent it launches carries it in lower case.
        RecyclerView.ViewHolder row = bound(list, 4);
        assertEquals("INFJ", text(row.itemView, R.id.mbti_type_list_mbti_type_text_view));
        row.itemView.performClick();
        assertEquals("infj", started(main).getStringExtra("mbti"));
    }

    @Test
    public void savedTestIsListedReopenedWithItsAnswersAndDeleted() {
        MainActivity main = TestPages.startHub();
        // Takes the whole test with every answer chosen to agree with ISTP, then finishes the test
        // screen so that the hub is current again.
        MbtiTestTwoActivity test = open(MbtiTestTwoActivity.class, new Intent(main, MbtiTestTwoActivity.class));
        TestPages.takeTest(test, "ISTP");
        test.finish();

        // The same recycler shows history rows once the tab is clicked; three items are expected,
        // and the new entry is bound at position 1.
        main.findViewById(R.id.main_history_tab).performClick();
        RecyclerView list = main.findViewById(R.id.main_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        HistoryVoContentHolder row = (HistoryVoContentHolder) bound(list, 1);
        assertEquals(main.getString(R.string.test_name_60), row.testNameTextView.getText().toString());
        assertEquals("ISTP", row.resultTypeTextView.getText().toString());
        assertEquals("100%", row.percentTextView.getText().toString());

        // Clicking the row launches the test screen again with the saved result; open then builds
        // that screen, and two restored answers are compared with the ones takeTest clicked for
        // ISTP.
        row.layout.performClick();
        Intent reopen = started(main);
        assertEquals(MbtiTestTwoActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("ISTP", reopen.getStringExtra("result"));
        MbtiTestTwoActivity again = open(MbtiTestTwoActivity.class, reopen);
        assertEquals(MbtiTestVo.CheckList.YES_YES, again.list.get(4).getCheckList());
        assertEquals(MbtiTestVo.CheckList.NO_NO, again.list.get(0).getCheckList());

        // The delete icon is clicked twice. After that one row is gone, the history preference set
        // is empty, and the entry's name key, built from pref_ plus its recentTime, reads as the
        // empty default.
        row.cancelImageView.performClick();
        row.cancelImageView.performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(PreferenceManager.getStringAll(main, "pref_all_history2").isEmpty());
        assertEquals("", PreferenceManager.getString(main, "name", "pref_" + reopen.getLongExtra("recentTime", 0)));
    }

    @Test
    public void submitStopsAtAnUnansweredQuestionAndWhenOffline() {
        MainActivity main = TestPages.startHub();
        // The enfp testKind opens the checking test for that type; answerPage leaves the question
        // at position 5 unanswered.
        CheckMbtiTestActivity test = open(CheckMbtiTestActivity.class, new Intent(main, CheckMbtiTestActivity.class).putExtra("testKind", "enfp"));
        TestPages.answerPage(test, "ENFP", 5);
        // A submit with a gap shows the remaining-selection toast, keeps the second submit button
        // visible and launches nothing.
        TestPages.submitPage(test);
        assertEquals(main.getString(R.string.submit_select_remain), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, test.getSecondSubmitButton().getVisibility());
        assertNull(started(test));

        // Once the whole page is answered and the active network is cleared, the submit stops at
        // the network check, shows that toast and again launches nothing.
        TestPages.answerPage(test, "ENFP", -1);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        test.getSecondSubmitButton().performClick();
        assertEquals(main.getString(R.string.network_check), ShadowToast.getTextOfLatestToast());
        assertNull(started(test));
    }
}
