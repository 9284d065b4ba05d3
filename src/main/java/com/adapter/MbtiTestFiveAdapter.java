/*
 * Runs a RecyclerView questionnaire in which each list entry's view type makes it a question row
 * with five radio choices, a native ad row, or a submit row. A radio click writes the chosen
 * answer back into the shared list, rebinds that row and refreshes the progress shown by the host
 * activity, which the adapter reaches through the static
 * MbtiTestFiveActivity._MbtiTestFiveActivity field. The submit row's button opens a confirmation
 * dialog. That dialog either saves and shows a rewarded ad, or runs submit when the activity's
 * click count is 3. Submit checks that every question row is answered and the network is up, then
 * scores the answers from string resources into four pairs of opposing totals plus a best-matching
 * type, and starts the result screen with them.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.MbtiResultActivity;
import com.activity.MbtiTestFiveActivity;
import com.activity.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.manager.NetworkStatus;
import com.vo.MbtiTestVo;
import com.vo.MbtiTestVoAdHolder;
import com.vo.MbtiTestVoHolder;
import com.vo.MbtiTestVoSubmitHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MbtiTestFiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them; any value
     * other than the first two is built as an ad row.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int SUBMIT_TYPE = 1;
    private static final int AD_TYPE = 2;

    private int contentLayoutId;
    private int submitLayoutId;
    private int adLayoutId;
    private ArrayList<MbtiTestVo> list;
    private Context context;

    /**
     * Running sums for the four pairs of opposing traits. Only getMbtiType resets and fills them,
     * and launchMbtiResultActivity then copies them into the result intent.
     */
    private float totalEz = 0;
    private float totalNz = 0;
    private float totalFz = 0;
    private float totalPz = 0;

    private float totalIz = 0;
    private float totalSz = 0;
    private float totalTz = 0;
    private float totalJz = 0;

    /**
     * Counts native ad reloads triggered from onBindViewHolder. Reloads are allowed while it is 0
     * through 20, so rebinding can trigger at most 21 loads.
     */
    private int listNativeAdShowCount = 0;

    /**
     * Holds the loader for the most recently created ad row. Each new ad view replaces it, so
     * rebinding any ad row reloads through the latest loader.
     */
    private AdLoader adLoader;
    private boolean isBetweenFrontAdShowed;

    public MbtiTestFiveAdapter(int contentLayoutId, int submitLayoutId, int adLayoutId, ArrayList<MbtiTestVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.submitLayoutId = submitLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Click listeners are attached once, when the holder is created, not on every bind. They
        // look up the row's current position at click time, so they stay correct after recycling.
        if(viewType == CONTENT_TYPE) {
            View itemView = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            MbtiTestVoHolder viewHolder = new MbtiTestVoHolder(itemView);
            setOnClickListenerToRadioButton(viewHolder);
            return viewHolder;
        } else if(viewType == SUBMIT_TYPE) {
            View itemView = LayoutInflater.from(context).inflate(submitLayoutId, parent, false);
            MbtiTestVoSubmitHolder holder = new MbtiTestVoSubmitHolder(itemView);
            setOnClickListenerToSubmitButton(holder);
            return holder;
        } else {
            View adView = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            showAd(adView);
            return new MbtiTestVoAdHolder(adView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every question bind also recomputes the progress percentage, so scrolling new rows into
        // view refreshes it as well.
        if(holder instanceof MbtiTestVoHolder) {
            MbtiTestVoHolder recyclerViewHolder = (MbtiTestVoHolder)holder;
            MbtiTestVo vo = list.get(position);
            setSentenceTextView(recyclerViewHolder, vo.getTestSentence());
            setCheckRadioButton(recyclerViewHolder, vo.getCheckList());

            MbtiTestFiveActivity._MbtiTestFiveActivity.setProgressPercent(getProgressPercent());
        } else if(holder instanceof MbtiTestVoSubmitHolder) {
            MbtiTestVoSubmitHolder submitHolder = (MbtiTestVoSubmitHolder)holder;
            // The button label depends on the activity's click count: test_1 when the count is 3,
            // test_8 otherwise.
            if(MbtiTestFiveActivity._MbtiTestFiveActivity.getClickNextCount() == 3) {
                submitHolder.submitButton.setText(context.getString(R.string.test_1));
            } else {
                submitHolder.submitButton.setText(context.getString(R.string.test_8));
            }
            // Once submit has revealed the activity's second submit button, this row's button is
            // hidden. Nothing in this bind makes it visible again.
            if(MbtiTestFiveActivity._MbtiTestFiveActivity.getSecondSubmitButton().getVisibility() == View.VISIBLE) {
                submitHolder.submitButton.setVisibility(View.INVISIBLE);
            }
        } else if(holder instanceof MbtiTestVoAdHolder) {
            if(listNativeAdShowCount <= 20) {
                listNativeAdShowCount++;
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts entries up to and including the first SUBMIT entry, so later entries are never
        // shown. For example, CONTENT, AD, SUBMIT, CONTENT gives 3. Without any SUBMIT entry,
        // every entry is counted.
        int itemCount = 0;
        if(list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getViewType() == MbtiTestVo.ViewType.SUBMIT) {
                    return itemCount + 1;
                }
                itemCount++;
            }
        } else {
            // A null list shows a retry toast and leaves the RecyclerView empty.
            Toast.makeText(context, context.getString(R.string.re_click_please), Toast.LENGTH_SHORT).show();
            return 0;
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if(list.get(position).getViewType() == MbtiTestVo.ViewType.CONTENT) {
            return CONTENT_TYPE;
        } else if(list.get(position).getViewType() == MbtiTestVo.ViewType.SUBMIT) {
            return SUBMIT_TYPE;
        } else if(list.get(position).getViewType() == MbtiTestVo.ViewType.AD){
            return AD_TYPE;
        }

        // Entries of any other view type are shown as question rows.
        return CONTENT_TYPE;
    }

    private void showAd(View view) {
        // Creates a loader bound to this ad view, the list ad unit string and the ad view id, then
        // starts the first load immediately at creation time.
        adLoader = MainActivity.getNativeAdLoader(view, context, R.string.ad_mbti_test_list_native_id, R.id.mbti_test_list_ad_view);
        adLoader.loadAd(new AdRequest.Builder().build());
        Log.d("Test", "native ad load");
    }

    private void setSentenceTextView(MbtiTestVoHolder holder, String text) {
        holder.textView.setText(text);
    }

    private void setCheckRadioButton(MbtiTestVoHolder holder, MbtiTestVo.CheckList checkValue) {
        // Holders are recycled, so the previous row's selection is cleared before this entry's
        // answer is applied. A DEFAULT (unanswered) value falls to the default branch and leaves
        // nothing checked.
        holder.radioGroup.clearCheck();
        switch(checkValue) {
            case NO_NO: holder.nonoRadioButton.setChecked(true); Log.d("Test", "NO_NO: " + holder.getAdapterPosition());  break;
            case NO: holder.noRadioButton.setChecked(true); break;
            case SO_SO: holder.sosoRadioButton.setChecked(true); break;
            case YES: holder.yesRadioButton.setChecked(true); break;
            case YES_YES: holder.yesyesRadioButton.setChecked(true); break;
            default: holder.radioGroup.clearCheck();
        }
    }

    private void setOnClickListenerToRadioButton(MbtiTestVoHolder holder) {
        holder.nonoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // NO_POSITION means the holder is no longer tied to a list entry, so the click is
                // ignored rather than indexing the list.
                int pos = holder.getAdapterPosition();
                if(pos == RecyclerView.NO_POSITION){ return; }
                list.get(pos).setCheckList(MbtiTestVo.CheckList.NO_NO);
                // Rebinding runs setCheckRadioButton so only the chosen button stays checked.
                // scrollToPosition then pins the row to the top and refreshes the progress.
                notifyItemChanged(pos);
                scrollToPosition(pos);
            }
        });

        // Each of the remaining four buttons follows the same steps, storing its own answer
        // constant.
        holder.noRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if(pos == RecyclerView.NO_POSITION){ return; }
                list.get(pos).setCheckList(MbtiTestVo.CheckList.NO);
                notifyItemChanged(pos);
                scrollToPosition(pos);
            }
        });

        holder.sosoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if(pos == RecyclerView.NO_POSITION){ return; }
                list.get(pos).setCheckList(MbtiTestVo.CheckList.SO_SO);
                notifyItemChanged(pos);
                scrollToPosition(pos);
            }
        });

        holder.yesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if(pos == RecyclerView.NO_POSITION){ return; }
                list.get(pos).setCheckList(MbtiTestVo.CheckList.YES);
                notifyItemChanged(pos);
                scrollToPosition(pos);
            }
        });

        holder.yesyesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if(pos == RecyclerView.NO_POSITION){ return; }
                list.get(pos).setCheckList(MbtiTestVo.CheckList.YES_YES);
                notifyItemChanged(pos);
                scrollToPosition(pos);
            }
        });
    }

    private void setOnClickListenerToSubmitButton(MbtiTestVoSubmitHolder holder) {
        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission does not run directly here; the dialog chooses between showing an ad
                // and submitting.
                showAdDialog();
            }
        });

        holder.allClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives every entry except the last, and except ad rows, a random answer.
                // nextInt(5) yields 0 to 4, so only the first five CheckList constants can be
                // picked.
                Random random = new Random();
                for (int i = 0; i < list.size() - 1; i++) {
                    if (list.get(i).getViewType() != MbtiTestVo.ViewType.AD) {
                        int num = random.nextInt(5);
                        list.get(i).setCheckList(MbtiTestVo.CheckList.values()[num]);
                    }
                }

                // A full rebind makes every visible row show its new answer and recompute the
                // progress.
                notifyDataSetChanged();

            }
        });
    }

    public void submit() {
        int position = 0;

        // The last entry is skipped. The first unanswered question row stops the submit: it is
        // scrolled to the top and the activity's second submit button is shown. For an empty list
        // the bound is -1 and the loop does not run.
        for(; position < (list.size() - 1); position++) {
            if(list.get(position).getCheckList() == MbtiTestVo.CheckList.DEFAULT && list.get(position).getViewType() == MbtiTestVo.ViewType.CONTENT) {
                Toast.makeText(context, context.getString(R.string.submit_select_remain), Toast.LENGTH_SHORT).show();
                LinearLayoutManager layoutManager = (LinearLayoutManager)MbtiTestFiveActivity._MbtiTestFiveActivity.getRecyclerView().getLayoutManager();
                if(layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
                MbtiTestFiveActivity._MbtiTestFiveActivity.getSecondSubmitButton().setVisibility(View.VISIBLE);
                return;
            }
        }
        // 3 means no network connection
        if(NetworkStatus.getConnectivityStatus(context) == 3) {
            Toast.makeText(context, context.getString(R.string.network_check), Toast.LENGTH_SHORT).show();
            return;
        }

        // Scoring and starting the result screen happen before the activity reference is checked.
        // The computed type is then stored on the activity and the list is saved.
        String mbtiType = launchMbtiResultActivity();

        if(MbtiTestFiveActivity._MbtiTestFiveActivity != null) {
            MbtiTestFiveActivity._MbtiTestFiveActivity.setMbtiType(mbtiType);
            MbtiTestFiveActivity._MbtiTestFiveActivity.saveListToSharedPref();
            Toast.makeText(context, context.getString(R.string.thank_for_ad_watch), Toast.LENGTH_LONG).show();
            Toast.makeText(context, context.getString(R.string.auto_save), Toast.LENGTH_SHORT).show();
        }
    }

    private String launchMbtiResultActivity() {
        String mbtiType = getMbtiType();
        String favoriteMbti = getFavoritMbtiType();
        Intent intent = new  Intent(context, MbtiResultActivity.class);
        intent.putExtra("mbti", (mbtiType));
        intent.putExtra("favoriteMbti", favoriteMbti);
        // The totals are read only after getMbtiType above has refilled them. The array keeps each
        // pair of opposites together in the order I, E, S, N, T, F, P, J.
        float[] values = {totalIz,totalEz,totalSz,totalNz,totalTz,totalFz,totalPz,totalJz};
        intent.putExtra("detailScore", values);

        context.startActivity(intent);

        return mbtiType;
    }

    private int getProgressPercent() {
        int checkedItemCount = 0;
        for(int i = 0; i < (list.size() - 1); i++) {
            if(list.get(i).getCheckList() != MbtiTestVo.CheckList.DEFAULT && list.get(i).getViewType() == MbtiTestVo.ViewType.CONTENT) {
                checkedItemCount++;
            }
        }
        // Counts answered question rows, skipping the last entry, against a fixed 288, and the int
        // cast truncates. For example, 100 answered gives 100/288*100 = 34.72, stored as 34.
        return (int) (((float)checkedItemCount / 288) * 100);
    }

    /**
     * Nothing happens when MainActivity._MainActivity is null. Otherwise the answers are saved
     * before the rewarded ad is shown, and when the click count is 3 and ad removal is not
     * purchased, a long toast follows.
     */
    private void showFrontAd() {
        if(MainActivity._MainActivity != null) {
            MbtiTestFiveActivity._MbtiTestFiveActivity.saveListToSharedPref();
            MainActivity._MainActivity.showRewardedFrontAd(MbtiTestFiveActivity._MbtiTestFiveActivity);
            if(MbtiTestFiveActivity._MbtiTestFiveActivity.getClickNextCount() == 3) {
                if (MainActivity._MainActivity != null && !MainActivity._MainActivity.isPurchasedRemoveAds()) {
                    Toast.makeText(context, context.getString(R.string.test_7), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private String getMbtiType() {
        // The totals are zeroed first so repeated submits do not accumulate scores from earlier
        // runs.
        totalEz = 0;
        totalNz = 0;
        totalFz = 0;
        totalPz = 0;

        totalIz = 0;
        totalSz = 0;
        totalTz = 0;
        totalJz = 0;

        // Only question rows before the last entry are scored. submit has already checked that
        // each of them has an answer.
        for(int i = 0; i < list.size() - 1; i++) {
            if(list.get(i).getViewType() == MbtiTestVo.ViewType.CONTENT) {

                // Question indices above 96 reuse the score keys of questions 1 to 96
                int qIndex = list.get(i).getQIndex();
                // For example, 100 becomes 4 and 200 becomes 8, while 96 and below stay unchanged
                // and 193 maps to 1.
                if (qIndex > 96 && qIndex < 193) {
                    qIndex = qIndex - 96;
                } else if(qIndex >= 193) {
                    qIndex = qIndex - 192;
                }

                // The key holds the question number and the answer's ordinal plus one, and a trait
                // suffix is appended below. For example, question 4 answered with the third
                // constant gives q_4_3_, then q_4_3_ez.
                String curQKey = "q_" + qIndex + "_" +
                        (list.get(i).getCheckList().ordinal() + 1) + "_";

                // Each value is a string resource looked up by name. A missing name makes
                // getIdentifier return 0 and getString throw, and a non-numeric string makes
                // Float.valueOf throw. Each per-question value also receives a fixed offset.
                float ez = Float.valueOf(context.getString(context.getResources().getIdentifier(curQKey + "ez","string",context.getPackageName())))-0.15f;
                float nz = Float.valueOf(context.getString(context.getResources().getIdentifier(curQKey + "nz","string",context.getPackageName())))-0.05f;
                float fz = Float.valueOf(context.getString(context.getResources().getIdentifier(curQKey + "fz","string",context.getPackageName())))+0.09f;
                float pz = Float.valueOf(context.getString(context.getResources().getIdentifier(curQKey + "pz","string",context.getPackageName())))+0.9f;

                float iz = Float.valueOf(context.getString(context.getResources().getIdentifier(curQKey + "iz","string",context.getPackageName())))+0.36f;
                float sz = Float.valueOf(context.getString(context.getResources().getIdentifier(curQKey + "sz","string",context.getPackageName())))+0.37f;
                float tz = Float.valueOf(context.getString(context.getResources().getIdentifier(curQKey + "tz","string",context.getPackageName())))+0.3f;
                float jz = Float.valueOf(context.getString(context.getResources().getIdentifier(curQKey + "jz","string",context.getPackageName())))+0.28f;

                totalEz += ez;
                totalNz += nz;
                totalFz += fz;
                totalPz += pz;

                totalIz += iz;
                totalSz += sz;
                totalTz += tz;
                totalJz += jz;
            }
        }

        // The opposite offset is applied once, not per row. With n scored rows, each total ends as
        // its resource sum plus (n - 1) times its per-question offset; for E that is -0.15 for
        // each row and +0.15 once.
        totalEz += 0.15f;
        totalNz += 0.05f;
        totalFz += -0.09f;
        totalPz += -0.9f;
        totalIz += -0.36f;
        totalSz += -0.37f;
        totalTz += -0.3f;
        totalJz += -0.28f;

        StringBuilder resultStringBuilder = new StringBuilder();
        // Each letter compares a pair of opposites. Equal totals pick E, N, F and J, because only
        // a strictly smaller total selects the other letter.
        if(totalEz < totalIz) {
            resultStringBuilder.append("I");
        } else {
            resultStringBuilder.append("E");
        }

        if(totalNz < totalSz) {
            resultStringBuilder.append("S");
        } else {
            resultStringBuilder.append("N");
        }

        if(totalFz < totalTz) {
            resultStringBuilder.append("T");
        } else {
            resultStringBuilder.append("F");
        }

        if(totalJz < totalPz) {
            resultStringBuilder.append("P");
        } else {
            resultStringBuilder.append("J");
        }


        Log.d("Test", "test mbti: " + resultStringBuilder);

        return resultStringBuilder.toString();
    }

    private String getFavoritMbtiType() {
        // All sixteen types start at 46. Each answer line shifts one type by its listed score
        // minus 46, so every entry ends as 46 plus its summed shifts.
        float baseScore = 46f;

        Map<String, Float> mbtiMap = new HashMap<String, Float>(){
            {
                put("ENFP", Float.valueOf(baseScore));
                put("ENTP", Float.valueOf(baseScore));
                put("ESFP", Float.valueOf(baseScore));
                put("ESTP", Float.valueOf(baseScore));

                put("ENFJ", Float.valueOf(baseScore));
                put("ENTJ", Float.valueOf(baseScore));
                put("ESFJ", Float.valueOf(baseScore));
                put("ESTJ", Float.valueOf(baseScore));

                put("INFP", Float.valueOf(baseScore));
                put("INTP", Float.valueOf(baseScore));
                put("ISFP", Float.valueOf(baseScore));
                put("ISTP", Float.valueOf(baseScore));

                put("INFJ", Float.valueOf(baseScore));
                put("INTJ", Float.valueOf(baseScore));
                put("ISFJ", Float.valueOf(baseScore));
                put("ISTJ", Float.valueOf(baseScore));
            }
        };

        // Unlike getMbtiType, this loop scores every non-ad entry before the last one, not only
        // question rows.
        for(int i = 0; i < list.size() - 1; i++) {
            if(list.get(i).getViewType() != MbtiTestVo.ViewType.AD) {

                int qIndex = list.get(i).getQIndex();

                if (qIndex > 96 && qIndex < 193) {
                    qIndex = qIndex - 96;
                } else if(qIndex >= 193) {
                    qIndex = qIndex - 192;
                }
                // This uses the same key as getMbtiType but with no trailing underscore or trait
                // suffix, for example q_4_3.
                String curQKey = "q_" + qIndex + "_" +
                        (list.get(i).getCheckList().ordinal() + 1);
                String resultContent = context.getString(context.getResources().getIdentifier(curQKey,"string",context.getPackageName()));
                String[] resultContentLine = resultContent.split("\n");

                // Each line is "<type>\t<score>"
                for(int lineIndex = 0; lineIndex < resultContentLine.length; lineIndex++) {
                    // Each line must contain a tab followed by a number, and its key must be one
                    // of the sixteen types. Otherwise the split index fails, or the map lookup
                    // returns null and unboxing throws.
                    String key = resultContentLine[lineIndex].split("\t")[0];
                    float value = Float.valueOf(resultContentLine[lineIndex].split("\t")[1]);
                    // For example, a line ENFP\t50 adds 4 to ENFP, and ISTJ\t40 subtracts 6 from
                    // ISTJ.
                    float change = value - baseScore;
                    mbtiMap.put(key, mbtiMap.get(key) + change);
                }
            }
        }

        // Only a strictly higher score replaces the leader. With ties, the winner depends on
        // HashMap iteration order, and if no type scores above 0 an empty string is returned.
        float maxScore = 0;
        String topMbti = "";
        for(String mbtiKey : mbtiMap.keySet()) {
            float tmp = mbtiMap.get(mbtiKey);
            if(maxScore < tmp) {
                maxScore = tmp;
                topMbti = mbtiKey;
            }
        }

        return topMbti;
    }

    /**
     * Pins the given position to the top of the activity's list with zero offset and refreshes the
     * progress. Both steps are skipped when the activity reference is null.
     */
    public void scrollToPosition(int position) {
        if (MbtiTestFiveActivity._MbtiTestFiveActivity != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) MbtiTestFiveActivity._MbtiTestFiveActivity.getRecyclerView().getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
            MbtiTestFiveActivity._MbtiTestFiveActivity.setProgressPercent(getProgressPercent());
        }
    }

    private void showAdDialog() {
        final AlertDialog adDialog = new AlertDialog.Builder(context).create();
        // The layout is inflated with no parent because the dialog supplies the container through
        // setView.
        View alertView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null);
        TextView okTextView = alertView.findViewById(R.id.dialog_ad_ok_text_view);
        TextView cancelTextView = alertView.findViewById(R.id.dialog_ad_cancel_text_view);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the click count is 3, OK submits; otherwise it saves and shows the rewarded
                // ad. The full rebind afterwards refreshes the submit row's label and visibility.
                if(MbtiTestFiveActivity._MbtiTestFiveActivity.getClickNextCount() == 3) {
                    submit();
                } else {
                    showFrontAd();
                }
                notifyDataSetChanged();
                adDialog.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog, with no save and no ad.
                adDialog.dismiss();
            }
        });

        adDialog.setView(alertView);
        adDialog.create();
        adDialog.show();
    }
}
