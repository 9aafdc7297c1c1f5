/*
 * Turns an incoming broadcast carrying a news ID and TITLE into a status-bar notification that
 * opens DetailCityNews for that item, with lights and sound. onReceive stores the title in a field
 * before calling showNotification, which reads it, so that order matters.
 */
package com.brinedex.android.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedex.android.location.LocationInfo;
import com.brinedex.util.Logger;

public class CityChangesBroadCastReciver extends BroadcastReceiver {
	
	private String newsTitle;

	private void showNotification(Context context,int blogId){
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		// 设置通知的图标
		notification.icon = R.drawable.ic_launcher;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 设置通知的时间
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;	
		notification.tickerText = "我在"+ LocationInfo.getCityChoosed();;
		
		notification.defaults |= Notification.DEFAULT_SOUND;
		Intent notificationIntent = new Intent(context, DetailCityNews.class);
		notificationIntent.putExtra("ID", blogId);
		notificationIntent.putExtra("title", newsTitle);
		notificationIntent.putExtra("NEWS", "1");
		// Request code 0 and notify id 1 are fixed, so each broadcast replaces the previous
		// notification and FLAG_UPDATE_CURRENT swaps in the newest extras; FLAG_ONE_SHOT lets the
		// intent fire once.
		PendingIntent contentIntent = PendingIntent
				.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, LocationInfo.getCityChoosed()+"新闻", newsTitle, contentIntent);
		notificationManager.notify(1, notification);
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {	
		// A missing ID yields 0 from Bundle.getInt.
		int blogId=intent.getExtras().getInt("ID");
		newsTitle = intent.getStringExtra("TITLE");
		showNotification(context,blogId);
		
		Logger.info("CityChangesBroadCastReciver", blogId+"");
	
	}

}
