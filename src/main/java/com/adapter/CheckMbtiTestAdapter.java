/*
 * Drives a scrollable questionnaire of agree/disagree statements, with a submit row and native ad
 * rows mixed in, and turns the answers into a percentage score. Each row's kind comes from its
 * MbtiTestVo view type, which picks the holder and layout to inflate. Radio clicks write the
 * chosen answer back into the shared list and refresh that row and the progress bar. Submit checks
 * that every statement is answered and that the network is up, saves through the static
 * CheckMbtiTestActivity instance, and opens the result screen with the computed score. That static
 * activity must be set before any row is bound.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.CheckMbtiResultActivity;
import com.activity.CheckMbtiTestActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.manager.NetworkStatus;
import com.vo.MbtiTestVo;
import com.vo.MbtiTestVoAdHolder;
import com.vo.MbtiTestVoHolder;
import com.vo.MbtiTestVoSubmitHolder;

import java.util.ArrayList;
import java.util.Random;

/**
 * Maps three row kinds to integer view types; any unknown MbtiTestVo view type falls back to the
 * content row.
 */
public class CheckMbtiTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CONTENT_TYPE = 0;
    private static final int SUBMIT_TYPE = 1;
    private static final int AD_TYPE = 2;

    private int contentLayoutId;
    private int submitLayoutId;
    private int adLayoutId;
    /**
     * Shared with the hosting activity: click handlers change answers in place, so the activity's
     * saved list reflects the user's choices.
     */
    private ArrayList<MbtiTestVo> list;
    private Context context;
    /**
     * Replaced each time an ad row is created, so rebinding reloads through the most recently
     * inflated ad view's loader.
     */
    private AdLoader adLoader;
    /**
     * Counts ad reloads made while binding; the check allows values 0 through 20, so at most 21
     * reloads happen.
     */
    private int listNativeAdShowCount = 0;

    public CheckMbtiTestAdapter(int contentLayoutId, int submitLayoutId, int adLayoutId, ArrayList<MbtiTestVo> list, Context context){
        this.contentLayoutId = contentLayoutId;
        this.submitLayoutId  = submitLayoutId;
        this.adLayoutId      = adLayoutId;
        this.list            = list;
        this.context         = context;
    }

    /**
     * Inflates the layout for the row kind and attaches click listeners once per holder rather
     * than on every bind. This works because the listeners read the holder's current position when
     * clicked.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        RecyclerView.ViewHolder viewHolder;
        View view;

        if(viewType == CONTENT_TYPE) {
            view = layoutInflater.inflate(contentLayoutId, parent, false);

            viewHolder = new MbtiTestVoHolder(view);
            setOnClickListenerToRadioButton((MbtiTestVoHolder) viewHolder);
        }
        else if(viewType == SUBMIT_TYPE){
            view = layoutInflater.inflate(submitLayoutId, parent, false);

            viewHolder = new MbtiTestVoSubmitHolder(view);
            setOnClickListenerToSubmitButton((MbtiTestVoSubmitHolder)viewHolder);
        }
        else{
            // Ad rows start loading as soon as they are inflated, and showAd also sets adLoader,
            // so it is never null when an ad row is bound later.
            view = layoutInflater.inflate(adLayoutId, parent, false);
            showAd(view);

            viewHolder = new MbtiTestVoAdHolder(view);
        }

        return viewHolder;
    }

    /**
     * Content rows are redrawn from the stored answer, and each bind refreshes the activity's
     * progress bar. The submit row hides its button once the activity's second submit button has
     * been shown by a failed submit.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  MbtiTestVoHolder){
            MbtiTestVoHolder mbtiHolder = (MbtiTestVoHolder)holder;

            MbtiTestVo vo = list.get(position);

            setSentenceTextView(mbtiHolder, vo.getTestSentence());
            setCheckRadioButton(mbtiHolder, vo.getCheckList());

            CheckMbtiTestActivity._CheckMbtiTestActivity.setProgressPercent(getProgressPercent());
        }
        else if(holder instanceof MbtiTestVoSubmitHolder){
            MbtiTestVoSubmitHolder mbtiSubmitHolder = (MbtiTestVoSubmitHolder)holder;

            mbtiSubmitHolder.submitButton.setText(context.getString(R.string.test_1));

            // After a failed submit the activity shows its own button, so this row's copy is
            // hidden to avoid showing two.
            if(CheckMbtiTestActivity._CheckMbtiTestActivity.getSecondSubmitButton().getVisibility() == View.VISIBLE) {
                mbtiSubmitHolder.submitButton.setVisibility(View.INVISIBLE);
            }
        }
        else if(holder instanceof MbtiTestVoAdHolder){
            // Rebinding a recycled ad row asks for a fresh ad until the counter passes 20.
            if(listNativeAdShowCount<=20) {
                listNativeAdShowCount++;
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = CONTENT_TYPE;

        switch (list.get(position).getViewType()){
            case CONTENT:
                viewType = CONTENT_TYPE;
                break;

            case SUBMIT:
                viewType = SUBMIT_TYPE;
                break;

            case AD:
                viewType = AD_TYPE;
                break;

            default:
                viewType = CONTENT_TYPE;
                break;
        }
        return viewType;
    }

    /**
     * Builds the native loader bound to this ad view's ad container and requests an ad at once.
     */
    private void showAd(View view) {
        adLoader = MainActivity.getNativeAdLoader(view, context, R.string.ad_mbti_test_list_native_id, R.id.mbti_test_list_ad_view);
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void setSentenceTextView(MbtiTestVoHolder mbtiHolder, String testSentence) {
        mbtiHolder.textView.setText(testSentence);
    }

    private void setCheckRadioButton(MbtiTestVoHolder mbtiHolder, MbtiTestVo.CheckList checkList) {
        // Clearing first stops a recycled row from keeping a previous row's selection when the
        // stored answer is DEFAULT.
        mbtiHolder.radioGroup.clearCheck();

        switch (checkList){
            case NO_NO:
                mbtiHolder.nonoRadioButton.setChecked(true);
                break;

            case NO:
                mbtiHolder.noRadioButton.setChecked(true);
                break;

            case SO_SO:
                mbtiHolder.sosoRadioButton.setChecked(true);
                break;

            case YES:
                mbtiHolder.yesRadioButton.setChecked(true);
                break;

            case YES_YES:
                mbtiHolder.yesyesRadioButton.setChecked(true);
                break;

            default:
                mbtiHolder.radioGroup.clearCheck();
                break;
        }
    }

    /**
     * Each of the five buttons stores its own answer. Reading getAdapterPosition at click time
     * keeps it right after rows move, and NO_POSITION means the row is being removed, so the click
     * is ignored.
     */
    private void setOnClickListenerToRadioButton(final MbtiTestVoHolder mbtiHolder) {
        mbtiHolder.nonoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mbtiHolder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }

                list.get(position).setCheckList(MbtiTestVo.CheckList.NO_NO);

                // The rebind redraws the radio group from the list, and scrollToPosition pins the
                // answered row to the top and updates progress.
                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });

        mbtiHolder.noRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mbtiHolder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }

                list.get(position).setCheckList(MbtiTestVo.CheckList.NO);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });

        mbtiHolder.sosoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mbtiHolder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }

                list.get(position).setCheckList(MbtiTestVo.CheckList.SO_SO);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });

        mbtiHolder.yesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mbtiHolder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }

                list.get(position).setCheckList(MbtiTestVo.CheckList.YES);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });

        mbtiHolder.yesyesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mbtiHolder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }

                list.get(position).setCheckList(MbtiTestVo.CheckList.YES_YES);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });
    }

    /**
     * The submit button runs the checks and then rebinds every row, so the submit row can pick up
     * the second button's visibility.
     */
    private void setOnClickListenerToSubmitButton(final MbtiTestVoSubmitHolder mbtiSubmitHolder) {
        mbtiSubmitHolder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
                notifyDataSetChanged();
            }
        });

        // Fills in every non-ad row except the last with a random choice among the first five
        // CheckList values, which nextInt(5) returns as indexes 0 to 4.
        mbtiSubmitHolder.allClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Random random = new Random();

                for(int i=0;i<list.size()-1;i++){
                    if(list.get(i).getViewType() != MbtiTestVo.ViewType.AD) {
                        int randomInteger = random.nextInt(5);
                        list.get(i).setCheckList(MbtiTestVo.CheckList.values()[randomInteger]);
                    }
                }

                notifyDataSetChanged();
            }
        });
    }

    /**
     * Stops at the first unanswered content row: it shows a message, scrolls that row to the top
     * and reveals the activity's second submit button. The scan skips the last entry, and an empty
     * list makes the bound -1, so the loop does not run.
     */
    public void submit() {
        for(int i=0;i<list.size()-1;i++){
            if(list.get(i).getCheckList() == MbtiTestVo.CheckList.DEFAULT && list.get(i).getViewType() == MbtiTestVo.ViewType.CONTENT){
                Toast.makeText(context, context.getString(R.string.submit_select_remain), Toast.LENGTH_SHORT).show();

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)CheckMbtiTestActivity._CheckMbtiTestActivity.getRecyclerView().getLayoutManager();
                if(linearLayoutManager != null){
                    linearLayoutManager.scrollToPositionWithOffset(i,0);
                }

                CheckMbtiTestActivity._CheckMbtiTestActivity.getSecondSubmitButton().setVisibility(View.VISIBLE);

                return;
            }
        }

        // A connectivity status of 3 blocks submission with the network-check message and saves
        // nothing.
        if(NetworkStatus.getConnectivityStatus(context) == 3){
            Toast.makeText(context, context.getString(R.string.network_check), Toast.LENGTH_SHORT).show();
            return;
        }

        //This code is for AutoSave.
        if(CheckMbtiTestActivity._CheckMbtiTestActivity != null) {
            // The score is stored with a text suffix for display and the list is saved before the
            // result screen opens.
            CheckMbtiTestActivity._CheckMbtiTestActivity.setResult(getResult() + "% 일치");
            CheckMbtiTestActivity._CheckMbtiTestActivity.saveListToSharedPref();
            Toast.makeText(context, context.getString(R.string.thank_for_ad_watch), Toast.LENGTH_LONG).show();
            Toast.makeText(context, context.getString(R.string.auto_save), Toast.LENGTH_SHORT).show();
        }

        launchCheckMbtiResultActivity();
    }

    /**
     * Passes the test kind and the plain integer score. This reads the static activity without a
     * null check, unlike the save step above.
     */
    public void launchCheckMbtiResultActivity(){
        Intent intent = new Intent(context, CheckMbtiResultActivity.class);
        intent.putExtra("testKind", CheckMbtiTestActivity._CheckMbtiTestActivity.getTestKind());
        intent.putExtra("result", getResult());
        context.startActivity(intent);
    }

    /**
     * Counts answered content rows, leaving out the last entry, against a fixed total of 16. For
     * example, 8 answered gives 8/16 × 100 = 50, and 12 gives 75.
     */
    private int getProgressPercent() {
        int progressNum = 0;

        for(int i=0;i<list.size()-1;i++){
            if(list.get(i).getCheckList() != MbtiTestVo.CheckList.DEFAULT && list.get(i).getViewType() == MbtiTestVo.ViewType.CONTENT){
                progressNum += 1;
            }
        }

        return (int)(((float)progressNum / 16) * 100);
    }

    /**
     * Aligns the row with the top edge (offset 0) and recalculates the progress percent after
     * every answer.
     */
    public void scrollToPosition(int position){
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)CheckMbtiTestActivity._CheckMbtiTestActivity.getRecyclerView().getLayoutManager();
        if(linearLayoutManager != null){
            linearLayoutManager.scrollToPositionWithOffset(position,0);
        }

        CheckMbtiTestActivity._CheckMbtiTestActivity.setProgressPercent(getProgressPercent());
    }

    /**
     * Starts at 32, which is half of 64, and adds each content answer's ordinal minus 2. Ordinals
     * 0 to 4 therefore add -2 to +2. With 16 content rows all at ordinal 4, rawResult is 64 and
     * the score is 100; all at ordinal 0 give 0; all at ordinal 2 give 50.
     */
    private int getResult() {
        int rawResult = 32;

        for(int i=0;i<(list.size());i++){
            if(list.get(i).getViewType() == MbtiTestVo.ViewType.CONTENT) {
                rawResult += (list.get(i).getCheckList().ordinal() - 2);
            }
        }

        // The float division keeps fractions before the cast truncates. For example, rawResult 41
        // gives 41/64 × 100 = 64.06, which becomes 64.
        return (int)((((float)rawResult) / 64) * 100);
    }
}
