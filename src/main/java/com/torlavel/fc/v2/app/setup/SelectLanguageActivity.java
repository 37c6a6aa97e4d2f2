/*
 * First setup step. Six image buttons each carry a language code as their view tag, and one shared
 * listener reads the tag of the tapped view and stores it as the default language preference. The
 * skip text stores DEFAULT_LANG instead. Either path then opens the speak-language screen and
 * finishes this one, so setup only moves forward.
 */
package com.torlavel.fc.v2.app.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlavel.fc.R;
import com.torlavel.fc.utils.PreferenceUtils;
import com.torlavel.fc.v2.adapter.LanguageListAdapter;
import com.torlavel.fc.v2.db.bean.Language;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguageActivity extends AppCompatActivity {

    /**
     * Same code as the UK English button's tag, so skipping gives the same result as tapping that
     * button.
     */
    private static final String DEFAULT_LANG = "en_GP";

    private ImageView btnEnglishUK, btnEnglishUS, btnJapanese, btnKorean, btnChinese, btnVietnamese;
    private LanguageListAdapter mApAdapter;

    private ListView mListView;
    private TextView mTvSkip;
    private List<Language> mLanguageList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);

        findViews();
    }

    private void findViews() {
        btnEnglishUK = (ImageView) findViewById(R.id.btnEnglishUK);
        btnEnglishUS = (ImageView) findViewById(R.id.btnEnglishUS);
        btnJapanese = (ImageView) findViewById(R.id.btnJapanese);
        btnKorean = (ImageView) findViewById(R.id.btnKorean);
        btnChinese = (ImageView) findViewById(R.id.btnChinese);
        btnVietnamese = (ImageView) findViewById(R.id.btnVietnamese);

        // The tag is the only link between a button and its code; the listener casts it to String,
        // so each tag set here must be a String.
        btnEnglishUK.setTag("en_GP");
        btnEnglishUK.setOnClickListener(btnSelectLanguageListener);
        btnEnglishUS.setTag("en_US");
        btnEnglishUS.setOnClickListener(btnSelectLanguageListener);
        btnJapanese.setTag("ja_JP");
        btnJapanese.setOnClickListener(btnSelectLanguageListener);
        btnVietnamese.setTag("vi_VN");
        btnVietnamese.setOnClickListener(btnSelectLanguageListener);
        btnChinese.setTag("zh_CN");
        btnChinese.setOnClickListener(btnSelectLanguageListener);
        btnKorean.setTag("ko_KR");
        btnKorean.setOnClickListener(btnSelectLanguageListener);

        mTvSkip = (TextView) findViewById(R.id.tvSkip);
        mTvSkip.setOnClickListener(btnSkipOnClickListener);
    }

    private View.OnClickListener btnSkipOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            nextSetup(DEFAULT_LANG);
        }
    };

    private View.OnClickListener btnSelectLanguageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For example, a tap on the Japanese button gives "ja_JP", which nextSetup saves
            // unchanged.
            String input = (String) v.getTag();
            nextSetup(input);
        }
    };

    private void nextSetup(String input) {
        // The preference is written before the next activity starts, so it is already saved when
        // that screen opens.
        PreferenceUtils.getInstance(getApplicationContext()).setDefaultLanguage(input);

        Intent intent = new Intent(this, SelectSpeakLanguageActivity.class);
        startActivity(intent);
        finish();
    }
}
