/*
 * Connects a HoverView from the hover library to the pop feature. It installs a floating-tab
 * listener and a preview-message drag listener on the view, turns their gestures into PopState
 * changes and preview touch events, and sends these to registered listeners. A horizontal drag on
 * the preview fades it with distance; releasing it more than 300 raw x units from the start hides
 * it and collapses the view. Taps open or close content through an optional
 * ContentActivityInterface. setHoverView must be called before gestures arrive, and onDestroy
 * detaches the listeners and drops all references.
 */
package com.zenvitec.buzzad.benefit.pop.popicon;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenvitec.lib.BuzzLog;

import io.eldavik.hover.HoverView;
import io.eldavik.hover.TabMessageView;
import io.eldavik.hover.state.HoverViewState;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HoverViewInteractor {
    public enum PopState {
        IDLE, REMOVE_PREVIEW, REWARD_READY
    }

    public interface OnPopEventListener { void onPopStateChanged(PopState state); }

    public interface OnPreviewEventListener {
        void onTouchDown(TabMessageView messageView);
        void onTouchUp(TabMessageView messageView);
    }

    public interface ContentActivityInterface {
        void open(HoverViewState state);
        void close();
    }

    /**
     * Copy-on-write sets let listeners be added or removed while a notification loop runs, and a
     * repeated add of the same listener is ignored.
     */
    private final Set<OnPopEventListener> popListeners = new CopyOnWriteArraySet<>();
    private final Set<OnPreviewEventListener> previewListeners = new CopyOnWriteArraySet<>();

    /**
     * Armed when the floating tab is dragged while a preview shows, so the next dock in the
     * Previewed state collapses the view once.
     */
    private boolean collapseOnDocked = false;
    private ContentActivityInterface contentActivityInterface;
    /**
     * Held weakly so this interactor does not keep the view alive; each use checks for null.
     */
    private WeakReference<HoverView> hoverViewRef = new WeakReference<>(null);
    private final FloatingTabListener floatingTabListener = new FloatingTabListener();
    private final MessageViewDragListener messageViewDragListener = new MessageViewDragListener();

    public void addOnPopInteractionListener(OnPopEventListener listener) {
        popListeners.add(listener);
    }

    public void addOnPreviewInteractionListener(OnPreviewEventListener listener) {
        previewListeners.add(listener);
    }

    /**
     * Fades the preview out starting from the alpha it had at release, then collapses the hover
     * view if the reference still holds it.
     */
    protected void hidePreview(TabMessageView tabMessageView, float currentAlpha) {
        tabMessageView.disappear(false, currentAlpha);
        HoverView hoverView = hoverViewRef.get();
        if(hoverView != null) {
            hoverView.collapse();
        }
    }

    /**
     * Listeners run on the calling thread in registration order, since CopyOnWriteArraySet
     * iterates in insertion order.
     */
    public void notifyPopModeChanged(PopState updatedState) {
        for (OnPopEventListener listener : popListeners) {
            listener.onPopStateChanged(updatedState);
        }
    }

    /**
     * After this, gestures are no longer delivered until setHoverView is called again.
     */
    public void onDestroy() {
        popListeners.clear();
        previewListeners.clear();
        HoverView hoverView = hoverViewRef.get();
        if (hoverView != null) {
            hoverView.removeOnFloatingTabInteractionListener(floatingTabListener);
            hoverView.setTabMessageViewInteractionListener(null);
        }
        contentActivityInterface = null;
        hoverViewRef = new WeakReference<>(null);
    }

    public void removeOnPopInteractionListener(OnPopEventListener listener) {
        popListeners.remove(listener);
    }

    public void removeOnPreviewInteractionListener(OnPreviewEventListener listener) {
        previewListeners.remove(listener);
    }

    public void setCollapseOnDocked(boolean collapseOnDocked) {
        this.collapseOnDocked = collapseOnDocked;
    }

    public void setContentActivityInterface(ContentActivityInterface service) {
        this.contentActivityInterface = service;
    }

    /**
     * Replaces the reference without removing listeners from a previously set view; a null
     * argument throws NullPointerException.
     */
    public void setHoverView(HoverView hoverView) {
        this.hoverViewRef = new WeakReference<>(hoverView);
        hoverView.addOnFloatingTabInteractionListener(floatingTabListener);
        hoverView.setTabMessageViewInteractionListener(messageViewDragListener);
    }

    /**
     * Forwards a touch-up on the preview message to every preview listener.
     */
    void dispatchTouchUp(TabMessageView messageView) {
        for (OnPreviewEventListener listener : previewListeners) {
            listener.onTouchUp(messageView);
        }
    }

    /**
     * Forwards a touch-down on the preview message to every preview listener.
     */
    void dispatchTouchDown(TabMessageView messageView) {
        for (OnPreviewEventListener listener : previewListeners) {
            listener.onTouchDown(messageView);
        }
    }

    /**
     * Currently does nothing; preview touches are reported through
     * {@link OnPreviewEventListener#onTouchDown} and {@link OnPreviewEventListener#onTouchUp}.
     */
    private void handleTap(TabMessageView messageView) { }

    /**
     * Drag handler for the preview message: it moves the view horizontally only, keeping the y of
     * the drag start, and fades it by its distance from the start x.
     */
    protected final class MessageViewDragListener extends HoverView.OnTabMessageViewInteractionListener {
        /**
         * Drag origin in raw coordinates, set by onDragStart and reset to 0 after a finished or
         * cancelled drag.
         */
        private float startX;
        private float startY;
        
        protected MessageViewDragListener() {
            reset();
        }

        private void reset() {
            this.startX = 0;
            this.startY = 0;
        }

        @Override public void onDragCancel(final TabMessageView tabMessageView) {
            // Cancelling snaps the view back to the origin at full opacity and returns the pop
            // state to IDLE.
            tabMessageView.moveCenterTo(new Point((int)startX, (int)startY));
            applyAlpha(tabMessageView, startX);
            notifyPopModeChanged(PopState.IDLE);
            reset();
        }

        @Override public void onDragStart(final TabMessageView tabMessageView, final float rawX, final float rawY) {
            this.startX = rawX;
            this.startY = rawY;
            // startY was just set from rawY, so the first move matches the touch point; alpha is 1
            // here because rawX equals startX.
            tabMessageView.moveCenterTo(new Point((int)rawX, (int)startY));
            applyAlpha(tabMessageView, rawX);
            notifyPopModeChanged(PopState.REMOVE_PREVIEW);
        }

        @Override public void onDragTo(final TabMessageView tabMessageView, final float rawX, final float rawY) {
            tabMessageView.moveCenterTo(new Point((int)rawX, (int)startY));
            // Logs the distance divided by 200; the value affects nothing else.
            BuzzLog.d("HoverViewInteractor", "onDragTo : " + Math.abs(rawX - startX) / 200);
            applyAlpha(tabMessageView, rawX);
        }

        @Override public void onReleasedAt(final TabMessageView tabMessageView, final float rawX, final float rawY) {
            // The view always snaps back to the origin at full opacity; only a release more than
            // 300 units from the start also hides the preview.
            tabMessageView.moveCenterTo(new Point((int)startX, (int)startY));
            applyAlpha(tabMessageView, startX);
            if (Math.abs(rawX - startX) > 300) {
                applyAlpha(tabMessageView, startX);
                // Example: a start of 100 and a release at 450 give a distance of 350 > 300, so
                // hidePreview fades from alpha 1 - 350/400 = 0.125.
                hidePreview(tabMessageView, computeAlpha(rawX));
            }
            notifyPopModeChanged(PopState.IDLE);
            reset();
        }

        /**
         * A tap opens content in the Previewed state when an interface is set.
         */
        @Override public void onTap(final TabMessageView tabMessageView) {
            if (contentActivityInterface != null) {
                contentActivityInterface.open(HoverViewState.Previewed.INSTANCE);
            }
            handleTap(tabMessageView);
        }

        @Override
        public void onTouchDown(final TabMessageView tabMessageView) {
            dispatchTouchDown(tabMessageView);
        }

        @Override
        public void onTouchUp(final TabMessageView tabMessageView) {
            dispatchTouchUp(tabMessageView);
        }

        private void applyAlpha(final View v, final float updateX) {
            v.setAlpha(computeAlpha(updateX));
        }

        /**
         * Alpha falls linearly from 1 at the start x to 0 at 400 units away and stays 0 beyond
         * that; for example, 200 units gives 0.5.
         */
        private float computeAlpha(final float updateX) {
            return 1F - Math.max(0F, Math.min(1F, Math.abs(updateX - startX) / 400F));
        }
    }

    /**
     * Handles gestures on the floating tab itself rather than on the preview message.
     */
    protected final class FloatingTabListener implements HoverView.OnFloatingTabInteractionListener {
        @Override public void onDocked(@NonNull HoverViewState state) {
            // Collapses only once per arming by onDragStart, then clears the flag so later docks
            // leave the view as it is.
            if (state instanceof HoverViewState.Previewed && collapseOnDocked) {
                HoverView hoverView = hoverViewRef.get();
                if (hoverView != null) hoverView.collapse();
                setCollapseOnDocked(false);
            }
        }
        @Override public void onDragStart(@NonNull HoverViewState state) {
            // Dragging the tab while a preview shows hides the message and arms collapse-on-dock;
            // a missing view or message skips both steps.
            if (!(state instanceof HoverViewState.Previewed)) return;
            HoverView hoverView = hoverViewRef.get();
            if (hoverView == null) return;
            TabMessageView tabMessageView = hoverView.getTabMessageView();
            if (tabMessageView == null) return;
            tabMessageView.disappear(true);
            setCollapseOnDocked(true);
        }
        @Override public void onTap(@NonNull HoverViewState state) {
            if (contentActivityInterface == null) return;
            // Collapsed and Previewed open content with that state, Hidden closes it, and any
            // other state is ignored.
            if (state instanceof HoverViewState.Collapsed || state instanceof HoverViewState.Previewed) {
                contentActivityInterface.open(state);
            } else if (state instanceof HoverViewState.Hidden) {
                contentActivityInterface.close();
            }
        }
    }
}
