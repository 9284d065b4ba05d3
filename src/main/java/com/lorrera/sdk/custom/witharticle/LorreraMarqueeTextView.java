/*
 * A text view set up once in its constructor for a single-line marquee, which runs only after
 * startScroll.
 */
package com.lorrera.sdk.custom.witharticle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways once started, without needing the focus.
 */
public class LorreraMarqueeTextView extends AppCompatTextView {
    public LorreraMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    public void startScroll() {
        // A marquee only moves on a selected or focused view, so selecting it starts the scroll
        // without taking focus.
        setSelected(true);
    }
}
