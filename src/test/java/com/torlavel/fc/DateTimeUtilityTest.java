/*
 * Checks that DateTimeUtility labels a time on the calendar day before the reference as yesterday,
 * even when only two hours earlier across midnight, and returns other text unchanged.
 */
package com.torlavel.fc;

import com.torlavel.fc.v2.utility.DateTimeUtility;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DateTimeUtilityTest {

    @Test
    public void yesterdayIsTheCalendarDayBeforeAndOtherTextIsShownAsItCame() throws Exception {
        assertEquals("Hôm qua", DateTimeUtility.getDateTimeString(DateTimeUtility.getDate("2026-12-16 23:00:00"),
                DateTimeUtility.getDate("2026-12-17 01:00:00")));
        assertEquals("soon", DateTimeUtility.getDateTimeString("soon"));
    }
}
