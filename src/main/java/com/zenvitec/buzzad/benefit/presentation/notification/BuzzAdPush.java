/*
 * Turns marketing push notifications on and off for the app and schedules the background work that
 * delivers them. A single instance, built on the first getInstance() call, is filled by the push
 * component's injector and keeps one PushRepository holding the enabled flag and the chosen hours.
 * Registration runs privacy consent if needed, an intro dialog, then an hour-picker dialog that
 * saves the hours, and finally a notification-permission request. Only a granted permission sets
 * the flag, enqueues the periodic worker and starts the notification service. Unregistering
 * cancels that work, stops the service, clears the flag and disposes pending permission
 * subscriptions.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.notification.R;
import com.zenvitec.buzzad.benefit.permission.notification.PostNotificationPermissionHelper;
import com.zenvitec.buzzad.benefit.permission.presentation.PermissionAlertDialog;
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.notification.service.PushServiceUseCase;
import com.zenvitec.buzzad.benefit.presentation.notification.usecase.ShowRewardNotificationUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.permission.GrantStatus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * BuzzAdPush SDK 메인 클래스
 */
public class BuzzAdPush {

    /**
     * Tag for the error log lines written when a permission subscription fails.
     */
    private static final String TAG = BuzzAdPush.class.getSimpleName();

    /**
     * Ends the dialog flows: onSuccess after a confirm press, onCanceled after a negative press, a
     * refused consent, or a finishing activity.
     */
    public interface OnRegisterListener {
        void onSuccess();
        void onCanceled();
    }

    /**
     * Injected app id, appended to the unique work name so enqueue and cancel address the same
     * per-app worker.
     */
    @AppId
    @Inject
    String appId;
    @Inject
    LaunchActivityLifecycleObserver launchActivityLifecycleObserver;
    @Inject
    PrivacyPolicyManager privacyPolicyManager;
    /**
     * Must be injected: the constructor throws without it and reads the push service class from
     * it.
     */
    @Inject
    PushConfig pushConfig;

    /**
     * Lazily created shared instance, assigned only in getInstance().
     */
    static private BuzzAdPush instance;

    /**
     * Built once in the constructor from the service class that pushConfig supplies.
     */
    private final PushServiceUseCase pushServiceUseCase;
    /**
     * Built on the first getRepository() call and reused afterwards, so the context passed on that
     * first call is the one it keeps.
     */
    private PushRepository repository = null;
    /**
     * Colors and images for every dialog and checkbox tint; setTheme() replaces it, which affects
     * only dialogs built after the call.
     */
    private BuzzAdPushTheme theme = BuzzAdPushTheme.getDefault();

    /**
     * Collects the permission subscriptions so unregister() can dispose them and stop their
     * callbacks from later enabling push.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Injection must run first, because the null check and the use-case construction both read
     * injected fields; the observer goes on the Application so it receives callbacks for every
     * activity.
     */
    BuzzAdPush() {
        getPushComponent().inject(this);
        if (pushConfig == null) {
            throw new IllegalStateException("PushConfig must be set before using BuzzAdPush");
        }
        pushServiceUseCase = new PushServiceUseCase(pushConfig.getPushServiceClass());
        ((Application) getPushComponent().context().getApplicationContext()).registerActivityLifecycleCallbacks(launchActivityLifecycleObserver);
    }

    /**
     * 싱글톤 BuzzAdPush 인스턴스를 반환합니다.
     */
    public static BuzzAdPush getInstance() {
        // The first call runs the constructor, which injects fields and registers the lifecycle
        // observer; later calls return that same object.
        if (instance == null) {
            instance = new BuzzAdPush();
        }
        return instance;
    }

