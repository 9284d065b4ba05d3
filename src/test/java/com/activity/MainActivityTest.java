package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.HistoryListAdapter;
import com.adapter.MbtiTypeListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Intent clickAndGetStarted(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void hubShowsItsEntriesAndEachOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main, MainActivity._MainActivity);
        assertEquals(main.getString(R.string.my_mbti_none), ((TextView) main.findViewById(R.id.main_header_type_text_view)).getText().toString());

        RecyclerView list = main.findViewById(R.id.main_recycler_view);
        assertTrue(list.getAdapter() instanceof MbtiTypeListAdapter);
        assertEquals(16, list.getAdapter().getItemCount());

        Intent test = clickAndGetStarted(main, R.id.main_mbti_test_button);
        assertEquals(MbtiTestActivity.class.getName(), test.getComponent().getClassName());
        MbtiTestActivity testActivity = Robolectric.buildActivity(MbtiTestActivity.class, test).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(testActivity.getRecyclerView().getChildCount() > 0);

        Intent reaction = clickAndGetStarted(main, R.id.main_reaction_test_button);
        assertEquals(ReactionTestActivity.class.getName(), reaction.getComponent().getClassName());
        Robolectric.buildActivity(ReactionTestActivity.class, reaction).setup();

        main.findViewById(R.id.main_check_test_button).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser.getListView()).performItemClick(2);
        Intent check = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckMbtiTestActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("entj", check.getStringExtra("testKind"));
        assertEquals(8, check.getIntExtra("flag", 0));
        CheckMbtiTestActivity checkActivity = Robolectric.buildActivity(CheckMbtiTestActivity.class, check).setup().get();
        assertEquals(17, checkActivity.list.size());

        main.findViewById(R.id.main_history_tab).performClick();
        assertTrue(list.getAdapter() instanceof HistoryListAdapter);

        main.findViewById(R.id.main_remove_ads_button).performClick();
        assertEquals(main.getString(R.string.purchase_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
