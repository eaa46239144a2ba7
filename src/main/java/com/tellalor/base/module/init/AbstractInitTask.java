/*
 * Base for init steps: run reports start to the listener, calls the subclass's doInit, then
 * reports either the thrown error or, when doInit returns true, completion. Priority and delay
 * default to zero, and dependencies are only stored here.
 */
package com.tellalor.base.module.init;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractInitTask implements InitTask{
	private boolean isDone = false;
	private List<InitTask> mRelyTasks = new ArrayList<InitTask>();
	private OnTaskListener mOnTaskListener;
	
	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public int getDelay() {
		return 0;
	}

	@Override
	public void setOnTaskListener(OnTaskListener listener) {
		mOnTaskListener = listener;
	}

	@Override
	public void run() {
		if(mOnTaskListener != null){
			mOnTaskListener.onInitStarted(this);
		}
		// If doInit returns false, isDone still becomes true but onInitFinished is skipped; if it
		// throws, isDone stays false.
		boolean result = false;
		try {
			result = doInit();
			isDone = true;
		} catch (Exception e) {
			if(mOnTaskListener != null){
				mOnTaskListener.onInitError(this, e);
			}
		}
		if(result){
			if(mOnTaskListener != null){
				mOnTaskListener.onInitFinished(this);
			}
		}
	}
	
	public abstract boolean doInit()throws Exception;

	@Override
	public boolean isDone() {
		return isDone;
	}

	@Override
	public List<InitTask> getRelyTasks() {
		return mRelyTasks;
	}

	@Override
	public void addRelyTask(InitTask task) {
		mRelyTasks.add(task);
	}

}
