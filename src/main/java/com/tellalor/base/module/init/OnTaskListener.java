package com.tellalor.base.module.init;

/**
 * In AbstractInitTask these are called on the task's own thread, with onInitStarted first.
 */
public interface OnTaskListener {
	/**
	 * 任务开始启动时执行，用于作启动前的一些准备工作
	 * 
	 * @param task
	 *            当前启动的任务
	 */
	public void onInitStarted(InitTask task);

	/**
	 * 任务执行过程中的错误处理，可以详细的分析错误原因
	 * 
	 * @param task
	 *            当前出错的任务
	 * @param cause
	 *            错误异常对象
	 */
	public void onInitError(InitTask task, Exception cause);

	/**
	 * 任务执行完成，用于一些后续操作
	 * 
	 * @param task
	 *            当前结束的任务
	 */
	public void onInitFinished(InitTask task);
}
