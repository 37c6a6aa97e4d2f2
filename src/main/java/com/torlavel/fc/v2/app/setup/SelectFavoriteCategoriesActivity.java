/*
 * Last step of first-run setup: tapping the start-now text view sets the setup-guide preference to
 * true, opens the home screen and finishes this activity. onCreate must inflate the layout before
 * findViews, because the view lookup needs it.
 */
package com.torlavel.fc.v2.app.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.torlavel.fc.R;
import com.torlavel.fc.utils.PreferenceUtils;
import com.torlavel.fc.v2.app.HomeActivity;

public class SelectFavoriteCategoriesActivity extends AppCompatActivity {

    private TextView startNow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_favorite_categories);

        findViews();
    }

    private void findViews() {
        startNow = (TextView) findViewById(R.id.tvStartNow);
        startNow.setOnClickListener(onStartNowListener);
    }

    View.OnClickListener onStartNowListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finishSetup();
        }
    };

    private void finishSetup() {
        PreferenceUtils.getInstance(getApplicationContext()).setShowSetupGuide(true);

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the home screen
        // does not return to setup.
        finish();
    }
}
