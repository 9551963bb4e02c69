/*
 * Holds shared gift constants: gift type codes and the voice-recording item label.
 */
package com.syteria.gift.business.model;

public class QzoneGiftConstants {
	
	// 礼物全局分类
	public static class GiftType {
		/* 礼物类型     1-普通礼物 */
		public static final int GIFT_TYPE_NORMAL = 1;  
	}
	
	public static final String RECORD_ITEM_NAME = "录制语音";
}
