/*
 * Collects everything the protocol layer needs to log in and sync: account and token, device
 * identity, session id and key material, block sizes, retry and timeout limits, and map state.
 * Callers fill it either one setter at a time or in batches through fillSettings and
 * fillDeviceInfo, then checkSettingsState reports the first required value still missing. Several
 * getters do not read stored fields but ask BelnoNorUtils on each call, so their results follow
 * that class rather than this object.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;

public class ProtocolSettingObj {

	// Sync Mode
   private int syncMode;
   
   // 账号相关属性
   private String account = null;
   private int accountType = 0;
   private String password = null;
   private String token = null;
   
   // 基本信息
   private String imei = null;
   private String imsi = null;
   private String deviceName = null;
   private String model = null;
   private String systemVersion = null;
   
   private int version = 0;
   
   private String osVersion = null;
   
   private String sessionId = null;
   private long timestamp = 0;
   
   private byte[] sessionKey = null;
   private byte[] secretKey = null;
   private byte[] nonce = null;
   
   private byte platform = 0;
   private byte clientType = 0;
   
   /**
    * The service list is kept as the reference handed in, so later changes to that list show
    * through getServiceList.
    */
   private ArrayList serviceList = null;
   private short optionP = 0;
   private short optionQ = 0;
   
   private int productType = 0;
   private int networkType = 0;
   
   /**
    * keepAlive starts true; retryLimit and timeoutMs start at 0 until set.
    */
   private boolean keepAlive = true;
   
   private int retryLimit = 0;
   private int timeoutMs = 0;

   private short sendBlockSize = 0;
   private short recvBlockSize = 0;

    
    /**
	 * Constructor
	 */
	public ProtocolSettingObj() {
		// 按设备情况选择包大小
		boolean isMemBig = BelnoNorUtils.isBigMemory();
		// Both block sizes follow the device's memory check, 640 on a big-memory device and 256
		// otherwise; setSendBlockSize and setRecvBlockSize can later replace either value.
		if(isMemBig) {
			sendBlockSize = 640;
			recvBlockSize = 640;
		} else {
			sendBlockSize = 256;
			recvBlockSize = 256;
		}
    }

	/**
	 * setModel
	 */
	public void setModel(String str) {
		model = str;
	}

	/**
	 * getToken
	 */
	public String getToken() {
		return token;
	}
	
	/**
	 * setToken
	 */
	public void setToken(String str) {
		token = str;
	}
	
	/**
	 * setKeepAlive
	 */
	public void setKeepAlive(boolean b) {
		keepAlive = b;
	}
	
	/**
	 * setOptionP
	 */
	public void setOptionP(short p) {
		optionP = p;
	}

	/**
	 * setOptionQ
	 */
	public void setOptionQ(short q) {
		optionQ = q;
	}

	/**
	 * setSendBlockSize
	 */
	public void setSendBlockSize(short s) {
		sendBlockSize = s;
	}

	/**
	 * setRecvBlockSize
	 */
	public void setRecvBlockSize(short s) {
		recvBlockSize = s;
	}

	/**
	 * setPlatform
	 */
	public void setPlatform(byte b) {
		platform = b;
	}

	/**
	 * setClientType
	 */
	public void setClientType(byte b) {
		clientType = b;
	}


	
	// 帐号相关
	/**
	 * Fill server/user settings
	 */
	public void fillSettings(final String account,
							final Account_Type accountType,
							final String token,
							final int syncStage,
							final String sid,
							final byte platform,
							final byte clientType,
							final String osVersion,
							final byte[] sessionKey,
							final byte[] secretKey,
							final byte[] nonce) {
		setAccount(account);
		// If accountType is null, toInt() throws after the account alone has been stored, leaving
		// every later field unchanged.
		setAccountType(accountType.toInt());
		setToken(token);
		// The sync stage goes into the version field, so getVersion returns it.
		setVersion(syncStage);
		setSessionId(sid);
		setPlatform(platform);
		setClientType(clientType);
		setOsVersion(osVersion);
		
		// The key and nonce arrays are stored as the same references, not copies;
		// checkSettingsState later requires both keys to be non-empty, but not the nonce.
		setSessionKey(sessionKey);
		setSecretKey(secretKey);
		setNonce(nonce);
	}

	/**
	 * setVersion
	 */
	public void setVersion(int ver) {
		version = ver;
	}
	
	/**
	 * setSyncMode
	 */
	public void setSyncMode(int mode) {
		syncMode = mode;
	}
	
	/**
	 * setRetryLimit
	 */
	public void setRetryLimit(int limit) {
		retryLimit = limit;
	}
	
	/**
	 * setTimeoutMs
	 */
	public void setTimeoutMs(int time) {
		timeoutMs = time;
	}

	
	// 设备信息
	/**
	 * Fill device info
	 */
	public void fillDeviceInfo(final String imei,
							  final String imsi,
							  final String deviceName,
							  final String model,
							  final String systemVersion,
							  final int network) {
		// Fills the device fields through their own setters; the network type goes into
		// networkType, read back by getNetworkType.
		setImei(imei);
		setImsi(imsi);
		setDeviceName(deviceName);
		setModel(model);
		setSystemVersion(systemVersion);
		setNetworkType(network);
	}
	
	
	/**
	 * setOsVersion
	 */
	public void setOsVersion(String os) {
		osVersion = os;
	}
	
	/**
	 * setSystemVersion
	 */
	public void setSystemVersion(String version) {
		systemVersion = version;
	}

	/**
	 * setSessionId
	 */
	public void setSessionId(String sid) {
		sessionId = sid;
	}

	/**
	 * setDeviceName
	 */
	public void setDeviceName(String name) {
		deviceName = name;
	}


	/**
	 * setNetworkInfo
	 */
	public void setNetworkInfo(short option, int prodType) {
		// The option goes into optionQ, leaving optionP as it was.
		setOptionQ(option);
		setProductType(prodType);
	}
	
	   
	/**
	 * setServiceList
	 */
	public void setServiceList(ArrayList list) {
		serviceList = list;
	}

	
	public int getVersion() {
		return version;
	}

	/**
	 * getProductType
	 */
	public int getProductType() {
		return productType;
	}

	/**
	 * getDeviceName
	 */
	public String getDeviceName() {
		return deviceName;
	}

	// 设备强制属性
	/**
	 * checkSettingsState
	 */
	public int checkSettingsState() {
		// Checks the required values in a fixed order and returns the code of the first one
		// missing: 1 account, 2 IMEI, 3 session key, 4 secret key, 5 OS version, 6 session id, or
		// 0 when all are present. With account "a", IMEI "12345" and no keys, the answer is 2,
		// since the IMEI check fails first; the starting -1 is always replaced.
		int ret = -1;
		if (account == null || account.length() == 0) {
			ret = 1;
		} else if (imei == null || imei.length() < 6) {
			ret = 2;
		} else if (sessionKey == null || sessionKey.length == 0) {
			ret = 3;
		} else if (secretKey == null || secretKey.length == 0) {
			ret = 4;
		} else if (osVersion == null || osVersion.length() == 0) {
			ret = 5;
		} else if (sessionId == null || sessionId.length() == 0) {
			ret = 6;
		}  else {
			ret = 0;
		}
		return ret;
	}
	
	
	/**
	 * getPlatform
	 */
	public byte getPlatform() {
		return platform;
	}

	/**
	 * getClientType
	 */
	public byte getClientType() {
		return clientType;
	}

	
	/**
	 * getSessionKey
	 */
	public byte[] getSessionKey() {
		return sessionKey;
	}

	/**
	 * getSecretKey
	 */
	public byte[] getSecretKey() {
		return secretKey;
	}

	/**
	 * getNonce
	 */
	public byte[] getNonce() {
		return nonce;
	}

	/**
	 * getOsVersion
	 */
	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * getTimestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * getServiceList
	 */
	public ArrayList getServiceList() {
		return serviceList;
	}

	/**
	 * getOptionP
	 */
	public short getOptionP() {
		return optionP;
	}

	/**
	 * getOptionQ
	 */
	public short getOptionQ() {
		return optionQ;
	}

	/**
	 * getSessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * getSendBlockSize
	 */
	public short getSendBlockSize() {
		return sendBlockSize;
	}
	
	public short getRecvBlockSize() {
		return recvBlockSize;
	}

	/**
	 * getSyncMode
	 */
	public int getSyncMode() {
		return syncMode;
	}

	/**
	 * isKeepAlive
	 */
	public boolean isKeepAlive() {
		return keepAlive;
	}
	
	/**
	 * getRetryLimit
	 */
	public int getRetryLimit() {
		return retryLimit;
	}

	/**
	 * getTimeoutMs
	 */
	public int getTimeoutMs()
	{
		return timeoutMs;
	}

	/**
	 * getAccount
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * getAccountType
	 */
	public int getAccountType() {
		return accountType;
	}

	/**
	 * getClientInfo: the device line sent in each request head
	 */
	public String getClientInfo() {
		// Read from BelnoNorUtils on each call, not from any field of this object.
		return BelnoNorUtils.getDeviceInfo();
	}

	/**
	 * getProductVersion
	 */
	public String getProductVersion() {
		return BelnoNorUtils.getProductVersion();
	}

	/**
	 * getGuid
	 */
	public String getGuid() {
		// The GUID is the device id from BelnoNorUtils, not the imei field set here.
		return BelnoNorUtils.getDeviceId();
	}

	/**
	 * getImei
	 */
	public String getImei() {
		return imei;
	}

	/**
	 * getImsi
	 */
	public String getImsi() {
		return imsi;
	}

	/**
	 * getModel
	 */
	public String getModel() {
		return model;
	}

	/**
	 * getNetworkType
	 */
	public int getNetworkType() {
		return networkType;
	}

	/**
	 * getPassword
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * getSystemVersion
	 */
	public String getSystemVersion() {
		return systemVersion;
	}
	
	// 
	// -----------------------------------------------------------------------------------------
	// 
	/**
	 * setSessionKey
	 */
	public void setSessionKey(byte[] data) {
		sessionKey = data;
	}

	/**
	 * setSecretKey
	 */
	public void setSecretKey(byte[] data) {
		secretKey = data;
	}

	/**
	 * setNonce
	 */
	public void setNonce(byte[] data) {
		nonce = data;
	}

	/**
	 * setAccount
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * setAccountType
	 */
	public void setAccountType(int type) {
		accountType = type;
	}

	/**
	 * setImei
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * setImsi
	 */
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	/**
	 * setNetworkType
	 */
	public void setNetworkType(int type) {
		networkType = type;
	}

	/**
	 * setPassword
	 */
	public void setPassword(String pwd) {
		password = pwd;
	}

	/**
	 * setProductType
	 */
	public void setProductType(int type) {
		productType = type;
	}
	
	/**
	 * setTimestamp
	 */
	public void setTimestamp(long time) {
		timestamp = time;
	}

	/**
	 * parse
	 */
	public static Account_Type parseAccountType(int type) {
		Account_Type t;
		// Maps 1 to 5 to their enum constants; any other number, 6 included, falls back to QQ, so
		// parseAccountType(6) returns QQ and parseAccountType(FB.toInt()) does not give back FB.
		switch (type) {
		case 1:
			t = Account_Type.QQ;
			break;
		case 2:
			t = Account_Type.MB;
			break;
		case 3:
			t = Account_Type.EMAIL;
			break;
		case 4:
			t = Account_Type.THIRDPARTY;
			break;
		case 5:
			t = Account_Type.VKEY;
			break;
		default:
			t = Account_Type.QQ;
			break;
		}
		return t;
	}

	/**
	 * Each constant carries the number toInt returns, which fillSettings stores as the account
	 * type.
	 */
	public enum Account_Type {
		QQ(1), MB(2), EMAIL(3), THIRDPARTY(4), VKEY(5), FB(6);

		private final int value;

		Account_Type(int value) {
			this.value = value;
		}

		public int toInt() {
			return value;
		}
	}

	// 映射表状态，登录时告诉服务器是否新建
	private boolean mapAvailable = false;
	private int contactMapSize = 0;
	private int groupMapSize = 0;

	/**
	 * mapAvailable starts false, so isCreate returns true until this is called with true.
	 */
	public void setMapAvailable(boolean available) {
		mapAvailable = available;
	}

	/**
	 * Without a usable map from an earlier sync the client starts afresh, and the login asks the
	 * server for a new sync relation.
	 */
	public boolean isCreate() {
		return !mapAvailable;
	}

	public void setContactMapSize(int size) {
		contactMapSize = size;
	}

	public void setGroupMapSize(int size) {
		groupMapSize = size;
	}

	public String getManufacturer() {
		return BelnoNorUtils.getManufacturer();
	}

	/**
	 * The client's channel (LC).
	 */
	public String getChannel() {
		return BelnoNorUtils.getLc();
	}

	/**
	 * The screen as width x height in pixels, empty without a context.
	 */
	public String getScreenSize() {
		if (BelnoNorUtils.appContext == null) {
			return "";
		}
		android.util.DisplayMetrics dm = BelnoNorUtils.appContext.getResources().getDisplayMetrics();
		// Width comes first: a display 1080 pixels wide and 2340 high gives "1080x2340".
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public String getCpuInfo() {
		// Takes the first ABI Android lists, which is the device's preferred one, or "" when the
		// list is empty.
		return android.os.Build.SUPPORTED_ABIS.length > 0 ? android.os.Build.SUPPORTED_ABIS[0] : "";
	}

	/**
	 * The SDK's version, the product version.
	 */
	public String getSdkVersion() {
		// Returns the same string as getProductVersion, and versionPart splits that same value.
		return BelnoNorUtils.getProductVersion();
	}

	public int getMajorVersion() {
		return versionPart(0);
	}

	public int getMinorVersion() {
		return versionPart(1);
	}

	public int getBuildVersion() {
		return versionPart(2);
	}

	/**
	 * Part i of the dotted product version, 0 when missing or not a number.
	 */
	private int versionPart(int i) {
		// Splits on a literal dot, escaped because split takes a regex; String.valueOf turns a
		// null version into "null", which fails to parse and so yields 0 for every part.
		String[] parts = String.valueOf(BelnoNorUtils.getProductVersion()).split("\\.");
		try {
			// Each part is parsed alone: "6.2.1" gives 6, 2 and 1; "6.2" gives a build part of 0
			// because index 2 is past the end; "6.2.1-beta" gives 0 for the build part only, since
			// "1-beta" is not a number.
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
