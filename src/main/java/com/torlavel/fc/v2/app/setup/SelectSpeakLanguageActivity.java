/*
 * Second setup step: pre-ticks language checkboxes from the stored categories, then moves on when
 * skip is tapped. findViews loads every category through the DAO. For each category with status 1,
 * it ticks the box whose language matches the category name, given in English or in its own
 * script. This class stores no checkbox state; tapping skip only opens the favorite-categories
 * screen and finishes this one.
 */
package com.torlavel.fc.v2.app.setup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torlavel.fc.R;
import com.torlavel.fc.v2.db.bean.Category;
import com.torlavel.fc.v2.db.dao.CategoryDAO;

import java.sql.SQLException;
import java.util.List;

public class SelectSpeakLanguageActivity extends AppCompatActivity {

    private CheckBox btnEnglishUK, btnEnglishUS, btnJapanese, btnKorean, btnChinese, btnVietnamese;
    private TextView tvSkip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_to_speak);

        findViews();
    }

    private void findViews() {
        btnEnglishUK = (CheckBox) findViewById(R.id.btnEnglishUK);
        btnEnglishUS = (CheckBox) findViewById(R.id.btnEnglishUS);
        btnJapanese = (CheckBox) findViewById(R.id.btnJapanese);
        btnKorean = (CheckBox) findViewById(R.id.btnKorean);
        btnChinese = (CheckBox) findViewById(R.id.btnChinese);
        btnVietnamese = (CheckBox) findViewById(R.id.btnVietnamese);

        // These tags hold the same language codes as the first setup screen; no code in this class
        // reads them back.
        btnEnglishUK.setTag("en_GP");
        btnJapanese.setTag("ja_JP");
        btnVietnamese.setTag("vi_VN");
        btnChinese.setTag("zh_CN");
        btnKorean.setTag("ko_KR");

        CategoryDAO categoryDAO;

        // If creating the DAO or running the query throws SQLException, the trace is printed and
        // the screen still opens, with no box ticked by this code.
        try {
            categoryDAO = new CategoryDAO();
            List<Category> categories = categoryDAO.queryForAll();
            for (Category category : categories) {
                //Check category status
                if (category.getCategory_status() == 0) {
                    // Status 0 categories are skipped here; a status other than 0 or 1 also ticks
                    // nothing, because every name test below also requires status 1.
                    continue;
                }

                //English-UK
                if (("English".equals(category.getName()) || "English (UK)".equals(category.getName()))
                        && category.getCategory_status() == 1) {
                    // The else-if chain means one category ticks at most one box; for example, a
                    // status-1 category named "日本語" fails both English tests and ticks the
                    // Japanese box.
                    btnEnglishUK.setChecked(true);
                } else

                //English-US
                if ("English (US)".equals(category.getName()) && category.getCategory_status() == 1) {
                    btnEnglishUS.setChecked(true);
                } else

                //Japanese
                if (("日本語".equals(category.getName()) || "Japanese".equals(category.getName()))
                        && category.getCategory_status() == 1) {
                    btnJapanese.setChecked(true);
                } else

                //Korean
                if (("Korean".equals(category.getName()) || "한국어".equals(category.getName()))
                        && category.getCategory_status() == 1) {
                    btnKorean.setChecked(true);
                } else

                //Chinese
                if (("Chinese".equals(category.getName())
                || "中文(简体)".equals(category.getName())) && category.getCategory_status() == 1) {
                    btnChinese.setChecked(true);
                } else

                //Vietnamese
                if (("Vietnamese".equals(category.getName()) || "Tiếng Việt".equals(category.getName()))
                        && category.getCategory_status() == 1) {
                    btnVietnamese.setChecked(true);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        tvSkip = (TextView) findViewById(R.id.tvSkip);
        tvSkip.setOnClickListener(btnSkipOnClickListener);
    }

    private View.OnClickListener btnSkipOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            nextSetup();
        }
    };

    private void nextSetup() {
        // No selection is put in the intent, so the next screen gets no extras from here.
        Intent intent = new Intent(this, SelectFavoriteCategoriesActivity.class);
        startActivity(intent);
        finish();
    }
}
