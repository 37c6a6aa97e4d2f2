package com.torlavel.fc;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Rotates pages around a pivot near their top centre and fades them out
 * with an alpha value as they move away from the centre
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RotationPageTransformer implements ViewPager.PageTransformer {

    /**
     * The rotation angle in degrees. To prevent upside-down views, provide a
     * value between -180 and 180
     */
    private int degrees;

    /**
     * Lowest alpha value of a page between the edges
     */
    private float minAlpha;

    /**
     * Half the tangent of half the rotation angle; not used by the transform
     */
    private float distanceToCentreFactor;

    public RotationPageTransformer(int degrees) {
        this(degrees, .7f);
    }

    public RotationPageTransformer(int degrees, float minAlpha) {
        this.degrees = degrees;
        // degrees/2 is integer division: 45 gives 22, and tan(22°)/2 is about 0.202.
        this.distanceToCentreFactor =(float)Math.tan(Math.toRadians(degrees/2)) / 2;
        this.minAlpha = minAlpha;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // Pivot is at the top edge, 10 px right of centre.
        view.setPivotX(pageWidth/2f + 10f);
        view.setPivotY(0f);
        // Pages more than one width away are hidden and reset.
        if (position < -1f) {
            view.setRotation(0);
            view.setAlpha(0f);
            view.setTranslationX(0f);
        } else if (position <= 1f) {
            // Cancels the pager's horizontal slide, so pages rotate about the pivot instead.
            // Position 0.5 with width 1000 gives -500.
            view.setTranslationX(-position*pageWidth);
            view.setRotation(-position*degrees);
            // At position 1 this is about 0.667, below the default 0.7, so minAlpha applies.
            view.setAlpha(Math.max(minAlpha, 1 - Math.abs(position) / 3));
        } else {
            view.setRotation(0);
            view.setAlpha(0f);
            view.setTranslationX(0f);
        }
    }
}
