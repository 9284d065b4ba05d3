/*
 * Public fields read as given; both flags start false and every text and colour starts null.
 */
package com.mitetix.admixer.ads;

/**
 * Buttons of a popup interstitial; unset texts and colours keep the defaults of the ad view.
 */
public class PopupInterstitialAdOption {
    public boolean isDisableBackKey = false;
    public boolean isUseRightButton = false;
    public String leftButtonText;
    public String leftButtonColor;
    public String rightButtonText;
    public String rightButtonColor;
    public String buttonFrameColor;
}
