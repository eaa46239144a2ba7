/*
 * Base for in-process repeating jobs: start runs work once on the calling thread, then hands the
 * job to SimpleTimer, which reruns it every getPeriod seconds.
 */
package com.tellalor.base.module.timer;

/**
 * 该类是为SimpleTimer设计的，SimpleTimer可以实现简单的定时器功能
 */

public abstract class SimpleBaseScheduleJob implements ScheduleJob {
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
		return this.getClass().getSimpleName().hashCode();
	}

	@Override
	public void start() {
		// 直接先做
		work();
		// 再把自己扔进去循环
		SimpleTimer.getInstance().addJob(this);
	}

}
