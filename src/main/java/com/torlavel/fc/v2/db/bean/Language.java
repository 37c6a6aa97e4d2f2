/*
 * Holds a language's id, name and icon in memory. It has no ORMLite annotations, so it is not
 * mapped to a table.
 */
package com.torlavel.fc.v2.db.bean;

/**
 * Language entity
 */
public class Language {

    private int id;
    private String mLanguageName;
    private String mLanguageIcon;

    /**
     * Arguments run id, name, icon. The body assigns the icon before the name, and that order has
     * no effect on the result.
     */
    public Language(int id,String mLanguageName,String mLanguageIcon){
        this.id = id;
        this.mLanguageIcon  = mLanguageIcon;
        this.mLanguageName  = mLanguageName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getmLanguageName() {
        return mLanguageName;
    }

    public void setmLanguageName(String mLanguageName) {
        this.mLanguageName = mLanguageName;
    }

    public String getmLanguageIcon() {
        return mLanguageIcon;
    }

    public void setmLanguageIcon(String mLanguageIcon) {
        this.mLanguageIcon = mLanguageIcon;
    }
}
