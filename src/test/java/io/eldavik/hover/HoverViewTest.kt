/*
 * Robolectric tests of HoverView. One walks the view through previewed, collapsed, hidden,
 * collapsed again and closed, checking window attachment and the order of listener events. The
 * other round-trips the saved view state through a real Parcel. After hide and close, the main
 * looper is idled for a second before the icon's removal from the window is checked.
 */
package io.eldavik.hover

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import io.eldavik.hover.state.HoverViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HoverViewTest {

    @Test
    fun previewCollapseHideAndCloseMoveThroughTheStates() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val hoverView = HoverView.createForView(activity)
        activity.setContentView(hoverView)
        val events = mutableListOf<String>()
        hoverView.addOnStateChangeListener(object : HoverView.OnStateChangeListener {
            override fun onCollapsed() { events += "collapsed" }
            override fun onPreviewed() { events += "previewed" }
            override fun onHidden() { events += "hidden" }
            override fun onClosed() { events += "closed" }
        })
        val icon = View(activity)
        val message = View(activity)
        hoverView.setHoverContent(HoverContent(HoverContent.ContentView(icon), HoverContent.ContentView(message)))

        hoverView.addToWindow()
        // addToWindow moves the content's icon view under tabIconView.
        assertSame(hoverView.tabIconView, icon.parent)
        // Docked on the right at mid height by default.
        val screen = hoverView.screenSize
        // The tab's left edge sits one tab width in from the right screen edge. For example, a
        // width of 320 and a tabSize of 40 give 280.
        assertEquals(screen.x - hoverView.hoverConfig.tabSize, hoverView.tabIconView.xOnWindow)

        hoverView.preview()
        assertEquals(HoverViewState.Previewed, hoverView.state)
        // Previewing moves the message view under tabMessageView and adds the preview to the
        // window. Collapsing removes it again.
        assertSame(hoverView.tabMessageView, message.parent)
        assertTrue(hoverView.isPreviewAddedToWindow)

        hoverView.collapse()
        assertEquals(HoverViewState.Collapsed, hoverView.state)
        assertFalse(hoverView.isPreviewAddedToWindow)

        hoverView.hide()
        assertEquals(HoverViewState.Hidden, hoverView.state)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(hoverView.isIconAddedToWindow)

        // A collapse after hide produces a second collapsed event. addToWindow puts the icon back
        // before close.
        hoverView.collapse()
        hoverView.addToWindow()
        hoverView.close()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(HoverViewState.Closed, hoverView.state)
        assertFalse(hoverView.isIconAddedToWindow)
        assertEquals(listOf("previewed", "collapsed", "hidden", "collapsed", "closed"), events)
    }

    @Test
    fun theSavedStateCrossesAParcelWithWhatFollowsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val hoverView = HoverView.createForView(activity)
        // saveHierarchyState skips views without an id, so one is set.
        hoverView.id = 7
        activity.setContentView(hoverView)
        val states = SparseArray<Parcelable>()
        hoverView.saveHierarchyState(states)
        val parcel = Parcel.obtain()
        // Writing the bundle into a Parcel and reading it back sends the state through its
        // Parcelable code, which an in-memory bundle would skip. The class loader lets the bundle
        // rebuild the view's own state classes.
        Bundle().apply { putSparseParcelableArray("views", states) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val restored = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = javaClass.classLoader }
        hoverView.restoreHierarchyState(restored.getSparseParcelableArray("views"))

        // a state without a dock position leaves the next entry in place
        val noDock = Parcel.obtain()
        VisualState(View.BaseSavedState.EMPTY_STATE).writeToParcel(noDock, 0)
        noDock.writeInt(42)
        noDock.setDataPosition(0)
        VisualState(noDock)
        // Reading the state back consumes only the fields it wrote, so the int read next is the 42
        // written after it.
        assertEquals(42, noDock.readInt())
    }
}
