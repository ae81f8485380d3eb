/*
 * Handles the alarm broadcast by building a notification from the Intent's extras and posting it
 * under the given id. Tapping it opens the launch Intent of a fixed package. If a bigIcon asset
 * path is present and decodes, it becomes the large icon; otherwise the notification is built
 * without one.
 */
package org.velritor.extension;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class NotifAlarm extends BroadcastReceiver 
{
	@Override 
	public void onReceive(Context context, Intent intent) 
	{ 
	    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage("com.funtomic.dynamons2");
	    // Using the notification id as the request code keeps each notification's tap Intent
	    // separate.
	    PendingIntent pendingIntent = PendingIntent.getActivity(context, intent.getIntExtra("id", 0), notificationIntent, 0);
	    




	   	Bitmap bitmap = null;

	    if(intent.hasExtra("bigIcon"))
	    {
	    	// The name is a path inside the app's assets. An IOException is ignored and leaves
	    	// bitmap null, which selects the plain builder.
	    	try (InputStream in = Extension.assetManager.open(intent.getStringExtra("bigIcon"))) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {}
	    }

	    
	    Notification notification;

	    // A missing extra gives 0.
	    int iconResourceId = intent.getIntExtra("smallIcon", 0);

	    if( bitmap != null )
	    {
	    	// With auto-cancel, tapping the notification also dismisses it.
	    	notification = new Notification.Builder(context)
	            .setSmallIcon(iconResourceId)
	            .setLargeIcon(bitmap)
	            .setContentTitle(intent.getStringExtra("title"))
	            .setContentText(intent.getStringExtra("text"))
	            .setContentIntent(pendingIntent)
	            .setAutoCancel(true)
	            .build();
	    }
	    else
	    {
	    	notification = new Notification.Builder(context)
	            .setSmallIcon(iconResourceId)
	            .setContentTitle(intent.getStringExtra("title"))
	            .setContentText(intent.getStringExtra("text"))
	            .setContentIntent(pendingIntent)
	            .setAutoCancel(true)
	            .build();	
	    }

	    // Posting under the same id replaces an earlier notification with that id, which
	    // clearNotification's cancel(id) also targets.
	    notificationManager.notify(intent.getIntExtra("id", 0), notification);
	}
}
