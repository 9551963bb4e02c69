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

	public String sourceId = null;

	/**
	 * The group type.
	 */
	public int groupType = 0;

	/**
	 * The group name.
	 */
	public String groupName = null;

	/**
	 * The contact names added into this group.
	 */
	public ArrayList memberNames = null;

	public long getChecksum()
	{
		return GroupObject.computeChecksum(this.groupName, this.memberNames);
	}

	public static long computeChecksum(String groupName, List memberNames)
	{
		CRC32 hash = new CRC32();
		StringBuilder checksumStr = new StringBuilder();
		// A null name, or a null or empty member list, adds nothing to the hashed text.
		if (null != groupName)
		{
			checksumStr.append(groupName);
		}
		if ((null != memberNames) && (0 != memberNames.size()))
		{
			Iterator iter = memberNames.iterator();
			while (iter.hasNext())
			{
				String memberName = (String) iter.next();
				// Names are joined with no separator, so name "ab" with no members hashes the same
				// as name "a" with member "b".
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
