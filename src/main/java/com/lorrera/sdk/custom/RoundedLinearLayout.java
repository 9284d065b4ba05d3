/*
 * A LinearLayout that clips its content, children included, to a rounded rectangle and can stroke
 * a border along the same shape. Corner radius, border color and border width are read once from
 * XML attributes at construction. The outline provider clips to the view's current size, and
 * dispatchDraw paints the border after the children so it stays on top.
 */
package com.lorrera.sdk.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import com.lorrera.sdk.R;

public class RoundedLinearLayout extends LinearLayout {
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path borderPath = new Path();

    private float cornerRadius;
    private int borderColor;
    private float borderWidth;

    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressLint({"NewApi", "CustomViewStyleable"})
    private void init(Context context, AttributeSet attrs) {
        // ViewGroups skip their own drawing by default, and clearing that flag lets this layout
        // take part in the normal draw pass.
        setWillNotDraw(false);

        // No default style is passed, so only XML attributes and the theme supply values. Missing
        // ones fall back to radius 0, a transparent color and width 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedLinearLayout, 0, 0);
        try {
            cornerRadius = a.getDimension(R.styleable.RoundedLinearLayout_cornerRadius, 0f);
            borderColor = a.getColor(R.styleable.RoundedLinearLayout_borderColor, Color.TRANSPARENT);
            borderWidth = a.getDimension(R.styleable.RoundedLinearLayout_borderWidth, 0f);
        } finally {
            a.recycle();
        }

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The size is read each time the outline is queried, so the clip follows resizes.
                // A radius of 0 gives square corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so that the border is painted over them instead of being hidden
        // beneath them.
        super.dispatchDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        if (borderWidth > 0) {
            borderPath.reset();
            // The stroke is centered on the path, so the rect is inset by half the width. For
            // example, a 4px border on a 100x50 view gives (2,2,98,48), which keeps the whole
            // stroke inside the outline clip.
            RectF rect = new RectF(borderWidth / 2, borderWidth / 2, width - borderWidth / 2, height - borderWidth / 2);
            borderPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.drawPath(borderPath, borderPaint);
        }
    }
}
