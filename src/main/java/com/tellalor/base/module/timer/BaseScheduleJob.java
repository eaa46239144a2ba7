/*
 * Base for jobs driven by the system alarm service: start registers a repeating broadcast that
 * ScheduleJobReceiver turns into a call to work, which stores the current time under the last-run
 * key before running doWork.
 */
package com.tellalor.base.module.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tellalor.Settings;
import com.tellalor.XApp;

/**
 * 可以取代SimpleTimer, 做到可以定点任务，防止被杀
 * 
 * 1.准备需要执行的周期任务，从BaseScheduleJob继承
 * 2.[可选] 覆写getLastRunKey(), 把任务上次执行的时间以(key,value)的形式存起来
 */

public abstract class BaseScheduleJob implements ScheduleJob {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean isEnabled() {
		return true;
	}

	/**
	 * 默认getId(), 唯一定位一个起源于该类名的实例 如果改变，独立创建独立执行
	 */
	@Override
	public final int getId() {
		// Classes with equal simple names in different packages get the same id, so they share one
		// alarm slot and one last-run key.
		return this.getClass().getSimpleName().hashCode();
	}

	@Override
	public void work() {
		Settings.get().set(getLastRunKey(), System.currentTimeMillis());
		doWork();
	}

	@Override
	public void start() {
		Intent i = new Intent(ScheduleJobReceiver.ACTION_SCHEDULE_JOB);
		i.putExtra(ScheduleJobReceiver.KEY_SCHEDULE_JOB, this.getClass().getName());
		// The id as request code plus FLAG_CANCEL_CURRENT makes a repeated start replace the
		// earlier pending broadcast rather than add a second.
		PendingIntent sender = PendingIntent.getBroadcast(XApp.app(), getId(), i, PendingIntent.FLAG_CANCEL_CURRENT);
		// Period is in seconds, e.g. 300 becomes 300000 ms; the delay is taken as milliseconds of
		// elapsed time.
		int period = getPeriod() * 1000;
		long delay = getDelay();
		AlarmManager alarm = (AlarmManager) XApp.app().getSystemService(Context.ALARM_SERVICE);
		alarm.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, period, sender);
	}

	protected String getLastRunKey() {
		return "timer_" + getId();
	}

	protected abstract void doWork();

	protected abstract long getDelay();

}
