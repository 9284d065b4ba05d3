/*
 * Drives a RecyclerView questionnaire whose rows are question items, one submit row and native ad
 * rows, all taken from a shared list of MbtiTestVo. Radio clicks write the chosen answer into that
 * list, rebind the row, scroll it to the top and refresh the progress shown by the
 * MbtiTestActivity instance held in its static field. The submit button opens a dialog that either
 * plays a rewarded ad or, when isClickNext is true, checks that every question is answered and
 * starts MbtiResultActivity. The result type and the favorite type are both scored from numeric
 * string resources looked up by question index and answer. That static activity reference must be
 * set before the adapter is asked for its item count.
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
import com.activity.MbtiTestActivity;
import com.activity.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.manager.NetworkStatus;
import com.manager.PreferenceManager;
import com.vo.MbtiTestVo;
import com.vo.MbtiTestVoAdHolder;
import com.vo.MbtiTestVoHolder;
import com.vo.MbtiTestVoSubmitHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Row view types come from each item's ViewType enum and select one of the three layout ids given
 * to the constructor.
 */
public class MbtiTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CONTENT_TYPE = 0;
    private static final int SUBMIT_TYPE = 1;
    private static final int AD_TYPE = 2;
    /**
     * Counts reloads triggered by binding ad rows; the check in onBindViewHolder stops them once
     * the count passes 20.
     */
    private int listNativeAdShowCount = 0;
    private Context context;
    private int contentLayoutId;
    private int submitLayoutId;
    private int adLayoutId;
    private ArrayList<MbtiTestVo> list;
    private AdLoader adLoader;
    /**
     * Per-axis score totals are reset and filled by getMbtiType, then sent as detailScore by
     * launchMbtiResultActivity in the order I, E, S, N, T, F, P, J.
     */
    private float totalIz;
    private float totalEz;
    private float totalSz;
    private float totalNz;
    private float totalTz;
    private float totalFz;
    private float totalPz;
    private float totalJz;
    private boolean isBetweenFrontAdShowed;


    /**
     * The list reference is stored as given, so the answers written by the click listeners land in
     * the caller's own items.
     */
    public MbtiTestAdapter(int contentLayoutId, int submitLayoutId, int adLayoutId, ArrayList<MbtiTestVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.submitLayoutId = submitLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            MbtiTestVoHolder holder = new MbtiTestVoHolder(view);
            setOnClickListenerToRadioButton(holder);
            return holder;
        } else if (viewType == SUBMIT_TYPE) {
            View view = LayoutInflater.from(context).inflate(submitLayoutId, parent, false);
            MbtiTestVoSubmitHolder holder = new MbtiTestVoSubmitHolder(view);
            setOnClickListenerToSubmitButton(holder);

            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            // Ad rows start loading as soon as they are inflated, and showAd also sets the
            // adLoader field that later ad binds reuse.
            showAd(view);
            return new MbtiTestVoAdHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MbtiTestVoHolder) {
            MbtiTestVoHolder _holder = (MbtiTestVoHolder) holder;
            MbtiTestVo vo = list.get(position);

            setSentenceTextView(_holder, vo.getTestSentence());
            setCheckRadioButton(_holder, vo.getCheckList());

            MbtiTestActivity._MbtiTestActivity.setProgressPercent(getProgressPercent());
        } else if (holder instanceof MbtiTestVoSubmitHolder) {
            MbtiTestVoSubmitHolder _holder = (MbtiTestVoSubmitHolder) holder;

            if (MbtiTestActivity._MbtiTestActivity.isClickNext()) {
                _holder.submitButton.setText(context.getString(R.string.test_1));
            } else {
                _holder.submitButton.setText(context.getString(R.string.test_8));
            }

            // submit() makes the activity's second submit button visible when an answer is
            // missing; this row's button is then hidden so two submit buttons are not shown
            // together.
            if (MbtiTestActivity._MbtiTestActivity.getSecondSubmitButton().getVisibility() == View.VISIBLE) {
                _holder.submitButton.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof MbtiTestVoAdHolder) {
            // The adLoader here is the one set when the most recently created ad row was inflated,
            // because creation always comes before binding; from a count of 0 this allows 21
            // reloads.
            if (listNativeAdShowCount <= 20) {
                listNativeAdShowCount++;
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    public int getItemCount() {

        // Without the activity there is no way to know how many rows to show, so the list renders
        // empty and the user is asked to click again.
        if (MbtiTestActivity._MbtiTestActivity == null || list == null) {
            Toast.makeText(context, context.getString(R.string.re_click_please), Toast.LENGTH_SHORT).show();
            return 0;
        }

        //해당부분 (제출버튼 위까지) 만 표시
        if (!MbtiTestActivity._MbtiTestActivity.isClickNext()) {
            // Only the rows up to and including the first SUBMIT item are counted; for example,
            // with SUBMIT at index 49 the adapter reports 50 rows until isClickNext becomes true.
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index).getViewType() == MbtiTestVo.ViewType.SUBMIT) {
                    return index + 1;
                }
            }
        }

        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        switch (list.get(position).getViewType()) {

            case CONTENT: {
                return CONTENT_TYPE;
            }
            case SUBMIT: {
                return SUBMIT_TYPE;
            }
            case AD: {
                return AD_TYPE;
            }

        }

        // The default value returned by RecyclerView.Adapter is 0, which matches CONTENT_TYPE.
        return super.getItemViewType(position);
    }


    private void showAd(View view) {
        adLoader = MainActivity.getNativeAdLoader(view, context, R.string.ad_mbti_test_list_native_id, R.id.mbti_test_list_ad_view);

        adLoader.loadAd(new AdRequest.Builder().build());

        Log.d("Test", "native ad load");
    }

    private void setSentenceTextView(MbtiTestVoHolder holder, String sentence) {
        holder.textView.setText(sentence);
    }

    private void setCheckRadioButton(MbtiTestVoHolder holder, MbtiTestVo.CheckList checkList) {

        // Holders are recycled, so the previous row's selection is cleared before the stored
        // answer is applied; an answer with no matching case leaves every button unchecked.
        holder.radioGroup.clearCheck();

        switch (checkList) {
            case NO_NO: {
                holder.nonoRadioButton.setChecked(true);
                Log.d("Test", "NO_NO: " + holder.getAdapterPosition());
                break;
            }
            case NO: {
                holder.noRadioButton.setChecked(true);
                break;
            }
            case SO_SO: {
                holder.sosoRadioButton.setChecked(true);
                break;
            }
            case YES: {
                holder.yesRadioButton.setChecked(true);
                break;
            }
            case YES_YES: {
                holder.yesyesRadioButton.setChecked(true);
                break;
            }

            default: {
                holder.radioGroup.clearCheck();
                break;
            }

        }
    }

    private void setOnClickListenerToRadioButton(MbtiTestVoHolder holder) {

        holder.nonoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A position of NO_POSITION means the holder is not currently bound, for example
                // during a layout change, so the click is dropped rather than written to a wrong
                // index.
                int postion = holder.getAdapterPosition();
                if(postion == RecyclerView.NO_POSITION){ return; }
                list.get(postion).setCheckList(MbtiTestVo.CheckList.NO_NO);
                // Rebinding the row reapplies the stored answer through setCheckRadioButton, which
                // keeps the radio group in step with the list.
                notifyItemChanged(postion);
                scrollToPosition(postion);
                showReview(postion);
            }
        });

        holder.noRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int postion = holder.getAdapterPosition();
                if(postion == RecyclerView.NO_POSITION){ return; }
                list.get(postion).setCheckList(MbtiTestVo.CheckList.NO);
                notifyItemChanged(postion);
                scrollToPosition(postion);
                showReview(postion);
            }
        });

        holder.sosoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int postion = holder.getAdapterPosition();
                if(postion == RecyclerView.NO_POSITION){ return; }
                list.get(postion).setCheckList(MbtiTestVo.CheckList.SO_SO);
                notifyItemChanged(postion);
                scrollToPosition(postion);
                showReview(postion);
            }
        });

        holder.yesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int postion = holder.getAdapterPosition();
                if(postion == RecyclerView.NO_POSITION){ return; }
                list.get(postion).setCheckList(MbtiTestVo.CheckList.YES);
                notifyItemChanged(postion);
                scrollToPosition(postion);
                showReview(postion);
            }
        });

        holder.yesyesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int postion = holder.getAdapterPosition();
                if(postion == RecyclerView.NO_POSITION){ return; }
                list.get(postion).setCheckList(MbtiTestVo.CheckList.YES_YES);
                notifyItemChanged(postion);
                scrollToPosition(postion);
                showReview(postion);
            }
        });
    }

    private void setOnClickListenerToSubmitButton(MbtiTestVoSubmitHolder holder) {

        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdDialog();
            }
        });

        holder.allClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Random rand = new Random();

                // Fills a random answer from the first five CheckList values into every non-AD
                // item except the last, which includes the submit row; notifyDataSetChanged then
                // redraws every row.
                for (int index = 0; index < list.size() - 1; index++) {
                    if (list.get(index).getViewType() == MbtiTestVo.ViewType.AD)
                        continue;

                    int randNum = rand.nextInt(5);
                    list.get(index).setCheckList(MbtiTestVo.CheckList.values()[randNum]);
                }

                notifyDataSetChanged();
            }
        });
    }

    public void submit() {
        //answer remain check, 맨 아래의 광고 아템은 빼고 체크
        for (int index = 0; index < list.size() - 1; index++) {
            if (list.get(index).getCheckList() != MbtiTestVo.CheckList.DEFAULT)
                continue;

            if (list.get(index).getViewType() != MbtiTestVo.ViewType.CONTENT)
                continue;

            Toast.makeText(context, context.getString(R.string.submit_select_remain), Toast.LENGTH_SHORT).show();

            //스크롤
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) MbtiTestActivity._MbtiTestActivity.getRecyclerView().getLayoutManager();

            if (linearLayoutManager != null) {
                linearLayoutManager.scrollToPositionWithOffset(index, 0);
            }

            MbtiTestActivity._MbtiTestActivity.getSecondSubmitButton().setVisibility(View.VISIBLE);

            return;
        }

        // 3: 네트워크 연결 없음
        if (NetworkStatus.getConnectivityStatus(context) == 3) {
            Toast.makeText(context, context.getString(R.string.network_check), Toast.LENGTH_SHORT).show();
            return;
        }

        //리절트 mbti
        String mbti = launchMbtiResultActivity();

        //여기서 저장
        if (MbtiTestActivity._MbtiTestActivity != null) {
            MbtiTestActivity._MbtiTestActivity.setMbtiType(mbti);
            MbtiTestActivity._MbtiTestActivity.saveListToSharedPref();
            Toast.makeText(context, context.getString(R.string.thank_for_ad_watch), Toast.LENGTH_LONG).show();
            Toast.makeText(context, context.getString(R.string.auto_save), Toast.LENGTH_SHORT).show();
        }
    }

    private String launchMbtiResultActivity() {
        //mbti 결과 정리
        String mbti = getMbtiType();

        String favoritMbti = getFavoritMbtiType();

        Intent intent = new Intent(context, MbtiResultActivity.class);
        intent.putExtra("mbti", mbti);
        intent.putExtra("favoriteMbti", favoritMbti);
        intent.putExtra("detailScore", new float[]{totalIz, totalEz, totalSz, totalNz, totalTz, totalFz, totalPz, totalJz});

        context.startActivity(intent);

        return mbti;
    }


    /**
     * Counts answered CONTENT items, skipping the last list element, against a fixed total of 96;
     * for example, 48 answers give (48 / 96) * 100 = 50, and any fraction is dropped by the int
     * cast.
     */
    private int getProgressPercent() {
        int count = 0;

        for (int index = 0; index < list.size() - 1; index++) {
            if (list.get(index).getCheckList() == MbtiTestVo.CheckList.DEFAULT)
                continue;

            if (list.get(index).getViewType() != MbtiTestVo.ViewType.CONTENT)
                continue;

            count++;
        }

        return (int) (((float) count / 96) * 100);
    }

    private void showRewardedFrontAd() {
        if (MainActivity._MainActivity == null) return;

        // The answers are saved before the ad is shown, so progress is kept even if the ad flow
        // leaves this screen.
        MbtiTestActivity._MbtiTestActivity.saveListToSharedPref();

        if (MainActivity._MainActivity != null) {
            if (!MainActivity._MainActivity.isPurchasedRemoveAds())
                Toast.makeText(context, context.getString(R.string.test_7), Toast.LENGTH_LONG).show();
        }

        //시작
        MainActivity._MainActivity.showRewardedFrontAd(MbtiTestActivity._MbtiTestActivity);
    }


    /**
     * Builds the four-letter type by comparing paired axis totals, each summed from per-answer
     * string resources.
     */
    private String getMbtiType() {
        totalEz = 0.0f;
        totalNz = 0.0f;
        totalFz = 0.0f;
        totalPz = 0.0f;
        totalIz = 0.0f;
        totalSz = 0.0f;
        totalTz = 0.0f;
        totalJz = 0.0f;

        for (int index = 0; index < list.size() - 1; index++) {
            if (list.get(index).getViewType() == MbtiTestVo.ViewType.AD)
                continue;

            // Resource names are built from the question index and the answer's ordinal plus one;
            // for example, question 3 with ordinal 0 reads q_3_1_ez, q_3_1_nz and so on, and a
            // missing name or a non-numeric value throws.
            String idFront = "q_" + list.get(index).getQIndex() + "_" + (list.get(index).getCheckList().ordinal() + 1) + "_";

            // Each answer's value is shifted by a fixed offset for its axis, and the same offset
            // is undone only once after the loop; with two answered items the e axis ends at its
            // raw sum minus 0.30 plus 0.15, a net shift of -0.15.
            float ez = Float.valueOf(context.getString(context.getResources().getIdentifier((idFront + "ez"), "string", context.getPackageName()))) - 0.15f;
            float nz = Float.valueOf(context.getString(context.getResources().getIdentifier((idFront + "nz"), "string", context.getPackageName()))) - 0.05f;
            float fz = Float.valueOf(context.getString(context.getResources().getIdentifier((idFront + "fz"), "string", context.getPackageName()))) + 0.09f;
            float pz = Float.valueOf(context.getString(context.getResources().getIdentifier((idFront + "pz"), "string", context.getPackageName()))) + 0.9f;
            float iz = Float.valueOf(context.getString(context.getResources().getIdentifier((idFront + "iz"), "string", context.getPackageName()))) + 0.36f;
            float sz = Float.valueOf(context.getString(context.getResources().getIdentifier((idFront + "sz"), "string", context.getPackageName()))) + 0.37f;
            float tz = Float.valueOf(context.getString(context.getResources().getIdentifier((idFront + "tz"), "string", context.getPackageName()))) + 0.3f;
            float jz = Float.valueOf(context.getString(context.getResources().getIdentifier((idFront + "jz"), "string", context.getPackageName()))) + 0.28f;


            totalEz += ez;
            totalNz += nz;
            totalFz += fz;
            totalPz += pz;

            totalIz += iz;

            totalSz += sz;
            totalTz += tz;
            totalJz += jz;
        }

        totalEz += 0.15f;
        totalNz += 0.05f;
        totalFz -= 0.09f;
        totalPz -= 0.9f;
        totalIz -= 0.36f;
        totalSz -= 0.37f;
        totalTz -= 0.3f;
        totalJz -= 0.28f;


        StringBuilder mbti = new StringBuilder();

        // Ties go to the second letter of each pair, so equal totals give E, N, F and J.
        if (totalEz < totalIz)
            mbti.append("I");
        else
            mbti.append("E");

        if (totalNz < totalSz)
            mbti.append("S");
        else
            mbti.append("N");

        if (totalFz < totalTz)
            mbti.append("T");
        else
            mbti.append("F");

        if (totalJz < totalPz)
            mbti.append("P");
        else
            mbti.append("J");

        Log.d("Test", "test mbti: " + mbti);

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
     * Scores all sixteen types from a base of 46 and returns the one with the highest total.
     */
    private String getFavoritMbtiType() {
        Map<String, Float> map = new HashMap<String, Float>() {{
            put("ENFP", 46f);
            put("ENTP", 46f);
            put("ESFP", 46f);
            put("ESTP", 46f);
            put("ENFJ", 46f);
            put("ENTJ", 46f);
            put("ESFJ", 46f);
            put("ESTJ", 46f);
            put("INFP", 46f);
            put("INTP", 46f);
            put("ISFP", 46f);
            put("ISTP", 46f);
            put("INFJ", 46f);
            put("INTJ", 46f);
            put("ISFJ", 46f);
            put("ISTJ", 46f);
        }};


        for (int index = 0; index < list.size() - 1; index++) {
            if (list.get(index).getViewType() == MbtiTestVo.ViewType.AD)
                continue;

            // Each answer's resource holds lines of the form type, tab, score, and each score adds
            // its difference from 46 to that type; for example, a line for INFP with 50 adds 4 to
            // INFP.
            String idFront = "q_" + list.get(index).getQIndex() + "_" + (list.get(index).getCheckList().ordinal() + 1);

            String result = context.getString(context.getResources().getIdentifier(idFront, "string", context.getPackageName()));
            String[] mbtiArr = result.split("\n");

            for (String mbti : mbtiArr) {
                String key = mbti.split("\t")[0];
                float value = Float.valueOf(mbti.split("\t")[1]) - 46f;

                // A type key outside the sixteen preset entries makes map.get return null, and
                // unboxing it throws.
                map.put(key, map.get(key) + value);
            }
        }

        String favoritMbti = "";
        float max = 0.0f;

        // Only totals above 0 can win, so the result is an empty string when every total is 0 or
        // less; ties keep the key met first in HashMap order, which is not fixed.
        for (String key : map.keySet()) {

            Float value = map.get(key);

            if (max < value) {
                max = value;
                favoritMbti = key;
            }
        }

        return favoritMbti;
    }

    /**
     * Puts the given row at the top of the list view and refreshes the progress; nothing happens
     * when the activity reference is null.
     */
    public void scrollToPosition(int position) {
        if (MbtiTestActivity._MbtiTestActivity != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) MbtiTestActivity._MbtiTestActivity.getRecyclerView().getLayoutManager();

            if (linearLayoutManager != null) {
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }

            MbtiTestActivity._MbtiTestActivity.setProgressPercent(getProgressPercent());
        }
    }


    private void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog adDialog = builder.create();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null);
        TextView okTextView = view.findViewById(R.id.dialog_ad_ok_text_view);
        TextView cancelTextView = view.findViewById(R.id.dialog_ad_cancel_text_view);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once the next step is unlocked, OK submits the answers; before that, OK plays
                // the rewarded ad.
                if (MbtiTestActivity._MbtiTestActivity.isClickNext()) {
                    //결과보기
                    submit();

                } else {
                    //리워드광고
                    showRewardedFrontAd();
                }

                // Rebinding every row makes getItemCount recompute how many rows are visible and
                // lets the submit row redraw its label and visibility.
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

        // The custom view must be set before show, and the create call builds the dialog with that
        // view in place.
        adDialog.setView(view);
        adDialog.create();
        adDialog.show();
    }

    /**
     * Asks for an in-app review only when the clicked row sits one or two rows above the submit
     * row, that is, near the end of the questions.
     */
    private void showReview(int positionWithoutAd) {

        //리뷰 요청
        if (!isBeforeSubmitPosition(positionWithoutAd)) return;

        // The flag is cleared only after a review request succeeds, so a failed request is tried
        // again on a later click near the end.
        if (isFirstShow()) {
            ReviewManager manager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> request = manager.requestReviewFlow();

            //request 성공하면
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();

                    //리뷰창 보내기, 결과는 수신 X
                    if (MainActivity._MainActivity != null) {
                        // The flow is launched on the main activity's instance, and no result from
                        // it is read.
                        Task<Void> flow = manager.launchReviewFlow(MainActivity._MainActivity, reviewInfo);
                    }

                    Log.d("Test", "review success");
                    PreferenceManager.setBoolean(context, "isFirstShow", false, "pref_history");

                } else {
                    Log.d("Test", "review error");
                }
            });
        }
    }

    /**
     * Out-of-range lookups near the end of the list are caught and treated as not being before the
     * submit row.
     */
    private boolean isBeforeSubmitPosition(int position) {
        try {

            if (list.get(position + 1).getViewType() == MbtiTestVo.ViewType.SUBMIT)
                return true;
            else if (list.get(position + 2).getViewType() == MbtiTestVo.ViewType.SUBMIT)
                return true;


        } catch (Exception e) {
            return false;
        }

        return false;
    }

    private boolean isFirstShow() {
        // Defaults to true when no value has been stored, so the first eligible click asks for a
        // review.
        return PreferenceManager.getBoolean(context, "isFirstShow", "pref_history", true);
    }
}
