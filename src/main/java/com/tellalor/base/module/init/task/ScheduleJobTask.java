/*
 * An init step whose doInit does nothing and always reports success.
 */
package com.tellalor.base.module.init.task;

import com.tellalor.base.module.init.AbstractInitTask;

/**
 * 初始化定时任务
 */
public class ScheduleJobTask extends AbstractInitTask {
	
	@Override
	public boolean doInit()throws Exception{
		return true;
	}
}
