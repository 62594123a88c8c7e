/*
 * Posts a notification announcing one more unit of a power type, unless MainActivity is running or
 * the intent has no type id. The power's icon is loaded from assets and decoded with the platform
 * decoder from Lollipop on, or with the WebP backport below that. Tapping the notification reopens
 * MainActivity, and tapping also dismisses it.
 */
package com.pelranor.pepero.sv;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.backport.webp.WebPFactory;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.inirudy.momoji.app.R;
import com.pelranor.pepero.App;
import com.pelranor.pepero.MainActivity;
import com.pelranor.pepero.gamedata.PowerType;

import java.io.IOException;
import java.io.InputStream;

/** A notification is started from this. */
public class PowerNotificationService extends IntentService {
	public static final String NOTIFICATION_TAG = "power_notification_tag";
	public static final String EXTRA_powerTypeId = "powerTypeId";

	public PowerNotificationService() {
		super("Power notification temporary service");
	}

	@Override protected void onHandleIntent(Intent intent) {
		if (MainActivity.sMainActivityRunning) {
			// we don't need to show notification when the app is actually visible
			return;
		}

		// A missing extra yields 0, which the next check treats as no power type.
		int powerTypeId = intent.getIntExtra(EXTRA_powerTypeId, 0);
		if (powerTypeId == 0) {
			// no power type given
			return;
		}

		PowerType powerType = PowerType.get(powerTypeId);

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		Bitmap iconImage = null;
		try {
			InputStream stream = getAssets().open(powerType.getIconAssetFileName());
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer, 0, buffer.length);
			stream.close();
			
	    	final BitmapFactory.Options options=new BitmapFactory.Options();
	    	options.inJustDecodeBounds=true;

	    	// Before Lollipop, the first native call only fills outWidth and outHeight through
	    	// inJustDecodeBounds; those values size the ARGB_8888 bitmap that the second call
	    	// decodes the pixels into.
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				iconImage = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
	    	} else {
        		WebPFactory.nativeDecodeByteArray(buffer, options);
    			iconImage = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
    			WebPFactory.nativeDecodeByteArrayEx(iconImage, buffer, null);
	    	}
		} catch (IOException e) {
			// A failed asset read stops the service with an unchecked exception instead of posting
			// a notification without an icon.
			throw new RuntimeException(e);
		}
		
		Intent notificationIntent = new Intent(App.context, MainActivity.class);
		// These flags bring an already running MainActivity to the top instead of stacking a new
		// one on it.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		Notification n = new NotificationCompat.Builder(this)
		.setSmallIcon(R.drawable.ic_stat_power)
		.setLargeIcon(iconImage)
		.setTicker(powerType.getName() + " +1")
		.setContentTitle(powerType.getName() + " +1")
		.setContentText("Main momoji lagi yuk!")
		.setAutoCancel(true)
		.setContentIntent(contentIntent)
		.build();

		// The tag and the power type id together key the notification, so each power type has one
		// slot and a repeat replaces it.
		nm.notify(NOTIFICATION_TAG, powerTypeId, n);
	}
}
