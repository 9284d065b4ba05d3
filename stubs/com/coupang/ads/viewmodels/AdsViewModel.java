/* Stand-in for the Coupang Ads SDK (not served): every load succeeds, on the main thread. */
package com.coupang.ads.viewmodels;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class AdsViewModel {
    public interface Observer {
        void onChanged(Result result);
    }

    public static class Result {
        /**
         * Every result reports success here; the SDK's loads can fail.
         */
        public boolean isSuccess() {
            return true;
        }
    }

    public final AdsRequest request;
    private final List<Observer> observers = new ArrayList<>();

    public AdsViewModel(AdsRequest request) {
        this.request = request;
    }

    public void observeJava(LifecycleOwner owner, Observer observer) {
        observers.add(observer);
    }

    public void loadAdData() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Result result = new Result();
            for (Observer observer : new ArrayList<>(observers)) observer.onChanged(result);
        });
    }
}
