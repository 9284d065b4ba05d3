/*
 * Per frame, applyTransformation interpolates the angle and lets a Camera produce the 3D rotation
 * and depth as a matrix. It then moves the pivot from the origin to the given centre.
 */
package com.mitetix.admixer.common.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the view about its vertical axis through (centerX, centerY), from one angle to another;
 * depthZ pushes it back, at the start when reverse is false, at the end when it is true.
 */
public class CircleAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    /**
     * Reused across frames; save and restore keep each frame's transforms from piling up.
     */
    private final Camera camera = new Camera();

    public CircleAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in the interpolated time: going from 0 to 90 degrees, time 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        // With depthZ 300 and reverse false, z goes from 300 to 0 over the run (225 at time 0.25);
        // with reverse true it goes from 0 to 300.
        camera.translate(0.0f, 0.0f, depthZ * (reverse ? interpolatedTime : 1.0f - interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting by minus the centre before and plus the centre after makes the rotation turn
        // about the centre instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
