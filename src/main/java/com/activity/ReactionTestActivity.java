package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.manager.PreferenceManager;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// 반응속도테스트 Activity
public class ReactionTestActivity extends AppCompatActivity {

    // view type
    public enum ViewType {
        START,// 시작
        RED,// 빨간색, 시작 안된 상태
        GREEN,// 초록색, 시작 된 상태
        FINISH// 결과
    }

    // vars..
    public static ReactionTestActivity _ReactionTestActivity;
    private int round;// 라운드, 테스트 진행 횟수
    private ViewType viewType;

    // for use time..
    private long startTimeMillis;// 시작 시간
    private long stopTimeMillis;// 끝난 시간
    private long testFinishTimeMillis;// 테스트가 끝난 시간
    private boolean isFinish;// 테스트 끝났는지 체크
    private Handler timerHandler;// 초록색으로 바꾸는 핸들러

    // layout
    private View startLayout;// 시작 레이아웃
    private View redLayout;// 빨간 레이아웃
    private View greenLayout;// 초록 레이아웃
    private View finishLayout;// 끝난 레이아웃

    // view
    private TextView startTextView;// 시작 뷰
    private TextView resultTextView;// 결과 뷰
    private TextView restartTextView;// 다시하기 뷰
    private TextView averageTextView;// 평균시간 텍스트뷰
    private RippleBackground rippleBackground;// 시작 뷰 동작부분
    private ImageView backImageView;// 뒤로가기(start)
    private ImageView backImageView2;// 뒤로가기(finish)
    private LinearLayout adLayout;// 광고붙일 레이아웃
    private TextView prevClickTimeTextView;// 빨간색일때 이전시간 보여주기
    private TextView rankPercentTextView;// 등수 ~%
    private TextView timeListTextView;// 5번 시간 목록
    private ImageView infoImageView;// 설명 이미지
    private ImageView infoImageView2;// 설명 이미지2
    private ImageView historyImageView;// 기록 이미지
    private ImageView historyImageView2;// 기록 이미지2
    private TextView saveTextView;// 기록 저장

    // vars2
    private ArrayList<Long> clickTimeList;// 클릭 측정시간
    private AlertDialog infoDialog;// 설명 다이얼로그
    private AlertDialog saveDialog;// 저장하기 다이얼로그

    // for static
    private static int testCount;// 광고노출을 위한 테스트 전체 횟수

