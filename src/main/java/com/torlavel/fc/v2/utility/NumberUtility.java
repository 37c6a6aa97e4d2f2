package com.torlavel.fc.v2.utility;

public class NumberUtility {

    private static final String[] WORDS = {"zero", "one", "two", "three", "four", "five"};

    private NumberUtility() {
    }

    /**
     * The lower-case English word of a number from 0 to 5, as used in resource names.
     */
    public static String NumberToWord(int number) {
        return WORDS[number];
    }
}
