/*
 * Turns broadcasts into job runs: a schedule broadcast carrying a job class name goes to a
 * TimerJobQueue thread that loads and runs the job, while boot, connectivity, screen-on, unlock
 * and power-connected broadcasts each call startAllTimerJob.
 */
package com.tellalor.base.module.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.tellalor.FLog;

public class ScheduleJobReceiver extends BroadcastReceiver {
	public static final String ACTION_SCHEDULE_JOB = "com.zhiyin.app.action.SCHEDULE_JOB_X";
	public static final String KEY_SCHEDULE_JOB = "com.zhiyin.app.key.SCHEDULE_JOB_X";
	/**
	 * Created on the first schedule broadcast and never reset, so later broadcasts in the same
	 * process reuse one queue thread.
	 */
	private static TimerJobQueue mQueue;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		String action = intent.getAction();
		if(action == null){
			return;
		}
		String clazz = intent.getStringExtra(KEY_SCHEDULE_JOB);
		FLog.d("action ..." + action + " clazz:" + clazz);
		// Errors during dispatch are only printed.
		try {
			if (action.equals(ACTION_SCHEDULE_JOB)) {
				// A schedule broadcast with an empty class name is ignored.
				if (!TextUtils.isEmpty(clazz)) {
					if(mQueue == null){
						mQueue = new TimerJobQueue();
					}
					mQueue.add(clazz);
				}
				return;
			}
			if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
				startAllTimerJob();
				return;
			}

			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				startAllTimerJob();
				return;
			}
			if (action.equals(Intent.ACTION_SCREEN_ON)) {
				startAllTimerJob();
				return;
			}
			if (action.equals(Intent.ACTION_USER_PRESENT)) {
				startAllTimerJob();
				return;
			}
			if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
				startAllTimerJob();
				return;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void startAllTimerJob(){
	}
	
	
}