    // adView
    private AdView adView;
    private AdView historyAdView;// 히스토리 전용 adView

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reaction_test);

        // set vars..
        _ReactionTestActivity = this;

        // init views
        initVars();

        // set click listeners
        setClickListeners();

        // start ripple background
        startRippleBackground();

        // show banner ad
        showBannerAd();

        // 기록 화면용 배너 준비
        readyHistoryBanner();
    }

    // init vars..
    private void initVars() {
        startLayout = findViewById(R.id.reaction_test_start_layout);
        redLayout = findViewById(R.id.reaction_test_red_layout);
        greenLayout = findViewById(R.id.reaction_test_green_layout);
        startTextView = (TextView) findViewById(R.id.reaction_test_start_text_view);
        resultTextView = (TextView) findViewById(R.id.reaction_test_result_text_view);
        timeListTextView = (TextView) findViewById(R.id.reaction_test_time_list_text_view);
        finishLayout = findViewById(R.id.reaction_test_finish_layout);
        restartTextView = (TextView) findViewById(R.id.reaction_test_restart_text_view);
        averageTextView = (TextView) findViewById(R.id.reaction_test_time_average_text_view);
        rippleBackground = (RippleBackground) findViewById(R.id.reaction_test_ripple_background);
        backImageView = (ImageView) findViewById(R.id.reaction_test_back_image_view);
        backImageView2 = (ImageView) findViewById(R.id.reaction_test_back_image_view_2);
        adLayout = (LinearLayout) findViewById(R.id.reaction_test_banner_ad_layout);
        viewType = ViewType.START;
        prevClickTimeTextView = (TextView) findViewById(R.id.reaction_test_cur_time_text_view);
        rankPercentTextView = (TextView) findViewById(R.id.reaction_test_rank_percent_text_view);
        infoImageView = (ImageView) findViewById(R.id.reaction_test_info_image_view);
        infoImageView2 = (ImageView) findViewById(R.id.reaction_test_info_image_view_2);
        historyImageView = (ImageView) findViewById(R.id.reaction_test_history_image_view);
        historyImageView2 = (ImageView) findViewById(R.id.reaction_test_history_image_view_2);
        saveTextView = (TextView) findViewById(R.id.reaction_test_save_text_view);
    }

    // set click listeners
    private void setClickListeners() {
        // start test..
        startTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTest();
            }
        });

        // 빨간색 클릭 리스너
        redLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishTest();
            }
        });

        // 초록색 클릭 리스너
        greenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 마지막 시간 기록 및 다음으로 진행
                stopAndSaveTimer();
                nextRound();
            }
        });

        // back 클릭 리스너
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // retart 클릭 리스너
        restartTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTest();
            }
        });

        // back 클릭 리스너2
        backImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 설명 클릭 리스너
        infoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 설명창 보여주기
                createInfoDialog();
                infoDialog.show();
            }
        });

        // 설명 클릭 리스너2
        infoImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 설명창 보여주기
                createInfoDialog();
                infoDialog.show();
            }
        });

        // 기록창 클릭 리스너
        historyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReactionTestActivity.this, ReactionTestHistoryActivity.class);
                startActivity(intent);
            }
        });

        // 기록창 클릭 리스너2
        historyImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReactionTestActivity.this, ReactionTestHistoryActivity.class);
                startActivity(intent);
            }
        });

        // 저장하기 클릭 리스너
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 저장하기 데이터 체크
                if (isSaveForm()) {
                    // 저장하기 다이얼로그 생성 & 보여주기
                    createSaveDialog();
                    saveDialog.show();
                } else {
                    return;
                }
            }
        });
    }

    // 반응속도 테스트 시작
    private void startTest() {
        // Restarting resets the round, the finish flag, and the recorded times together. If any of
        // these were left over, the next run would mix old times into its average or be cut short
        // by the finish flag.
        round = 0;// 첫 시작은 0으로
        isFinish = false;// 테스트 끝남 체크 풀어주기

        // listArrayList pre-work..
        if (clickTimeList == null) {
            clickTimeList = new ArrayList<>();
        } else {
            clickTimeList.clear();
        }

        // 랜덤하게 초록색 보여주기
        startRandomShowGreenLayout();
    }

    // 다음 라운드 -> 클릭이 발생하면 현재의 시간을 기록하고 라운드를 증가시켜 다음 라운드 진행
    private void nextRound() {
        // round를 증가시킨다.
        round++;

        // 테스트를 진행한 횟수가 규정횟수(5회)가 아니면 다음 라운드를 진행한다.
        if (round < 5) {
            startRandomShowGreenLayout();
        } else {
            // 테스트 횟수가 다 된 것이면, 종료한다.
            finishTest();
        }
    }

    // 테스트 종료 -> 중간에 클릭이 발생하면 테스트 종료, 모든 테스트가 종료되면 테스트 종료
    private void finishTest() {
        // 테스트 끝남 boolean값 set
        isFinish = true;
        // Set at every finish, whether the run failed or succeeded. It becomes the key when the
        // result is saved.
        testFinishTimeMillis = System.currentTimeMillis();// 테스트가 끝난 시간도 체크해놓기

        // 프론트 광고 띄워주기
        showFrontAd();

        // 테스트가 성공적으로 반복됬을 경우
        if (round == 5) {
            // The round == 5 branch is the only place the average is shown as a number. The save
            // format depends on it being "<number> ms".
            averageTextView.setText(getAverageTime() + " ms");// 평균시간 뷰
            resultTextView.setText(R.string.reaction_test_success);// 결과 뷰
            resultTextView.setTextColor(getResources().getColor(R.color.white));
            timeListTextView.setText(getTimeListStr());
            rankPercentTextView.setVisibility(View.VISIBLE);
            // The rank is cast to int, so fractions are dropped: 0.55 shows as 0% and 4.6 shows as
            // 4%.
            rankPercentTextView.setText(getString(R.string.rank_text) + " " + (int)getRankPercent()+"%");
            saveTextView.setBackgroundResource(R.drawable.round_ripple_gold_background);
            saveTextView.setTextColor(getResources().getColor(R.color.white));
        } else {
            averageTextView.setText("?");// 평균시간 뷰
            resultTextView.setText(R.string.reaction_test_fail);// 결과 뷰
            resultTextView.setTextColor(getResources().getColor(R.color.ch_red500));
            timeListTextView.setText(getTimeListStr());
            rankPercentTextView.setVisibility(View.GONE);
            saveTextView.setBackgroundResource(R.drawable.round_secondary_background);
            saveTextView.setTextColor(MainActivity.getAttrColor(R.attr.colorOnSecondary, this));
        }

        setLayout(ViewType.FINISH);
    }

    // 측정 -> 초록색 화면에서 사용자의 클릭을 감지하고, 사용자의 클릭 시점과 화면에 초록색 표시가 된 시점의 시간차를 밀리초단위로 저장
    private void stopAndSaveTimer() {
        // 시간 정지
        stopTimer();

        // 저장 (ms)단위로 저장
        clickTimeList.add(stopTimeMillis - startTimeMillis);

    }

    // 시간 쟤기 시작
    private void startTimer() {
        // set start time millis
        startTimeMillis = System.currentTimeMillis();
    }

    // 시간 쟤기 정지
    private void stopTimer() {
        // set stop time millis
        stopTimeMillis = System.currentTimeMillis();
    }

    // 초록색 화면 시작 -> 메인 Looper 핸들러로 지연 실행
    private void startRandomShowGreenLayout() {
        // set layout red
        setLayout(ViewType.RED);

        // start timer handler..
        if (timerHandler != null) timerHandler.removeCallbacksAndMessages(null);
        timerHandler = new Handler(Looper.getMainLooper());
        // Each round posts one delayed switch to green, after removing any earlier pending one.
        // The isFinish check inside stops a pending post from turning the screen green after the
        // test has ended, whether by tapping red or pressing back.
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 테스트가 끝났으면 초록으로 바꾸는 것 무효
                if (isFinish) return;

                // 초록색으로 만들어주고, 그때부터 시간 측정 시작
                setLayout(ViewType.GREEN);// 초록색으로 바꿔주고
                startTimer();// 시간을 측정한다.
            }
        }, (new Random()).nextInt(2200) + 800);// 0.8초 ~ 3.0초 사이의 딜레이
    }

    // get time list string
    private String getTimeListStr() {
        StringBuilder sb = new StringBuilder();

        // set 1~5 try..
        String time1 = clickTimeList.size() > 0 ? String.valueOf(clickTimeList.get(0)) + " ms" : "?";
        String time2 = clickTimeList.size() > 1 ? String.valueOf(clickTimeList.get(1)) + " ms" : "?";
        String time3 = clickTimeList.size() > 2 ? String.valueOf(clickTimeList.get(2)) + " ms" : "?";
        String time4 = clickTimeList.size() > 3 ? String.valueOf(clickTimeList.get(3)) + " ms" : "?";
        String time5 = clickTimeList.size() > 4 ? String.valueOf(clickTimeList.get(4)) + " ms" : "?";

        // string builder
        sb.append(getString(R.string.first_try) + ": " + time1).append("\n" +
                  getString(R.string.second_try) + ": " + time2).append("\n" +
                  getString(R.string.third_try) + ": " + time3).append("\n" +
                  getString(R.string.fourth_try) + ": " + time4).append("\n" +
                  getString(R.string.fifth_try) + ": " + time5);

        return sb.toString();
    }

    // get average click time millis
    private long getAverageTime() {
        long totalSum = 0;
        for(int i=0; i<clickTimeList.size(); i++) {
            totalSum += clickTimeList.get(i);
        }

        // return average time ms (항상 5회 기준)..
        return totalSum / 5;
    }

    // 레이아웃 set
    private void setLayout(ViewType setType) {
        // 모두 안보이게..
        startLayout.setVisibility(View.GONE);
        redLayout.setVisibility(View.GONE);
        greenLayout.setVisibility(View.GONE);
        finishLayout.setVisibility(View.GONE);

        // 들어와준 setType에 따라 해주기..
        switch (setType) {
            case START:
                startLayout.setVisibility(View.VISIBLE);
                getWindow().setStatusBarColor(getResources().getColor(R.color.dark_blue));
                viewType = ViewType.START;
                break;
            case RED:
                redLayout.setVisibility(View.VISIBLE);
                getWindow().setStatusBarColor(getResources().getColor(R.color.dark_blue));

                // 빨간 상태로 들어올때 이전값 프린트
                String retStr = "";
                if (clickTimeList.size() > 0) {
                    int curSize = clickTimeList.size()-1;
                    retStr = clickTimeList.get(curSize) + " ms";
                }
                prevClickTimeTextView.setText(retStr);

                // set view type
                viewType = ViewType.RED;
                break;
            case GREEN:
                greenLayout.setVisibility(View.VISIBLE);
                getWindow().setStatusBarColor(getResources().getColor(R.color.ch_green300));
                viewType = ViewType.GREEN;
                break;
            case FINISH:
                finishLayout.setVisibility(View.VISIBLE);
                getWindow().setStatusBarColor(getResources().getColor(R.color.dark_blue));
                viewType = ViewType.FINISH;
                break;
        }
    }

    // start ripple background
    private void startRippleBackground() {
        rippleBackground.startRippleAnimation();
    }

    // set banner ad
    private void showBannerAd() {
        // Build a request.
        adView = new AdView(this);
        AdRequest req = new AdRequest.Builder().build();
        adView.setAdUnitId(getString(R.string.ad_reaction_test_banner_id));
        adView.setAdSize(MainActivity.getAdSize(this));
        adView.loadAd(req);
        // If the ad view already has a parent, that parent's views are cleared before it is added,
        // because a view can only have one parent.
        if (adView.getParent() != null) {
            ((LinearLayout)adView.getParent()).removeAllViews();
        }
        adLayout.addView(adView);
    }

    // 테스트 종료시 광고 나오는 로직..
    // 프론트 광고 노출 (3회마다) -> 카운트도 증가시켜주기
    private void showFrontAd() {
        // 광고는 MainActivity를 통해 띄워준다
        if (testCount > 0 && testCount % 3 == 0 && MainActivity._MainActivity != null) {
            MainActivity._MainActivity.showFrontAd(MainActivity._MainActivity);
        }

        // increase test count
        testCount++;
    }

    // get 등수 (운이좋으면 사실 수치보다 쉽게 될수있지만 그래도 ..)
    // 평균시간 구간별로 상위 % 계산, 450ms 초과는 100%
    private float getRankPercent() {
        float retNum = 0;// 리턴값
        long avgTime = getAverageTime();// 평균시간

        // range..
        if (avgTime <= 250) {
            retNum = avgTime * 0.002f;
        } else if (avgTime <= 300) {
            retNum = ((avgTime - 250) * 0.018f) + 0.1f;
        } else if (avgTime <= 350) {
            retNum = ((avgTime - 300) * 0.18f) + 1;
        } else if (avgTime <= 400) {
            retNum = ((avgTime - 350) * 0.8f) + 10;
        } else if (avgTime <= 450) {
            retNum = ((avgTime - 400) * 0.4f) + 50;
        } else {
            retNum = 100;
        }

        return retNum;
    }

    // create info dialog
    private void createInfoDialog() {
        // 이미 만들어졌으면 재사용
        if (infoDialog != null) return;

        infoDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_info, null);
        TextView okTextView = (TextView) dialogView.findViewById(R.id.dialog_info_ok_text_view);

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
            }
        });

        infoDialog.setView(dialogView);
        infoDialog.create();
    }

    // create save dialog
    private void createSaveDialog() {
        // 이미 만들어졌으면 재사용
        if (saveDialog != null) return;

        saveDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_save, null);
        TextView okTextView = (TextView) dialogView.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = (TextView) dialogView.findViewById(R.id.dialog_save_cancel_text_view);

        // ok
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 저장하기 데이터 체크
                if (!isSaveForm()) {
                    Toast.makeText(ReactionTestActivity.this, R.string.fail_to_save, Toast.LENGTH_SHORT).show();

                    // dialog dismiss..
                    saveDialog.dismiss();
                    return;
                }

                // 먼저 이미 저장된 것인지 체크해볼 것, -> time millis로
                if (isExist()) {
                    Toast.makeText(ReactionTestActivity.this, R.string.already_save, Toast.LENGTH_SHORT).show();

                    // dialog dismiss..
                    saveDialog.dismiss();
                    return;
                }

                // 저장하기 ..
                // key : time millis, value : value
                String key = String.valueOf(testFinishTimeMillis);
                String value = getSaveValue();

                // save data..
                PreferenceManager.setString(ReactionTestActivity.this, key, value, "pref_reaction_test_history");
                Toast.makeText(ReactionTestActivity.this, R.string.success_to_save, Toast.LENGTH_SHORT).show();

                // dialog dismiss..
                saveDialog.dismiss();
            }
        });

        // cancel
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog dismiss..
                saveDialog.dismiss();
            }
        });

        saveDialog.setView(dialogView);
        saveDialog.create();
    }

    // --------------------------------------------------------------- 기록 ---------------------------------------------------------------

    // get save value..
    private String getSaveValue() {
        // value : (average time + ",") + time1 + "," + ... + time5
        StringBuilder saveValue = new StringBuilder();

        // add average time..
        String averageTimeMilli = averageTextView.getText().toString().split(" ")[0] + ",";// 마지막에만 , 삭제시켜주기
        saveValue.append(averageTimeMilli);

        // add five times..
        for (int i=0; i<clickTimeList.size(); i++) {
            saveValue.append(String.valueOf(clickTimeList.get(i)) + ",");
        }

        // delete last char (remove comma)..
        saveValue.deleteCharAt(saveValue.length()-1);
        return saveValue.toString();
    }

    // save form check..
    private boolean isSaveForm() {
        // check..
        String averageTime = averageTextView.getText().toString();
        return !averageTime.isEmpty() && !averageTime.equals("") && clickTimeList.size() == 5 ? true : false;
    }

    // exist check..
    private boolean isExist() {
        List<String> list = PreferenceManager.getStringAll(this, "pref_reaction_test_history");
        for (int i=0; i<list.size(); i++) {
            String[] parseList = list.get(i).split(",");

            long curTimeMillis = Long.valueOf(parseList[0]);
            if (curTimeMillis == testFinishTimeMillis) return true;
        }
        return false;
    }

    // ready history banner
    private void readyHistoryBanner() {
        // Build a request.
        historyAdView = new AdView(this);
        historyAdView.setAdUnitId(getString(R.string.ad_reaction_test_history_banner_id));
        historyAdView.setAdSize(MainActivity.getAdSize(this));
        historyAdView.loadAd(new AdRequest.Builder().build());
    }

    // get history ad view..
    public AdView getHistoryAdView() {
        return historyAdView;
    }

    // 백버튼 오버라이드
    @Override
    public void onBackPressed() {
        // 테스트 중이면 시작 화면으로, 시작 화면이면 종료
        if (viewType != ViewType.START) {
            // Marking the test finished makes any pending green switch do nothing after the screen
            // returns to start.
            isFinish = true;// 대기 중인 핸들러가 초록으로 바꾸지 않도록
            setLayout(ViewType.START);
        } else {
            finish();
        }

    }
}
