package com.tellalor.base.module.init;

import java.util.List;

/**
 * 初始化执行任务，每一个初始化步骤都必须实现这个接口
 */
public interface InitTask extends Runnable {

	/**
	 * 设置当与其它任务有先后关系时的任务的优先的等级，当前任务的优先等级会比相关的任务高
	 * 
	 * @return
	 */
	public int getPriority();

	/**
	 * 设置任务开始的延迟，单位毫秒
	 * 
	 * @return
	 */
	public int getDelay();

	/**
	 * 是否已经被执行过
	 * 
	 * @return true 执行过，fale没有实际执行
	 */
	public boolean isDone();

	/**
	 * 只有所有的依赖任务都稳成时才会执行当前的任务
	 * 
	 * @param task
	 */
	public void addRelyTask(InitTask task);

	/**
	 * 获取依赖任务
	 * 
	 * @return
	 */
	public List<InitTask> getRelyTasks();

	/**
	 * 设置任务运行时的监听器，用于反馈任务运行的状态
	 * 
	 * @param l
	 */
	public void setOnTaskListener(OnTaskListener l);
}
