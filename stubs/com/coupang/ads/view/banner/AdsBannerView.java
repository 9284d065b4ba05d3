/* Stand-in for the Coupang Ads SDK (not served): a banner that shows a blank placeholder of the
   requested size once its view model has loaded. */
package com.coupang.ads.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.coupang.ads.viewmodels.AdsViewModel;

public class AdsBannerView extends FrameLayout {
    public AdsBannerView(Context context) {
        super(context);
    }

    public void bindViewModel(LifecycleOwner owner, AdsViewModel viewModel) {
        viewModel.observeJava(owner, result -> {
            float density = getResources().getDisplayMetrics().density;
            View placeholder = new View(getContext());
            placeholder.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(placeholder, new LayoutParams((int) (viewModel.request.size.width * density), (int) (viewModel.request.size.height * density)));
        });
    }
}
