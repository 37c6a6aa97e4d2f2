package com.torlavel.fc.v2.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateTimeUtility {
    private DateTimeUtility(){}

    private static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static String DATE_TIME_FORMAT_WITHOUT_HOUR = "dd/MM/yyyy";

    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int.
     */
    public static final int MILLIS_TO_DAYS = 24 * 60 * 60 * 1000;
    /**
     * Milliseconds in one minute: 60 * 1000 = 60,000.
     */
    public static final int MILLIS_TO_MINUTES = 60 * 1000;

    public static Long toLong(Date date){
        return date != null ? date.getTime() : null;
    }

    public static Date toDate(Long date){
        return date != null ? new Date(date) : null;
    }

    public static String getDateTime(String unix){
        // The input is in seconds and Date takes milliseconds, so "1700000000" becomes
        // 1700000000000. Non-numeric text throws NumberFormatException.
        long unixLong = Long.valueOf(unix) * 1000;
        // Output depends on the device's default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        Date date = new Date(unixLong);
        return dateFormat.format(date);
    }

    public static String getDateTime(Date date){
        if (date == null){
            return null;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     *
     * @return current date time
     */
    public static String getDateTime(){
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     *
     * @param startDate start of the interval
     * @param endDate end of the interval
     * @return number of calendar days between the two dates, 0 if either is null
     */
    public static int compareToday(Date startDate, Date endDate){
        int oneDayDifference = 0;

        if (startDate == null || endDate ==null){
            return oneDayDifference;
        }

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        // Both dates are cut to their day, so 23:00 yesterday to 01:00 today gives 1, and -1 when
        // endDate is the day before. Rounding keeps a day of 23 or 25 hours at one.
        try {
            long difference = sdf.parse(sdf.format(endDate)).getTime() - sdf.parse(sdf.format(startDate)).getTime();
            oneDayDifference = (int) Math.round(difference / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return oneDayDifference;
    }

    /**
     *
     * @param downloadDate date to describe
     * @param currentDate reference date
     * @return "today" or "yesterday" label, otherwise an empty string
     */
    public static String getDateTimeString(Date downloadDate, Date currentDate){
        String dateTimeString = "";
        if (downloadDate == null || currentDate == null){
            return dateTimeString;
        }

        int difference = compareToday(downloadDate, currentDate);

        // Only 0 or 1 elapsed days get a label. Negative results and results of 2 or more fall
        // through to the empty string.
        switch (difference){
            case 0:
                dateTimeString = "Hôm nay";
                break;
            case 1:
                dateTimeString = "Hôm qua";
                break;
            default:
                break;
        }

        return dateTimeString;
    }

    public static Date getDate(String dateTime) throws ParseException {
        // Throws ParseException when the text does not match yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat formatInput = new SimpleDateFormat(DATE_TIME_FORMAT);
        return formatInput.parse(dateTime);
    }

    public static String getDateTimeString(String time){
        Date currentDate = new Date();
        SimpleDateFormat formatInput = new SimpleDateFormat(DATE_TIME_FORMAT);
        Date downloadDate = null;
        try {
            downloadDate = formatInput.parse(time);
        } catch (ParseException e) {
            // Text that is no date is shown as it came.
            e.printStackTrace();
            return time;
        }
        SimpleDateFormat formatOutput = new SimpleDateFormat("dd 'th\ufffdng' MM 'n?m' yyyy");
        String output = formatOutput.format(downloadDate);
        String dateString = getDateTimeString(downloadDate, currentDate);
        // An empty label means the date is neither today nor yesterday, so the full formatted date
        // is kept.
        if (!"".equals(dateString)){
            output = dateString;
        }

        return output;
    }
}
