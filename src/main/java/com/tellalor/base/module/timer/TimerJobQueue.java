/*
 * Daemon thread that runs jobs named by class: add appends a name and wakes the thread, and the
 * loop takes names one at a time, instantiates each class and calls work when enabled. The thread
 * starts in the constructor and ends once stopThread clears the flag and wakes it.
 */
package com.tellalor.base.module.timer;

import com.tellalor.FLog;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 
 * 分发循环任务队列，只需把class name加进去即可，具体实现可以动态加载
 *
 */
public class TimerJobQueue extends Thread {
	private ConcurrentLinkedQueue<String> mQueue;
	private volatile boolean isRunning;
	public TimerJobQueue(){
		mQueue = new ConcurrentLinkedQueue<String>();
		isRunning = false;
		this.setDaemon(true);
		start();
	}

	@Override
	public void run() {
		isRunning = true;
		while (isRunning) {
			if (mQueue.isEmpty()) {
				synchronized (this) {
					try {
						// Waits up to 990000 ms or until add or stopThread notifies; a wake with
						// nothing queued just polls null and loops.
						this.wait(990000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			String className = mQueue.poll();
			if (className != null) {
				FLog.d("TimerJobQueue poll and exec " + className);
				exec(className);
			}
		}
	
	

	}

	public void add(String clazz) {
		if(mQueue == null || clazz == null){
			return;
		}
		try {
			mQueue.add(clazz);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		synchronized (this) {
			notifyAll();
		}
	}

	/**
	 * Drops pending names without stopping the thread.
	 */
	public void recycle() {
		if (mQueue != null) {
			mQueue.clear();
		}
	}

	
	public void stopThread(){
		isRunning = false;
		if(mQueue != null){
			mQueue.clear();
		}
		synchronized (this) {
			this.notifyAll();
		}
	}
	private void exec(String clazz) {
		try {
			// Loaded without class initialization. Classes not implementing TimerJob are skipped,
			// and any error is logged.
			Class<?> c = Class.forName(clazz, false, TimerJobQueue.class.getClassLoader());
			if (TimerJob.class.isAssignableFrom(c)) {
				// Needs an accessible no-argument constructor; static initialization runs here,
				// and work is called directly, not start.
				TimerJob p = (TimerJob) c.newInstance();
				if (p != null && p.isEnabled()) {
					FLog.d("TimeerJobQueue exec " + c.toString());
					p.work();
				}
			}
		} catch (Throwable e) {
			FLog.d("TimerJobQueue exec failed " + clazz + ": " + e);
			e.printStackTrace();
		} 
	
	}

}
