/*
 * Wraps each task in a TaskWrapper and submits it to one shared cached thread pool, so tasks can
 * run at the same time and in any order.
 */
package com.lorravik.push.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务提交工具，用于提交各项需要在SDK内部进行异步处理的任务
 *
 */
public class TaskExecutor {
	private static final  ExecutorService executor = Executors.newCachedThreadPool();
	
	/**
	 * 提交任务，提交的任务可以不同
	 * @param r 任务
	 */
	public static void execute(Runnable r) {	
		executor.execute(new TaskWrapper(r));
	}
}
