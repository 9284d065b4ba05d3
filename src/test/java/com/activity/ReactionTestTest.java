package com.activity;

import static com.activity.TestPages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.PreferenceManager;
import com.vo.ReactionHistoryVoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Random;

/** The reaction-speed test, its saving and its history, driven by Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.activity")
public class ReactionTestTest {

    private static String text(ReactionTestActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for green, then taps it after reactionMillis. */
    private static void react(ReactionTestActivity activity, long reactionMillis) {
        View green = activity.findViewById(R.id.reaction_test_green_layout);
        while (green.getVisibility() != View.VISIBLE) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(reactionMillis, TimeUnit.MILLISECONDS);
        green.performClick();
    }

    private static ReactionTestActivity runFiveRounds(long... times) {
        ReactionTestActivity activity = open(ReactionTestActivity.class, new Intent());
        activity.findViewById(R.id.reaction_test_start_text_view).performClick();
        for (long time : times) {
            react(activity, time);
        }
        return activity;
    }

    private static void save(ReactionTestActivity activity) {
        activity.findViewById(R.id.reaction_test_save_text_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_save_ok_text_view).performClick();
    }

    @Test
    public void fiveRoundsGiveTheAverageTimesAndRankAndSaveOnce() {
        TestPages.startHub();
        ReactionTestActivity activity = runFiveRounds(300, 320, 340, 310, 330);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reaction_test_finish_layout).getVisibility());
        assertEquals("320 ms", text(activity, R.id.reaction_test_time_average_text_view));
        assertEquals(activity.getString(R.string.rank_text) + " 4%", text(activity, R.id.reaction_test_rank_percent_text_view));
        assertTrue(text(activity, R.id.reaction_test_time_list_text_view).endsWith(activity.getString(R.string.fifth_try) + ": 330 ms"));

        save(activity);
        assertEquals(activity.getString(R.string.success_to_save), ShadowToast.getTextOfLatestToast());
        List<String> saved = PreferenceManager.getStringAll(activity, "pref_reaction_test_history");
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).endsWith(",320,300,320,340,310,330"));
        save(activity);
        assertEquals(activity.getString(R.string.already_save), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingRedFailsAndCannotBeSavedAndEveryThirdFinishShowsAnInterstitial() throws Exception {
        TestPages.startHub();
        Field count = ReactionTestActivity.class.getDeclaredField("testCount");
        count.setAccessible(true);
        count.setInt(null, 0);

        ReactionTestActivity activity = open(ReactionTestActivity.class, new Intent());
        int interstitials = 0;
        for (int finish = 1; finish <= 7; finish++) {
            Dialog before = ShadowDialog.getLatestDialog();
            activity.findViewById(R.id.reaction_test_start_text_view).performClick();
            activity.findViewById(R.id.reaction_test_red_layout).performClick();
            if (ShadowDialog.getLatestDialog() != before) {
                interstitials++;
                assertTrue(finish == 4 || finish == 7);
            }
        }
        assertEquals(2, interstitials);
        assertEquals(activity.getString(R.string.reaction_test_fail), text(activity, R.id.reaction_test_result_text_view));
        assertEquals("?", text(activity, R.id.reaction_test_time_average_text_view));

        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.reaction_test_save_text_view).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(PreferenceManager.getStringAll(activity, "pref_reaction_test_history").isEmpty());

        activity.findViewById(R.id.reaction_test_info_image_view_2).performClick();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.reaction_test_info),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info_content_text_view)).getText().toString());
    }

    @Test
    public void historyListsRanksSortsExpandsAndDeletes() {
        TestPages.startHub();
        ReactionTestActivity test = open(ReactionTestActivity.class, new Intent());
        // many equal averages, in an order that a comparator breaking its contract cannot sort
        Random random = new Random(0);
        random.nextInt(60);
        for (int i = 0; i < 40; i++) {
            PreferenceManager.setString(test, String.valueOf(1_000_000L + i), (250 + 10 * random.nextInt(3)) + ",1,2,3,4,5", "pref_reaction_test_history");
        }
        PreferenceManager.setString(test, "2000000", "200,180,190,200,210,220", "pref_reaction_test_history");

        test.findViewById(R.id.reaction_test_history_image_view).performClick();
        ReactionTestHistoryActivity history = open(ReactionTestHistoryActivity.class, TestPages.started(test));
        assertTrue(!history.isFinishing());
        RecyclerView list = history.findViewById(R.id.reaction_test_history_recycler_view);
        ReactionHistoryVoHolder newest = (ReactionHistoryVoHolder) TestPages.holderAt(list, 0);
        assertEquals("1", newest.rankTextView.getText().toString());
        assertEquals("200 ms", newest.averageTimeTextView.getText().toString());

        ((View) newest.moreImageView.getParent()).performClick();
        newest = (ReactionHistoryVoHolder) TestPages.holderAt(list, 0);
        assertEquals(View.VISIBLE, newest.moreLayout.getVisibility());
        assertEquals("180ms", newest.firstTimeTextView.getText().toString());

        history.findViewById(R.id.reaction_test_history_order_text_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_2_layout).performClick();
        assertEquals(1, PreferenceManager.getInt(history, "historyOrder", "pref_reaction_test"));
        ReactionHistoryVoHolder last = (ReactionHistoryVoHolder) TestPages.holderAt(list, 40);
        assertEquals("270 ms", last.averageTimeTextView.getText().toString());

        last.deleteImageView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remove_ok_text_view).performClick();
        assertEquals(40, list.getAdapter().getItemCount());
        assertEquals(40, PreferenceManager.getStringAll(history, "pref_reaction_test_history").size());
    }
}
