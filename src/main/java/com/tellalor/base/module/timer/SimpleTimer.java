/*
 * Runs repeating jobs on one handler thread: each job is a message whose what is its id, and
 * handling it calls work and queues it again, so jobs run one at a time and a slow job delays the
 * rest.
 */
package com.tellalor.base.module.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * 一个简单定时调度器，但在杀掉整个进程时任务就停止了，相比AlarmManager, 简单轻量级
 * 
 * 进程被杀，会导致任务停止，直到再次重启
 * 
 * 参考 {@link ScheduleJobReceiver}
 */
public final class SimpleTimer {

	private static volatile SimpleTimer mInstance = null;
	private Handler mHandler = null;

	private SimpleTimer() {
		HandlerThread ht = new HandlerThread("timer");
		ht.start();
		Looper looper = ht.getLooper();
		if (looper != null) {
			mHandler = new Handler(looper) {

				@Override
				public void handleMessage(Message msg) {
					if (msg == null || msg.obj == null) {
						return;
					}

					ScheduleJob job = (ScheduleJob) msg.obj;
					job.work();
					SimpleTimer.this.addJob(job);
				}

			};
		}
	}

	protected static synchronized SimpleTimer getInstance() {
		if (mInstance == null) {
			mInstance = new SimpleTimer();
		}
		return mInstance;
	}

	public void addJob(ScheduleJob job) {
		if (job == null || mHandler == null) {
			return;
		}
		Message msg = mHandler.obtainMessage(job.getId(), 0, 0, job);
		// Period is in seconds, e.g. 60 gives a 60000 ms delay.
		mHandler.sendMessageDelayed(msg, job.getPeriod() * 1000);
	}

	public void removeJob(int id) {
		if (mHandler == null) {
			return;
		}
		// Removes only pending messages; a job whose work is running at that moment queues itself
		// again afterwards.
		mHandler.removeMessages(id);
	}

}
