/*
 * Hover content that pairs a pop icon view with a message view and swaps the icon to match the pop
 * state sent by HoverViewInteractor. As an OnPopEventListener it receives each state change, picks
 * the matching icon resource from the theme, and records the resource and the state for later
 * reads through the getters.
 */
package com.zenvitec.buzzad.benefit.pop.pophovercontent;

import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;
import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor;
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView;

import io.eldavik.hover.HoverContent;

public class PopHoverContent extends HoverContent implements HoverViewInteractor.OnPopEventListener {
    protected final BuzzAdPopTheme theme;

    /**
     * Both stay null until the first onPopStateChanged call.
     */
    protected Integer currentIconRes;
    protected HoverViewInteractor.PopState popState;

    public PopHoverContent(PopIconView iconView, BuzzAdPopTheme theme, PopMessageView messageView) {
        super(new ContentView(iconView), new ContentView(messageView));
        this.theme = theme;
    }

    /**
     * Assumes the icon content view still wraps the PopIconView passed to the constructor; any
     * other view makes the cast fail.
     */
    protected PopIconView getPopIconView() {
        return (PopIconView) getIconView().getView();
    }

    public Integer getCurrentIconRes() {
        return currentIconRes;
    }

    public HoverViewInteractor.PopState getPopState() {
        return popState;
    }

    @Override
    public void onPopStateChanged(HoverViewInteractor.PopState state) {
        PopIconView popIconView = getPopIconView();
        switch (state) {
            case REWARD_READY:
                popIconView.setIcon(theme.getRewardReadyIconResId());
                currentIconRes = theme.getRewardReadyIconResId();
                break;
            case REMOVE_PREVIEW:
                popIconView.setIcon(theme.getRemovePreviewIconResId());
                currentIconRes = theme.getRemovePreviewIconResId();
                break;
            case IDLE:
            // IDLE and any state without its own case fall back to the theme's default icon.
            default:
                popIconView.setIcon(theme.getIconResId());
                currentIconRes = theme.getIconResId();
                break;
        }
        // The state is stored after the icon is set, so getPopState reports the state whose icon
        // is currently shown.
        popState = state;
    }
}
