/*
 * Shows saved reaction-test records as a list of rows that can expand and be deleted. Each row
 * shows a rank, an average time, a date or time label and five attempt times. Tapping the arrow's
 * parent layout flips the row's showing flag on its vo and rebinds that row. Tapping delete opens
 * a confirm dialog built for that row. Confirming removes the record's preference entry and then
 * removes the row from the shared list.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.R;
import com.manager.PreferenceManager;
import com.vo.ReactionHistoryVo;
import com.vo.ReactionHistoryVoHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rebuilt by createRemoveDialog on each delete tap, so show and dismiss always act on the
     * dialog made for the latest tapped row.
     */
    private AlertDialog removeDialog;

    private int contentLayoutId;

    /**
     * The adapter keeps the caller's list reference, so removals made here also change that list.
     */
    private ArrayList<ReactionHistoryVo> list;
    private Context context;

    public ReactionHistoryAdapter(int contentLayoutId, ArrayList<ReactionHistoryVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_reaction_test_history_content_item, parent, false);
        ReactionHistoryVoHolder viewHolder = new ReactionHistoryVoHolder(view);
        // Listeners are attached once per holder rather than on every bind. They read the row at
        // click time because recycled holders move between rows.
        setClickListeners(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ReactionHistoryVoHolder) {
            ReactionHistoryVoHolder rHolder = (ReactionHistoryVoHolder) holder;
            ReactionHistoryVo vo = list.get(position);
            rHolder.rankTextView.setText(String.valueOf(vo.getRank()));
            rHolder.averageTimeTextView.setText(vo.getAverageTime() + " ms");

            rHolder.dateTextView.setText(getDateStr(vo.getDateLong()));
            // Each record needs a time array of at least five entries, or indexing throws here.
            rHolder.firstTimeTextView.setText(vo.getTimeArr()[0] + "ms");
            rHolder.secondTimeTextView.setText(vo.getTimeArr()[1] + "ms");
            rHolder.thirdTimeTextView.setText(vo.getTimeArr()[2] + "ms");
            rHolder.fourthTimeTextView.setText(vo.getTimeArr()[3] + "ms");
            rHolder.fifthTimeTextView.setText(vo.getTimeArr()[4] + "ms");

            // The expanded flag lives on the vo rather than the view, so a recycled holder shows
            // the correct state for its new row.
            if (vo.isShowing()) {
                rHolder.moreImageView.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24);
                rHolder.moreLayout.setVisibility(View.VISIBLE);
            }
            else {
                rHolder.moreImageView.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                rHolder.moreLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void setClickListeners(RecyclerView.ViewHolder holder) {
        if(holder instanceof ReactionHistoryVoHolder) {
            final ReactionHistoryVoHolder rHolder = (ReactionHistoryVoHolder) holder;
            ((LinearLayout)rHolder.moreImageView.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the row is being removed or laid out, so the click is
                    // dropped.
                    int position = rHolder.getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){ return; }
                    ReactionHistoryVo vo = list.get(position);
                    // Flipping the flag and rebinding only this row lets onBindViewHolder swap the
                    // arrow icon and show or hide the detail layout.
                    vo.setShowing(!vo.isShowing());
                    notifyItemChanged(position);
                }
            });

            rHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = rHolder.getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){ return; }
                    // The dialog is created around this position before it is shown, so its OK
                    // handler deletes the row that was tapped.
                    createRemoveDialog(position);
                    removeDialog.show();
                }
            });
        }
    }


    /**
     * Both timestamps use the same pattern, and only the date part before the space is compared. A
     * record from today returns the HH:mm:ss part, for example 09:30:00. A record from any other
     * day returns the yyyy-MM-dd part.
     */
    private String getDateStr(long dateLong) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String tempDateStr = simpleDateFormat.format(new Date(dateLong));
        String todayDateStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        // 오늘 날짜이면 시간으로, 오늘 날짜가 아니면 2020-07-11 이렇게 표시
        if(tempDateStr.split(" ")[0].equals(todayDateStr.split(" ")[0])) {
            return tempDateStr.split(" ")[1];
        }
        else {
            return tempDateStr.split(" ")[0]; // 오늘이 아닌 날짜면 2020-07-11
        }
    }


    private void createRemoveDialog(int position) {
        // Each delete tap makes a new dialog and replaces the previous one in the field.
        removeDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remove, null);
        TextView okTextView = view.findViewById(R.id.dialog_remove_ok_text_view);
        TextView cancelTextView = view.findViewById(R.id.dialog_remove_cancel_text_view);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference key is the record's timestamp as a string. It is read before
                // list.remove, while the record is still at this index.
                PreferenceManager.removeKey(context,
                        String.valueOf(list.get(position).getDateLong()),
                        "pref_reaction_test_history");

                list.remove(position);
                // notifyItemRemoved shifts the rows below with an animation. Later clicks stay
                // correct because they re-read their positions through getAdapterPosition.
                notifyItemRemoved(position);
                removeDialog.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog.dismiss();
            }
        });

        removeDialog.setView(view);
        removeDialog.create();
    }

}
