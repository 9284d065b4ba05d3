/*
 * Runs once when the process starts, before any activity. It stores the Application in a static
 * field. Only when MainActivity.isKoreanLocaleOrCountry(false, this) returns true does it
 * initialize PointHomeSDK with the app id and secret string resources and register the exchange,
 * system event and iframe event listeners. The Kakao SDK is initialized in every case.
 */
package com.application;

import android.app.Application;
import android.util.Log;

import com.activity.MainActivity;
import com.activity.R;
import com.zenrovel.pointhome.PointHomeSDK;
import com.kakao.sdk.common.KakaoSdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GlobalApplication extends Application {
        /**
         * Assigned at the start of onCreate; it stays null until the framework calls onCreate.
         */
        private static GlobalApplication instance;
        @Override
        public void onCreate() {
                super.onCreate();
                instance = this;
                
                if(MainActivity.isKoreanLocaleOrCountry(false,this)) {
                PointHomeSDK.initializer(this, getString(R.string.zenrovel_appid), getString(R.string.zenrovel_appsecret));
    		PointHomeSDK.setCashExchangeListener(new PointHomeSDK.ICashExchangeListener() {
    			@Override
    			public void onRequestExchange(String uuid, Function1<? super String, Unit> result) {
                            // Exchange requests are not handled here.
                        }
    		});
    		PointHomeSDK.setSystemEventListener(new PointHomeSDK.ISystemEventListener() {
    			@Override
    			public void onSystemEvent(String event) {
                              // System and iframe events are only written to the debug log, each
                              // under its own tag.
                              Log.d("SystemEvent Log", event);
		            }
        	});
    		PointHomeSDK.setIFrameEventListener(new PointHomeSDK.IFrameEventListener() {
    			@Override
    			public void onIFrameEvent(String event) {
                                Log.d("IFrameEvent Log", event); 
	                    }
	        });
                }
                KakaoSdk.init(this, getString(R.string.kakao_native_app_key));
        }
}
