/*
 * Keeps one shared pair of counters for the whole process. Callers reset them with setUpSession,
 * increment them while learning, and SummaryDialog reads them for display.
 */
package com.torlavel.fc;

/**
 * Keeps the counts of forgotten and remembered words in the current session.
 */
public class LearnSession {
    private static LearnSession instance = null;

    private int mForgotWordCount;
    private int mRememberWordCount;

    private LearnSession() { }

    public static LearnSession getInstance() {
        if (instance == null) {
            instance = new LearnSession();
        }

        return instance;
    }

    /**
     * Call this when a session starts. The single instance lives on, so without this reset the
     * counts would carry over from the previous session.
     */
    public void setUpSession() {
        mForgotWordCount = 0;
        mRememberWordCount = 0;
    }

    public void increaseForgotWordCount() {
        mForgotWordCount++;
    }

    public void increaseRememberWordCount() {
        mRememberWordCount++;
    }

    public int getForgotWordCount() {
        return mForgotWordCount;
    }

    public void setForgotWordCount(int forgotWordCount) {
        mForgotWordCount = forgotWordCount;
    }

    public int getmRememberWordCount() {
        return mRememberWordCount;
    }

    public void setRememberWordCount(int rememberWordCount) {
        mRememberWordCount = rememberWordCount;
    }
}
