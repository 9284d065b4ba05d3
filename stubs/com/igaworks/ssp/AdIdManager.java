// Stand-in for the AdPopcorn SSP SDK's advertising id holder (the SDK is not served). AdIdFetcher
// asks Google Play services for the id on its own thread (an empty id where there are none) and
// then tells the listener that the id is ready.
package com.igaworks.ssp;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdIdManager {
    private static final AdIdManager instance = new AdIdManager();

    private volatile String adId;
    private AdIdReadyListener adIdReadyListener;

    public static AdIdManager getInstance() {
        return instance;
    }

    public boolean isAdIdReady() {
        return adId != null;
    }

    public void setAdIdReadyListener(AdIdReadyListener listener) {
        this.adIdReadyListener = listener;
    }

    String getAdId() {
        return adId == null ? "" : adId;
    }

    public class AdIdFetcher extends Thread {
        private final Context context;

        public AdIdFetcher(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            String id = "";
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (!info.isLimitAdTrackingEnabled() && info.getId() != null) {
                    id = info.getId();
                }
            } catch (Exception ignored) {
            }
            adId = id;
            if (adIdReadyListener != null) {
                adIdReadyListener.onAdIdReady();
            }
        }
    }
}
