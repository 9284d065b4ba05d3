/*
 * Wraps a Play Billing client so one activity can list products, launch purchases and check
 * ownership. The constructor builds the client and starts connecting right away.
 * Callback.onBillingModulesIsReady marks when the query and purchase methods can be used.
 * Completed purchases, whether they come from the purchase flow or are found again by onResume, go
 * through confirmPurchase. onSuccess fires only after Play accepts the acknowledgement, while
 * lookups answer through ResultBlock.
 */
package com.manager;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.List;

public class BillingModule {
    /**
     * onFailure receives the BillingClient.BillingResponseCode of whichever step failed: setup,
     * launch, purchase update or acknowledgement.
     */
    public interface Callback
    {
        void onBillingModulesIsReady();
        void onFailure(int errorCode);
        void onSuccess(Purchase purchase);
    }

    /**
     * querySkuDetail answers through call and checkedPurchased through isPurchased, so an
     * implementer may leave the other method empty.
     */
    public interface ResultBlock
    {
        void call(List<SkuDetails> skuDetailsList);
        void isPurchased(boolean result);
    }

    private Activity activity;
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener;
    private Callback callback;
    public BillingModule(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        init();
    }

    /**
     * Acknowledges a purchase so Play keeps it, since Play Billing refunds purchases left
     * unacknowledged for three days. Pending or already acknowledged purchases are skipped with no
     * callback, so a pending purchase yields neither onSuccess nor onFailure here.
     */
    private void confirmPurchase(final Purchase purchase) {
        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        callback.onSuccess(purchase);
                    } else {
                        callback.onFailure(billingResult.getResponseCode());
                    }
                }
            });
        }
    }

    private void init() {
        // Gets the outcome of every flow started by purchase. A non-OK code such as a user cancel,
        // or an OK with a null list, goes to onFailure. Each purchase in an OK list goes to
        // confirmPurchase.
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for(Purchase purchase : purchases) { confirmPurchase(purchase); }
                } else {
                    callback.onFailure(billingResult.getResponseCode());
                }
            }
        };
        billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // Setup is asynchronous, so callers must wait for onBillingModulesIsReady before querying;
        // a disconnect is only logged and no reconnect is attempted here.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    callback.onBillingModulesIsReady();
                } else {
                    callback.onFailure(billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("Test", "BillingModule disconnected.");
            }
        });
    }

    /**
     * type is a BillingClient.SkuType value such as INAPP or SUBS. The details list goes to
     * resultBlock.call without billingResult being checked, and each SkuDetails can then be passed
     * to purchase.
     */
    public void querySkuDetail(final String type, String[] skuArr, final ResultBlock resultBlock) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(skuArr)).setType(type).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                resultBlock.call(skuDetailsList);
            }
        });
    }
    /**
     * launchBillingFlow only opens the Play purchase screen; the purchase itself is reported later
     * to purchasesUpdatedListener, so only a failure to open is reported here.
     */
    public void purchase(SkuDetails skuDetail) {
        BillingFlowParams billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build();
        BillingResult result = billingClient.launchBillingFlow(activity, billingParams);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            callback.onFailure(result.getResponseCode());
        }
    }

    /**
     * Picks up purchases of the given type that completed while the activity was away and
     * acknowledges them; it does nothing until the connection is ready.
     */
    public void onResume(String type) {
        if(billingClient.isReady()) {
            billingClient.queryPurchasesAsync(type, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {

                    for (Purchase purchase : list) {
                        if(!purchase.isAcknowledged() && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            confirmPurchase(purchase);
                        }
                    }
                }
            });
        }
    }

    /**
     * Calls isPurchased(true) for the first in-app purchase whose first SKU equals sku and that is
     * acknowledged and PURCHASED. Otherwise it calls isPurchased(false) once after the scan.
     * Subscriptions are not queried, and a purchase still awaiting acknowledgement counts as not
     * owned.
     */
    public void checkedPurchased(final String sku, final ResultBlock resultBlock) {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                for (Purchase purchase : list) {
                    if(purchase.getSkus().get(0).equals(sku)) {
                        if(isPurchaseConfirmed(purchase)) {
                            resultBlock.isPurchased(true);
                            return;
                        }
                    }
                }
                resultBlock.isPurchased(false);
            }
        });
    }

    private boolean isPurchaseConfirmed(Purchase purchase) {
        return purchase.isAcknowledged() && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
    }
}
