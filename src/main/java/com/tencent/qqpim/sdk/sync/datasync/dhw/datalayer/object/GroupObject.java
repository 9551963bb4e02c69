/*
 * Holds one contact group together with the kind of change pending on it, and derives a version
 * number from the group's name and member names.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;

public class GroupObject
{
	public static enum OPTYPE
	{
		ADD, UPDATE, DELETE
	};

	public OPTYPE opType = OPTYPE.ADD;

	public String clientId = null;

	/**
	 * The id the server gave the group.
	 */
	public int serverId = 0;

	/**
	 * The group name.
	 */
	public String name = null;

	/**
	 * The contact names added into this group.
	 */
	public ArrayList members = null;

	public long getVersion()
	{
		return GroupObject.calcVersion(this.name, this.members);
	}

	/**
	 * Appends the name and then each member name with no separator, encodes the result as UTF-8
	 * and returns its CRC32, which lies in 0 to 2^32-1. So name "ab" with member "c" gives the
	 * same value as name "a" with member "bc". A null name adds nothing, and so does a null or
	 * empty list.
	 */
	public static long calcVersion(String groupName, List memberNames)
	{
		CRC32 hash = new CRC32();
		StringBuilder checksumStr = new StringBuilder();
		if (null != groupName)
		{
			checksumStr.append(groupName);
		}
		if ((null != memberNames) && (0 != memberNames.size()))
		{
			Iterator iter = memberNames.iterator();
			while (iter.hasNext())
			{
				// Every element must be a String, or this cast throws ClassCastException.
				String memberName = (String) iter.next();
				checksumStr.append(memberName);
			}
		}

		byte[] bytes = null;
		try
		{
			bytes = checksumStr.toString().getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return 0;
		}
		hash.update(bytes);
		return hash.getValue();
	}
}
