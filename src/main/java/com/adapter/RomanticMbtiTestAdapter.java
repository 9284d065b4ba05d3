/*
 * Drives a questionnaire list whose rows are question, submit or ad items. It shares state with
 * the static RomanticMbtiTestActivity instance: the clickNext flag, the progress display, the
 * second submit button and the RecyclerView. Before clickNext, the list is cut off after the first
 * SUBMIT row, and its button starts a rewarded ad through MainActivity. The reward sets clickNext,
 * removes the next-button row and reveals the remaining rows. After that, the same button
 * validates that every question is answered and checks connectivity. It then computes a type by
 * summing per-answer scores from string resources, launches the result screen and saves the
 * answers.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.MainActivity;
import com.activity.R;
import com.activity.RomanticMbtiResultActivity;
import com.activity.RomanticMbtiTestActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.manager.NetworkStatus;
import com.vo.MbtiTestVo;
import com.vo.MbtiTestVoAdHolder;
import com.vo.MbtiTestVoHolder;
import com.vo.MbtiTestVoSubmitHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RomanticMbtiTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Codes returned by getItemViewType and switched on in onCreateViewHolder to pick a layout and
     * holder.
     */
    final private static int CONTENT_TYPE = 0;
    final private static int SUBMIT_TYPE = 1;
    final private static int AD_TYPE = 2;

    private int contentLayoutId;
    private int submitLayoutId;
    private int adLayoutId;

    /**
     * Counts ad loads triggered by binds. The <= 4 test lets counts 0 to 4 pass, so binds trigger
     * at most five loads in total.
     */
    private int listNativeAdShowCount = 0;
    /**
     * Holds the loader made for the most recently created ad holder, since each showAd call
     * replaces it. Bind-time loads go through this loader.
     */
    private AdLoader adLoader;


    private ArrayList<MbtiTestVo> list;
    private Context context;

    public RomanticMbtiTestAdapter(int contentLayoutId, int submitLayoutId, int adLayoutId, ArrayList<MbtiTestVo> list, Context context) {
        this.contentLayoutId = contentLayoutId;
        this.submitLayoutId = submitLayoutId;
        this.adLayoutId = adLayoutId;

        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 인자로 넘어오는 viewType은 데이터에 따라 다르게 만들어줄 수 있도록 넘어오는 값
        if(viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(contentLayoutId, parent, false);
            MbtiTestVoHolder contentViewHolder = new MbtiTestVoHolder(view);
            // Radio listeners are wired once at creation and look up their row at click time,
            // because holders are recycled.
            setOnClickListenerToRadioButton(contentViewHolder);
            return contentViewHolder;
        }
        else if(viewType == SUBMIT_TYPE) {
            View view = LayoutInflater.from(context).inflate(submitLayoutId, parent, false);
            MbtiTestVoSubmitHolder submitViewHolder = new MbtiTestVoSubmitHolder(view);
            setOnClickListenerToSubmitButton(submitViewHolder);
            return submitViewHolder;
        }
        else {
            View view = LayoutInflater.from(context).inflate(adLayoutId, parent, false);
            // The ad view starts its first load as soon as it is inflated, before any bind.
            showAd(view);
            return new MbtiTestVoAdHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof MbtiTestVoHolder) {
            MbtiTestVoHolder mbtiHolder = (MbtiTestVoHolder) holder;
            MbtiTestVo vo = list.get(position);

            setSentenceTextView(mbtiHolder, vo.getTestSentence());
            setCheckRadioButton(mbtiHolder, vo.getCheckList());
            // Every question bind pushes the current progress to the activity.
            RomanticMbtiTestActivity._RomanticMbtiTestActivity.setProgressPercent(getProgressPercent());
        }
        else if(holder instanceof MbtiTestVoSubmitHolder) {
            MbtiTestVoSubmitHolder submitHolder = (MbtiTestVoSubmitHolder) holder;

            // The label follows the two-step flow: test_8 before the reward step and test_1 after
            // it.
            if(RomanticMbtiTestActivity._RomanticMbtiTestActivity.isClickNext()) {
                submitHolder.submitButton.setText(context.getString(R.string.test_1));
            } else {
                submitHolder.submitButton.setText(context.getString(R.string.test_8));
            }

            // Once submit has shown the activity's second submit button, this in-list button is
            // hidden so only one submit button shows.
            if(RomanticMbtiTestActivity._RomanticMbtiTestActivity.getSecondSubmitButton()
                .getVisibility() == View.VISIBLE) {
                submitHolder.submitButton.setVisibility(View.INVISIBLE);
            }
        }
        else if(holder instanceof MbtiTestVoAdHolder) {
            // The count is shared by all ad holders, not kept per holder.
            if(listNativeAdShowCount <= 4) {
                listNativeAdShowCount++;
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }

    }

    @Override
    public int getItemCount() {
        // 다음 버튼을 누르기 전에는 제출 버튼까지만 개수를 출력.
        if(!RomanticMbtiTestActivity._RomanticMbtiTestActivity.isClickNext()) {
            for(int i=0; i<list.size(); i++) {
                if(list.get(i).getViewType() == MbtiTestVo.ViewType.SUBMIT) {
                    return i+1;
                }
            }
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any view type other than the three listed falls back to a question row.
        switch (list.get(position).getViewType()) {
            case CONTENT:
                return CONTENT_TYPE;
            case SUBMIT:
                return SUBMIT_TYPE;
            case AD:
                return AD_TYPE;
            default:
                return CONTENT_TYPE;
        }
    }


    private void showAd(View view) {
        adLoader = MainActivity.getNativeAdLoader(view,
                context,
                R.string.ad_mbti_test_list_native_id,
                R.id.mbti_test_list_ad_view);

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    private void setSentenceTextView(MbtiTestVoHolder holder, String sentence) {
        holder.textView.setText(sentence);
    }

    private void setCheckRadioButton(MbtiTestVoHolder holder, MbtiTestVo.CheckList checkList) {
        // Clearing first stops a recycled holder from keeping the previous row's answer. A DEFAULT
        // answer reaches the default branch and leaves every button unchecked.
        holder.radioGroup.clearCheck();
        switch (checkList) {
            case YES_YES:
                holder.yesyesRadioButton.setChecked(true);
                break;
            case YES:
                holder.yesRadioButton.setChecked(true);
                break;
            case SO_SO:
                holder.sosoRadioButton.setChecked(true);
                break;
            case NO:
                holder.noRadioButton.setChecked(true);
                break;
            case NO_NO:
                holder.nonoRadioButton.setChecked(true);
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
                int position = holder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }
                // Stores the answer on the vo, rebinds the row, then scrolls it to the top.
                // scrollToPosition also refreshes the progress.
                list.get(position).setCheckList(MbtiTestVo.CheckList.NO_NO);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });

        holder.noRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }
                list.get(position).setCheckList(MbtiTestVo.CheckList.NO);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });

        holder.sosoRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }
                list.get(position).setCheckList(MbtiTestVo.CheckList.SO_SO);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });

        holder.yesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }
                list.get(position).setCheckList(MbtiTestVo.CheckList.YES);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });

        holder.yesyesRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION){ return; }
                list.get(position).setCheckList(MbtiTestVo.CheckList.YES_YES);

                notifyItemChanged(position);
                scrollToPosition(position);
            }
        });
    }

    private void setOnClickListenerToSubmitButton(MbtiTestVoSubmitHolder holder) {
        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One button serves both steps: before clickNext it starts the rewarded ad, and
                // after it it runs submit.
                if(RomanticMbtiTestActivity._RomanticMbtiTestActivity.isClickNext()) {
                    // 제출
                    submit();
                } else {
                    showRewardFrontAd(); // 광고 시청 후 다음 버튼을 없애준다.
                }
                // Runs right after either branch. The reward callback fires later and refreshes
                // the list again itself.
                notifyDataSetChanged();
            }
        });


        holder.allClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 테스트용 버튼
                Random random = new Random();
                // Skips the last row and AD rows. Every other row gets a random CheckList ordinal
                // from 0 to 4, chosen by position in values().
                for(int i=0; i<list.size()-1; i++) { // 마지막 항목과 광고 제외
                    if(list.get(i).getViewType() != MbtiTestVo.ViewType.AD) {
                        int tempRandomValue = random.nextInt(5);
                        list.get(i).setCheckList(MbtiTestVo.CheckList.values()[tempRandomValue]);
                    }
                }

                notifyDataSetChanged();
            }
        });
    }

    /**
     * Validation ignores the last row and stops at the first unanswered question row. It shows a
     * toast, scrolls that row to the top and reveals the activity's second submit button, so
     * nothing is launched or saved.
     */
    public void submit() {
        // 선택하지 않은 항목이 있으면 토스트를 띄우고, 그 부분으로 자동 이동
        for(int i=0; i<list.size()-1; i++) {
            if(list.get(i).getCheckList() == MbtiTestVo.CheckList.DEFAULT &&
                list.get(i).getViewType() == MbtiTestVo.ViewType.CONTENT) {

                Context context = this.context;
                Toast.makeText(context, context.getString(R.string.submit_select_remain), Toast.LENGTH_SHORT).show();
                LinearLayoutManager llm = (LinearLayoutManager) RomanticMbtiTestActivity._RomanticMbtiTestActivity
                        .getRecyclerView().getLayoutManager();
                if (llm != null) llm.scrollToPositionWithOffset(i, 0);
                RomanticMbtiTestActivity._RomanticMbtiTestActivity.getSecondSubmitButton().setVisibility(View.VISIBLE);
                return;
            }
        }

        // 인터넷 연결 확인
        if(NetworkStatus.getConnectivityStatus(this.context) == 3) {
            // A connectivity status of 3 ends the submit here with the network_check toast, before
            // the result screen is launched or anything is saved.
            Context context = this.context;
            Toast.makeText(context, context.getString(R.string.network_check), Toast.LENGTH_SHORT).show();
            return;
        }
        // 모두 선택했다면 검사 시작
        launchRomanticMbtiResultActivity();

        // 공유 프리퍼런스에 저장
        if(RomanticMbtiTestActivity._RomanticMbtiTestActivity != null) {
            // This runs after the result screen is launched. The type is computed again here and
            // stored on the activity, together with the answers.
            RomanticMbtiTestActivity._RomanticMbtiTestActivity.setMbtiType(getMbtiType());
            RomanticMbtiTestActivity._RomanticMbtiTestActivity.saveListToSharedPref();
            Context context = this.context;
            Toast.makeText(context, context.getString(R.string.thank_for_ad_watch), Toast.LENGTH_LONG).show();
            Toast.makeText(context, context.getString(R.string.auto_save), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the computed type to the result screen as the mbti extra.
     */
    public void launchRomanticMbtiResultActivity() {
        // MBTI성향 얻음
        String mbtiType = getMbtiType();
        Intent intent = new Intent(context, RomanticMbtiResultActivity.class);
        intent.putExtra("mbti", mbtiType);

        context.startActivity(intent);
    }

    private int getProgressPercent() {
        int doCount = 0;
        int size = list.size() - 1; // 맨 마지막 항목 제외
        for(int i=0; i<size; i++) {
            if(list.get(i).getCheckList() != MbtiTestVo.CheckList.DEFAULT
                    && list.get(i).getViewType() == MbtiTestVo.ViewType.CONTENT) {
                doCount++;
            }
        }
        // Float division keeps the fraction until the cast truncates it. For example, 7 answered
        // gives 7/24*100 = 29.17, returned as 29, and 24 answered gives 100.
        return (int)(((float)doCount / 24) * 100); // 전체 문항 24개 기준
    }

    private void showRewardFrontAd() {
        // Both static activity references are needed. If either is null, the click only reaches
        // the notifyDataSetChanged that follows.
        if (MainActivity._MainActivity != null && RomanticMbtiTestActivity._RomanticMbtiTestActivity != null) {
            // 광고를 띄우기 전에 테스트 결과를 저장
            RomanticMbtiTestActivity._RomanticMbtiTestActivity.saveListToSharedPref();

            // The answers are saved before the ad shows. The callback flips clickNext, removes the
            // row at the activity's next-button index, refreshes the list so getItemCount exposes
            // the rest, and scrolls to where that row was.
            MainActivity._MainActivity.showRewardedFrontAd(new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // 광고 시청 완료 시 다음 단계로 진행
                    RomanticMbtiTestActivity._RomanticMbtiTestActivity.setClickNext(true);

                    // 다음 버튼 위치 인덱스 가져오기.
                    int nextAndSubmitIndex = RomanticMbtiTestActivity._RomanticMbtiTestActivity.getNextButtonPosition();

                    // 다음 버튼을 지우고 해당 위치로 다시 이동
                    list.remove(nextAndSubmitIndex);
                    notifyDataSetChanged();
                    scrollToPosition(nextAndSubmitIndex);
                }
            });
        }
    }

    /**
     * Every type starts at 15.385. For each non-AD row except the last, the resource
     * rq_<qIndex>_<ordinal+1> holds lines of type name and score separated by a tab. Each line
     * adds its score minus 15.385 to that type, so a score of 20.385 adds 5.0. Every type name in
     * a resource must be one of the sixteen keys, or get returns null and unboxing throws.
     */
    private String getMbtiType() {
        // MBTI type 구하는 메소드
        // 16개 유형 모두 15.385 기본값에서 시작
        // 점수가 가장 높은 유형을 반환
        Map<String, Float> mbtiMap = new HashMap<String, Float>() {
            {
                put("ENFP", 15.385f);
                put("ENTP", 15.385f);
                put("ESFP", 15.385f);
                put("ESTP", 15.385f);
                put("ENFJ", 15.385f);
                put("ENTJ", 15.385f);
                put("ESFJ", 15.385f);
                put("ESTJ", 15.385f);
                put("INFP", 15.385f);
                put("INTP", 15.385f);
                put("ISFP", 15.385f);
                put("ISTP", 15.385f);
                put("INFJ", 15.385f);
                put("INTJ", 15.385f);
                put("ISFJ", 15.385f);
                put("ISTJ", 15.385f);
            }
        };

        for(int i=0; i<list.size()-1; i++) { // 광고 view는 제외
            if(list.get(i).getViewType() != MbtiTestVo.ViewType.AD) {
                String rq_string = "rq_" + list.get(i).getQIndex() + "_"
                        + (list.get(i).getCheckList().ordinal()+1);
                // getIdentifier resolves the name built at runtime, so a resource must exist for
                // every question index and answer ordinal a row can hold.
                String testStr = context.getString(context.getResources().getIdentifier(rq_string, "string", context.getPackageName()));
                String[] lineStrArr = testStr.split("\n");
                for(String lineStr : lineStrArr) {
                    String typeName = lineStr.split("\t")[0];
                    float typeDiffScore = (Float.valueOf(lineStr.split("\t")[1]) - 15.385f);
                    mbtiMap.put(typeName, mbtiMap.get(typeName)+typeDiffScore);

                }
            }
        }

        String mbtiType = "";
        float maxScore = 0;

        // The strict < keeps the first type reached on a tie, and HashMap iteration order is
        // unspecified.
        for(String key : mbtiMap.keySet()) {
            Float value = mbtiMap.get(key);
            Log.d("Test", key+": "+value);
            if(maxScore < value) {
                maxScore = value;
                mbtiType = key;
            }
        }

        return mbtiType;
    }

    /**
     * Radio clicks and the reward callback share this one scroll path. It aligns the row to the
     * top with zero offset and then recomputes progress, so the two stay in step.
     */
    public void scrollToPosition(int position) {
        LinearLayoutManager llm = (LinearLayoutManager) RomanticMbtiTestActivity._RomanticMbtiTestActivity.
                getRecyclerView()
                .getLayoutManager();
        if (llm != null) llm.scrollToPositionWithOffset(position, 0);
        RomanticMbtiTestActivity._RomanticMbtiTestActivity.setProgressPercent(getProgressPercent());

    }
}
