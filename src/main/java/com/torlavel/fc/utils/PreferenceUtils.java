/*
 * Keeps a few app settings in one private SharedPreferences file: a default language string,
 * whether the setup guide should show, and whether an alarm has been set. One shared instance
 * wraps the file, and each setter writes a single key and commits it at once.
 */
package com.torlavel.fc.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    private static final String PREF_NAME = "flashcard_pref";
    private static final String SHOW_SETUP_GUIDE = "show-setup-guide";
    private static final String KEY_ALARM_SET = "alarm_set";
    private static PreferenceUtils instance = null;
    private Context mContext;

    /**
     * Builds the single instance lazily; the context given on the first call is the one kept, and
     * contexts passed on later calls are not used.
     */
    public static PreferenceUtils getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new PreferenceUtils(context);
        }
        return instance;
    }

    private SharedPreferences mPref;

    private PreferenceUtils(Context c)
    {
        mContext = c;
        mPref = mContext
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    private static final String DEFAULT_LANGUAGE = "default_language";

    public void setDefaultLanguage(String defaultLanguage){
        SharedPreferences.Editor editor = this.mPref.edit();
        editor.putString(DEFAULT_LANGUAGE, defaultLanguage);
        // commit stores the change synchronously before this method returns.
        editor.commit();
    }

    private String getDefaultLanguage(){
        return this.mPref.getString(DEFAULT_LANGUAGE,"en_gp");
    }

    public boolean showSetupGuide() {
        // Both flags read as false until a setter has stored them.
        return this.mPref.getBoolean(SHOW_SETUP_GUIDE,false);
    }
    public void setShowSetupGuide(boolean showSetupGuide) {
        SharedPreferences.Editor edit = this.mPref.edit();
        edit.putBoolean(SHOW_SETUP_GUIDE,showSetupGuide);
        edit.commit();
    }

    public boolean isAlarmSet() {
        return this.mPref.getBoolean(KEY_ALARM_SET,false);
    }
    public void setAlarm(boolean isAlarmSet) {
        SharedPreferences.Editor edit = this.mPref.edit();
        edit.putBoolean(KEY_ALARM_SET,isAlarmSet);
        edit.commit();
    }
}
