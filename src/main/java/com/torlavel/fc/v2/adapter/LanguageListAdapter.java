/*
 * Shows a list of Language entries, one row each with the language name and icon. getView inflates
 * row_detailed_language only for rows without a recycled view and keeps the row's views in a
 * ViewHolder tag. On every call it sets the name and loads the icon through Picasso from
 * getmLanguageIcon.
 */
package com.torlavel.fc.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torlavel.fc.R;
import com.torlavel.fc.v2.db.bean.Language;

import java.util.List;

/**
 * Adapter for the language list.
 */
public class LanguageListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held as passed in, not copied, and the count, items and rows all read from this list.
     */
    private List<Language> mLanguageList;

    /**
     * Instantiates a new language list adapter.
     *
     * @param languageList the languages
     * @param context  the context
     */
    public LanguageListAdapter(List<Language> languageList, Context context) {
        this.mLanguageList = languageList;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mLanguageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLanguageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to an entry only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Language language = mLanguageList.get(position);

        if(convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row is not attached here and the list view adds
            // it.
            convertView = mInflater.inflate(R.layout.row_detailed_language, null);
            holder.ivLanguageIcon       = (ImageView) convertView.findViewById(R.id.ivLanguageIcon);
            holder.tvLanguageName       = (TextView) convertView.findViewById(R.id.tvLanguageName);
            holder.btnLanguage          = (ImageView) convertView.findViewById(R.id.btnLanguage);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvLanguageName.setText(language.getmLanguageName());
        // The icon is loaded on each bind so a recycled row replaces the previous language's icon.
        Picasso.with(mContext).load(language.getmLanguageIcon()).into(holder.ivLanguageIcon);
        return convertView;
    }

    private static class ViewHolder {
        /**
         * Ui elements of list items
         */
        public ImageView        ivLanguageIcon;
        public TextView         tvLanguageName;
        public ImageView        btnLanguage;
    }
}
