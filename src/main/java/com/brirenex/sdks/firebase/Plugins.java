/*
 * Passes named analytics commands to Firebase Analytics and sets up messaging. init must run
 * first: it gets the analytics instance, asks asynchronously for the FCM token, and on Android 13
 * and later requests notification permission. onFireBaseCollectionEvent and onCollectionTimeEvent
 * share eventStartTimes, so an event can carry its elapsed seconds.
 */
package com.brirenex.sdks.firebase;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Plugins extends com.brirenex.sdks.base.Plugins {

	private static final String TAG = "firebase";
	private static Context sContext;

	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Holds start times in elapsedRealtime milliseconds, keyed by event name. An entry lives from
	 * _trackStart until the next _trackEvent with that name.
	 */
	private final Map<String, Long> eventStartTimes = new HashMap<>();

	final int PERMISSION_REQUEST_CODE = 112;  // 定义权限请求码

	public Plugins() {
		super(TAG, 327680);
	}

	private void initPlugin(String key) {
	}

	@Override
	public void init(Context context) {

		super.init(context);

		sContext = context;

		Log.d(TAG, "call firebase.init ================== start ");

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

		Log.d(TAG, "call firebase.init ================== end ");

		// The token arrives asynchronously and is only logged. A failure logs a warning and
		// returns.
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {

			@Override
			public void onComplete(Task<String> task) {
				if (!task.isSuccessful()) {
					Log.w("firebase", "Fetching FCM registration token failed", task.getException());
					return;
				}
				// 获取FCM注册令牌
				Log.d("firebase", task.getResult());

			}
		});

		askNotificationPermission();
	}

	@Override
	public String invoke(String name, JSONObject jsonObject) {

		boolean success = false;

		switch (name) {

			// Falls through to the next case, so both names only report success.
			case "shushuInitDelay":        // delay　初始化

			case "onCollectionUserProps":        // 添加用户信息

				success = true;
				break;

			case "onFireBaseCollectionEvent":

				_trackEvent(jsonObject.optString("name"), jsonObject);
				success = true;
				break;

			case "onCollectionTimeEvent":

				_trackStart(jsonObject.optString("name"));
				success = true;
				break;

			// Names not matched above land here and are answered with {"success":false}.
			default:
				break;

		}

		JSONObject ret = null;
		try {
			ret = new JSONObject(String.format("{\"%s\":%s}", "success", success ? "true" : "false"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null != ret ? ret.toString() : "";

	}

	private void _trackEvent(String eventName, JSONObject jsonObject) {
		Bundle bundle = new Bundle();
		try {
			JSONObject valueObj = new JSONObject(jsonObject.toString());
			Iterator<String> keys = valueObj.keys();

			while (keys.hasNext()) {
				String key = keys.next();
				String value = valueObj.getString(key);
				bundle.putString(key, value);
			}
			// A timed event carries the seconds since _trackStart, and its timing ends here.
			Long start = eventStartTimes.remove(eventName);
			if (start != null) {
				// For example, a start at 10000 ms and a log at 12700 ms gives 2700 / 1000 = 2,
				// sent as "2". Integer division drops the partial second.
				bundle.putString("duration", String.valueOf((SystemClock.elapsedRealtime() - start) / 1000));
			}

			mFirebaseAnalytics.logEvent(eventName, bundle);

		} catch (Exception exception) {

		}
	}

	private void _trackStart(String name) {
		// Calling this again for the same name overwrites the start, which restarts the timing.
		eventStartTimes.put(name, SystemClock.elapsedRealtime());
	}


	private void askNotificationPermission() {

		Log.d(TAG, "firebase: askNotificationPermission");

		// This is only necessary for API level >= 33 (TIRAMISU)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Asks only when the permission is not yet granted, and tags the request with
			// PERMISSION_REQUEST_CODE.
			if (ContextCompat.checkSelfPermission(sContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				// 请求权限
				ActivityCompat.requestPermissions(mActivity, new String[] { Manifest.permission.POST_NOTIFICATIONS },PERMISSION_REQUEST_CODE);
			}
		}
	}

}
