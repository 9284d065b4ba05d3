/*
 * Lists the stored reaction-test history with a toggle between newest-first and rank order, and
 * shows a shared banner ad. onCreate builds the list from preferences, attaches it to a
 * RecyclerView and wires the back and order controls. The list is always ranked by average time
 * first, so each entry keeps its rank even after re-sorting by date. The order choice is kept in
 * the "historyOrder" preference and changed through a dialog that is built once and re-sorts the
 * same list in place.
 */
package com.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.ReactionHistoryAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.PreferenceManager;
import com.vo.ReactionHistoryVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReactionTestHistoryActivity extends AppCompatActivity {

    private ImageView backImageView;
    private TextView orderTextView;
    private RecyclerView recyclerView;
    private LinearLayout adLayout;

    private int order;
    private ReactionHistoryAdapter adapter;
    private ArrayList<ReactionHistoryVo> list;
    private AlertDialog orderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reaction_test_history);

        initVars();
        configRecyclerView();
        setClickListeners();
        showAd();
    }

    private void initVars() {
        backImageView = findViewById(R.id.reaction_test_history_back_image_view);
        orderTextView = findViewById(R.id.reaction_test_history_order_text_view);
        recyclerView = findViewById(R.id.reaction_test_history_recycler_view);
        adLayout = findViewById(R.id.reaction_test_history_ad_layout);

        // 0 = most recent first, 1 = by rank
        order = PreferenceManager.getInt(this, "historyOrder", "pref_reaction_test");
        if (order == -1) {
            order = 0;
        }
    }

    private void setClickListeners() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        orderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on the first click only; later clicks reuse it.
                createOrderDialog();
                orderDialog.show();
            }
        });
    }

    private void configRecyclerView() {
        // The list must be filled before the adapter is built. The adapter is still null here, so
        // no notify happens during this first load.
        setAdapterList();
        adapter = new ReactionHistoryAdapter(R.layout.activity_reaction_test_history_content_item,
                list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setAdapterList() {
        try {
            if (list == null) {
                list = new ArrayList<>();
            } else {
                list.clear();
            }
            // Each stored string holds comma-separated numbers: date, keyword, then five scores.
            // For example, "100,2,250,260,270,280,290" gives date 100, keyword 2 and scores [250,
            // 260, 270, 280, 290]. Fewer than seven fields or a non-numeric field throws, which
            // ends in the catch below.
            List<String> pref = PreferenceManager.getStringAll(this, "pref_reaction_test_history");
            long date, keyword;
            long[] scores;
            for (int i = 0; i < pref.size(); i++) {
                String[] temp = pref.get(i).split(",");
                date = Long.valueOf(temp[0]);
                keyword = Long.valueOf(temp[1]);
                scores = new long[5];
                for (int j = 0; j < scores.length; j++) {
                    scores[j] = Long.valueOf(temp[j + 2]);
                }
                // Rank 0 is a placeholder that inputRankValue overwrites after the rank sort.
                list.add(new ReactionHistoryVo(0, keyword, scores, date, false));
            }
            // Ranking always comes first, so ranks stay tied to average time. The recent sort that
            // may follow only moves rows, and its label overwrites the "rank" label set here.
            sortRank(list);
            inputRankValue(list);
            if (order == 0) {
                sortRecent(list);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // On any parse failure the screen shows a short message and closes rather than showing
            // a partial list.
            Toast.makeText(this, R.string.history_date_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void sortRank(ArrayList<ReactionHistoryVo> list) {
        Collections.sort(list, new Comparator<ReactionHistoryVo>() {
            @Override
            public int compare(ReactionHistoryVo a, ReactionHistoryVo b) {
                // Ascending average time, so the entry with the lowest average ends up first and
                // receives rank 1.
                return Long.compare(a.getAverageTime(), b.getAverageTime());
            }
        });
        orderTextView.setText(R.string.rank);
    }

    private void sortRecent(ArrayList<ReactionHistoryVo> list) {
        Collections.sort(list, new Comparator<ReactionHistoryVo>() {
            @Override
            public int compare(ReactionHistoryVo a, ReactionHistoryVo b) {
                // b is compared with a so that larger date values, the newer entries, come first.
                return Long.compare(b.getDateLong(), a.getDateLong());
            }
        });
        orderTextView.setText(R.string.recent);
    }

    private void inputRankValue(ArrayList<ReactionHistoryVo> list) {
        for (int i = 0; i < list.size(); i++) {
            // Ranks are 1-based and follow the current list order, so this must run right after
            // sortRank.
            list.get(i).setRank(i + 1);
        }
    }

    private void createOrderDialog() {
        // Repeat calls return here, keeping the first set of views and listeners.
        if (orderDialog != null) return;

        orderDialog = new AlertDialog.Builder(this).create();
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_order, null);
        LinearLayout order1Layout = content.findViewById(R.id.dialog_order_1_layout);
        LinearLayout order2Layout = content.findViewById(R.id.dialog_order_2_layout);
        TextView order1TextView = content.findViewById(R.id.dialog_order_1_text_view);
        TextView order2TextView = content.findViewById(R.id.dialog_order_2_text_view);
        setDialogView(order1TextView, order2TextView);

        order1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order = 0;
                PreferenceManager.setInt(ReactionTestHistoryActivity.this, "historyOrder", order, "pref_reaction_test");
                setDialogView(order1TextView, order2TextView);
                // Only the order changes; the ranks set at load time are kept.
                sortRecent(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                orderDialog.dismiss();
            }
        });
        order2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order = 1;
                PreferenceManager.setInt(ReactionTestHistoryActivity.this, "historyOrder", order, "pref_reaction_test");
                setDialogView(order1TextView, order2TextView);
                sortRank(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                orderDialog.dismiss();
            }
        });
        orderDialog.setView(content);
        orderDialog.create();
    }

    /**
     * The first argument is always the "recent" option and the second the "rank" option. For order
     * 0 the first gets white text on a dark_green3 row, and the other gets the theme surface
     * colors. Each text view's parent is assumed to be a LinearLayout.
     */
    private void setDialogView(TextView used, TextView notUsed) {
        if (order == 0) {
            used.setTextColor(getResources().getColor(R.color.white));
            notUsed.setTextColor(MainActivity.getAttrColor(R.attr.colorOnSurface, this));
            ((LinearLayout) used.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            ((LinearLayout) notUsed.getParent()).setBackgroundColor(MainActivity.getAttrColor(R.attr.colorSurface, this));
        } else {
            notUsed.setTextColor(getResources().getColor(R.color.white));
            used.setTextColor(MainActivity.getAttrColor(R.attr.colorOnSurface, this));
            ((LinearLayout) notUsed.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            ((LinearLayout) used.getParent()).setBackgroundColor(MainActivity.getAttrColor(R.attr.colorSurface, this));
        }
    }

    private void showAd() {
        // The ad view belongs to the static ReactionTestActivity instance; without that instance
        // no ad is shown.
        if (ReactionTestActivity._ReactionTestActivity == null) return;

        AdView adView = ReactionTestActivity._ReactionTestActivity.getHistoryAdView();
        // A view can have only one parent, so the ad is detached from its previous container
        // before it is added here. Clearing that container removes all of its children.
        if (adView.getParent() != null) {
            ((LinearLayout) adView.getParent()).removeAllViews();
        }
        adLayout.addView(adView);
    }

}
