package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.CheckMbtiTestActivity;
import com.activity.MbtiTestActivity;
import com.activity.MbtiTestFiveActivity;
import com.activity.MbtiTestFourActivity;
import com.activity.MbtiTestThreeActivity;
import com.activity.MbtiTestTwoActivity;
import com.activity.R;
import com.activity.RomanticMbtiTestActivity;
import com.manager.PreferenceManager;
import com.vo.HistoryVo;
import com.vo.HistoryVoContentHolder;
import com.vo.HistoryVoCopyrightHolder;
import com.vo.HistoryVoDateHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HistoryListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Int codes returned by getItemViewType and received back by onCreateViewHolder as viewType.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int DATE_TYPE = 1;
    private static final int COPYRIGHT_TYPE = 2;
    private int dateLayoutId;
    private int contentLayoutId;
    private int copyrightLayoutId;
    /**
     * Same list object the caller passed in, so removals made here are also seen by the caller.
     */
    private ArrayList<HistoryVo> list;
    private Context context;
    private AlertDialog removeDialog;

    public HistoryListAdapter(int dateLayoutId, int contentLayoutId, int copyrightLayoutId, ArrayList<HistoryVo> list,
                              Context context) {
        this.dateLayoutId = dateLayoutId;
        this.contentLayoutId = contentLayoutId;
        this.copyrightLayoutId = copyrightLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            HistoryVoContentHolder holder = new HistoryVoContentHolder(view);
            // Listeners are attached once per holder, not on each bind, so they read the position
            // when clicked rather than capturing it here.
            setClickListeners(holder);
            return holder;
        } else if (viewType == DATE_TYPE) {
            View view = LayoutInflater.from(context).inflate(dateLayoutId, parent, false);
            return new HistoryVoDateHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(copyrightLayoutId, parent, false);
        return new HistoryVoCopyrightHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryVoContentHolder) {

            HistoryVo vo = list.get(position);
            HistoryVoContentHolder contentHolder = (HistoryVoContentHolder) holder;
            contentHolder.testNameTextView.setText(vo.getTestName());
            contentHolder.dateTextView.setText(getTime(vo.getSaveTime()));
            // For example, a percent of 85 is shown as "85%".
            contentHolder.percentTextView.setText(vo.getPercent() + "%");
            contentHolder.resultTypeTextView.setText(vo.getResultType());

            String name = vo.getTestName();
            // A missing or empty name gets the default image, and the rest of the matching is
            // skipped.
            if (name == null || name.isEmpty())
            {
                contentHolder.testImageView.setImageResource(R.drawable.doctor8);
                return;
            }
            name = name.toLowerCase();
            final String[] imageNames = {"intj", "intp", "infj", "infp", "istj", "istp", "isfj", "isfp", "entj", "entp", "enfj", "enfp", "estj", "estp", "esfj", "esfp"};

            // Numeric tags are tried in this order and the first match wins. A name such as "MBTI
            // 192" passes "96", "60" and "72" and then matches "192", giving doctor3. The "24"
            // check comes after "192" and "288", so only names that match none of those reach it.
            if (name.contains("96"))
            {
                contentHolder.testImageView.setImageResource(R.drawable.doctor8);
                return;
            }
            else if (name.contains("60"))
            {
                contentHolder.testImageView.setImageResource(R.drawable.doctor);
                return;
            }
            else if(name.contains("72"))
            {
                contentHolder.testImageView.setImageResource(R.drawable.doctor2);
                return;
            }
            else if(name.contains("192"))
            {
                contentHolder.testImageView.setImageResource(R.drawable.doctor3);
                return;
            }
            else if(name.contains("288"))
            {
                contentHolder.testImageView.setImageResource(R.drawable.doctor4);
                return;
            }
            else if (name.contains("24"))
            {
                contentHolder.testImageView.setImageResource(R.drawable.doctor5);
                return;
            }
            // Type-specific tests use a mipmap image named after the type
            for (String imgName : imageNames) {
                if (name.contains(imgName)) {
                    contentHolder.testImageView.setImageResource(context.getResources().getIdentifier(imgName, "mipmap", context.getPackageName()));
                    return;
                }
            }
        } else if (holder instanceof HistoryVoDateHolder) {
            // Header rows use the entry's save time, shown as a calendar date rather than a clock
            // time.
            HistoryVo vo = list.get(position);
            ((HistoryVoDateHolder) holder).dateTextView.setText(getDate(vo.getSaveTime()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (list.get(position).getViewType()) {
            case DATE:
                return DATE_TYPE;
            case COPYRIGHT:
                return COPYRIGHT_TYPE;
        }
        return CONTENT_TYPE;
    }

    /**
     * Passes the save time, used here as the history id, as a string key to removeKey for 22
     * preference names: "pref_all_history" and "pref_all_history2" through "pref_all_history22".
     * It also calls clear for the per-entry name "pref_" plus the id. For example, id 1700 clears
     * "pref_1700" and removes key "1700" from each list.
     */
    private void deleteHistory(Long historyId) {
        PreferenceManager.clear(context, "pref_" + historyId);
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history2");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history3");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history4");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history5");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history6");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history7");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history8");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history9");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history10");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history11");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history12");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history13");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history14");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history15");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history16");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history17");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history18");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history19");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history20");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history21");
        PreferenceManager.removeKey(context, String.valueOf(historyId), "pref_all_history22");


    }

    private void setClickListeners(HistoryVoContentHolder holder) {
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder whose item has already been removed or is not yet laid out reports
                // NO_POSITION, and the click is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                String name = list.get(position).getTestName();
                if (name == null || name.isEmpty()) {
                    return;
                }
                // Lower-casing makes the checks below case-insensitive, matching how the image
                // choice is made in onBindViewHolder.
                name = name.toLowerCase();
                Intent intent;
                // The numeric tags are checked in the same order as the image choice, so a row's
                // picture and its target screen agree for these cases.
                if (name.contains("96")) {
                    intent = new Intent(context, MbtiTestActivity.class);
                } else if (name.contains("60")) {
                    intent = new Intent(context, MbtiTestTwoActivity.class);
                } else if (name.contains("72")) {
                    intent = new Intent(context, MbtiTestThreeActivity.class);
                } else if (name.contains("192")) {
                    intent = new Intent(context, MbtiTestFourActivity.class);
                } else if (name.contains("288")) {
                    intent = new Intent(context, MbtiTestFiveActivity.class);
                } else if (name.contains("24")) {
                    intent = new Intent(context, RomanticMbtiTestActivity.class);
                } else if (name.contains("intj")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "intj");
                    intent.putExtra("flag", 6);
                } else if (name.contains("intp")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "intp");
                    intent.putExtra("flag", 7);
                } else if (name.contains("entj")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "entj");
                    intent.putExtra("flag", 8);
                } else if (name.contains("entp")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "entp");
                    intent.putExtra("flag", 9);
                } else if (name.contains("infj")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "infj");
                    intent.putExtra("flag", 10);
                } else if (name.contains("infp")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "infp");
                    intent.putExtra("flag", 11);
                } else if (name.contains("enfj")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "enfj");
                    intent.putExtra("flag", 12);
                } else if (name.contains("enfp")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "enfp");
                    intent.putExtra("flag", 13);
                } else if (name.contains("istj")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "istj");
                    intent.putExtra("flag", 14);
                } else if (name.contains("isfj")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "isfj");
                    intent.putExtra("flag", 15);
                } else if (name.contains("estj")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "estj");
                    intent.putExtra("flag", 16);
                } else if (name.contains("esfj")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "esfj");
                    intent.putExtra("flag", 17);
                } else if (name.contains("istp")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "istp");
                    intent.putExtra("flag", 18);
                } else if (name.contains("isfp")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "isfp");
                    intent.putExtra("flag", 19);
                } else if (name.contains("estp")) {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "estp");
                    intent.putExtra("flag", 20);
                } else {
                    intent = new Intent(context, CheckMbtiTestActivity.class);
                    intent.putExtra("testKind", "esfp");
                    intent.putExtra("flag", 21);
                }

                // Every branch passes the stored result and save time, so the opened screen can
                // show this saved entry.
                intent.putExtra("result", list.get(position).getResultType());
                intent.putExtra("recentTime", list.get(position).getSaveTime());
                context.startActivity(intent);

            }
        });
        holder.cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The save time doubles as the entry's id for the preference keys removed in
                // deleteHistory.
                long selectItemId = list.get(position).getSaveTime();
                // Stored data is removed before the in-memory list, so the row goes away only
                // after its preferences have been handled.
                deleteHistory(selectItemId);
                list.remove(position);
                // notifyItemRemoved rather than a full refresh lets RecyclerView animate the
                // removal and shift the positions of later rows, which getAdapterPosition then
                // reports.
                notifyItemRemoved(position);
            }
        });

    }

    /**
     * A new formatter is built on each call; it formats the epoch milliseconds with the default
     * time zone, for example 0 shows as "00:00:00" in UTC.
     */
    private String getTime(Long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(milliSeconds);
    }

    /**
     * Same approach with a date pattern, so 0 milliseconds in UTC shows as "1970-01-01".
     */
    private String getDate(Long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(milliSeconds);
    }
}
