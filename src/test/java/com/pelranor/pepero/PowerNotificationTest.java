/*
 * Schedules a trash power notification through MainActivity and checks the alarm is RTC_WAKEUP at
 * the given time. The intent that alarm would fire is then handed straight to
 * PowerNotificationService: while the activity is resumed nothing is posted, after pause and stop
 * a notification tagged with the power's id appears and opens MainActivity, and restarting the
 * activity removes it.
 */
package com.pelranor.pepero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.pelranor.pepero.gamedata.PowerType;
import com.pelranor.pepero.sv.PowerNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

/** The free-power notification, posted only while the game is not running. */
public class PowerNotificationTest extends GameTestBase {
	@Test public void postedOnlyWhenNotRunning() {
		startGame();
		final long at = System.currentTimeMillis() + PowerType.trash.getWaitingTime();
		activity.schedulePowerNotification(PowerType.trash, at);
		final ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(at, alarm.triggerAtTime);
		// The saved intent of the alarm's PendingIntent is what the service would receive when the
		// alarm goes off.
		final Intent fired = shadowOf(alarm.operation).getSavedIntent();
		final NotificationManager nm = activity.getSystemService(NotificationManager.class);

		Robolectric.buildIntentService(PowerNotificationService.class, fired).create().handleIntent();
		assertEquals(0, shadowOf(nm).size());

		// Only pause and stop, not destroy, so the controller can restart the same activity
		// afterwards.
		controller.pause().stop();
		Robolectric.buildIntentService(PowerNotificationService.class, fired).create().handleIntent();
		final Notification n = shadowOf(nm).getNotification("power_notification_tag", PowerType.trash.getId());
		assertEquals("Black Hole +1", shadowOf(n).getContentTitle().toString());
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		controller.restart().resume(); // the game comes back: the notification goes
		assertNull(shadowOf(nm).getNotification("power_notification_tag", PowerType.trash.getId()));
	}
}
