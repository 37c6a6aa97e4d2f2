/*
 * Maps the learning settings row through ORMLite. It stores how many items to test on each side,
 * which sides to show, and one interval per spaced-repetition box. getSchedule reads the five box
 * fields together and returns them in box order.
 */
package com.torlavel.fc.v2.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.torlavel.fc.v2.db.dao.LearnSettingsDAO;

/**
 * Learning settings
 * Boxes: There are 5 available spaced repetition boxes (SRS) and each box has its own interval time
 */
@DatabaseTable(daoClass = LearnSettingsDAO.class)
public class LearnSettings {

    /**
     * Values stored in sides. A new object holds 0, which is SIDES_NORMAL.
     */
    public static final int SIDES_NORMAL = 0, SIDES_FLIPPED = 1, SIDES_RANDOM = 2, SIDES_BOTH = 3;

    public enum SchedulePreset {CONST, LINEAR, QUAD, EXPONENTIAL, CRAM, CUSTOM}

    /**
     * Matches the length of the array from getSchedule, one entry per box field.
     */
    public static final int SCHEDULE_BOXES = 5;

    private static final int TOPIC_ORDER_FIXED = 0, TOPIC_ORDER_RANDOM = 1;

    /**
     * generatedId lets the database assign setting_id when the row is created. ORMLite writes the
     * id back into the object, so it is 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int setting_id;
    @DatabaseField(defaultValue = "1")
    private int amount_to_test_front;
    @DatabaseField(defaultValue = "1")
    private int amount_to_test_back;
    @DatabaseField
    private int sides;
    /**
     * Column defaults rise from 288 for box one to 1440 for box five; no unit is given here.
     */
    @DatabaseField(defaultValue = "288")
    private int box_one;
    @DatabaseField(defaultValue = "360")
    private int box_two;
    @DatabaseField(defaultValue = "480")
    private int box_three;
    @DatabaseField(defaultValue = "720")
    private int box_four;
    @DatabaseField(defaultValue = "1440")
    private int box_five;

    public int getSetting_id() {
        return setting_id;
    }

    public void setSetting_id(int setting_id) {
        this.setting_id = setting_id;
    }

    public int getAmount_to_test_front() {
        return amount_to_test_front;
    }

    public void setAmount_to_test_front(int amount_to_test_front) {
        this.amount_to_test_front = amount_to_test_front;
    }

    public int getAmount_to_test_back() {
        return amount_to_test_back;
    }

    public void setAmount_to_test_back(int amount_to_test_back) {
        this.amount_to_test_back = amount_to_test_back;
    }

    public int getSides() {
        return sides;
    }

    public void setSides(int sides) {
        this.sides = sides;
    }

    public int getBox_one() {
        return box_one;
    }

    public void setBox_one(int box_one) {
        this.box_one = box_one;
    }

    public int getBox_two() {
        return box_two;
    }

    public void setBox_two(int box_two) {
        this.box_two = box_two;
    }

    public int getBox_three() {
        return box_three;
    }

    public void setBox_three(int box_three) {
        this.box_three = box_three;
    }

    public int getBox_four() {
        return box_four;
    }

    public void setBox_four(int box_four) {
        this.box_four = box_four;
    }

    public int getBox_five() {
        return box_five;
    }

    public void setBox_five(int box_five) {
        this.box_five = box_five;
    }

    public int[] getSchedule() {
        // Builds a fresh array on each call, so changing the array does not change the fields.
        // Index 0 is box_one and index 4 is box_five.
        return new int[]{box_one, box_two, box_three, box_four, box_five};
    }
}
