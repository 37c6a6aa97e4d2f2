// Stand-in for the showcase library's MaterialShowcaseSequence (uk.co.deanwild.materialshowcaseview,
// not served by a registry reached here). It shows each hint in turn over its view, inside the
// window, with a button that dismisses it; the next one follows after the configured delay. How far
// a sequence got is kept per id in shared preferences, so a finished sequence never shows again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private static final String PREFS_NAME = "material_showcaseview_prefs";

    private final Activity activity;
    private final String sequenceID;
    private final SharedPreferences prefs;
    private ShowcaseConfig config = new ShowcaseConfig();
    private final List<View> targets = new ArrayList<View>();
    private final List<String> contents = new ArrayList<String>();
    private final List<String> dismissTexts = new ArrayList<String>();
    private int position;

    public MaterialShowcaseSequence(Activity activity, String sequenceID) {
        this.activity = activity;
        this.sequenceID = sequenceID;
        this.prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        targets.add(target);
        contents.add(content);
        dismissTexts.add(dismissText);
        return this;
    }

    public void start() {
        position = prefs.getInt(sequenceID, 0);
        showNext(0);
    }

    private void showNext(long delay) {
        if (position >= targets.size()) {
            return;
        }
        targets.get(position).postDelayed(new Runnable() {
            @Override
            public void run() {
                show(position);
            }
        }, delay);
    }

    private void show(int index) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final LinearLayout hint = new LinearLayout(activity);
        hint.setOrientation(LinearLayout.VERTICAL);
        hint.setBackgroundColor(Color.argb(230, 33, 33, 33));
        TextView content = new TextView(activity);
        content.setText(contents.get(index));
        content.setTextColor(Color.WHITE);
        hint.addView(content);
        Button dismiss = new Button(activity);
        dismiss.setText(dismissTexts.get(index));
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(hint);
                position++;
                prefs.edit().putInt(sequenceID, position).apply();
                showNext(config.getDelay());
            }
        });
        hint.addView(dismiss);
        int[] location = new int[2];
        targets.get(index).getLocationInWindow(location);
        // Over its view, but moved back inside the window where the view lies near its edge.
        hint.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
        hint.setX(Math.min(location[0], root.getWidth() - hint.getMeasuredWidth()));
        hint.setY(Math.min(location[1], root.getHeight() - hint.getMeasuredHeight()));
        root.addView(hint, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
