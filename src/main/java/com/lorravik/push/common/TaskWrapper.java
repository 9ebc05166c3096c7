/*
 * Wraps a Runnable so that anything it throws, Errors included, is logged with the task's class
 * name and then dropped.
 */
package com.lorravik.push.common;

import com.lorravik.push.util.PushLog;

/**
 * 包装提交的任务，任务中的异常只记录日志，不会带到线程池中
 *
 */
final class TaskWrapper implements Runnable {
	final Runnable task;

	TaskWrapper(Runnable r) {
		this.task = r;
	}

	@Override
	public void run() {
		try {
			task.run();
		} catch (Throwable th) {
			PushLog.exception(PushManager.TAG, "task " + task.getClass().getSimpleName() + " failed", th);
		}
	}

}
