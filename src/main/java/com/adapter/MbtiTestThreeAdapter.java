/*
 * Drives a personality questionnaire shown in a RecyclerView, where each list item is a question,
 * a submit row or a native ad row, picked per position from the item's view type. Radio clicks
 * write the chosen answer back into the shared list of MbtiTestVo items, and the host
 * MbtiTestThreeActivity, reached through its static instance, shows progress, saves the list and
 * decides whether the rest of the list is visible. The ad dialog on the submit row either submits
 * or shows a rewarded ad first. Submitting checks that every question is answered, then scores all
 * answers from string resources into a four-letter type, a best-matching type and eight totals,
 * and passes them to MbtiResultActivity.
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
import com.activity.MbtiTestThreeActivity;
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

public class MbtiTestThreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, string lookups, toasts and starting the result activity, so it must be
     * an Activity-capable context.
     */
    private Context context;
    private int contentLayoutId;
    private int submitLayoutId;
    private int adLayoutId;
    private static final int CONTENT_TYPE = 0;
    private static final int SUBMIT_TYPE = 1;
    private static final int AD_TYPE = 2;
    /**
     * Shared with the host activity, which saves it; answers are stored in these items, so views
     * are only a reflection of this list.
     */
    private ArrayList<MbtiTestVo> list;
    private boolean isBetweenFrontAdShowed;
    /**
     * Replaced each time an ad row is created, so ad rebinds reload whichever loader was built
     * most recently.
     */
    private AdLoader adLoader;
    /**
     * Filled by getMbtiType and read by launchMbtiResultActivity, so getMbtiType must run before
     * the extras are built.
     */
    private float totalEz, totalNz, totalFz, totalPz;
    private float totalIz, totalSz, totalTz, totalJz;
    /**
     * Caps how many reloads onBindViewHolder triggers for ad rows.
     */
    private int listNativeAdShowCount = 0;


    public MbtiTestThreeAdapter(int contentLayoutId, int submitLayoutId, int adLayoutId, ArrayList<MbtiTestVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.submitLayoutId = submitLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Click listeners are attached here, once per holder, rather than in onBindViewHolder, so
        // recycled holders never collect duplicate listeners.
        if (viewType == CONTENT_TYPE) {
            View cView = LayoutInflater.from(context).inflate(contentLayoutId, viewGroup, false);
            MbtiTestVoHolder holder = new MbtiTestVoHolder(cView);
            setOnClickListenerToRadioButton(holder);
            return holder;
        } else if (viewType == SUBMIT_TYPE) {
            View sView = LayoutInflater.from(context).inflate(submitLayoutId, viewGroup, false);
            MbtiTestVoSubmitHolder holder = new MbtiTestVoSubmitHolder(sView);
            setOnClickListenerToSubmitButton(holder);
            return holder;
        } else {
            View aView = LayoutInflater.from(context).inflate(adLayoutId, viewGroup, false);
            showAd(aView);
            return new MbtiTestVoAdHolder(aView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MbtiTestVoHolder) {
            MbtiTestVoHolder holder = (MbtiTestVoHolder) viewHolder;
            MbtiTestVo mbtiTestVo = list.get(position);
            setSentenceTextView(holder, mbtiTestVo.getTestSentence());
            setCheckRadioButton(holder, mbtiTestVo.getCheckList());
            // Each bind of a question row refreshes the activity's progress bar from the full
            // list.
            MbtiTestThreeActivity._MbtiTestThreeActivity.setProgressPercent(getProgressPercent());

        } else if (viewHolder instanceof MbtiTestVoSubmitHolder) {
            MbtiTestVoSubmitHolder holder =(MbtiTestVoSubmitHolder) viewHolder;
            // The label depends on whether the activity is in the state where the whole list is
            // shown.
            if (MbtiTestThreeActivity._MbtiTestThreeActivity.isClickNext()) {
                holder.submitButton.setText(context.getString(R.string.test_1));
            } else {
                holder.submitButton.setText(context.getString(R.string.test_8));
            }

            // submit() makes the activity's second submit button visible when an answer is
            // missing; this row's button is then hidden so only one is shown.
            if (MbtiTestThreeActivity._MbtiTestThreeActivity.getSecondSubmitButton().getVisibility() == View.VISIBLE) holder.submitButton.setVisibility(View.INVISIBLE);
        } else if (viewHolder instanceof MbtiTestVoAdHolder) {
            // Counts from 0 to 20 inclusive, so at most 21 reloads come from binding.
            if (listNativeAdShowCount <= 20) {
                ++listNativeAdShowCount;
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A missing host activity or list yields an empty list with a toast instead of a crash.
        if (MbtiTestThreeActivity._MbtiTestThreeActivity == null || list == null) {
            Toast.makeText(context, context.getString(R.string.re_click_please), Toast.LENGTH_SHORT).show();
            return 0;
        } else {
            // Until the activity reports isClickNext, the list is cut off just after the first
            // SUBMIT item; for example a SUBMIT at index 40 gives a count of 41, hiding everything
            // after it.
            if (MbtiTestThreeActivity._MbtiTestThreeActivity.isClickNext()) return list.size();
            else {
                for (int i = 0; i < list.size(); ++i)
                    if (list.get(i).getViewType() == MbtiTestVo.ViewType.SUBMIT) return i + 1;
                return list.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the item's enum to this adapter's integer view types; any enum value not listed
        // falls back to a question row.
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

    private void showAd(View view) {
        // Builds the native ad loader bound to the ad view inside this row and loads an ad
        // immediately.
        adLoader = MainActivity.getNativeAdLoader(view, context, R.string.ad_mbti_test_list_native_id, R.id.mbti_test_list_ad_view);

        adLoader.loadAd(new AdRequest.Builder().build());
        Log.d("Test", "native ad load");
    }

    private void setSentenceTextView(MbtiTestVoHolder holder, String sentence) {
        holder.textView.setText(sentence);
    }

    private void setCheckRadioButton(MbtiTestVoHolder holder, MbtiTestVo.CheckList checkList) {
        // Clearing first stops a recycled holder from keeping the previous item's checked button;
        // an item with no answer ends with nothing checked.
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

    private void setOnClickListenerToRadioButton(final MbtiTestVoHolder holder) {

        holder.nonoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at creation, because the holder
                // may since have been rebound to another item; NO_POSITION means the item is no
                // longer laid out and the click is dropped.
                final int pos = holder.getAdapterPosition();
                if(pos == RecyclerView.NO_POSITION){ return; }
                list.get(pos).setCheckList(MbtiTestVo.CheckList.NO_NO);
                // Rebinding the row redraws the checked state from the list, and scrolling puts
                // the answered row at the top and updates progress.
                notifyItemChanged(pos);
                scrollToPosition(pos);
            }
        });

        holder.noRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int pos = holder.getAdapterPosition();
                if(pos == RecyclerView.NO_POSITION){ return; }
                list.get(pos).setCheckList(MbtiTestVo.CheckList.NO);
                notifyItemChanged(pos);
                scrollToPosition(pos);
            }
        });

        holder.sosoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int pos = holder.getAdapterPosition();
                if(pos == RecyclerView.NO_POSITION){ return; }
                list.get(pos).setCheckList(MbtiTestVo.CheckList.SO_SO);
                notifyItemChanged(pos);
                scrollToPosition(pos);
            }
        });

        holder.yesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int pos = holder.getAdapterPosition();
                if(pos == RecyclerView.NO_POSITION){ return; }
                list.get(pos).setCheckList(MbtiTestVo.CheckList.YES);
                notifyItemChanged(pos);
                scrollToPosition(pos);
            }
        });

        holder.yesyesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int pos = holder.getAdapterPosition();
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
                // Every submit goes through the ad dialog; the dialog decides between submitting
                // and showing an ad.
                showAdDialog();
            }
        });

        holder.allClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills answers at random, for example to reach the scoring path without tapping
                // each question.
                Random r = new Random();
                // fill every non-ad item with a random answer
                for (int i = 0; i < list.size() - 1; ++i) {
                    if (list.get(i).getViewType() == MbtiTestVo.ViewType.AD) continue;
                    // nextInt(5) yields 0 to 4, used as an ordinal into CheckList.values(), so
                    // only the first five constants can be chosen.
                    int index = r.nextInt(5);
                    list.get(i).setCheckList(MbtiTestVo.CheckList.values()[index]);
                }

                // A full refresh is needed because many rows change at once.
                notifyDataSetChanged();
            }
        });
    }

    public void submit() {
        // Stops before the last element; the first CONTENT item still at DEFAULT aborts the
        // submit, scrolls to it and reveals the second submit button.
        for (int i = 0; i < list.size() - 1; ++i) {
            if (list.get(i).getCheckList() == MbtiTestVo.CheckList.DEFAULT && list.get(i).getViewType() == MbtiTestVo.ViewType.CONTENT) {
                Toast.makeText(context, context.getString(R.string.submit_select_remain), Toast.LENGTH_SHORT).show();
                scrollToPosition(i);
                MbtiTestThreeActivity._MbtiTestThreeActivity.getSecondSubmitButton().setVisibility(View.VISIBLE);
                return;
            }
        }

        // A status of 3 from NetworkStatus stops the submit with a network toast before any
        // scoring.
        if (NetworkStatus.getConnectivityStatus(context) == 3) {
            Toast.makeText(context, context.getString(R.string.network_check), Toast.LENGTH_SHORT).show();
            return;
        }

        // Scoring and launching happen together; the returned type is then stored on the activity
        // and the list is saved.
        String mbti = launchMbtiResultActivity();
        if (MbtiTestThreeActivity._MbtiTestThreeActivity != null) {
            MbtiTestThreeActivity._MbtiTestThreeActivity.setMbtiType(mbti);
            MbtiTestThreeActivity._MbtiTestThreeActivity.saveListToSharedPref();
            Toast.makeText(context, context.getString(R.string.thank_for_ad_watch), Toast.LENGTH_LONG).show();
            Toast.makeText(context, context.getString(R.string.auto_save), Toast.LENGTH_SHORT).show();
        }

    }

    private String launchMbtiResultActivity() {
        String mbti = getMbtiType();
        String favoritMbti = getFavoritMbtiType();

        Intent intent = new Intent(context, MbtiResultActivity.class);
        intent.putExtra("mbti", mbti);
        intent.putExtra("favoriteMbti", favoritMbti);
        // Order of the eight totals in the extra is I, E, S, N, T, F, P, J, which the receiver
        // must read in the same order.
        intent.putExtra("detailScore", new float[]{totalIz, totalEz, totalSz, totalNz, totalTz, totalFz, totalPz, totalJz});
        context.startActivity(intent);

        return mbti;
    }

    private int getProgressPercent() {
        int currentProgress = 0;
        for (int i = 0; i < list.size() - 1; ++i) {
            // Counts only answered CONTENT items, skipping the last element like the other loops.
            if (list.get(i).getCheckList() == MbtiTestVo.CheckList.DEFAULT || list.get(i).getViewType() != MbtiTestVo.ViewType.CONTENT) continue;
            else ++currentProgress;
        }
        // The denominator is fixed at 72 regardless of list size and the cast truncates; 36
        // answered gives 50, and 1 answered gives 1.38, returned as 1.
        return (int) (((float) currentProgress / (float) 72) * 100);
    }

    private void showFrontAd() {
        if (MainActivity._MainActivity != null) {

            // The toast is shown only to users who have not bought ad removal; the rewarded ad is
            // requested either way.
            if (MainActivity._MainActivity != null && !MainActivity._MainActivity.isPurchasedRemoveAds()) Toast.makeText(context, context.getString(R.string.test_7), Toast.LENGTH_LONG).show();

            // Saves the answers before the ad is shown.
            MbtiTestThreeActivity._MbtiTestThreeActivity.saveListToSharedPref();               // back up

            MainActivity._MainActivity.showRewardedFrontAd(MbtiTestThreeActivity._MbtiTestThreeActivity);
        }
    }

    private String getMbtiType() {

        // Totals are reset on each call so repeated submits do not accumulate.
        totalEz = 0.0f;                           // init
        totalNz = 0.0f;
        totalFz = 0.0f;
        totalPz = 0.0f;

        totalIz = 0.0f;
        totalSz = 0.0f;
        totalTz = 0.0f;
        totalJz = 0.0f;


        for (int i = 0; i < list.size() - 1; ++i) {
            if (list.get(i).getViewType() == MbtiTestVo.ViewType.AD) continue;
            // Builds the resource name prefix from the question index and the answer's ordinal
            // plus one; question 5 answered with ordinal 2 gives "q_5_3_", then "q_5_3_ez" and so
            // on. Every such string resource must exist and parse as a float, or the lookup or
            // parse throws.
            String QName = "q_" + list.get(i).getQIndex() + "_" + (list.get(i).getCheckList().ordinal() + 1) + "_";

            // Each point gets a fixed per-dimension constant added or subtracted per item, and the
            // opposite constant is applied once after the loop; with n scored items each total
            // ends shifted by (n − 1) times that constant, for example three items leave the E
            // total lowered by 0.30.
            float ezPoint = Float.valueOf(context.getString(context.getResources().getIdentifier(QName + "ez", "string", context.getPackageName()))) - 0.15f;
            float nzPoint = Float.valueOf(context.getString(context.getResources().getIdentifier(QName + "nz", "string", context.getPackageName()))) - 0.05f;
            float fzPoint = Float.valueOf(context.getString(context.getResources().getIdentifier(QName + "fz", "string", context.getPackageName()))) + 0.09f;
            float pzPoint = Float.valueOf(context.getString(context.getResources().getIdentifier(QName + "pz", "string", context.getPackageName()))) + 0.9f;

            float izPoint = Float.valueOf(context.getString(context.getResources().getIdentifier(QName + "iz", "string", context.getPackageName()))) + 0.36f;
            float szPoint = Float.valueOf(context.getString(context.getResources().getIdentifier(QName + "sz", "string", context.getPackageName()))) + 0.37f;
            float tzPoint = Float.valueOf(context.getString(context.getResources().getIdentifier(QName + "tz", "string", context.getPackageName()))) + 0.3f;
            float jzPoint = Float.valueOf(context.getString(context.getResources().getIdentifier(QName + "jz", "string", context.getPackageName()))) + 0.28f;

            totalEz += ezPoint;
            totalNz += nzPoint;
            totalFz += fzPoint;
            totalPz += pzPoint;

            totalIz += izPoint;
            totalSz += szPoint;
            totalTz += tzPoint;
            totalJz += jzPoint;
        }

        // Applied once, after all items, to the summed totals.
        totalEz += 0.15f;                       // retouch
        totalNz += 0.05f;
        totalFz -= 0.09f;
        totalPz -= 0.9f;

        totalIz -= 0.36f;
        totalSz -= 0.37f;
        totalTz -= 0.3f;
        totalJz -= 0.28f;

        StringBuilder mbti = new StringBuilder();
        // Each letter compares a pair of totals with strict less-than, so ties resolve to E, N, F
        // and J.
        if (totalEz < totalIz) mbti.append("I");
        else mbti.append("E");

        if (totalNz < totalSz) mbti.append("S");
        else mbti.append("N");

        if (totalFz < totalTz) mbti.append("T");
        else mbti.append("F");

        if (totalJz < totalPz) mbti.append("P");
        else mbti.append("J");

        Log.d("Test", "test mbti: " + mbti.toString());
        Log.d("Test", "e: " + totalEz);
        Log.d("Test", "i: " + totalIz);
        Log.d("Test", "n: " + totalNz);
        Log.d("Test", "s: " + totalSz);

        Log.d("Test", "f: " + totalFz);
        Log.d("Test", "t: " + totalTz);
        Log.d("Test", "p: " + totalPz);
        Log.d("Test", "j: " + totalJz);

        return mbti.toString();
    }

    /**
     * Every type starts at 46 and collects, per answer, a score shifted by 46, then the highest
     * total wins.
     */
    private String getFavoritMbtiType() {
        Map<String, Float> scoreMap = new HashMap<String, Float>() {
            {
                float score = 46.0f;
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
            }
        };


        for (int i = 0; i < list.size() - 1; ++i) {
            if (list.get(i).getViewType() == MbtiTestVo.ViewType.AD) continue;

            // Same naming as getMbtiType without the trailing dimension suffix, for example
            // "q_5_3".
            String QName = "q_" + list.get(i).getQIndex() + "_" + (list.get(i).getCheckList().ordinal() + 1);
            // The resource holds one line per type, each a type name and a score separated by a
            // tab.
            String[] eachItems = context.getString(context.getResources().getIdentifier(QName, "string", context.getPackageName())).split("\n");

            for(int j = 0; j < eachItems.length; ++j) {
                String[] mbti = eachItems[j].split("\t");
                // Subtracting 46 centres each score, so a line of INTJ with 50 adds 4 and one with
                // 40 subtracts 6. The first field must be one of the sixteen keys, since get on
                // any other name returns null and unboxing it throws.
                float point = Float.valueOf(mbti[1]) - 46.0f;                                                       // normarlize
                scoreMap.put(mbti[0], scoreMap.get(mbti[0]) + point);
            }
        }

        String key = "";
        // Starting at zero with a strict comparison means a type is chosen only if its total is
        // above zero; otherwise key keeps its initial value.
        float bestScore = 0.0f;
        // HashMap iteration order is unspecified, so among equal best totals the one met first
        // wins.
        for (String mbtiType: scoreMap.keySet()) {
            float point = scoreMap.get(mbtiType);
            Log.d("Test", mbtiType + ": " + point);
            if (bestScore < point) {
                bestScore = point;
                key = mbtiType;
            }
        }

        return key;
    }

    /**
     * Offset 0 aligns the target row with the top of the list; the layout manager is cast, so the
     * activity's RecyclerView must use a LinearLayoutManager.
     */
    public void scrollToPosition(int pos) {
        if (MbtiTestThreeActivity._MbtiTestThreeActivity != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) MbtiTestThreeActivity._MbtiTestThreeActivity.getRecyclerView().getLayoutManager();
            if (layoutManager != null) layoutManager.scrollToPositionWithOffset(pos, 0);

            // Scrolling doubles as the progress refresh used after every answer click and failed
            // submit.
            MbtiTestThreeActivity._MbtiTestThreeActivity.setProgressPercent(getProgressPercent());
        }
    }

    private void showAdDialog() {
        final AlertDialog adDialog = new AlertDialog.Builder(context).create();
        View adDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null);
        TextView okTextView = adDialogView.findViewById(R.id.dialog_ad_ok_text_view);
        TextView cancelTextView = adDialogView.findViewById(R.id.dialog_ad_cancel_text_view);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the activity reports isClickNext the answers are submitted; before that the
                // rewarded ad is shown instead.
                if (MbtiTestThreeActivity._MbtiTestThreeActivity.isClickNext()) submit();
                else showFrontAd();
                // Refreshing is needed because getItemCount and the submit row's label and
                // visibility depend on activity state that this click may change.
                notifyDataSetChanged();
                adDialog.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adDialog.dismiss();
            }
        });
        adDialog.setView(adDialogView);
        // create() is called again after setView, before showing the dialog.
        adDialog.create();
        adDialog.show();
    }
}
