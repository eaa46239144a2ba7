/*
 * A timer job that also states its repeat interval in seconds.
 */
package com.tellalor.base.module.timer;

public interface ScheduleJob extends TimerJob {

	/**
	 * 执行间隔，每隔period秒执行一次
	 * 
	 * @return 以秒为单位
	 */
	public int getPeriod();

}
