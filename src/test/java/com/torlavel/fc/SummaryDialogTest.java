/*
 * Checks that SummaryDialog shows the LearnSession singleton's counts after one forgotten and two
 * remembered words. It also checks that the Close button runs the callback once and removes the
 * dialog fragment.
 */
package com.torlavel.fc;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SummaryDialogTest extends AppTestBase {

    @Test
    public void showsTheSessionCountsAndCloses() {
        LearnSession.getInstance().setUpSession();
        LearnSession.getInstance().increaseForgotWordCount();
        LearnSession.getInstance().increaseRememberWordCount();
        LearnSession.getInstance().increaseRememberWordCount();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SummaryDialog dialog = new SummaryDialog();
        // A one-element array lets the anonymous callback count its calls, since the callback can
        // only capture effectively final locals.
        final int[] closed = {0};
        dialog.setOnCloseCallback(new SummaryDialog.OnCloseCallback() {
            @Override
            public void onClose() {
                closed[0]++;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "summary");
        settle();
        assertEquals("1", ((TextView) dialog.getDialog().findViewById(R.id.tvForgotCount)).getText().toString());
        assertEquals("2", ((TextView) dialog.getDialog().findViewById(R.id.tvRememberCount)).getText().toString());
        dialog.getDialog().findViewById(R.id.btnClose).performClick();
        settle();
        assertEquals(1, closed[0]);
        // Null means the dialog fragment was dismissed and removed from its manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("summary"));
    }
}
