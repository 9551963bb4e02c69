/*
 * Keeps, per account, the contact and group sync mapping tables and a sync key as files in an
 * app-private directory, with an external-storage location read as a fallback. Saves encode each
 * table as tab-separated rows and encrypt them with CryptoUtil's default key. They write a
 * four-byte version followed by length-prefixed blocks, and the getters parse those blocks back
 * and cache the result in fields until clearMaps. When no new-format file is found and a ConfigDao
 * flag is still 0, the getters fall back to older plain-text files. The first save that runs with
 * the flag at 0 deletes those older files and sets the flag to 1.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util;

import android.os.Environment;

import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.qqpim.sdk.utils.StorageUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Every file name is built from the current account plus a suffix, so one instance reads and
 * writes only that account's files. The cached maps are not tied to the account and survive
 * setAccount until clearMaps.
 */
public class MapModel implements IMap {

	/**
	 * Nothing is written here. It is read as a fallback for the sync key and, while the matching
	 * flag is 0, for the map files; files here are only ever deleted.
	 */
	private static final String sdCardMapDir = Environment
			.getExternalStorageDirectory().getPath() + "/.belnonor/map/";
	/**
	 * Every write goes to this directory through openWriteStream, which creates it on demand.
	 */
	private static final String privateMapDir = StorageUtil.getAppDataDir()
			+ "/belnonor/map/";

	/**
	 * Filled by getContactMap. Null means not yet loaded or the last load failed, so the next call
	 * reads the files again.
	 */
	private HashMap contactMap = null;
	/**
	 * Filled by getGroupMap under the same null-means-reload rule as contactMap.
	 */
	private Map groupMap = null;

	private String account = null;

	/**
	 * Row buffer shared by saveContactMap and saveGroupMap. Each clears it before use, so two
	 * saves on one instance must not run at the same time.
	 */
	private StringBuilder writeBuffer = null;

	// little-endian, 4 bytes
	private byte[] intToBytes(int value) {
		// Example: 300 is 0x12C, giving {0x2C, 0x01, 0x00, 0x00}. Negative values keep their
		// two's-complement bits, so -1 becomes four 0xFF bytes.
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (value & 0xFF);
		bytes[1] = (byte) ((value & 0xFF00) >> 8);
		bytes[2] = (byte) ((value & 0xFF0000) >> 16);
		bytes[3] = (byte) ((value & 0xff000000) >> 24);
		return bytes;
	}

	private int bytesToInt(byte[] bytes) {
		// Masks each shifted byte to undo sign extension and reverses intToBytes: {0x2C, 0x01, 0,
		// 0} gives 300, and four 0xFF bytes give -1, which the block readers reject as a negative
		// length.
		int value = (bytes[0] & 0xff) | ((bytes[1] << 8) & 0xff00)
				| ((bytes[2] << 16) & 0xff0000) | ((bytes[3] << 24) & 0xff000000);
		return value;
	}

	public MapModel(String account) {
		this.account = account;
		writeBuffer = new StringBuilder(4096);
	}

	/**
	 * A missing file counts as success. False means delete() refused or an exception was caught
	 * and logged.
	 */
	private boolean deleteFile(String file) {
		try {
			File f = new File(file);
			if (f.exists()) {
				return f.delete();
			}
			return true;
		} catch (Throwable t) {
			Plog.e("MapModel", "delFile() file : " + file + " t = " + t.toString());
		}
		return false;
	}

	/**
	 * Opening the FileOutputStream truncates any existing file of that name. Returns null if the
	 * directory can't be made or opening fails, and callers then write nothing.
	 */
	private FileOutputStream openWriteStream(String fileName) {
		try {
			String fileDir = privateMapDir;
			File dir = new File(fileDir);
			if (!dir.exists() || !dir.isDirectory()) {
				if (!dir.mkdirs()) {
					return null;
				}
			}

			String file = fileDir + fileName;
			return new FileOutputStream(file);
		} catch (Throwable t) {
			Plog.e("MapModel", "writeToFile() t = " + t.toString());
		}
		return null;
	}

