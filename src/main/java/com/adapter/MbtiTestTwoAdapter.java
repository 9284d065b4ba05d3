/*
 * Drives a questionnaire list that mixes answer rows, a submit row and native ad rows, all
 * described by one shared list of MbtiTestVo items. Radio clicks write the chosen answer back into
 * that list, rebind the row and report a progress percent to the running MbtiTestTwoActivity
 * instance, which the adapter reads and updates throughout. The submit row opens a dialog that
 * either shows a rewarded ad or, once the activity reports isClickNext, runs submit(). submit()
 * checks that every answer row is filled and that the network is up, then turns the answers into a
 * four-letter type, a best-matching type and eight totals for the result screen.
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.MbtiResultActivity;
import com.activity.MbtiTestTwoActivity;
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

public class MbtiTestTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked again in onCreateViewHolder to pick
     * which layout and holder to build.
     */
    private final static int CONTENT_TYPE = 0;
    private final static int SUBMIT_TYPE = 1;
    private final static int AD_TYPE = 2;


    private int contentLayoutId;
    private int submitLayoutId;
    private int adLayoutId;

    private ArrayList<MbtiTestVo> list;

    private Context context;

    /**
     * Running totals written by getMbtiType and read afterwards by launchMbtiResultActivity, so
     * they only hold meaningful values right after a getMbtiType call.
     */
    private float totalEz, totalNz, totalIz, totalSz, totalFz, totalTz, totalPz, totalJz;

    /**
     * One loader shared by every ad row; each new ad holder replaces it, so rebinding reloads
     * through the most recently created ad view.
     */
    private AdLoader adLoader;
    private int listNativeAdShowCount = 0;
    private boolean isBetweenFrontAdShowed;

    public MbtiTestTwoAdapter(int contentLayoutId, int submitLayoutId, int adLayoutId, ArrayList<MbtiTestVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.submitLayoutId = submitLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {

        // Maps the item's ViewType enum onto the int codes; anything unmatched falls back to an
        // answer row.
        switch (list.get(position).getViewType()) {
            case CONTENT:
                return CONTENT_TYPE;
            case SUBMIT:
                return SUBMIT_TYPE;
            case AD:
                return AD_TYPE;
        }

        return CONTENT_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            MbtiTestVoHolder holder = new MbtiTestVoHolder(view);
            // Listeners are attached once per holder and look up the position at click time, so a
            // recycled holder always acts on the row it currently shows.
            setOnClickListenerToRadioButton(holder);
            return holder;
        } else if (viewType == SUBMIT_TYPE) {
            View view = LayoutInflater.from(context).inflate(submitLayoutId, parent, false);
            MbtiTestVoSubmitHolder holder = new MbtiTestVoSubmitHolder(view);
            setOnClickListenerToSubmitButton(holder);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            showAd(view);
            return new MbtiTestVoAdHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MbtiTestVoHolder) {
            MbtiTestVoHolder mbtiHolder = (MbtiTestVoHolder) holder;
            MbtiTestVo vo = list.get(position);
            setSentenceTextView(mbtiHolder, vo.getTestSentence());
            setCheckRadioButton(mbtiHolder, vo.getCheckList());
            // Rebinding an answer row also pushes a fresh progress value to the activity, so any
            // notifyItemChanged keeps the bar current.
            MbtiTestTwoActivity._MbtiTestTwoActivity.setProgressPercent(getProgressPercent());
        } else if (holder instanceof MbtiTestVoSubmitHolder) {
            MbtiTestVoSubmitHolder submitHolder = (MbtiTestVoSubmitHolder) holder;

            if (MbtiTestTwoActivity._MbtiTestTwoActivity.isClickNext()) {
                submitHolder.submitButton.setText(context.getString(R.string.test_1));
            } else {
                submitHolder.submitButton.setText(context.getString(R.string.test_8));
            }

            // When the activity's separate submit button is showing, the in-list one is hidden so
            // only one is visible.
            if (MbtiTestTwoActivity._MbtiTestTwoActivity.getSecondSubmitButton().getVisibility() == View.VISIBLE) {
                submitHolder.submitButton.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof MbtiTestVoAdHolder) {
            // Caps how many times the list's native ad gets reloaded.
            if (listNativeAdShowCount <= 20) {
                // The counter starts at 0 and is checked with <= 20, so binds can trigger up to 21
                // reloads in total.
                listNativeAdShowCount++;
                adLoader.loadAd(new AdRequest.Builder().build());
            }

        }
    }

    @Override
    public int getItemCount() {
        if (MbtiTestTwoActivity._MbtiTestTwoActivity != null && list != null) {

            // Until the activity reports isClickNext, the list is cut just after the first SUBMIT
            // row; with SUBMIT at index 30 the count is 31 and later rows stay hidden.
            if (!MbtiTestTwoActivity._MbtiTestTwoActivity.isClickNext()) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getViewType() == MbtiTestVo.ViewType.SUBMIT) {
                        return i + 1;
                    }
                }
            }

            return list.size();
        }
        // Reached when the activity instance or the list is null; the list then shows no rows and
        // the user is asked to tap again.
        Toast.makeText(context, context.getString(R.string.re_click_please), Toast.LENGTH_SHORT).show();
        return 0;
    }

    private void showAd(View view) {
        adLoader = MainActivity.getNativeAdLoader(view, context,
                R.string.ad_mbti_test_list_native_id, R.id.mbti_test_list_ad_view);
        adLoader.loadAd(new AdRequest.Builder().build());
        Log.d("Test", "native ad load");
    }

    private void setSentenceTextView(MbtiTestVoHolder holder, String sentence) {
        holder.textView.setText(sentence);
    }

    private void setCheckRadioButton(MbtiTestVoHolder holder, MbtiTestVo.CheckList checkList) {
        // Clearing first stops a recycled holder from keeping the previous row's selection;
        // DEFAULT then falls to the default branch and stays unchecked.
        holder.radioGroup.clearCheck();
        switch (checkList) {
            case NO_NO:
                holder.nonoRadioButton.setChecked(true);
                Log.d("Test", "NO_NO: " + holder.getAdapterPosition());
                break;
            case NO:
                holder.noRadioButton.setChecked(true);
                break;
            case SO_SO:
                holder.sosoRadioButton.setChecked(true);
                break;
            case YES:
                holder.yesRadioButton.setChecked(true);
                break;
            case YES_YES:
                holder.yesyesRadioButton.setChecked(true);
                break;
            default:
                holder.radioGroup.clearCheck();
                break;
        }
    }

    private void setOnClickListenerToRadioButton(MbtiTestVoHolder holder) {
        holder.nonoRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // NO_POSITION is reported while the holder is not tied to a current row, so the
                // click is ignored instead of indexing the list with -1.
                if(index == RecyclerView.NO_POSITION){ return; }
                list.get(index).setCheckList(MbtiTestVo.CheckList.NO_NO);
                // Rebinding redraws the checked state from the model and refreshes progress;
                // scrollToPosition then moves the row to the top and refreshes it again.
                notifyItemChanged(index);
                scrollToPosition(index);
            }
        });

        holder.noRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if(index == RecyclerView.NO_POSITION){ return; }
                list.get(index).setCheckList(MbtiTestVo.CheckList.NO);
                notifyItemChanged(index);
                scrollToPosition(index);
            }
        });

        holder.sosoRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if(index == RecyclerView.NO_POSITION){ return; }
                list.get(index).setCheckList(MbtiTestVo.CheckList.SO_SO);
                notifyItemChanged(index);
                scrollToPosition(index);

            }
        });

        holder.yesRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if(index == RecyclerView.NO_POSITION){ return; }
                list.get(index).setCheckList(MbtiTestVo.CheckList.YES);
                notifyItemChanged(index);
                scrollToPosition(index);
            }
        });

        holder.yesyesRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if(index == RecyclerView.NO_POSITION){ return; }
                list.get(index).setCheckList(MbtiTestVo.CheckList.YES_YES);
                notifyItemChanged(index);
                scrollToPosition(index);
            }
        });
    }

    private void setOnClickListenerToSubmitButton(MbtiTestVoSubmitHolder holder) {
        holder.submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAdDialog();
            }
        });
        holder.allClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random random = new Random();
                // Fills every non-AD row except the last entry with a random answer: nextInt(5)
                // yields 0 to 4, used as an ordinal into CheckList.values(), so only the first
                // five constants can be chosen.
                for (int i = 0; i < list.size() - 1; i++) {
                    if (list.get(i).getViewType() != MbtiTestVo.ViewType.AD) {
                        int index = random.nextInt(5);
                        list.get(i).setCheckList(MbtiTestVo.CheckList.values()[index]);
                    }
                }

                // A full refresh is needed because many rows changed at once.
                notifyDataSetChanged();
            }
        });
    }

    public void submit() {
        // The first answer row still at DEFAULT stops the submit: the list scrolls it to the top
        // and the activity's second submit button is shown. The last entry is not checked.
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).getCheckList() == MbtiTestVo.CheckList.DEFAULT && list.get(i).getViewType() == MbtiTestVo.ViewType.CONTENT) {
                Toast.makeText(context, context.getString(R.string.submit_select_remain), Toast.LENGTH_SHORT).show();
                LinearLayoutManager manager = (LinearLayoutManager) MbtiTestTwoActivity._MbtiTestTwoActivity.getRecyclerView().getLayoutManager();
                if (manager != null) {
                    manager.scrollToPositionWithOffset(i, 0);
                }
                MbtiTestTwoActivity._MbtiTestTwoActivity.getSecondSubmitButton().setVisibility(View.VISIBLE);

                return;
            }
        }

        // Status 3 means no network connection.
        if (NetworkStatus.getConnectivityStatus(context) == 3) {
            Toast.makeText(context, context.getString(R.string.network_check), Toast.LENGTH_SHORT).show();
            return;
        }

        // Runs only after all answer rows are filled and the network check passes; the returned
        // type is then stored and the list saved through the activity.
        String resultMbti = launchMbtiResultActivity();

        if (MbtiTestTwoActivity._MbtiTestTwoActivity != null) {
            MbtiTestTwoActivity._MbtiTestTwoActivity.setMbtiType(resultMbti);
            MbtiTestTwoActivity._MbtiTestTwoActivity.saveListToSharedPref();
            Toast.makeText(context, context.getString(R.string.thank_for_ad_watch), Toast.LENGTH_LONG).show();
            Toast.makeText(context, context.getString(R.string.auto_save), Toast.LENGTH_SHORT).show();
        }
    }

    private String launchMbtiResultActivity() {
        // getMbtiType must run before the array below is built, since it is what fills the eight
        // totals; the array order is I, E, S, N, T, F, P, J.
        String mbti = getMbtiType();
        String favoriteMbti = getFavoritMbtiType();
        Intent intent = new Intent(context, MbtiResultActivity.class);
        intent.putExtra("mbti", mbti);
        intent.putExtra("favoriteMbti", favoriteMbti);
        intent.putExtra("detailScore", new float[]{totalIz, totalEz, totalSz, totalNz,
                totalTz, totalFz, totalPz, totalJz});

        context.startActivity(intent);

        return mbti;
    }

    private int getProgressPercent() {
        int contentCount = 0;
        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).getCheckList() != MbtiTestVo.CheckList.DEFAULT && list.get(i).getViewType() == MbtiTestVo.ViewType.CONTENT) {
                contentCount++;
            }
        }

        // Answered rows over a fixed 60, scaled to a percent and truncated: 30 answered gives 50
        // and 59 gives 98.
        return (int) ((float) contentCount / 60 * 100);
    }

    private void showFrontAd() {
        if (MainActivity._MainActivity != null) {
            // The answers are saved before the rewarded ad is shown; the notice toast is skipped
            // for users who bought ad removal.
            MbtiTestTwoActivity._MbtiTestTwoActivity.saveListToSharedPref();
            if (MainActivity._MainActivity != null && !MainActivity._MainActivity.isPurchasedRemoveAds()) {
                Toast.makeText(context, context.getString(R.string.test_7), Toast.LENGTH_LONG).show();
            }
            MainActivity._MainActivity.showRewardedFrontAd(MbtiTestTwoActivity._MbtiTestTwoActivity);
        }
    }

    private String getMbtiType() {
        // Totals are reset so repeated submits do not add to earlier results.
        totalEz = totalNz = totalFz = totalPz = totalIz = totalSz = totalTz = totalJz = 0;

        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).getViewType() != MbtiTestVo.ViewType.AD) {

                // Builds a key such as "q_12_3_" from the question index and the answer's ordinal
                // plus one, then adds each axis suffix, giving "q_12_3_ez" and so on. Every key
                // must exist as a string resource holding a number, or getString or Float.valueOf
                // throws.
                String id = "q_" + list.get(i).getQIndex() + "_" + (list.get(i).getCheckList().ordinal() + 1) + "_";
                float ez = Float.valueOf(context.getString(context.getResources().getIdentifier(id + "ez", "string", context.getPackageName()))) - 0.15f;
                float nz = Float.valueOf(context.getString(context.getResources().getIdentifier(id + "nz", "string", context.getPackageName()))) - 0.05f;
                float fz = Float.valueOf(context.getString(context.getResources().getIdentifier(id + "fz", "string", context.getPackageName()))) + 0.09f;
                float pz = Float.valueOf(context.getString(context.getResources().getIdentifier(id + "pz", "string", context.getPackageName()))) + 0.9f;
                float iz = Float.valueOf(context.getString(context.getResources().getIdentifier(id + "iz", "string", context.getPackageName()))) + 0.36f;
                float sz = Float.valueOf(context.getString(context.getResources().getIdentifier(id + "sz", "string", context.getPackageName()))) + 0.37f;
                float tz = Float.valueOf(context.getString(context.getResources().getIdentifier(id + "tz", "string", context.getPackageName()))) + 0.30f;
                float jz = Float.valueOf(context.getString(context.getResources().getIdentifier(id + "jz", "string", context.getPackageName()))) + 0.28f;

                totalEz = totalEz + ez;
                totalNz = totalNz + nz;
                totalFz = totalFz + fz;
                totalPz = totalPz + pz;
                totalIz = totalIz + iz;
                totalSz = totalSz + sz;
                totalTz = totalTz + tz;
                totalJz = totalJz + jz;
            }
        }

        // z score를 보정해줌.
        totalEz = totalEz + 0.15f;
        totalNz = totalNz + 0.05f;
        totalFz = totalFz - 0.09f;
        totalPz = totalPz - 0.9f;
        totalIz = totalIz - 0.36f;
        totalSz = totalSz - 0.37f;
        totalTz = totalTz - 0.30f;
        totalJz = totalJz - 0.28f;

        StringBuilder stringBuilder = new StringBuilder();

        if (totalEz < totalIz) {
            stringBuilder.append("I");
        } else {
            stringBuilder.append("E");
        }

        if (totalNz < totalSz) {
            stringBuilder.append("S");
        } else {
            stringBuilder.append("N");
        }

        if (totalFz < totalTz) {
            stringBuilder.append("T");
        } else {
            stringBuilder.append("F");
        }

        if (totalJz < totalPz) {
            stringBuilder.append("P");
        } else {
            stringBuilder.append("J");
        }

        Log.d("Test", "test mbti: " + stringBuilder);
        Log.d("Test", "e: " + totalEz);
        Log.d("Test", "i: " + totalIz);
        Log.d("Test", "n: " + totalNz);
        Log.d("Test", "s: " + totalSz);
        Log.d("Test", "f: " + totalFz);
        Log.d("Test", "t: " + totalTz);
        Log.d("Test", "p: " + totalPz);
        Log.d("Test", "j: " + totalJz);

        return stringBuilder.toString();
    }

    private String getFavoritMbtiType() {

        // All sixteen types start at 46, and each answer's resource adds that type's listed value
        // minus 46.
        Map<String, Float> idealMap = new HashMap<String, Float>() {{
            Float score = 46f;
            put("ENFP", score);
            put("ENTP", score);
            put("ESFP", score);
            put("ESTP", score);
            put("ENFJ", score);
            put("ENTJ", score);
            put("ESFJ", score);
            put("ESTJ", score);
            put("INFP", score);
            put("INTP", score);
            put("ISFP", score);
            put("ISTP", score);
            put("INFJ", score);
            put("INTJ", score);
            put("ISFJ", score);
            put("ISTJ", score);
        }};

        for (int i = 0; i < list.size() - 1; i++) {
            if (list.get(i).getViewType() != MbtiTestVo.ViewType.AD) {
                // The resource here has no axis suffix, e.g. "q_12_3", and holds lines of
                // "TYPE\tvalue"; the line "ENFP\t50" adds 4 to ENFP and "INTJ\t40" subtracts 6
                // from INTJ. A type that is not one of the sixteen keys makes get return null,
                // which fails on unboxing.
                String id = "q_" + list.get(i).getQIndex() + "_" + (list.get(i).getCheckList().ordinal() + 1);
                String mbtiShortTypesOfQuestion = context.getString(context.getResources().getIdentifier(id, "string", context.getPackageName()));

                for (String mbtiShort : mbtiShortTypesOfQuestion.split("\n")) {
                    String mbtiType = mbtiShort.split("\t")[0];
                    float score = Float.valueOf(mbtiShort.split("\t")[1]) - 46f;
                    idealMap.put(mbtiType, idealMap.get(mbtiType) + score);
                }
            }
        }

        // max starts at 0, so if every score is 0 or below the result is an empty string; with the
        // strict < a tie keeps whichever type the HashMap iterates first.
        float max = 0;
        String favoriteMbti = "";

        for (String key : idealMap.keySet()) {
            float score = idealMap.get(key);
            Log.d("Test", key + ": " + score);

            if (max < score) {
                max = score;
                favoriteMbti = key;
            }
        }

        return favoriteMbti;
    }

    public void scrollToPosition(int position) {
        if (MbtiTestTwoActivity._MbtiTestTwoActivity != null) {
            // Offset 0 puts the row at the top of the visible area rather than just scrolling it
            // into view.
            LinearLayoutManager manager = (LinearLayoutManager) MbtiTestTwoActivity._MbtiTestTwoActivity.getRecyclerView().getLayoutManager();
            if (manager != null) {
                manager.scrollToPositionWithOffset(position, 0);
            }

            MbtiTestTwoActivity._MbtiTestTwoActivity.setProgressPercent(getProgressPercent());
        }
    }

    private void showAdDialog() {

        final AlertDialog adDialog = new AlertDialog.Builder(context).create();
        View adDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null);
        TextView okTextView = adDialogView.findViewById(R.id.dialog_ad_ok_text_view);
        TextView cancelTextView = adDialogView.findViewById(R.id.dialog_ad_cancel_text_view);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before isClickNext the OK button shows the rewarded ad; afterwards it submits
                // the answers.
                if (MbtiTestTwoActivity._MbtiTestTwoActivity.isClickNext()) {
                    submit();
                } else {
                    showFrontAd();
                }
                // Refreshing afterwards makes getItemCount and the submit label be read again from
                // the activity's current state.
                notifyDataSetChanged();

                adDialog.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialog.dismiss();
            }
        });

        adDialog.setView(adDialogView);
        adDialog.create();
        adDialog.show();
    }
}