    /**
     * 보상 관련 푸시 알림을 표시합니다.
     * @param context Context
     * @param config 보상 푸시 설정
     * @param rewardCount 보상 수량
     */
    public static void showRewardNotification(Context context, RewardNotificationConfig config, int rewardCount) {
        // Static and builds a fresh use case per call, so showing a reward notification needs no
        // BuzzAdPush instance.
        ShowRewardNotificationUseCase useCase = new ShowRewardNotificationUseCase();
        useCase.execute(context, config, rewardCount);
    }

    PushComponent getPushComponent() {
        // Looks up the provider registered under "BuzzAdBenefit" and casts it, so that provider
        // must implement PushComponentProvider.
        return ((PushComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit")).getPushComponent();
    }

    private void trackSettingStarted() {
        // Records that a register flow has started; showRegisterFlow() fires it once per flow.
        PushEventTracker pushEventTracker = new PushEventTracker();
        pushEventTracker.trackEvent(
                PushEventTracker.EventType.APP,
                PushEventTracker.EventName.SETTING_STARTED
        );
    }

    private void trackRegistered() {
        // Records the enabled event; only enablePush() calls this, so it fires only after the
        // permission is granted.
        PushEventTracker pushEventTracker = new PushEventTracker();
        pushEventTracker.trackEvent(
                PushEventTracker.EventType.APP,
                PushEventTracker.EventName.ENABLED
        );
    }

    PushRepository getRepository(Context context) {
        // The preference store is keyed by the core app id, so stored push settings are kept
        // separately for each app id.
        if (repository == null) {
            repository = new PushRepository(
                    new PreferenceStore(context, BuzzAdBenefitBase.getInstance().getCore().getAppId()),
                    new PushHourParser(context)
            );
        }
        return repository;
    }

    /**
     * 푸시 수신 시간대 옵션을 가져옵니다.
     *
     * @param activity Activity
     */
    public void fetchPushHoursOptionIfNeeded(Activity activity, PushRepository.OnFetchResultListener listener) {
        // The listener is told about either failure or success; fetchHoursThenRegister() continues
        // to the hour dialog in both cases.
        getRepository(activity).fetchPushHoursOption( activity, listener);
    }

    /**
     * 설정 가능한 수신 시간대 리스트를 반환합니다.
     *
     * @param activity Activity
     * @return 수신 가능한 시간대 리스트
     */
    public List<Integer> getPushHoursOption(Activity activity) {
        return getRepository(activity).getPushHoursOption();
    }

    /**
     * 푸시 등록 상태를 확인합니다. 활성화 되어 있는 경우, 작업과 서비스를 초기화합니다.
     * @param context Context
     * @return 퍼미션과 상관없이, 마케팅 푸시 광고 설정 활성화 상태를 반환합니다.
     */
    public boolean isRegistered(Context context) {
        // Besides reporting the flag, this re-arms the worker and service whenever push is
        // enabled. Because schedulePeriodicWork() uses REPLACE, each such call re-enqueues the
        // periodic work.
        registerWorkerIfNeeded(context);
        return getRepository(context).isPushEnabled();
    }

    PermissionAlertDialog createPermissionAlertDialog(Context context) {
        final String appName = context.getString(R.string.bz_push_default_name);
        final String title = context.getString(R.string.bz_push_post_notification_permission_dialog_title);
        // The app name from resources fills the placeholder in the message.
        final String message = context.getString(R.string.bz_push_post_notification_dialog_message, appName);
        final String allowPermissionText = context.getString(R.string.bz_push_post_notification_dialog_message_allow_permission);

        // The positive button is tinted with the theme's primary color.
        return new PermissionAlertDialog(
                title,
                message,
                allowPermissionText,
                theme.colorPrimary(context));
    }

    /**
     * 푸시 알림 수신을 설정합니다. 퍼미션을 요청하고 허용된 경우에 실행됩니다. 퍼미션이 없는 경우 퍼미션 설정을 하도록 사용자 인터랙션을 요청합니다.
     *
     * @param activity Activity
     */
    public void register(final Activity activity) {
        BuzzAdBenefitBase buzzAdBenefitBase = BuzzAdBenefitBase.getInstance();
        PostNotificationPermissionHelper postNotificationPermissionHelper = buzzAdBenefitBase.getPostNotificationPermissionHelper();

        // The result goes to onPermissionResult(); an error is only logged, and the flow then ends
        // without enabling push.
        Disposable postNotificationPermissionRequestDisposable = postNotificationPermissionHelper.requestPostNotificationPermissionIfNeeded(true)
                .subscribe(grantStatus -> {
                            onPermissionResult(activity, grantStatus, postNotificationPermissionHelper);
                        },
                        throwable -> BuzzLog.e(TAG, "postNotificationPermissionHelper onError : " + throwable.getMessage()));

        // Kept so that unregister() can dispose the subscription while it is still pending.
        disposables.add(postNotificationPermissionRequestDisposable);
    }

    private void onPermissionResult(Activity activity, GrantStatus grantStatus, PostNotificationPermissionHelper postNotificationPermissionHelper) {
        // A granted permission enables push at once; any other status shows the explanation
        // dialog.
        if (grantStatus == GrantStatus.GRANTED) {
            enablePush(activity);
            return;
        }

        PermissionAlertDialog permissionAlertDialog = createPermissionAlertDialog(activity);
        // Only the positive button acts. It opens the app settings and enables push if the status
        // reported afterwards is granted. The negative button and cancel leave push disabled.
        permissionAlertDialog.show(activity, new PermissionAlertDialog.DialogEventListener() {
            @Override
            public void onPositiveButtonClick() {
                Disposable postNotificationPermissionSettingDisposable = postNotificationPermissionHelper.startAppSettings()
                        .subscribe(grantStatus -> {
                                    if (grantStatus == GrantStatus.GRANTED) {
                                        enablePush(activity);
                                    }
                                },
                                throwable -> BuzzLog.e(TAG, "postNotificationPermissionHelper onError : " + throwable.getMessage()));
                disposables.add(postNotificationPermissionSettingDisposable);
            }

            @Override
            public void onNegativeButtonClick() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Does nothing while push is disabled; otherwise it schedules the worker and starts the
     * service.
     */
    public void registerWorkerIfNeeded(Context context) {
        PushRepository repository = getRepository(context);
        if (repository.isPushEnabled()) {
            schedulePeriodicWork(context);
            startNotificationService(context);
        }
    }

    /**
     * Cancels only the periodic worker and leaves the service and the stored flag unchanged.
     */
    public void cancelNotificationWork(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(getWorkName());
    }

    /**
     * 대화상자를 사용하여 푸시 광고 설정을 합니다. 디폴트 대화상자 디자인을 사용하여 푸시 알림을 수신을 설정합니다.
     *
     * @param activity Activity
     * @param callback OnRegisterListener
     */
    public void registerWithDialog(Activity activity, OnRegisterListener callback) {
        // Passes true for isFirstDialog, so the intro dialog is shown before hour selection.
        registerWithDialog(activity, true, callback);
    }

    public void registerWithDialog(Activity activity, Boolean isFirstDialog, OnRegisterListener callback) {
        // Consent is requested only when ads cannot be allocated yet. A refusal ends the flow with
        // onCanceled, and acceptance continues as if consent had already been given.
        if (!this.privacyPolicyManager.canAllocateAd()) {
            this.privacyPolicyManager.showConsentUI(activity, success -> {
                if (success) {
                    showRegisterFlow(activity, isFirstDialog, callback);
                } else {
                    callback.onCanceled();
                }
            });
        } else {
            showRegisterFlow(activity, isFirstDialog, callback);
        }
    }

    void showRegisterFlow(Activity activity, Boolean isFirstDialog, OnRegisterListener callback) {
        // With isFirstDialog false the intro dialog is skipped and the flow goes straight to
        // fetching hours and choosing them.
        if (isFirstDialog) {
            showRegisterSettingsDialog(activity, callback, getRepository(activity));
        } else {
            fetchHoursThenRegister(activity, callback, getRepository(activity));
        }
        // Tracked after either branch has started, so each flow records exactly one
        // setting-started event.
        trackSettingStarted();
    }

    void fetchHoursThenRegister(final Activity activity, final OnRegisterListener callback, PushRepository repository) {
        // A finishing activity cannot host a dialog, so the flow reports a cancel instead.
        if (activity.isFinishing()) {
            callback.onCanceled();
            return;
        }
        // Success and failure both lead to the hour dialog. On failure it lists whatever
        // getPushHoursOption() currently returns.
        if (repository.needToFetch()) {
            fetchPushHoursOptionIfNeeded(activity, new PushRepository.OnFetchResultListener() {
                @Override
                public void onFetchFail() {
                    showRegisterStepTwo(activity, callback);
                }

                @Override
                public void onFetchSuccess() {
                    showRegisterStepTwo(activity, callback);
                }
            });
        } else {
            showRegisterStepTwo(activity, callback);
        }
    }

    /**
     * 푸시 알림 수신 설정에 대한 해제를 설정합니다. 푸시 광고 설정에 대한 해제만 수행합니다.
     *
     * @param activity Activity
     */
    public void unregister(Activity activity) {
        // Stops the worker and the service before clearing the flag, then disposes pending
        // permission subscriptions so a late grant cannot call enablePush().
        WorkManager.getInstance(activity).cancelUniqueWork(getWorkName());
        stopNotificationService(activity);
        getRepository(activity).setPushEnabled(false);
        showUnregisterCompleteToast(activity);
        disposables.clear();
    }

    /**
     * 대화상자를 사용하여 푸시 광고 설정을 해제합니다. 디폴트 대화상자 디자인을 사용하여 푸시 알림을 수신을 제거합니다.
     *
     * @param activity Activity
     * @param callback OnRegisterListener
     */
    public void unregisterWithDialog(Activity activity, OnRegisterListener callback) {
        showUnregisterDialog(activity,callback);
    }

    /**
     * 수신 시간대를 선택하는 대화상자를 표시합니다. 확인 시 선택한 시간을 저장하고 푸시를 등록합니다.
     *
     * @param activity Activity
     */
    void showRegisterStepTwo(final Activity activity, final OnRegisterListener callback) {
        if (activity.isFinishing()) {
            callback.onCanceled();
            return;
        }
        // Inflated without a parent because the view becomes the dialog's whole content.
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2, null);

        // Receives one checkbox per hour option, appended after the "all" checkbox the layout
        // already contains.
        final ViewGroup layoutCheckbox = (ViewGroup) dialogView.findViewById(R.id.layoutNotiPlusCheckbox);

        AppCompatCheckBox allCheckbox = layoutCheckbox.findViewById(R.id.checkboxNotiPlusAll);

        // The tint comes from the confirm color, or from the theme's primary color when that color
        // is null; unchecked boxes use the disabled color.
        ColorStateList colorStateList = createCheckedColorStateList(activity, theme.getColorConfirm());
        CompoundButtonCompat.setButtonTintList(allCheckbox, colorStateList);

        final List<CheckBox> checkboxes = new ArrayList<>();
        final PushHourParser hourParser = new PushHourParser(activity);

        // Runs parallel to checkboxes, so index i in both lists refers to the same hour. For
        // example, with options [9, 12, 18], checking the second and third boxes saves [12, 18].
        List<Integer> timeTags = new ArrayList<>();

        List<Integer> hourOptions = getPushHoursOption(activity);
        for (int i = 0; i < hourOptions.size(); i++) {
            timeTags.add(hourOptions.get(i));
            AppCompatCheckBox checkbox = (AppCompatCheckBox) activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2_checkbox, null);
            CompoundButtonCompat.setButtonTintList(checkbox, colorStateList);

            // The parser turns each hour value into the label shown next to its box.
            checkbox.setText(hourParser.convertHourToString(hourOptions.get(i)));
            layoutCheckbox.addView(checkbox);
            checkboxes.add(checkbox);
        }

        // createDialog() makes it non-cancelable, so only the two buttons close it.
        final Dialog dialog = createDialog(activity, dialogView);
        final TextView positiveButton = dialogView.findViewById(R.id.positiveButton);
        final TextView negativeButton = dialogView.findViewById(R.id.negativeButton);

        // Gathers the checked hours in option order and saves them. onSuccess fires before the
        // permission request starts, so it means the hours were saved, not that push is enabled.
        positiveButton.setOnClickListener(view -> {
            List<Integer> pushTimeList = new ArrayList<>();
            for (int i=0; i<timeTags.size();i++) {
                boolean isChecked = checkboxes.get(i).isChecked();
                if (isChecked) {
                    pushTimeList.add(timeTags.get(i));
                }
            }
            setPushHours(activity, pushTimeList);
            callback.onSuccess();
            register(activity);
            dialog.dismiss();
        });

        negativeButton.setOnClickListener(view -> {
            callback.onCanceled();
            dialog.dismiss();
        });

        // Text turns the disabled color whenever updateConfirmButton() disables the button.
        positiveButton.setTextColor(createEnabledColorStateList(activity, theme.getColorConfirm()));
        negativeButton.setTextColor(createEnabledColorStateList(activity, theme.getColorCancel()));

        dialog.show();
        // Toggling "all" sets every hour box to match it, then refreshes the confirm button.
        allCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllChecked(allCheckbox.isChecked(), checkboxes);
                updateConfirmButton(checkboxes, positiveButton);
            }
        });

        // Each hour box re-derives the "all" box and the confirm state. With three boxes all
        // checked, unchecking one clears "all" but leaves confirm enabled; unchecking all three
        // disables it.
        for (CheckBox checkBox : checkboxes) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    updateAllCheckbox(allCheckbox, checkboxes);
                    updateConfirmButton(checkboxes, positiveButton);
                }
            });

        }
    }

    /**
     * ColorStateList picks the first entry whose states match. An unchecked box matches the first
     * entry and gets the disabled color; the empty state set matches everything else and gets the
     * enabled color.
     */
    private ColorStateList createCheckedColorStateList(Context context, Integer colorId) {
        int enabledColor;
        if (colorId != null) {
            enabledColor = ContextCompat.getColor(context, colorId);
        } else {
            enabledColor = theme.colorPrimary(context);
        }
        int disabledColor = ContextCompat.getColor(context, R.color.bz_text_disabled);
        int[][] states = {
                new int[]{ -android.R.attr.state_checked},
                new int[]{}
        };
        int[] colors = {
                disabledColor,
                enabledColor,
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Calling setChecked does not fire the click listeners, so the confirm button has to be
     * refreshed separately by the caller.
     */
    private void setAllChecked(Boolean isChecked, List<CheckBox> checkboxes) {
        for (CheckBox checkbox : checkboxes) {
            checkbox.setChecked(isChecked);
        }
    }

    private void updateAllCheckbox(CheckBox checkboxAll, List<CheckBox> checkboxes) {
        // Starts true, so an empty list leaves the "all" box checked; any unchecked box clears it
        // and stops the scan.
        Boolean isAllChecked = true;
        for (CheckBox checkbox : checkboxes) {
            if (!checkbox.isChecked()) {
                isAllChecked = false;
                break;
            }
        }
        checkboxAll.setChecked(isAllChecked);
    }

    private void updateConfirmButton(List<CheckBox> checkboxes, TextView confirmButton) {
        // Starts false, so an empty list, or none checked, disables the confirm button.
        boolean isAnyChecked = false;

        for (CheckBox checkbox : checkboxes) {
            if (checkbox.isChecked()) {
                isAnyChecked = true;
                break;
            }
        }

        confirmButton.setEnabled(isAnyChecked);
    }

    /**
     * 푸시 알림 수신 설정에 대해 수신 시간을 저장합니다.
     *
     * @param activity Activity
     * @param hours List<Integer>
     */
    public void setPushHours(Activity activity, List<Integer> hours) {
        // Saves the list as given through the shared repository.
        getRepository(activity).setPushHours(hours);
    }

    /**
     * setTheme 함수를 통해 푸시 관련 디자인을 변경할 수 있습니다.
     *
     * @param theme
     */
    public void setTheme(BuzzAdPushTheme theme) {
        // Dialogs already on screen keep the colors they were built with.
        this.theme = theme;
    }

    void startNotificationService(Context context) {
        // The service is started only when the use case reports that it is needed, but the update
        // work is enqueued on every call.
        if (pushServiceUseCase.isServiceStartNeeded(context)) {
            pushServiceUseCase.startService(context);
        }
        pushServiceUseCase.enqueueServiceUpdateWork(context);
    }

    void stopNotificationService(Context context) {
        // Stops the service and also cancels its update work, so nothing restarts it later.
        pushServiceUseCase.stopService(context);
        pushServiceUseCase.cancelServiceUpdateWork(context);
    }

    void showRegisterCompleteToast(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so adding one gives the calendar month; for example,
        // March yields 2, which is shown as 3.
        String message = activity.getString(R.string.bz_notiplus_register_complete, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private void showUnregisterCompleteToast(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        String message = activity.getString(R.string.bz_notiplus_unregister_complete, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private String getWorkName() {
        // Fixed prefix plus the injected app id; schedulePeriodicWork(), cancelNotificationWork()
        // and unregister() all use this name.
        return "com.zenvitec.buzzad.benefit.presentation.notification.work" + appId;
    }

    void schedulePeriodicWork(Context context) {
        // A 15-minute period, which is the shortest interval WorkManager allows for periodic work.
        // REPLACE cancels any worker already queued under this name and queues the new one.
        PeriodicWorkRequest notificationWork = new PeriodicWorkRequest.Builder(NotificationWorker.class, 15, TimeUnit.MINUTES).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(getWorkName(), ExistingPeriodicWorkPolicy.REPLACE, notificationWork);
    }

    private void enablePush(Activity activity) {
        // The flag is saved before the work and the service start, so isRegistered() and
        // registerWorkerIfNeeded() see push as enabled from here on.
        trackRegistered();
        getRepository(activity).setPushEnabled(true);
        schedulePeriodicWork(activity);
        startNotificationService(activity);
        showRegisterCompleteToast(activity);
    }

    void showRegisterSettingsDialog(final Activity activity, final OnRegisterListener callback, PushRepository repository) {
        // Guards against showing a dialog on a finishing activity and reports a cancel instead.
        if (activity.isFinishing()) {
            callback.onCanceled();
            return;
        }
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog, null);

        // A custom register logo replaces the image and hides the notification preview; the
        // default logo keeps the preview and shows the theme's reward icon.
        if (theme.getRegisterLogoImage() != BuzzAdPushTheme.DEFAULT_LOGO) {
            ((ImageView) dialogView.findViewById(R.id.imageViewLogo)).setImageResource(theme.getRegisterLogoImage());
            (dialogView.findViewById(R.id.notificationLayout)).setVisibility(View.GONE);
        } else {
            ((ImageView) dialogView.findViewById(R.id.rewardIcon)).setImageResource(theme.getRewardIcon());
        }

        ((TextView) dialogView.findViewById(R.id.textViewTitle)).setText(R.string.bz_notiplus_settings_dialog_register_step_1_title);
        ((TextView) dialogView.findViewById(R.id.textViewMessage)).setText(R.string.bz_notiplus_settings_dialog_register_step_1_message);

        final Dialog dialog = createDialog(activity, dialogView);
        final TextView positiveButton = dialogView.findViewById(R.id.positiveButton);
        final TextView negativeButton = dialogView.findViewById(R.id.negativeButton);

        // Confirm moves on to hour fetching and selection, passing the same repository along; it
        // does not enable push by itself.
        positiveButton.setOnClickListener(view -> {
            fetchHoursThenRegister(activity, callback, repository);
            dialog.dismiss();
        });

        // Cancel ends the flow here, and nothing has been saved at this point.
        negativeButton.setOnClickListener(view -> {
            callback.onCanceled();
            dialog.dismiss();
        });

        positiveButton.setTextColor(createEnabledColorStateList(activity, theme.getColorConfirm()));
        negativeButton.setTextColor(createEnabledColorStateList(activity, theme.getColorCancel()));

        dialog.show();
    }

    private void showUnregisterDialog(final Activity activity, final OnRegisterListener callback) {
        // Reuses the register layout, then swaps in the unregister texts and button labels.
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog, null);

        // Uses the same logo rule as the register dialog, but with the unregister logo.
        if (theme.getUnregisterLogoImage() != BuzzAdPushTheme.DEFAULT_LOGO) {
            ((ImageView) dialogView.findViewById(R.id.imageViewLogo)).setImageResource(theme.getUnregisterLogoImage());
            (dialogView.findViewById(R.id.notificationLayout)).setVisibility(View.GONE);
        } else {
            ((ImageView) dialogView.findViewById(R.id.rewardIcon)).setImageResource(theme.getRewardIcon());
        }

        ((TextView) dialogView.findViewById(R.id.textViewTitle)).setText(R.string.bz_notiplus_settings_dialog_unregister_title);
        ((TextView) dialogView.findViewById(R.id.textViewMessage)).setText(R.string.bz_notiplus_settings_dialog_unregister_message);

        final Dialog dialog = createDialog(activity, dialogView);
        final TextView positiveButton = dialogView.findViewById(R.id.positiveButton);
        final TextView negativeButton = dialogView.findViewById(R.id.negativeButton);
        positiveButton.setText(R.string.bz_notiplus_settings_dialog_unregister_confrim);
        negativeButton.setText(R.string.bz_notiplus_settings_dialog_unregister_cancel);

        // Push is disabled before onSuccess is reported, so the listener already sees the
        // unregistered state.
        positiveButton.setOnClickListener(view -> {
            unregister(activity);
            callback.onSuccess();
            dialog.dismiss();
        });

        // Cancel leaves push settings untouched.
        negativeButton.setOnClickListener(view -> {
            callback.onCanceled();
            dialog.dismiss();
        });

        positiveButton.setTextColor(createEnabledColorStateList(activity, theme.getColorConfirm()));
        negativeButton.setTextColor(createEnabledColorStateList(activity, theme.getColorCancel()));

        dialog.show();
    }

    private Dialog createDialog(Activity activity, View contentView) {
        // Uses the push dialog style for both register steps and for the unregister dialog.
        final Dialog dialog = new Dialog(activity, R.style.Theme_Zenvitec_PushAlertDialog);
        dialog.setContentView(contentView);
        // Back presses and outside taps cannot dismiss the dialog, so every exit goes through a
        // button that reports to the listener.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Same construction as createCheckedColorStateList(), but keyed on the enabled state, so a
     * disabled button gets the disabled color and an enabled one gets the theme color.
     */
    private ColorStateList createEnabledColorStateList(Context context, Integer colorId) {
        int enabledColor;
        if (colorId != null) {
            enabledColor = ContextCompat.getColor(context, colorId);
        } else {
            enabledColor = theme.colorPrimary(context);
        }
        int disabledColor = ContextCompat.getColor(context, R.color.bz_text_disabled);
        int[][] states = {
                new int[]{ -android.R.attr.state_enabled},
                new int[]{}
        };
        int[] colors = {
                disabledColor,
                enabledColor,
        };
        return new ColorStateList(states, colors);
    }
}