	/**
	 * Looks in the private directory first, then external storage. Each line is clientId,
	 * serverId, name and version separated by tabs, with the literal text null for an absent
	 * value.
	 */
	private Map readOldGroupMap() {
		FileReader reader = null;
		BufferedReader bufferReader = null;

		try {
			String name = account + "_" + "group";
			reader = openReader(privateMapDir, name);
			if (reader == null) {
				reader = openReader(sdCardMapDir, name);
			}
			if (reader == null) {
				Plog.i("MapModel", "getContactMap strmap == null");
				return null;
			}
			Map groupMap = new HashMap();
			bufferReader = new BufferedReader(reader);
			String line = null;
			while ((line = bufferReader.readLine()) != null) {
				String[] field = line.split("\t");
				// String.split drops trailing empty fields, so a row whose last field is empty has
				// fewer than four parts and is skipped.
				if (field != null && field.length == 4) {
					MapGroupObject groupObject = new MapGroupObject();
					if (field[0].equals("null")) {
						groupObject.clientId = null;
					} else {
						groupObject.clientId = field[0];
					}
					// A "null" server id or version becomes 0, the same value saveGroupMap writes
					// back as "null".
					if (field[1].equals("null")) {
						groupObject.serverId = 0;
					} else {
						groupObject.serverId = Integer
								.valueOf(field[1]);
					}
					if (field[2].equals("null")) {
						groupObject.name = null;
					} else {
						groupObject.name = field[2];
					}
					if (field[3].equals("null")) {
						groupObject.version = 0;
					} else {
						groupObject.version = Long
								.valueOf(field[3]);
					}
					// The key is the raw first field, so a row without a clientId is stored under
					// the string "null" while its object holds a real null.
					groupMap.put(field[0], groupObject);
				}
			}
			// A number that fails to parse throws into the catch below, so one bad row makes the
			// whole method return null.
			return groupMap;
		} catch (Throwable t) {
			Plog.e("MapModel", "readGroupMapFromFileOld()" + t.toString());
		} finally {
			try {
				if (bufferReader != null) {
					bufferReader.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
		return null;
	}

	/**
	 * All four deletes run before the results are combined, so a failure in one location does not
	 * stop the others. Returns true only when each file was removed or was already absent.
	 */
	private boolean deleteContactFiles() {
		boolean sdCardNewDeleted = deleteFile(sdCardMapDir + account + "_" + "contact_1");
		boolean sdCardOldDeleted = deleteFile(sdCardMapDir + account + "_" + "contact");
		boolean privateNewDeleted = deleteFile(privateMapDir + account + "_" + "contact_1");
		boolean privateOldDeleted = deleteFile(privateMapDir + account + "_" + "contact");
		return (sdCardNewDeleted && sdCardOldDeleted && privateNewDeleted && privateOldDeleted);
	}

	/**
	 * Same scheme as deleteContactFiles, applied to the group files.
	 */
	private boolean deleteGroupFiles() {
		boolean sdCardNewDeleted = deleteFile(sdCardMapDir + account + "_" + "group_1");
		boolean sdCardOldDeleted = deleteFile(sdCardMapDir + account + "_" + "group");
		boolean privateNewDeleted = deleteFile(privateMapDir + account + "_" + "group_1");
		boolean privateOldDeleted = deleteFile(privateMapDir + account + "_" + "group");
		return (sdCardNewDeleted && sdCardOldDeleted && privateNewDeleted && privateOldDeleted);
	}

	/**
	 * Same lookup order and row rule as readOldGroupMap. Returns null when neither directory has
	 * the file or any row fails to parse.
	 */
	private HashMap readOldContactMap() {
		FileReader reader = null;
		BufferedReader bufferReader = null;
		try {
			String name = account + "_" + "contact";
			reader = openReader(privateMapDir, name);
			if (reader == null) {
				reader = openReader(sdCardMapDir, name);
			}
			if (reader == null) {
				return null;
			}
			HashMap contactMap = new HashMap();
			bufferReader = new BufferedReader(reader);
			String line = null;
			while ((line = bufferReader.readLine()) != null) {
				String[] field = line.split("\t");
				// This is the old plain-text format with no version or blocks: one tab-separated
				// row per line, in the order contactId, version, modifiedTime, photo md5.
				if (field != null && field.length == 4) {
					MapContactObject contactObject = new MapContactObject();

					if (field[0].equals("null")) {
						contactObject.contactId = null;
					} else {
						contactObject.contactId = field[0];
					}

					if (field[1].equals("null")) {
						contactObject.version = 0;
					} else {
						contactObject.version = Integer
								.valueOf(field[1]);
					}

					if (field[2].equals("null")) {
						contactObject.modifiedTime = 0;
					} else {
						contactObject.modifiedTime = Long
								.valueOf(field[2]);
					}

					// The fourth field lands in contactName. Example: "a1\t3\t1700\tnull" gives
					// contactId a1, version 3, modifiedTime 1700 and a null contactName.
					if (field[3].equals("null")) {
						contactObject.contactName = null;
					} else {
						contactObject.contactName = field[3];
					}

					contactMap.put(field[0], contactObject);
				}
			}
			return contactMap;
		} catch (Throwable t) {
			Plog.e("MapModel", "readContactMapFromFileOld()" + t.toString());
		} finally {
			try {
				if (bufferReader != null) {
					bufferReader.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
		return null;
	}

	/**
	 * While the contact flag is 0, a new-format file on external storage takes priority. Once a
	 * save has set the flag to 1, only the private copy is read.
	 */
	private FileInputStream openContactFile() {
		String name = account + "_" + "contact_1";

		if (ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_C", 0) == 0) {
			FileInputStream strmap = openInputStream(sdCardMapDir, name);
			if (strmap != null) {
				return strmap;
			}
		}
		return openInputStream(privateMapDir, name);

	}

	/**
	 * It checks the contact flag, not the group one, so the flag that saveGroupMap sets does not
	 * change which directory is opened here.
	 */
	private FileInputStream openGroupFile() {
		String name = account + "_" + "group_1";

		if (ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_C", 0) == 0) {
			FileInputStream strmap = openInputStream(sdCardMapDir, name);
			if (strmap != null) {
				return strmap;
			}
		}
		return openInputStream(privateMapDir, name);
	}

	/**
	 * Returns null when the file is absent or opening fails. The caller must close the reader it
	 * receives.
	 */
	private FileReader openReader(String fileDir, String fileName) {
		FileReader ret = null;
		try {
			String filePath = fileDir + fileName;
			File file = new File(filePath);
			if (!file.exists()) {
				return null;
			}
			ret = new FileReader(file);
		} catch (Throwable e) {
			Plog.e("MapModel", "save2File" + e.toString());
		}
		return ret;
	}

	/**
	 * Same contract as openReader, but returns a byte stream for the encrypted block formats.
	 */
	private FileInputStream openInputStream(String fileDir, String fileName) {
		FileInputStream ret = null;
		try {
			String filePath = fileDir + fileName;
			File file = new File(filePath);
			if (!file.exists()) {
				return null;
			}

			ret = new FileInputStream(file);
		} catch (Throwable e) {
			Plog.e("MapModel", "save2File" + e.toString());
		}
		return ret;
	}

	/**
	 * Returns only the first line, or null if the file is absent or reading fails. For an empty
	 * file, readLine yields null and StringBuilder.append turns it into the text "null".
	 */
	private String readFileText(String fileDir, String fileName) {
		FileReader reader = null;
		BufferedReader bufferReader = null;
		StringBuilder text = new StringBuilder();
		try {
			String filePath = fileDir + fileName;
			File file = new File(filePath);
			if (!file.exists()) {
				return null;
			}
			reader = new FileReader(file);
			bufferReader = new BufferedReader(reader);
			text.append(bufferReader.readLine());
		} catch (Throwable e) {
			Plog.e("MapModel", "save2File" + e.toString());
			return null;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (bufferReader != null) {
					bufferReader.close();
				}
			} catch (IOException e) {
				return null;
			}
		}
		return text.toString();
	}

	@Override
	public void saveContactMap(Map map) {
		if (map == null) {
			return;
		}

		FileOutputStream strmap = null;
		try {
			String name = account + "_" + "contact_1";
			strmap = openWriteStream(name);

			if (strmap != null) {
				byte[] version = intToBytes(1);

				// version first
				strmap.write(version);

				// then contact line
				int count = 0;

				writeBuffer.delete(0, writeBuffer.length());

				Iterator iterator = map.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					MapContactObject contactObject = (MapContactObject) entry.getValue();

					if (contactObject.contactId == null) {
						writeBuffer.append("null");
						writeBuffer.append("\t");
					} else {
						writeBuffer.append(contactObject.contactId);
						writeBuffer.append("\t");
					}

					// Zero is written as "null", and the readers turn "null" back into 0, so the
					// value round-trips.
					if (contactObject.version == 0) {
						writeBuffer.append("null");
						writeBuffer.append("\t");
					} else {
						writeBuffer.append(contactObject.version);
						writeBuffer.append("\t");
					}

					if (contactObject.modifiedTime == 0) {
						writeBuffer.append("null");
						writeBuffer.append("\t");
					} else {
						writeBuffer.append(contactObject.modifiedTime);
						writeBuffer.append("\t");
					}

					// A contact without a photo md5 is stored as "null".
					if (contactObject.contactName == null) {
						writeBuffer.append("null");
						writeBuffer.append("\n");
					} else {
						writeBuffer.append(contactObject.contactName);
						writeBuffer.append("\n");
					}

					count++;
					// Example: 250 contacts become blocks of 100, 100 and 50 rows, each written as
					// a four-byte little-endian length followed by the encrypted bytes. The cut
					// happens only after a newline, so a row never straddles two blocks.
					if (count == 100) {
						byte[] writeBytes = writeBuffer.toString().getBytes();
						byte[] encryptedBytes = CryptoUtil.encrypt(writeBytes, CryptoUtil.defaultKey());

						// block data length, 4 bytes
						byte[] lengthByea = intToBytes(encryptedBytes.length);
						strmap.write(lengthByea);

						// block data
						strmap.write(encryptedBytes);

						writeBuffer.delete(0, writeBuffer.length());
						count = 0;
					}
				}

				// Flushes the partial last block. An empty map writes nothing after the version
				// header.
				if (count != 0) {
					byte[] writeBytes = writeBuffer.toString().getBytes();
					byte[] encryptedBytes = CryptoUtil.encrypt(writeBytes, CryptoUtil.defaultKey());

					// block data length, 4 bytes
					byte[] lengthByea = intToBytes(encryptedBytes.length);
					strmap.write(lengthByea);

					// block data
					strmap.write(encryptedBytes);
				}

				if (strmap != null) {
					strmap.close();
				}

				// Runs only if no exception occurred earlier. It removes the plain-text contact
				// files in both directories and sets the flag to 1, so later reads use only the
				// private new-format file.
				if (ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_C", 0) == 0) {

					deleteFile(sdCardMapDir + account + "_" + "contact");
					deleteFile(privateMapDir + account + "_" + "contact");
					ConfigDao.getInstance().setIntValue("M_VE_AP_SI_R_ON_C", 1);
				}
			}
		} catch (IOException e) {
			Plog.e("MapModel", "updateContactMap() e = " + e.toString());
		} finally {
			try {
				if (strmap != null) {
					strmap.close();
				}
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void saveGroupMap(Map map) {
		if (map == null) {
			return;
		}

		FileOutputStream strMap = null;
		try {

			String name = account + "_" + "group_1";
			strMap = openWriteStream(name);
			if (strMap == null) {
				return;
			}

			byte[] version = intToBytes(1);

			// version first
			strMap.write(version);

			// then group line
			writeBuffer.delete(0, writeBuffer.length());

			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				MapGroupObject groupObject = (MapGroupObject) entry.getValue();

				if (groupObject.clientId == null) {
					writeBuffer.append("null");
					writeBuffer.append("\t");
				} else {
					writeBuffer.append(groupObject.clientId);
					writeBuffer.append("\t");
				}

				if (groupObject.serverId == 0) {
					writeBuffer.append("null");
					writeBuffer.append("\t");
				} else {
					writeBuffer.append(groupObject.serverId);
					writeBuffer.append("\t");
				}

				if (groupObject.name == null) {
					writeBuffer.append("null");
					writeBuffer.append("\t");
				} else {
					writeBuffer.append(groupObject.name);
					writeBuffer.append("\t");
				}

				if (groupObject.version == 0) {
					writeBuffer.append("null");
					writeBuffer.append("\n");
				} else {
					writeBuffer.append(groupObject.version);
					writeBuffer.append("\n");
				}
			}

			byte[] writeBytes = writeBuffer.toString().getBytes("UTF-8");
			byte[] encryptedBytes = CryptoUtil.encrypt(writeBytes, CryptoUtil.defaultKey());

			// block data length, 4 bytes
			byte[] lengthByea = intToBytes(encryptedBytes.length);
			strMap.write(lengthByea);

			// block data
			strMap.write(encryptedBytes);


			// The group flag gates only this cleanup and getGroupMap's fallback to the old file.
			if (ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_G", 0) == 0) {
				deleteFile(sdCardMapDir + account + "_" + "group");
				deleteFile(privateMapDir + account + "_" + "group");
				ConfigDao.getInstance().setIntValue("M_VE_AP_SI_R_ON_G", 1);
			}
		} catch (Throwable t) {
			Plog.e("MapModel", "updateGroupMap() t = " + t.toString());
		} finally {
			try {
				if (strMap != null) {
					strMap.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void saveSyncKey(String key) {
		if (key == null) {
			return;
		}

		FileOutputStream strmap = null;
		try {
			String name = account + "_" + "synckey";
			strmap = openWriteStream(name);
			if (strmap != null) {
				strmap.write(key.getBytes());
			}
		} catch (IOException e) {
			Plog.e("MapModel", "saveSyncKey() e = " + e.toString());
		} finally {
			try {
				if (strmap != null) {
					strmap.close();
				}
			} catch (IOException e) {
			}
		}
	}

	@Override
	public String getSyncKey() {
		String name = account + "_" + "synckey";
		String text = readFileText(privateMapDir, name);
		if (text == null) {
			text = readFileText(sdCardMapDir, name);
			if (text == null) {
				return "";
			}
		}
		return text;
	}

	@Override
	public HashMap getContactMap() {
		if (contactMap != null) {
			return contactMap;
		}

		FileInputStream fileInputStream = null;
		try {
			fileInputStream = openContactFile();
			if (fileInputStream == null) {
				Plog.w("MapModel", "readNewContactFile return fileInputStream null");

				if (ConfigDao.getInstance()
						.getIntValue("M_VE_AP_SI_R_ON_C", 0) == 0) {
					Plog.w("MapModel", "readContactMapFromFileOld");
					contactMap = readOldContactMap();
				}
				return contactMap;
			}

			contactMap = new HashMap();

			byte[] bytes = new byte[4];
			StringBuffer parserBuffer = new StringBuffer();

			// skip the version
			fileInputStream.read(bytes, 0, 4);
			// The version value is read and discarded, so no format other than version 1 is
			// distinguished.
			bytesToInt(bytes);

			// then read other blocks
			int lineIndex = 0;
			while (fileInputStream.read(bytes, 0, 4) != -1) {

				// get block data length
				int blockDataLength = bytesToInt(bytes);
				// available() bounds the length by the bytes left in the stream, so a corrupt
				// length field throws here instead of allocating an oversized array.
				if (blockDataLength < 0 || blockDataLength > fileInputStream.available()) {
					throw new IOException("invalid block length: " + blockDataLength);
				}
				byte[] blockData = new byte[blockDataLength];
				fileInputStream.read(blockData, 0, blockDataLength);

				byte[] decryptBlockData = CryptoUtil.decrypt(blockData, CryptoUtil.defaultKey());
				String block = new String(decryptBlockData, "UTF-8");

				int length = block.length();
				MapContactObject contactObject = new MapContactObject();

				// for every character of the block
				for (int charIndex = 0; charIndex < length; charIndex++) {
					if (block.charAt(charIndex) == '\n') {
						String lineField = parserBuffer.toString();
						if (lineField.equals("null")) {
							lineField = null;
						}

						// Example: "a1\t3\t1700\tnull\n" yields contactId a1, version 3,
						// modifiedTime 1700 and a null contactName. A later row with the same
						// contactId replaces this one.
						contactObject.contactName = lineField;

						// The key is contactId, which may be null, so at most one row can have a null
						// key.
						contactMap.put(contactObject.contactId, contactObject);

						contactObject = new MapContactObject();

						parserBuffer.delete(0, parserBuffer.length());
						lineIndex = 0;
					} else if (block.charAt(charIndex) == '\t') {
						String fieldText = parserBuffer.toString();
						if (fieldText.equals("null")) {
							fieldText = null;
						}

						switch (lineIndex) {
							case 0:
								contactObject.contactId = fieldText;
								break;
							case 1:
								if (fieldText == null) {
									contactObject.version = 0;
								} else {
									contactObject.version = Integer.valueOf(fieldText);
								}
								break;
							case 2:
								if (fieldText == null) {
									contactObject.modifiedTime = 0;
								} else {
									contactObject.modifiedTime = Long.valueOf(fieldText);
								}
								break;
							// Text after a fourth or later tab is dropped.
							default:
								break;
						}

						parserBuffer.delete(0, parserBuffer.length());
						lineIndex++;
					} else {
						parserBuffer.append(block.charAt(charIndex));
					}
				}
			}
			return contactMap;
		} catch (Throwable t) {
			Plog.e("MapModel", "readContactMapFromFile()" + t.toString());
			contactMap = null;
		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException e) {
			}
		}

		return null;
	}

	@Override
	public Map getGroupMap() {
		if (groupMap != null) {
			return groupMap;
		}

		FileInputStream fileInputStream = null;

		try {
			fileInputStream = openGroupFile();
			if (fileInputStream == null) {
				if (ConfigDao.getInstance().getIntValue("M_VE_AP_SI_R_ON_G", 0) == 0) {
					Plog.i("MapModel", "getContactMap strmap == null");
					groupMap =readOldGroupMap();
				}
				return groupMap;
			}

			groupMap = new HashMap();

			byte[] bytes = new byte[4];
			StringBuffer parserBuffer = new StringBuffer();

			// skip the version
			fileInputStream.read(bytes, 0, 4);
			bytesToInt(bytes);

			// then read other blocks
			int lineIndex = 0;
			while (fileInputStream.read(bytes, 0, 4) != -1) {
				// get block data length
				int blockDataLength = bytesToInt(bytes);
				if (blockDataLength < 0 || blockDataLength > fileInputStream.available()) {
					throw new IOException("invalid block length: " + blockDataLength);
				}
				byte[] blockData = new byte[blockDataLength];
				fileInputStream.read(blockData, 0, blockDataLength);

				byte[] decryptBlockData = CryptoUtil.decrypt(blockData, CryptoUtil.defaultKey());
				String block = new String(decryptBlockData, "UTF-8");

				int length = block.length();
				MapGroupObject groupObject = new MapGroupObject();

				// for every character of the block
				for (int charIndex = 0; charIndex < length; charIndex++) {
					if (block.charAt(charIndex) == '\n') {
						// A row is stored only when its newline follows exactly three tabs and its
						// clientId is not null. Groups are keyed by clientId.
						if (lineIndex == 3) {
							String lineField = parserBuffer.toString();
							if (lineField == null
									|| lineField.equals("null")) {
								lineField = null;
							}

							// A "null" version becomes 0, as in readOldGroupMap.
							groupObject.version = lineField == null ? 0 : Long.valueOf(lineField);

							if (groupObject.clientId != null) {
								groupMap.put(groupObject.clientId, groupObject);
							}

							groupObject = new MapGroupObject();

							parserBuffer.delete(0, parserBuffer.length());
						}

						lineIndex = 0;
					} else if (block.charAt(charIndex) == '\t') {
						String field = parserBuffer.toString();
						if (field.equals("null")) {
							field = null;
						}

						switch (lineIndex) {
							case 0:
								groupObject.clientId = field;
								break;
							case 1:
								groupObject.serverId = field == null ? 0 : Integer.valueOf(field);
								break;
							case 2:
								groupObject.name = field;
								break;
							default:
								break;
						}

						parserBuffer.delete(0, parserBuffer.length());
						lineIndex++;
					} else {
						parserBuffer.append(block.charAt(charIndex));
					}
				}
			}
			return groupMap;
		} catch (Throwable t) {
			Plog.e("MapModel", "readGroupMapFromFile()" + t.toString());
			groupMap = null;
		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public boolean deleteOldFiles() {
		boolean res1 = deleteContactFiles();
		boolean res2 = deleteGroupFiles();
		return res1 && res2;
	}

	@Override
	public void setAccount(String account) {
		this.account = account;
	}

	@Override
	public String getAccount() {
		return account;
	}

	@Override
	public void clearMaps() {
		contactMap = null;
		groupMap = null;
	}
}
