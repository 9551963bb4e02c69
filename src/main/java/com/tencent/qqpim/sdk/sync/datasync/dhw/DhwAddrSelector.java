/*
 * Chooses the sync server address and port. When ConfigDao reports the test server, it returns one
 * fixed address and port 14000. Otherwise sp values 1 to 3 each pick their own address, any other
 * value falls back to the address used for 1, and the port is 8080.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.core.config.ConfigDao;

public class DhwAddrSelector
{
	public static String getAddress( int sp )
	{
		if ( isTestEnv() ) {
			return "203.0.113.1";
		}
		String addr = "203.0.113.2";
		switch ( sp )
		{
			case 1:
				addr = "203.0.113.2";
				break;
			case 2:
				addr = "203.0.113.3";
				break;
			case 3:
				addr = "203.0.113.4";
				break;
		}
		
		return addr;
	}
	
	private static boolean isTestEnv()
	{
		return ConfigDao.getInstance().isTestServer();
	}
	
	public static int getPort()
	{
		if ( isTestEnv() )  { return 14000; }
		return 8080;
	}
}
