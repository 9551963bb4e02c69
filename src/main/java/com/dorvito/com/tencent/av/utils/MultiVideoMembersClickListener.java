/*
 * Callbacks for a member's state change, with optional reset, and member clicks.
 */
package com.dorvito.com.tencent.av.utils;

public interface  MultiVideoMembersClickListener{
		 void onMemberStateChanged(long tinyId, int type, int status, boolean reset);
		 void onMembersClick();
	
}
