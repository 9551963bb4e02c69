/*
 * Turns sync-engine step callbacks into progress PMessages for the UI. buildProgressMessage
 * obtains a message with what 8195 and, depending on the step, puts a percentage in arg1, the
 * current index in arg2 and the total in arg3. For steps 3 to 13 it hands off to a per-kind table:
 * dataKind 1 covers 4 to 96, dataKind 2 covers 96 to 99, and dataKind 3 covers 0 to 99 under what
 * 8210. Each table fixes milestone values and interpolates within ranges through calcProgress.
 * avatarMode links the calls: an avatar step sets it and step 1 clears it, and while it is set,
 * steps 14 and 15 also carry 8210.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.utils.log.Plog;

public class DhwEngineProgressStrategy {

	/**
	 * True once an avatar step (dataKind 3, step 3 to 13) has run since the last step 1; steps 14
	 * and 15 read it to pick 8210.
	 */
	private boolean avatarMode = false;
	
	/**
	 * Contact table: steps 3 and 12 give 4, step 4 interpolates from 4 to 45, steps 5 and 6 give
	 * 45, step 7 interpolates from 45 to 95, steps 8 and 9 give 95, and steps 11 and 13 give 96.
	 * Step 10 matches no case and leaves arg1, arg2 and arg3 at the zeros from obtain.
	 */
	private static final PMessage applyContactProgress(PMessage msg, int dataStep, int total, int currentIndex, Object obj) {
		switch (dataStep) {
		case 3:
			setMessageProgress(msg, 4, total, currentIndex);
			Plog.v("DhwEngineProgressStrategy", "contactBase begin progress:" + msg.arg1 + " total:" + msg.arg3 + " currentIndex:" + msg.arg2);
			break;
		case 4:
			// Weight 0.41 at 100 percent gives 4 + 41 = 45, which is exactly the end. For example,
			// total 200 and index 100 give 100*100/200 = 50, and 50*0.41 = 20.5, so the result is
			// 24.5, truncated to 24.
			setMessageProgress(msg, DhwEngineProgressStrategy.calcProgress(total, currentIndex, 4, 45, 0.41000000000000003), total, currentIndex);
			break;
		case 5:
		case 6:
			setMessageProgress(msg, 45, total, currentIndex);
			break;
		case 7:
			// Weight 0.5 at 100 percent gives 45 + 50 = 95; total 10 and index 3 give 30*0.5 = 15,
			// so the result is 60.
			setMessageProgress(msg, DhwEngineProgressStrategy.calcProgress(total, currentIndex, 45, 95, 0.5), total, currentIndex);
			break;
		case 8:
		case 9:
			setMessageProgress(msg, 95, total, currentIndex);
			break;
		case 11:
			setMessageProgress(msg, 96, total, currentIndex);
			Plog.v("DhwEngineProgressStrategy", "contactBase end progress:" + msg.arg1 + " total:" + msg.arg3 + " currentIndex:" + msg.arg2);
			break;
		case 12:
			Plog.v("DhwEngineProgressStrategy", "contactBase begin--------------------");
			setMessageProgress(msg, 4, total, currentIndex);
			break;
		case 13:
			Plog.v("DhwEngineProgressStrategy", "contactBase end--------------------");
			setMessageProgress(msg, 96, total, currentIndex);
			break;
		default:
			break;
		}
		return msg;
	}

	/**
	 * Group table: the same step pattern as contacts, squeezed into 96 to 99. With weight 0.01,
	 * index 5 of 10 gives 50*0.01 = 0.5, so 96.5 truncates to 96; the value only moves to 97 when
	 * the index reaches the total.
	 */
	private static final PMessage applyGroupProgress(PMessage msg, int dataStep, int total, int currentIndex, Object obj) {
		switch (dataStep) {
		case 3:
			setMessageProgress(msg, 96, total, currentIndex);
			Plog.v("DhwEngineProgressStrategy", "group begin progress:" + msg.arg1 + " total:" + msg.arg3 + " currentIndex:" + msg.arg2);
			break;
		case 4:
			setMessageProgress(msg, DhwEngineProgressStrategy.calcProgress(total, currentIndex, 96, 97, 0.01), total, currentIndex);
			break;
		case 5:
		case 6:
			setMessageProgress(msg, 97, total, currentIndex);
			break;
		case 7:
			setMessageProgress(msg, DhwEngineProgressStrategy.calcProgress(total, currentIndex, 97, 98, 0.01), total, currentIndex);
			break;
		case 8:
		case 9:
			setMessageProgress(msg, 98, total, currentIndex);
			break;
		case 11:
			setMessageProgress(msg, 99, total, currentIndex);
			Plog.v("DhwEngineProgressStrategy", "group end progress:" + msg.arg1 + " total:" + msg.arg3 + " currentIndex:" + msg.arg2);
			break;
		case 12:
			Plog.v("DhwEngineProgressStrategy", "group begin--------------------");
			setMessageProgress(msg, 96, total, currentIndex);
			break;
		case 13:
			Plog.v("DhwEngineProgressStrategy", "group end--------------------");
			setMessageProgress(msg, 99, total, currentIndex);
			break;
		default:
			break;
		}
		return msg;
	}

	private static final PMessage applyAvatarProgress(PMessage msg, int dataStep, int total, int currentIndex, Object obj) {
		// 头像阶段使用单独的进度消息
		msg.what = 8210;
		switch (dataStep) {
		case 3:
			setMessageProgress(msg, 0, total, currentIndex);
			Plog.v("DhwEngineProgressStrategy", "avatar begin progress:" + msg.arg1 + " total:" + msg.arg3 + " currentIndex:" + msg.arg2);
			break;
		case 4:
			// Weight 0.45 reaches 0 + 45 = 45 at full; later, weight 0.53 takes 45 up to 98.
			setMessageProgress(msg, DhwEngineProgressStrategy.calcProgress(total, currentIndex, 0, 45, 0.45), total, currentIndex);
			break;
		case 5:
		case 6:
			setMessageProgress(msg, 45, total, currentIndex);
			break;
		case 7:
			setMessageProgress(msg, DhwEngineProgressStrategy.calcProgress(total, currentIndex, 45, 98, 0.53), total, currentIndex);
			break;
		case 8:
		case 9:
			setMessageProgress(msg, 98, total, currentIndex);
			break;
		case 11:
			setMessageProgress(msg, 99, total, currentIndex);
			Plog.v("DhwEngineProgressStrategy", "avatar end progress:" + msg.arg1 + " total:" + msg.arg3 + " currentIndex:" + msg.arg2);
			break;
		case 12:
			Plog.v("DhwEngineProgressStrategy", "avatar begin--------------------");
			setMessageProgress(msg, 0, total, currentIndex);
			break;
		case 13:
			Plog.v("DhwEngineProgressStrategy", "avatar end--------------------");
			setMessageProgress(msg, 99, total, currentIndex);
			break;
		default:
			break;
		}
		return msg;
	}
	
	// 按当前索引占总数的比例在 [start, end] 区间内计算进度
	private static final int calcProgress(int total, int currentIndex, int start, int end, double weigh) {
		double result = start;
		// With total zero or negative, or an index outside 0..total, the fraction is skipped and
		// start is returned. currentIndex*100/total is integer division done before the weight:
		// total 3, index 1 gives 33, not 33.3.
		if (total > 0 && currentIndex >= 0 && currentIndex <= total) {
			result += currentIndex * 100 / total * weigh;
		}
		
		if (result > end) {
			result = end;
		}
		if (result < start) {
			result = start;
		}
		
		// The clamp keeps the result within [start, end], and the cast then truncates toward zero.
		return (int) result;
	}
	
	private static final void setMessageProgress(PMessage msg, int progress, int total, int currentIndex) {
		// A null message is ignored, so callers need no null check of their own.
		if (msg == null) {
			return;
		}
		msg.arg1 = progress;
		msg.arg2 = currentIndex;
		msg.arg3 = total;
	}
	
	public DhwEngineProgressStrategy() {
	}
	
	/**
	 * Steps 1 and 2 return 2 and 3 with zero index and total, and step 1 also clears avatarMode.
	 * Steps 14 and 15 return 99 and 100. In steps 3 to 13, a dataKind other than 1, 2 or 3 leaves
	 * arg1 at 0. Steps 16 and 17 return separate zero-arg messages for dataKind 1 or 3; any other
	 * kind, or any step outside 1 to 17, returns the 8195 message with zeros.
	 */
	public PMessage buildProgressMessage(int dataKind, int step, int total, int currentIndex, Object obj) {
		PMessage msg = PMessage.obtain(8195, 0, 0, 0, null, null);
		switch (step) {
		case 1:
			avatarMode = false;
			setMessageProgress(msg, 2, 0, 0);
			Plog.v("DhwEngineProgressStrategy", "init begin progress:2 total:" + total + " currentIndex:" + currentIndex);
			break;
		case 2:
			setMessageProgress(msg, 3, 0, 0);
			Plog.v("DhwEngineProgressStrategy", "init end progress:3 total:" + total + " currentIndex:" + currentIndex);
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			if (1 == dataKind) { // 分阶段进度
				msg = applyContactProgress(msg, step, total, currentIndex, obj);
			} else if (2 == dataKind) {
				msg = applyGroupProgress(msg, step, total, currentIndex, obj);
			} else if (3 == dataKind) {
				// Set before the table runs, so a later step 14 or 15 in the same run keeps the
				// 8210 channel.
				avatarMode = true;
				msg = applyAvatarProgress(msg, step, total, currentIndex, obj);
			}
			Plog.v("DhwEngineProgressStrategy", "dataType" + dataKind + " progress:" + msg.arg1 + " total:" + msg.arg3 + " currentIndex:" + msg.arg2);
			break;
			
		case 14:
			if (avatarMode) {
				msg.what = 8210;
			}
			setMessageProgress(msg, 99, 0, 0);
			Plog.v("DhwEngineProgressStrategy", "sync_end begin progress:99 total:" + total + " currentIndex:" + currentIndex);
			break;
			
		case 15:
			if (avatarMode) {
				msg.what = 8210;
			}
			setMessageProgress(msg, 100, 0, 0);
			Plog.v("DhwEngineProgressStrategy", "sync_end finished progress:100 total:" + total + " currentIndex:" + currentIndex);
			break;
			
		case 16:
			if (dataKind == 1) {
				// Returns a new message, and the one obtained at the top of this method is not
				// used.
				return PMessage.obtainWithArg(8217, 0);
			} else if (dataKind == 3) {
				return PMessage.obtainWithArg(8225, 0);
			}
			break;
			
		case 17:
			if (dataKind == 1) {
				return PMessage.obtainWithArg(8224, 0);
			} else if (dataKind == 3) {
				return PMessage.obtainWithArg(8226, 0);
			}
			break;
			
		default:
			break;
		}
		
		return msg;
	}
}
