/*
 * Shows the sixteen personality types as tappable cards with text, an image and a colour scheme
 * chosen by the type's group of four. A tap opens MbtiTypeActivity for that row, passing the type
 * in lower case as the "mbti" extra. Images are looked up by the lowercased type as a drawable
 * name and loaded with Glide.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.MbtiTypeActivity;
import com.activity.R;
import com.bumptech.glide.Glide;
import com.vo.MbtiTypeVo;
import com.vo.MbtiTypeVoHolder;

import java.util.ArrayList;

public class MbtiTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int layoutId;

    private ArrayList<MbtiTypeVo> list;

    private Context context;

    public MbtiTypeListAdapter(int layoutId, ArrayList<MbtiTypeVo> list, Context context) {
        this.layoutId = layoutId;
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);

        final MbtiTypeVoHolder holder = new MbtiTypeVoHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so a recycled view opens the row it
                // is showing at that moment.
                int index = holder.getAdapterPosition();

                String mbti = list.get(index).getMbtiType();

                Intent intent = new Intent(context, MbtiTypeActivity.class);
                // The type is passed in lower case no matter how it is stored in the item.
                intent.putExtra("mbti", mbti.toLowerCase());
                context.startActivity(intent);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MbtiTypeVoHolder) {
            MbtiTypeVo vo = list.get(position);
            MbtiTypeVoHolder typeHolder = (MbtiTypeVoHolder) holder;

            typeHolder.mbtiShortTextView.setText(vo.getMbtiShort());
            typeHolder.mbtiTypeTextView.setText(vo.getMbtiType().toUpperCase());
            typeHolder.mbtiLongTextView.setText(vo.getMbtiLong());

            // getIdentifier returns 0 when no drawable matches the lowercased type name.
            int imageId = context.getResources().getIdentifier(vo.getMbtiType().toLowerCase(),
                    "drawable", context.getPackageName());

            // The generic image shows while loading, and the error image replaces a load that
            // fails, such as one for a resource id of 0.
            Glide.with(context).load(imageId)
                    .placeholder(R.drawable.mbti_big)
                    .error(R.drawable.mbti_big)
                    .fallback(R.drawable.mbti_big)
                    .into(typeHolder.mbtiImageView);

            setColor(typeHolder.rootView, typeHolder.mbtiShortTextView,
                    typeHolder.mbtiImageView, vo.getMbtiType());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void setColor(View rootView, TextView mbtiShortTextView, ImageView mbtiImageView, String mbtiType) {
        // Lower-casing the type lets stored values in any case match the lower-case labels. A type
        // outside the four groups changes nothing, so a recycled view keeps the colours of the row
        // it showed before.
        switch (mbtiType.toLowerCase()) {
            case "entj":
            case "entp":
            case "intj":
            case "intp":
                rootView.setBackgroundResource(R.color.purple_background);
                mbtiShortTextView.setTextColor(context.getResources().getColor(R.color.dark_purple));
                mbtiImageView.setColorFilter(context.getResources().getColor(R.color.dark_purple));
                break;
            case "infp":
            case "enfj":
            case "enfp":
            case "infj":
                rootView.setBackgroundResource(R.color.green_background);
                mbtiShortTextView.setTextColor(context.getResources().getColor(R.color.dark_green));
                mbtiImageView.setColorFilter(context.getResources().getColor(R.color.dark_green));
                break;
            case "estj":
            case "esfj":
            case "istj":
            case "isfj":
                rootView.setBackgroundResource(R.color.blue_background);
                mbtiShortTextView.setTextColor(context.getResources().getColor(R.color.dark_blue));
                mbtiImageView.setColorFilter(context.getResources().getColor(R.color.dark_blue));
                break;
            case "estp":
            case "esfp":
            case "istp":
            case "isfp":
                rootView.setBackgroundResource(R.color.yellow_background);
                mbtiShortTextView.setTextColor(context.getResources().getColor(R.color.dark_yellow));
                mbtiImageView.setColorFilter(context.getResources().getColor(R.color.dark_yellow));
                break;
        }
    }
}
