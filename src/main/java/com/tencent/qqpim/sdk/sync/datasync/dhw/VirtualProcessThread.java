/*
 * A thread that simulates a progress bar. It moves progress one unit at a time from startValue
 * toward targetProgress, which the owner raises with setTargetProgress and which is capped at
 * endValue. Each step is reported with id 1. When the finished flag is set, it sends one id 0
 * message and exits. start() resets the progress and the flag before the thread runs.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.utils.log.Plog;

/**
 * 模拟进度条功能
 */
public class VirtualProcessThread extends Thread {

	private IVirtualProcessObserver observer = null;
	private int progress = 0;
	private int delay = 150;
	/**
	 * Both volatile fields are written from another thread, so the loop sees their changes.
	 */
	private volatile boolean finished = false;
	private volatile int targetProgress = 0;
	private int startValue = 0;
	private int endValue = 100;

	/**
	 * 构造函数
	 * 
	 * @param observer
	 *            虚拟进度条监听接口
	 * @param startValue
	 *            进度条初始值
	 * @param endValue
	 *            进度条目标值
	 */
	public VirtualProcessThread(IVirtualProcessObserver observer, int startValue,
			int endValue) {
		// Uses the default delay of 150 ms.
		this(observer, startValue, endValue, 150);
	}

	/**
	 * 构造函数
	 * 
	 * @param observer
	 *            虚拟进度条监听接口
	 * @param startValue
	 *            进度条初始值
	 * @param endValue
	 *            进度条目标值
	 * @param delay
	 *            虚拟进度条延迟时间
	 */
	public VirtualProcessThread(IVirtualProcessObserver observer, int startValue, int endValue, int delay) {
		this.observer = observer;
		this.startValue = startValue;
		this.endValue = endValue;
		setDelay(delay);
	}

	/**
	 * 设置延迟时间
	 * 
	 * @param delay
	 *            延迟时间
	 */
	private void setDelay(int delay) {
		this.delay = delay;
	}

	/**
	 * 通知监听接口
	 * 
	 * @param msgID
	 *            消息 ID
	 * @param progress
	 *            当前同步进度
	 */
	private void notifyObserver(int msgID, int progress) {
		if ( null != observer ) 
		{
			PMessage msg = PMessage.obtain( msgID, progress, startValue, endValue, null, null );
			observer.onProcessMessage( msg );
		}
	}

	private int computeDelay( int startValue,int endValue,int delay,int currProgress,int target )
	{
		// Steps at 25 ms while behind the target and otherwise waits the configured delay between
		// checks.
		return (target > currProgress) ? 25 : delay;
	}
	
	/**
	 * 设置同步进度
	 * 
	 * @param p
	 *            同步进度
	 */
	public void setTargetProgress(int p) {
		// The target is capped at the end value; for example, 120 with an end of 100 becomes 100.
		targetProgress = Math.min(p, this.endValue);
	}

	@Override
	public void run() {
		super.run();
		/*-------------------------------------------
		 * 只要线程没有被停止掉，就接着检测同步进度
		 -------------------------------------------*/
		while (progress <= this.endValue) {
			// Progress never passes the capped target, so when startValue is no more than endValue
			// the loop ends only through the finished branch.
			if (!finished) {
				if (progress < this.targetProgress) {
					progress++;
					notifyObserver(1, progress);
				}

				try {
					int realDelay = computeDelay(startValue, this.endValue, this.delay, progress, targetProgress);
					
					sleep(realDelay);
				} catch (Exception e) {
					// An interrupted sleep is only logged, and the loop goes on.
					Plog.e("VirtualProcessThread", e.getMessage());
				}
			} else {
				// The finish notice carries id 0 and progress 0, and it is sent once before the
				// loop ends.
				notifyObserver(0, 0);
				break;
			}
		}
	}

	/**
	 * 设置同步进程是否已结束
	 * 
	 * @param isFinish
	 *            是否同步进程已结束
	 */
	public void setIsFinish(boolean isFinish) {
		finished = isFinish;
	}

	@Override
	public void start() {
		setIsFinish(false);
		// Both values are set before super.start(), so the new thread starts from them, and each
		// run counts up from startValue.
		progress = this.startValue;
		super.start();
	}
}
