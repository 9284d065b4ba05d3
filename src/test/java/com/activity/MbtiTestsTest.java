package com.activity;

import static com.activity.TestPages.open;
import static com.activity.TestPages.started;
import static com.activity.TestPages.takeTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.manager.PreferenceManager;
import com.vo.MbtiTestVo;
import com.vo.MbtiTestVoHolder;
import com.vo.MbtiTestVoSubmitHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test from where the app starts it to its result screen. */
@RunWith(RobolectricTestRunner.class)
public class MbtiTestsTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void test96FromTheHubGivesTheTypeOfTheAnswersAndShowsItInTheHeader() {
        MainActivity main = TestPages.startHub();
        main.findViewById(R.id.main_mbti_test_button).performClick();
        MbtiTestActivity test = open(MbtiTestActivity.class, started(main));

        Intent result = takeTest(test, "INTJ");
        // the in-app review was asked for before the submit rows; with no store it fails and stays due
        assertTrue(PreferenceManager.getBoolean(test, "isFirstShow", "pref_history", true));
        assertEquals(MbtiResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("INTJ", result.getStringExtra("mbti"));
        assertEquals("INTJ", result.getStringExtra("favoriteMbti"));
        float[] score = result.getFloatArrayExtra("detailScore");
        assertTrue(score[0] > score[1] && score[3] > score[2] && score[4] > score[5] && score[7] > score[6]);

        MbtiResultActivity screen = open(MbtiResultActivity.class, result);
        assertEquals("INTJ", text(screen, R.id.mbti_result_name_text_view));
        assertEquals(screen.getString(R.string.intj_short), text(screen, R.id.mbti_result_short_info_text_view));
        assertEquals("99%", text(screen, R.id.mbti_result_score_i));
        assertEquals("1%", text(screen, R.id.mbti_result_score_e));
        assertEquals(99, ((ProgressBar) screen.findViewById(R.id.mbti_result_ie_progress_bar)).getProgress());
        assertEquals("INTJ", PreferenceManager.getString(screen, "my_mbti_type", "pref_my_results"));
        assertEquals("INTJ", text(main, R.id.main_header_type_text_view));
    }

    @Test
    public void longerTestsAndTheRomanticTestStartFromTheResultTiles() {
        TestPages.startHub();
        Intent first = new Intent(RuntimeEnvironment.getApplication(), MbtiResultActivity.class)
                .putExtra("mbti", "ENFP").putExtra("favoriteMbti", "ENFP").putExtra("detailScore", new float[]{1, 2, 1, 2, 1, 2, 2, 1});
        Object[][] tiles = {{R.id.mbti_result_test_60, MbtiTestTwoActivity.class, "ISTP", 60},
                {R.id.mbti_result_test_72, MbtiTestThreeActivity.class, "ESFJ", 72},
                {R.id.mbti_result_more_test_192, MbtiTestFourActivity.class, "INFP", 192},
                {R.id.mbti_result_more_test_288, MbtiTestFiveActivity.class, "ENTJ", 288}};
        for (Object[] tile : tiles) {
            MbtiResultActivity screen = open(MbtiResultActivity.class, first);
            screen.findViewById((int) tile[0]).performClick();
            TestPages.confirm(R.id.dialog_remove_ok_text_view);
            assertTrue(screen.isFinishing());
            BaseTestActivity test = open((Class<BaseTestActivity>) tile[1], started(screen));
            Intent result = takeTest(test, (String) tile[2]);
            assertEquals(tile[2], result.getStringExtra("mbti"));
            assertEquals((long) (int) tile[3], test.list.stream().filter(vo -> vo.getViewType() == MbtiTestVo.ViewType.CONTENT).count());
        }

        MbtiResultActivity screen = open(MbtiResultActivity.class, first);
        screen.findViewById(R.id.mbti_result_more_test_romantic_mbti).performClick();
        TestPages.confirm(R.id.dialog_remove_ok_text_view);
        RomanticMbtiTestActivity romantic = open(RomanticMbtiTestActivity.class, started(screen));
        Intent result = takeTest(romantic, "ESFP");
        assertEquals(RomanticMbtiResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("ESFP", result.getStringExtra("mbti"));
        RomanticMbtiResultActivity romanticScreen = open(RomanticMbtiResultActivity.class, result);
        assertEquals("ESFP", text(romanticScreen, R.id.mbti_result_name_text_view));
    }

    @Test
    public void checkTestForAChosenTypeGivesItsMatchRate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckMbtiTestActivity.class)
                .putExtra("testKind", "isfj").putExtra("flag", 15);
        TestPages.startHub();
        CheckMbtiTestActivity test = open(CheckMbtiTestActivity.class, intent);
        Intent result = takeTest(test, "ISFJ");
        assertEquals("isfj", result.getStringExtra("testKind"));
        assertEquals(100, result.getIntExtra("result", 0));
        CheckMbtiResultActivity screen = open(CheckMbtiResultActivity.class, result);
        assertEquals("100%", text(screen, R.id.check_mbti_result_rate_text_view));
        assertEquals("ISFJ" + screen.getString(R.string.match_review_10), text(screen, R.id.check_mbti_result_review_text_view));
        assertEquals("100% 일치", PreferenceManager.getString(screen, "result", "pref_" + PreferenceManager.getStringAll(screen, "pref_all_history15").get(0).split(",")[0]));
    }

    @Test
    public void anAnswerTappedRightAfterFillAllIsSkippedAndTheNextTapCounts() {
        MainActivity main = TestPages.startHub();
        MbtiTestFourActivity test = open(MbtiTestFourActivity.class, new Intent(main, MbtiTestFourActivity.class));
        RecyclerView list = test.getRecyclerView();
        MbtiTestVoHolder row = (MbtiTestVoHolder) TestPages.holderAt(list, 66);
        ((MbtiTestVoSubmitHolder) list.findViewHolderForAdapterPosition(68)).allClickButton.performClick();
        row.yesyesRadioButton.performClick();
        ((MbtiTestVoHolder) TestPages.holderAt(list, 66)).yesyesRadioButton.performClick();
        assertEquals(MbtiTestVo.CheckList.YES_YES, test.list.get(66).getCheckList());
    }
}
