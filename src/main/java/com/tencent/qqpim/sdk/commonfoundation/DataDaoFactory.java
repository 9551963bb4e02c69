package com.tencent.qqpim.sdk.commonfoundation;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.defines.ClassFactoryRegistry;
import com.tencent.qqpim.sdk.defines.ClassIndex;
import com.tencent.qqpim.sdk.utils.ReflectUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.tccsync.ITccSyncDbAdapter;

/**
 * Dao Factory, get IDao
 * @see {@link IDao}
 */
public class DataDaoFactory {
	
	// 日志标签
		private static final String TAG = "DataDaoFactory";	

		/**
		 * Maps an adapter type to a single bit flag. SOFT, CONTACT and any unlisted type all give
		 * 1, so they all resolve to the contact DAO in getDataDaoByFlag.
		 */
		private static int toDataTypeFlag(
			ITccSyncDbAdapter.DbAdapterType databaseType) {
			switch (databaseType) {
			case SOFT:// APK
				return 1;
			case CONTACT:
				return 1;
			case EVENT:
				return 2;
			case SMS:
				return 4;
			case MMS:
				return 8;
			case CALLLOG:
				return 16;
			case TODO:
				return 64;
			case NOTE:
				return 128;
			case TNOTE:
				return 256;
			case SECSMS:
				return 512;				
			case BWLIST:
				return 1024;
			default:
				return 1;
			}
		}		
		
		/**	
		 * 简体中文：获取数据操作对象
		 * English: Get data oper object
		 * 
		 * @param databaseType 数据类型 Data type
		 * @param context 上下文 context
		 * @return 数据操作对象 IDao
		 * @see {@link IDao}
		 */
		public static IDao getDataDao(ITccSyncDbAdapter.DbAdapterType databaseType, Context context) {
			return getDataDaoByFlag(toDataTypeFlag(databaseType),context);
		}
		
		/**
		 * The flag must be exactly one of 1, 4 or 16; any other value, including a combination
		 * such as 5 (contact plus SMS), returns null.
		 */
		public static IDao getDataDaoByFlag(int dataTypeFlag, Context context) {
			Plog.i(TAG, "getDataDao, dataType=" + dataTypeFlag + " context=null :" + (context == null));
			String strClassName = null;
			// 仅支持联系人(1)、短信(4)、通话记录(16)
			switch (dataTypeFlag) {
				case 1: // Contact
					strClassName = ClassFactoryRegistry.getClassName(ClassIndex.E_CLASS_INDEX_SYSContactDao.getIndex());
					break;
				case 4: // Sms
					strClassName = ClassFactoryRegistry.getClassName(ClassIndex.E_CLASS_INDEX_SYSSmsDao.getIndex());
					break;
				case 16: // CallLog
					strClassName = ClassFactoryRegistry.getClassName(ClassIndex.E_CLASS_INDEX_SYSCallLogDao.getIndex());
					break;
				default:
					strClassName = null;
			}
			if (strClassName == null) {
				return null;
			}
			
			Plog.i(TAG, "getDataDao, className=" + strClassName);
			
			IDao ret = null;

			try {
				// The registered class must expose a static getDao(Context); a missing class or
				// method, or any exception it throws, is only logged and yields null, so callers
				// must check for null.
				ret = (IDao)ReflectUtils.invokeStaticMethod(strClassName, "getDao", new Object[]{context}, new Class<?>[]{Context.class});
			} catch (Exception e) {
				Plog.e(TAG, "getDataDao e=" + e.toString());
			}
			return ret;
		}
}
