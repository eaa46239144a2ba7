package com.tellalor.base.module.timer;

import java.io.Serializable;

/**
 * Jobs run by TimerJobQueue are made with newInstance, so they need a public no-arg constructor.
 */
public interface TimerJob extends Serializable {
	/**
	 * 是否可用
	 * @return
	 */
	public boolean isEnabled();

	/**
	 * 获取唯一编号，用于存放任务编号
	 * 
	 * @return
	 */
	public int getId();

	/**
	 * 启动
	 */
	public void start();
	/**
	 * 执行任务
	 */
	public void work();

}
