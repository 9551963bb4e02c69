/*
 * Keeps a per-account snapshot of contact IDs on disk and counts the current contacts that are
 * missing from it. backupContacts hands a BackupTask to a background thread, which reads all IDs
 * through the DAO and overwrites the account's file as a semicolon-joined string. countNewContacts
 * reads that file into a map and checks each current ID against it. The file is the only state the
 * two paths share.
 */
package com.belnonor.model;

import android.content.Context;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

public class ContactChangeCheckModel {
	/**
	 * Built once at class load from the app's files directory, so BelnoNorUtils.appContext must
	 * already be set when this class is first used.
	 */
	public static final String backupDir = BelnoNorUtils.appContext.getFilesDir().getPath() + "/files/belnonor/mobileqq/";

	public static int countNewContacts(Context context, String account) {
		synchronized (ContactChangeCheckModel.class) {
			Map<String, Boolean> oldIDMap = readBackupMap(context, account);
			int newCount = 0;
			// No backup yet means there is no baseline, so nothing counts as new rather than every
			// contact.
			if (oldIDMap == null) {
				return 0;
			}
			List<String> nowList = loadContactIds(context);
			if (nowList == null) {
				return 0;
			}
			// Example: a backup of "a;b;" and current IDs [a, c, d] give the map {a, b}; c and d
			// are missing from it, so 2 is returned. Contacts removed since the backup are not
			// counted.
			for (String newContactID : nowList) {
				if (oldIDMap.get(newContactID) == null) {
					newCount++;
				}

			}
			return newCount;
		}
	}

	private static List<String> loadContactIds(Context context) {
		IDao contactIDDao = DataDaoFactory.getDataDaoByFlag(1, context);
		if(contactIDDao == null)
			return null;
		return contactIDDao.getAllIds(null, false);
	}

	/**
	 * Account "123" maps to backupDir + "map_contact_backup_id_123".
	 */
	private static String backupFilePath(Context context, String account) {
		return backupDir + "map_contact_backup_id_" + account;
	}

	/**
	 * Returns null only when the file is absent. An IOException while reading is printed and
	 * leaves the map empty, so every current ID then counts as new.
	 */
	private static Map<String, Boolean> readBackupMap(Context context, String account) {
		File backupFile = new File(backupFilePath(context,account));
		// 先查看文件是否存在
		if (!backupFile.exists()) {
			return null;
		}
		// 开始读取
		Map<String, Boolean> oldIDMap = new HashMap<String, Boolean>();

		byte[] tmp = new byte[1024];
		BufferedInputStream bufferedInputStream = null;
		FileInputStream fileInputStream = null;
		ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(tmp.length);
		try {
			fileInputStream = new FileInputStream(backupFile);
			bufferedInputStream = new BufferedInputStream(fileInputStream);
			int cnt = -1;
			while ((cnt = bufferedInputStream.read(tmp)) != -1) {
				byteArrayBuffer.append(tmp, 0, cnt);
			}
			// Uses the platform default charset, as getBytes does when writing; split drops the
			// empty piece after the writer's final ";".
			String oldIDString = new String(byteArrayBuffer.toByteArray());
			String[] oldIDs = oldIDString.split(";");
			for (String oldID : oldIDs) {
				oldIDMap.put(oldID, true);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return oldIDMap;
	}

	/**
	 * Returns true once the joined IDs are flushed, and false for a null list or an IOException;
	 * an existing file is overwritten.
	 */
	private static boolean writeBackupFile(Context context, String account, List<String> contactIDList) {
		if (contactIDList == null) {
			return false;
		}
		File backupFile = new File(backupFilePath(context,account));
		if (!backupFile.exists()) {
			backupFile.getParentFile().mkdirs();
		}
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		StringBuilder stringBuilder = new StringBuilder();
		Iterator<String> iterator = contactIDList.iterator();
		while (iterator.hasNext()) {
			stringBuilder.append(iterator.next() + ";");
		}
		try {
			fileOutputStream = new FileOutputStream(backupFile);
			bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			bufferedOutputStream.write(stringBuilder.toString().getBytes());
			bufferedOutputStream.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	class BackupTask implements Runnable {

		private String account;
		private Context context;

		public BackupTask(Context context, String account) {
			this.account = account;
			this.context = context;
		}

		@Override
		public void run() {
			try {
				List<String> contactIDList = loadContactIds(context);
				writeBackupFile(context, account, contactIDList);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns at once, because the snapshot is written later on a ThreadManager sub-thread; a
	 * count requested right after may still read the older file.
	 */
	public void backupContacts(Context context, String account) {
		ThreadManager.executeOnSubThread(new BackupTask(context, account), null, true);
	}

}
