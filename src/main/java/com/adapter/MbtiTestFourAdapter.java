/*
 * Drives a scrolling questionnaire list of question rows with five-choice radio buttons, a submit
 * row and native ad rows, all backed by one list of value objects whose chosen answers live in the
 * objects themselves. Radio clicks write the answer into the item, rebind it, pin it to the top
 * and push a progress percent to the hosting activity through its static instance. The submit row
 * opens a confirmation dialog that either shows a rewarded front ad or runs the final submit,
 * depending on the activity's next-click count. Submit checks that every question row is answered
 * and the network is up, then computes the type letters and a closest type from string resources,
 * launches the result screen and saves the list.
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
import com.activity.MbtiTestFourActivity;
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

public class MbtiTestFourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CONTENT_TYPE = 0;
    private static final int SUBMIT_TYPE = 1;
    private static final int AD_TYPE = 2;
    /**
     * Counts ad loads started from binding; the check in onBindViewHolder lets it reach 21 before
     * further bind-time loads stop.
     */
    private int listNativeAdShowCount = 0;
    /**
     * Layout resources inflated for the three view types, chosen by onCreateViewHolder from the
     * value returned by getItemViewType.
     */
    private int contentLayoutId = 0, submitLayoutId = 0, adLayoutId = 0;
    private ArrayList<MbtiTestVo> list = null;
    private Context context = null;
    private boolean isBetweenFrontAdShowed;
    /**
     * Replaced each time an ad row is created, so a bind-time load always goes through the loader
     * of the most recently created ad view.
     */
    private AdLoader adLoader;

    /**
     * Filled by getMbtiType and then read by launchMbtiResultActivity for the detail-score extra,
     * so getMbtiType must run first.
     */
    private float totalEz, totalNz, totalFz, totalPz, totalIz, totalSz, totalTz, totalJz;

    public MbtiTestFourAdapter(int contentLayoutId, int submitLayoutId, int adLayoutId, ArrayList<MbtiTestVo> list, Context context){
        this.contentLayoutId = contentLayoutId;
        this.submitLayoutId = submitLayoutId;
        this.adLayoutId = adLayoutId;
        this.list = list;
        this.context = context;
    }

    @Override //ViewHolder를 생성해야 할 때 호출
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == CONTENT_TYPE){
            final View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            final MbtiTestVoHolder contentVoHolder = new MbtiTestVoHolder(view);
            // Listeners are attached once per holder; they look up the adapter position at click
            // time because a recycled holder shows different items over its life.
            setOnClickListenerToRadioButton(contentVoHolder);
            return contentVoHolder;

        } else if(viewType == SUBMIT_TYPE){
            final View view = LayoutInflater.from(context).inflate(submitLayoutId, parent, false);
            final MbtiTestVoSubmitHolder submitVoHolder = new MbtiTestVoSubmitHolder(view);
            setOnClickListenerToSubmitButton(submitVoHolder);
            return submitVoHolder;

        } else {
            final View view = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            // Creating the ad holder also starts the first load and sets adLoader, which the ad
            // branch of onBindViewHolder relies on being non-null.
            showAd(view);
            return new MbtiTestVoAdHolder(view);
        }

    }

    @Override //ViewHolder에 값을 설정해야 할 때 호출
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof MbtiTestVoHolder){
            final MbtiTestVoHolder contentMbtiTestHolder = (MbtiTestVoHolder) holder;
            final MbtiTestVo mbtiTestVo = list.get(position);
            setSentenceTextView(contentMbtiTestHolder, mbtiTestVo.getTestSentence());
            // Restores the stored answer on every bind, since a recycled holder may still show the
            // radio state of an earlier item.
            setCheckRadioButton(contentMbtiTestHolder, mbtiTestVo.getCheckList());
            MbtiTestFourActivity._MbtiTestFourActivity.setProgressPercent(getProgressPercent());
        }
        else if(holder instanceof MbtiTestVoSubmitHolder){

            final MbtiTestVoSubmitHolder submitHolder = (MbtiTestVoSubmitHolder)holder;
            // Row text depends on the activity's next-click count; showAdDialog uses the same
            // count of 2 to choose submit over the front ad.
            if(MbtiTestFourActivity._MbtiTestFourActivity.getClickNextCount() == 2){
                submitHolder.submitButton.setText(context.getString(R.string.test_1));
            } else {
                submitHolder.submitButton.setText(context.getString(R.string.test_8));
            }

            // submit() makes the activity's second submit button visible when answers remain, and
            // this row's own button is then hidden.
            if(MbtiTestFourActivity._MbtiTestFourActivity.getSecondSubmitButton().getVisibility() == View.VISIBLE){
                submitHolder.submitButton.setVisibility(View.INVISIBLE);
            }
        }
        else if(holder instanceof MbtiTestVoAdHolder){
            // Allows loads while the count is 0 to 20, so at most 21 loads come from binding in
            // this adapter's lifetime.
            if(listNativeAdShowCount <= 20) {
                listNativeAdShowCount++;
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override //항목 개수를 반환
    public int getItemCount() {
        // Counts items up to and including the first SUBMIT item, hiding anything after it; for
        // example [CONTENT, CONTENT, AD, SUBMIT, CONTENT] stops at index 3, increments to 4 and
        // returns 4. With no SUBMIT item the loop ends at list.size().
        if(list != null){
            int index = 0;
            for(index = 0; index < list.size(); index++){
                if(list.get(index).getViewType() == MbtiTestVo.ViewType.SUBMIT){
                    index++;
                    break;
                } //if
            } //for

            return index;
        } else {

            // A null list shows a toast and reports zero rows rather than failing.
            Toast.makeText(context, context.getString(R.string.re_click_please), Toast.LENGTH_SHORT).show();
            return 0;
        }
    }

    @Override //항목의 뷰 유형을 결정한다
    public int getItemViewType(int position) {

        MbtiTestVo mbtiTestVo = list.get(position);
        switch (mbtiTestVo.getViewType()){
            case CONTENT:
                return CONTENT_TYPE;

            case SUBMIT:
                return SUBMIT_TYPE;

            case AD:
                return AD_TYPE;

            // Any view type not matched above is shown as a question row.
            default:
                return CONTENT_TYPE;
        }

    }

    private void showAd(View view){

        adLoader = MainActivity.getNativeAdLoader(view, context, R.string.ad_mbti_test_list_native_id, R.id.mbti_test_list_ad_view);
        adLoader.loadAd(new AdRequest.Builder().build());
        Log.d("Test", "native ad load");
    }

    private void setSentenceTextView(MbtiTestVoHolder holder, String str){

        holder.textView.setText(str);

    }

    private void setCheckRadioButton(MbtiTestVoHolder holder, MbtiTestVo.CheckList checkList){

        // Clearing first means a DEFAULT answer leaves no button checked.
        holder.radioGroup.clearCheck();
        switch (checkList){
            case YES_YES: holder.yesyesRadioButton.setChecked(true);
                break;

            case YES: holder.yesRadioButton.setChecked(true);
                break;

            case SO_SO: holder.sosoRadioButton.setChecked(true);
                break;

            case NO: holder.noRadioButton.setChecked(true);
                break;

            case NO_NO: holder.nonoRadioButton.setChecked(true);
                Log.d("Test", "NO_NO: " + holder.getAdapterPosition());
                break;

            default:
                holder.radioGroup.clearCheck();
                break;
        }
    }

    private void setOnClickListenerToRadioButton(MbtiTestVoHolder holder){

        holder.nonoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION occurs while the holder is detached or its position is pending, so
                // the click is ignored instead of indexing the list with -1.
                final int position = holder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }
                final MbtiTestVo mbtiTestVo = list.get(position);
                mbtiTestVo.setCheckList(MbtiTestVo.CheckList.NO_NO);

                // Rebinding the row reapplies the radio state from the stored answer, and
                // scrollToPosition also refreshes the progress percent.
                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });

        holder.noRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = holder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }
                final MbtiTestVo mbtiTestVo = list.get(position);
                mbtiTestVo.setCheckList(MbtiTestVo.CheckList.NO);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });

        holder.sosoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = holder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }
                final MbtiTestVo mbtiTestVo = list.get(position);
                mbtiTestVo.setCheckList(MbtiTestVo.CheckList.SO_SO);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });

        holder.yesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = holder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }
                final MbtiTestVo mbtiTestVo = list.get(position);
                mbtiTestVo.setCheckList(MbtiTestVo.CheckList.YES);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });

        holder.yesyesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = holder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }
                final MbtiTestVo mbtiTestVo = list.get(position);
                mbtiTestVo.setCheckList(MbtiTestVo.CheckList.YES_YES);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });
    }

    private void setOnClickListenerToSubmitButton(MbtiTestVoSubmitHolder holder) {

        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdDialog();
            }
        }); //submit button

        holder.allClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills answers randomly across all rows except ads and the last element, then
                // rebinds everything; ordinals 0 to 4 index CheckList.values().
                int i = 0;
                Random random = new Random();

                // The loop bound of size - 1 leaves out the last list element.
                for(i = 0; i < list.size() - 1; i++){
                    if(list.get(i).getViewType() != MbtiTestVo.ViewType.AD) {
                        int rand = random.nextInt(5);
                        list.get(i).setCheckList(MbtiTestVo.CheckList.values()[rand]);
                    }
                } //for
                notifyDataSetChanged();
            }
        }); //all click button
    }

    /**
     * Only the first unanswered question row found is reported; the loop stops there and the
     * network check and result screen are skipped.
     */
    public void submit(){
        int i = 0;
        for(i = 0; i < list.size() - 1; i++){
            if(list.get(i).getCheckList() == MbtiTestVo.CheckList.DEFAULT && list.get(i).getViewType()== MbtiTestVo.ViewType.CONTENT){
                Toast.makeText(context, context.getString(R.string.submit_select_remain), Toast.LENGTH_SHORT).show();

                // Scrolls the unanswered row to the top so the user lands on it.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) MbtiTestFourActivity._MbtiTestFourActivity.getRecyclerView().getLayoutManager();
                if (linearLayoutManager != null) {
                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                }
                MbtiTestFourActivity._MbtiTestFourActivity.getSecondSubmitButton().setVisibility(View.VISIBLE);
                return;
            }
        } //for

        // Per the note below, status 3 is the disconnected case, which stops submission before any
        // score is computed.
        int state = NetworkStatus.getConnectivityStatus(context);
        // 3: not connected
        if(state == 3){
            Toast.makeText(context, context.getString(R.string.network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        // Launching the result screen also returns the computed type letters, which are then
        // stored on the activity before the list is saved.
        final String mbtiType = launchMbtiResultActivity();

        //save to shared preference
        if(MbtiTestFourActivity._MbtiTestFourActivity != null){
            MbtiTestFourActivity._MbtiTestFourActivity.setMbtiType(mbtiType);
            MbtiTestFourActivity._MbtiTestFourActivity.saveListToSharedPref();
            Toast.makeText(context, context.getString(R.string.thank_for_ad_watch), Toast.LENGTH_LONG).show();
            Toast.makeText(context, context.getString(R.string.auto_save), Toast.LENGTH_SHORT).show();
        }
    }

    private String launchMbtiResultActivity(){
        // getMbtiType must come before the intent is built because it resets and fills the total
        // fields packed into detailScore.
        final String mbtiType = getMbtiType();
        final String favoriteMbti = getFavoritMbtiType();

        Intent intent = new Intent(context, MbtiResultActivity.class);
        intent.putExtra("mbti", mbtiType);
        intent.putExtra("favoriteMbti", favoriteMbti);
        // Array order is I, E, S, N, T, F, P, J, pairing each letter with its opposite.
        intent.putExtra("detailScore", new float[]{totalIz, totalEz, totalSz, totalNz, totalTz, totalFz, totalPz, totalJz});
        context.startActivity(intent);

        return mbtiType;
    } //mbti result activity

    /**
     * Counts answered question rows against a fixed 192, truncating toward zero; 96 answered gives
     * 50, and 191 gives 99.48, reported as 99.
     */
    private int getProgressPercent(){

        int i = 0;
        int checkedSelectCount = 0;

        for(i = 0; i < list.size() - 1; i++){
            if(list.get(i).getCheckList() != MbtiTestVo.CheckList.DEFAULT && list.get(i).getViewType()== MbtiTestVo.ViewType.CONTENT){
                checkedSelectCount++;
            }
        } //for
        return (int)((float)checkedSelectCount / 192f * 100);
    }

    private void showFrontAd(){

        if(MainActivity._MainActivity != null){
            // The list is saved before the rewarded ad is shown, so the answers are stored even if
            // the user leaves during the ad.
            MbtiTestFourActivity._MbtiTestFourActivity.saveListToSharedPref();
            MainActivity._MainActivity.showRewardedFrontAd(MbtiTestFourActivity._MbtiTestFourActivity);

            // The extra toast appears only on next-click count 2 and only when ad removal has not
            // been purchased.
            if(MbtiTestFourActivity._MbtiTestFourActivity.getClickNextCount() == 2) {

                if(MainActivity._MainActivity == null || MainActivity._MainActivity.isPurchasedRemoveAds()){
                    return;
                }
                Toast.makeText(context, context.getString(R.string.test_7), Toast.LENGTH_LONG).show();
            }
        }
    } //showFrontAd()

    /**
     * Resets the eight totals so repeated submits don't add onto an earlier run's values.
     */
    private String getMbtiType(){

        totalEz = 0f;
        totalNz = 0f;
        totalFz = 0f;
        totalPz = 0f;
        totalIz = 0f;
        totalSz = 0f;
        totalTz = 0f;
        totalJz = 0f;

        //calc ez, nz, fz, pz, iz, sz, tz, jz score and check mbti
        int i = 0;
        for(i = 0; i < list.size()-1; i++){

            if(list.get(i).getViewType() == MbtiTestVo.ViewType.CONTENT){
                int qIndex = list.get(i).getQIndex();
                // Question indexes above 96 share the resources of the first 96, so 97 reads the
                // q_1 strings.
                if(qIndex > 96){
                    qIndex = qIndex - 96;
                }

                // For question 5 answered with ordinal 2 the prefix is "q_5_3_", and each score
                // string is named by the prefix plus a two-letter suffix.
                String qTag = "q_" + qIndex + "_" + (list.get(i).getCheckList().ordinal() + 1) + "_";

                //easy standard get string mbti score
                float ez = Float.valueOf(context.getString(context.getResources().getIdentifier(qTag + "ez", "string", context.getPackageName()))) - 0.15f;
                float nz = Float.valueOf(context.getString(context.getResources().getIdentifier(qTag + "nz", "string", context.getPackageName()))) - 0.05f;
                float fz = Float.valueOf(context.getString(context.getResources().getIdentifier(qTag + "fz", "string", context.getPackageName()))) + 0.09f;
                float pz = Float.valueOf(context.getString(context.getResources().getIdentifier(qTag + "pz", "string", context.getPackageName()))) + 0.9f;
                float iz = Float.valueOf(context.getString(context.getResources().getIdentifier(qTag + "iz", "string", context.getPackageName()))) + 0.36f;
                float sz = Float.valueOf(context.getString(context.getResources().getIdentifier(qTag + "sz", "string", context.getPackageName()))) + 0.37f;
                float tz = Float.valueOf(context.getString(context.getResources().getIdentifier(qTag + "tz", "string", context.getPackageName()))) + 0.3f;
                float jz = Float.valueOf(context.getString(context.getResources().getIdentifier(qTag + "jz", "string", context.getPackageName()))) + 0.28f;

                totalEz += ez;
                totalNz += nz;
                totalFz += fz;
                totalPz += pz;
                totalIz += iz;
                totalSz += sz;
                totalTz += tz;
                totalJz += jz;

            } //if
        } //for

        // Each question row shifted its value by a fixed offset and the opposite offset is applied
        // once here, so with n rows the net shift is (n - 1) times the offset; two rows leave E
        // lowered by 0.15 overall.
        totalEz += 0.15f;
        totalNz += 0.05f;
        totalFz -= 0.09f;
        totalPz -= 0.9f;
        totalIz -= 0.36f;
        totalSz -= 0.37f;
        totalTz -= 0.3f;
        totalJz -= 0.28f;

        StringBuilder mbtiBuilder = new StringBuilder();
        // Comparisons are strict, so a tie goes to E, N, F or J.
        if(totalEz < totalIz){
            mbtiBuilder.append("I");
        } else {
            mbtiBuilder.append("E");
        }
        if(totalNz < totalSz){
            mbtiBuilder.append("S");
        } else {
            mbtiBuilder.append("N");
        }
        if(totalFz < totalTz){
            mbtiBuilder.append("T");
        } else {
            mbtiBuilder.append("F");
        }
        if(totalJz < totalPz){
            mbtiBuilder.append("P");
        } else {
            mbtiBuilder.append("J");
        }
        Log.d("Test", "test mbti: " + mbtiBuilder);

        return mbtiBuilder.toString();
    }//mbti type

    private String getFavoritMbtiType() {

        // Every one of the 16 types starts at 46, the stated average, so an unchanged type keeps
        // 46.
        Map<String, Float> mbtiFavoriteMap = new HashMap<String, Float>() {
            {this.put("ENFP", 46f); this.put("ENTP", 46f); this.put("ESFP", 46f); this.put("ESTP", 46f);
            this.put("ENFJ", 46f); this.put("ENTJ", 46f); this.put("ESFJ", 46f); this.put("ESTJ", 46f);
            this.put("INFP", 46f); this.put("INTP", 46f); this.put("ISFP", 46f); this.put("ISTP", 46f);
            this.put("INFJ", 46f); this.put("INTJ", 46f); this.put("ISFJ", 46f); this.put("ISTJ", 46f);}};

        // Unlike getMbtiType, any non-ad row is read here, not just question rows, and each needs
        // a resource named like "q_5_3".
        for(int i = 0; i < list.size()-1; i++){
            if(list.get(i).getViewType() != MbtiTestVo.ViewType.AD){
                int qIndex = list.get(i).getQIndex();
                if(qIndex > 96){
                    qIndex = qIndex - 96;
                }

                String qTag = "q_" + qIndex + "_" + (list.get(i).getCheckList().ordinal() + 1);
                String mbtiScoreString = context.getString(context.getResources().getIdentifier(qTag, "string", context.getPackageName()));

                // The resource holds lines of "TYPE<tab>score"; each type named must be a map key,
                // since a missing key returns null and unboxing it throws.
                String[] mbtiScoreStrings =  mbtiScoreString.split("\n");

                for(String mbti : mbtiScoreStrings){

                    String type = mbti.split("\t")[0];
                    // A line "INFP<tab>50" adds 4 to INFP, moving it from 46 to 50.
                    float score = Float.valueOf(mbti.split("\t")[1]) - 46f; //avg mbti score is 46

                    float prevScore = mbtiFavoriteMap.get(type);
                    mbtiFavoriteMap.put(type, prevScore + score);

                } //for
            }
        }

        String favoriteMbti = "";
        // Only a total above zero can win, so if every total is zero or below the result is an
        // empty string; on ties the first key in HashMap iteration order is kept.
        float maxScore = 0f;

        for(String str : mbtiFavoriteMap.keySet()){
            Float floatScore = mbtiFavoriteMap.get(str);
            if(maxScore < floatScore){
                maxScore = floatScore;
                favoriteMbti = str;
            }
        }

        return favoriteMbti;
    } //favorite mbti

    /**
     * Puts the given row at the very top of the list and refreshes the progress percent; it does
     * nothing if the activity instance is null.
     */
    public void scrollToPosition(int position){

        if(MbtiTestFourActivity._MbtiTestFourActivity != null) {

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) MbtiTestFourActivity._MbtiTestFourActivity.getRecyclerView().getLayoutManager();
            if (linearLayoutManager != null) {
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }

            MbtiTestFourActivity._MbtiTestFourActivity.setProgressPercent(getProgressPercent());
        }
    } //scroll to position

    private void showAdDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null);

        TextView okTextView = itemView.findViewById(R.id.dialog_ad_ok_text_view);
        TextView cancelTextView = itemView.findViewById(R.id.dialog_ad_cancel_text_view);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On next-click count 2 the OK choice submits the answers; otherwise it shows the
                // rewarded front ad.
                if(MbtiTestFourActivity._MbtiTestFourActivity.getClickNextCount() == 2){
                    submit();
                }
                else {
                    showFrontAd();
                }

                // Rebinding the whole list updates the submit row text and visibility after either
                // path.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(itemView);
        dialog.create();
        dialog.show();
    } //show ad dialog

}
