/*
 * Schedules and cancels delayed local notifications using alarms that broadcast to NotifAlarm,
 * which builds and posts each notification. scheduleNotification puts the title, text, id and icon
 * names into an Intent's extras and registers it with AlarmManager under request code id.
 * clearNotification rebuilds a PendingIntent with the same target and id to cancel that alarm,
 * then removes any notification already posted under that id. Both methods use the shared
 * mainActivity.
 */
package org.velritor.extension;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

public class DDNotif extends Extension
{

	public static void clearAllNotifications()
	{
		NotificationManager nMgr = (NotificationManager) mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancelAll();
	}

	public static void clearNotification(int id) 
	{         
	    Context context = mainActivity.getApplicationContext();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent myIntent = new Intent(mainActivity, NotifAlarm.class);

		// PendingIntent matching ignores extras, so using the same target class and request code
		// id finds the one set by scheduleNotification.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mainActivity.getApplicationContext(), id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		if(pendingIntent != null)
		{
			pendingIntent.cancel();
			alarmManager.cancel(pendingIntent);
		}

		NotificationManager nMgr = (NotificationManager) mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(id);

	    
	}

	public static void scheduleNotification(int secs, int id, String bodyTitle, String bodyText, String bigIconName) 
	{
		// The fire time is now plus secs, so secs = 60 fires one minute from the call.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.SECOND, secs);
		Context context = mainActivity.getApplicationContext();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent myIntent = new Intent(mainActivity, NotifAlarm.class);
		

		myIntent.putExtra("title", bodyTitle);
		myIntent.putExtra("text", bodyText);
	   	myIntent.putExtra("id", id);

	   	// The extra is added only for a non-empty name, so the receiver's hasExtra check skips
	   	// asset loading otherwise.
	   	if(bigIconName != null && bigIconName.length()>0)
	   	{
	   		myIntent.putExtra("bigIcon", bigIconName);
	   	}

	   	// The lookup is by drawable name in a fixed package, and yields 0 if no match exists.
	   	int resourceId = context.getResources().getIdentifier("icon", "drawable", "com.funtomic.dynamons2");
		myIntent.putExtra("smallIcon", resourceId);

	    // FLAG_UPDATE_CURRENT makes a repeat call with the same id replace the stored extras, and
	    // set then replaces that alarm.
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(mainActivity.getApplicationContext(), id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    // RTC_WAKEUP uses wall-clock time and wakes the device to deliver the broadcast.
	    alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
	}

	/**
	 * The lifecycle hooks do nothing, and onActivityResult always returns true.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {}

	@Override
	public void onPause() {}

	@Override
	public void onResume() {}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, final Intent intent) { return true; }

	@Override
	public void onStart()
	{

	}

	@Override
	public void onStop() {}

	@Override
	public void onRestart() {}

	@Override
	public void onDestroy() {}

	
}
