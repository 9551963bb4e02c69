/*
 * Maps the bit-flag data type codes to DbAdapterType values and back. Only the single-flag codes
 * listed below are recognised, and normalizeTypeCode passes a code through that enum so that
 * anything unrecognised collapses to UNKNOW's integer.
 */
package com.tencent.tccsync;

import com.tencent.tccsync.ITccSyncDbAdapter.DbAdapterType;

public class DataTypeConverter {
	/**
	 * 类型由bit位标识：1:通讯录 2:日历 4:短信 16:通话记录 256:TNOTE 512:SE短信 1024:黑白名单，
	 * 先转换为DbAdapterType再转回整数类型码，无法识别的类型转换为UNKNOW对应的值*/
	public static int normalizeTypeCode(int type) {
		return toDbAdapterType(type).toInt();
	}
	public static DbAdapterType toDbAdapterType(int type) {
		// Only exact single-flag values match, so a combined mask such as 3 (1|2) falls to default
		// and yields UNKNOW.
		switch (type) {
		case 1:
			return DbAdapterType.CONTACT;
		case 2:
			return DbAdapterType.EVENT;
		case 4:
			return DbAdapterType.SMS;		
		case 16:
			return DbAdapterType.CALLLOG;
		case 256:
			return DbAdapterType.TNOTE;
		case 512:
			return DbAdapterType.SECSMS;
		case 1024:
			return DbAdapterType.BWLIST;

		default:
			return DbAdapterType.UNKNOW;
		}
	}
	
	public static int toTypeCode(DbAdapterType type) {
		switch (type) {
		case CONTACT:
			return 1;
		case EVENT:
			return 2;
		case SMS:
			return 4;
		case MMS:
			return 0;
		case CALLLOG:
			return 16;
		case TODO:
		case NOTE:
			return 0;
		case TNOTE:
			return 256;
		case SECSMS:
			return 512;
		case BWLIST:
			return 1024;
		default:
			break;
		}
		return 0;
	}

}
