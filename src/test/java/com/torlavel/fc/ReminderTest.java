/*
 * Launches the app once and checks the whole reminder path in one test. The first launch schedules
 * a repeating alarm with a one-day interval aimed at AlarmReceiver. A later launch of
 * SplashActivity adds no alarm. Sending the alarm's PendingIntent posts the reminder notification,
 * whose tap intent starts SplashActivity in a new task.
 */
package com.torlavel.fc;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torlavel.fc.schedule.AlarmReceiver;
import com.torlavel.fc.v2.app.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTestBase {

    @Test
    public void firstLaunchSchedulesADailyReminderThatOpensTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        launch();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fires.getComponent().getClassName());

        // Later launches leave the schedule alone.
        alarms.cancel(alarm.operation);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        // Sending the saved operation stands in for the alarm going off; the cancel removed the
        // alarm from the schedule, not the PendingIntent itself.
        alarm.operation.send();
        settle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification, so the receiver must have posted at least one.
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Time to learn your flashcards.", shadowOf(reminder).getContentText().toString());
        reminder.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
