/*
 * Pins what RotationPageTransformer built with 30 does to a 1000 by 500 page at five positions,
 * reading rotation, alpha, translationX, pivotX and pivotY back as one printed list so each case
 * is a single string compare.
 */
package com.torlavel.fc;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class RotationPageTransformerTest extends AppTestBase {

    private static String transform(float position) {
        View page = new View(RuntimeEnvironment.getApplication());
        page.layout(0, 0, 1000, 500);
        new RotationPageTransformer(30).transformPage(page, position);
        return Arrays.asList(page.getRotation(), page.getAlpha(), page.getTranslationX(), page.getPivotX(), page.getPivotY())
                .toString();
    }

    @Test
    public void turnsFadesAndShiftsPagesByPosition() {
        assertEquals("[0.0, 1.0, 0.0, 510.0, 0.0]", transform(0f));
        // Translation is minus the width times the position: 0.5 gives -500, and -1 gives 1000.
        assertEquals("[-15.0, 0.8333333, -500.0, 510.0, 0.0]", transform(0.5f));
        assertEquals("[30.0, 0.7, 1000.0, 510.0, 0.0]", transform(-1f));
        assertEquals("[0.0, 0.0, 0.0, 510.0, 0.0]", transform(1.5f));
        assertEquals("[0.0, 0.0, 0.0, 510.0, 0.0]", transform(-2f));
    }
}
