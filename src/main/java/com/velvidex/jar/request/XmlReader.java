/*
 * Pulls the text of chosen elements out of XML bytes without building a document. Callers register
 * dot-separated element paths, each getting an index; parse walks the data once, matching opening
 * tags level by level against those paths, and stores the text of each matched leaf element in the
 * result slot of its index, read back through getValues or getFirstValue. Public methods share one
 * lock, and parse does nothing until paths are registered.
 */
package com.velvidex.jar.request;

import java.util.Vector;

public class XmlReader {

	public static final String WILDCARD = "*";

	/**
	 * List position equals the index returned at registration, and parseTree reads that index back
	 * from the text after "*".
	 */
	private Vector<String> tagNames;
	private byte[] data;
	private int location;
	/**
	 * One slot per registered path, holding the texts found for it in document order; a slot stays
	 * null if its path never matched.
	 */
	private Vector<String>[] results;
	private final Object lock;

	private static final String DOT = ".";

	public XmlReader()
	{
		location = 0;
		lock = new Object();
	}

	// Stores the path as "path*index"; the returned index selects the result slot.
	public int registerTag(String tagName)
	{
		if (tagName == null)
		{
			return -1;
		}

		synchronized (lock)
		{
			if (tagName.indexOf(WILDCARD) != -1)
			{
				return -1;
			}
			else
			{
				if (tagNames == null)
				{
					tagNames = new Vector<String>();
				}

				int index = tagNames.size();
				tagNames.add(tagName + WILDCARD + index);

				return index;
			}
		}
	}

	
	/**
	 * A name containing "*" discards every registered path, including earlier ones in this array,
	 * and stops.
	 */
	public void registerTags(String[] tagNames)
	{
		if (tagNames == null)
		{
			return;
		}

		synchronized (lock)
		{
			for (int i = 0; i < tagNames.length; i++)
			{
				if (tagNames[i].indexOf(WILDCARD) != -1)
				{
					this.tagNames = null;
					return;
				}

				if (this.tagNames == null)
				{
					this.tagNames = new Vector<String>();
				}

				int index = this.tagNames.size();
				this.tagNames.add(tagNames[i] + WILDCARD + index);
			}
		}
	}

	public void clearTags()
	{
		synchronized (lock)
		{
			this.tagNames = null;
		}
	}

	public void clearResult()
	{
		synchronized (lock)
		{
			this.results = null;
		}
	}

	/**
	 * Replaces earlier results; an exception during the walk is swallowed, so results keep
	 * whatever was collected before it.
	 */
	public void parse(byte[] xmlData)
	{
		synchronized (lock)
		{
			if (tagNames == null)
			{
				return;
			}

			this.data = xmlData;
			location = 0;
			this.results = null;

			try
			{
				buildResults();
			}
			catch (Exception e)
			{
			}

			this.data = null;
		}
	}

	/**
	 * A slot's list is created only when a value is added, so a non-null list always has a first
	 * element.
	 */
	public String getFirstValue(int index)
	{
		Vector<String> vector = getValues(index);
		if (vector != null)
		{
			return (String) vector.elementAt(0);
		}
		return null;
	}

	/**
	 * Returns the stored list itself; null for an unknown index, a path with no match, or after
	 * clearTags.
	 */
	public Vector<String> getValues(int index)
	{
		synchronized (lock)
		{
			if (tagNames == null || results == null || index < 0 || index >= results.length
					|| results[index] == null)
			{
				return null;
			}

			return results[index];
		}
	}

	@SuppressWarnings("unchecked")
	private void buildResults()
	{
		try {
			if (this.data == null) {
				return;
			}

			this.results = null;
			this.results = new Vector[tagNames.size()];
			parseTree(this.tagNames);
		} catch (Exception e) {
		}
	}

	/**
	 * Reads sibling elements until nextTag meets a closing tag or the data ends. For each element
	 * name it scans the given paths: a leaf match "name*N" gives a result index, and paths
	 * continuing below it "name.rest" are collected without that prefix for a recursive call on
	 * the element's children. Example: paths "a.b*0" and "a.c*1" at element a recurse with "b*0"
	 * and "c*1".
	 */
	private void parseTree(Vector<String> tagStack)
	{
		String tagName, wildName, prefixName, subTagName;
		int tagIndex;
		Vector<String> subTags;
		Vector<Vector<String>> treeStack;

		subTags = new Vector<String>();
		treeStack = new Vector<Vector<String>>();
		tagIndex = -1;
		subTagName = null;

		while ((subTagName = nextTag()) != null)
		{
			prefixName = subTagName + DOT;
			wildName = subTagName + WILDCARD;
			subTags.removeAllElements();
			treeStack.removeAllElements();
			tagIndex = -1;

			for (int i = 0; i < tagStack.size(); i++)
			{
				tagName = (String) tagStack.elementAt(i);
				// The first leaf match ends the scan, so paths listed after it are not considered.
				if (tagName.startsWith(wildName))
				{
					tagIndex = Integer.parseInt(tagName.substring(wildName
							.length()));
					break;
				}
				else if (tagName.startsWith(prefixName))
				{
					for (int j = 0; j < subTags.size() + 1; j++)
					{
						if (j >= subTags.size())
						{
							subTags.addElement(subTagName);

							Vector<String> subVector = new Vector<String>();
							subVector.addElement(tagName.substring(prefixName
									.length()));
							treeStack.addElement(subVector);
							break;
						}
						else if (((String) subTags.elementAt(j))
								.equals(subTagName))
						{
							((Vector<String>) treeStack.elementAt(j))
									.addElement(tagName.substring(prefixName
											.length()));
							break;
						}
					}
				}
			}

			if (treeStack.size() > 0)
			{
				for (int i = 0; i < treeStack.size(); i++)
				{
					parseTree((Vector<String>) treeStack.elementAt(i));
				}
			}
			else if (tagIndex >= 0)
			{
				if (results[tagIndex] == null)
				{
					results[tagIndex] = new Vector<String>();
				}

				results[tagIndex].add(getText());
			}
			else
			{
				// An element no path mentions is skipped whole, children included.
				findTagEnd();
			}
		}
	}

	/**
	 * Returns the text between '<' and '>' of the next opening tag, attributes included, so an
	 * item tag with an id attribute matches no plain "item" path. A closing tag returns null,
	 * ending the current parseTree level; '<?' and self-closing tags are skipped.
	 */
	private String nextTag()
	{
		while (location < data.length - 6)
		{
			if (data[location] == '<')
			{
				location++;
				if (data[location] == '/')
				{
					location += 3;
					return null;
				}
				else if (data[location] == '?')
				{
					location += 1;
					return nextTag();
				}

				int startIndex = location;
				boolean found = false;
				while (location < data.length - 4)
				{
					location++;
					if (data[location] == '>')
					{
						found = true;
						break;
					}
				}

				if (found)
				{
					location++;

					if (data[location - 2] == '/')
					{
						return (nextTag());
					}

					return new String(data, startIndex, location - startIndex
							- 1);
				}
			}

			location++;
		}

		return null;
	}

	/**
	 * Takes bytes from just after the opening tag to the start of its closing tag, decodes them as
	 * UTF-8 and turns entities back into characters; nested markup stays, e.g. <a>x<b>y</b></a>
	 * gives "x<b>y</b>".
	 */
	private String getText()
	{
		int textStart = location;
		int textEnd = findTagEnd();
		if (textEnd >= textStart)
		{
			byte[] decode;

			decode = new byte[textEnd - textStart];
			System.arraycopy(data, textStart, decode, 0, decode.length);

			String stringData;
			try {
				stringData = new String(decode, "UTF-8");
			} catch (Exception e) {
				stringData = null;
			}
			if (stringData == null) {
				stringData = new String(decode);
			}
			if (stringData == null)
				stringData = "";
			stringData = replace(stringData, "&lt;", "<");
			stringData = replace(stringData, "&gt;", ">");
			stringData = replace(stringData, "&quot;", "\"");
			stringData = replace(stringData, "&apos;", "'");
			// "&amp;" goes last, so "&amp;lt;" becomes "&lt;" and not "<".
			stringData = replace(stringData, "&amp;", "&");
			return stringData;
		}

		return "";
	}

	/**
	 * Moves past the current element's end and returns where its closing tag or "/>" starts, or -1
	 * if data runs out; a nested opening tag recurses to consume that child, so its closing tag is
	 * not taken for the outer one.
	 */
	private int findTagEnd()
	{
		while (location < data.length)
		{
			if ((data[location] == '<') && (location < data.length - 1))
			{
				if (data[location + 1] == '?')
				{
					location += 1;
					continue;
				}
				else if (data[location + 1] == '/')
				{
					int closeStart = location;
					location += 2;
					while (location < data.length)
					{
						if (data[location] == '>')
						{
							location++;
							return closeStart;
						}
						else
						{
							location++;
						}
					}

					continue;
				}
				else
				{
					location++;
					findTagEnd();
					continue;
				}
			}
			else if ((data[location] == '/') && (location < data.length - 1)
					&& (data[location + 1] == '>'))
			{
				location += 2;
				return (location - 2);
			}

			location++;
		}

		return -1;
	}

	/**
	 * Replaces every non-overlapping match left to right, e.g. "a&lt;b&lt;" becomes "a<b<";
	 * returns the input when none is found.
	 */
	private String replace(String _Text, String _Filter, String _By)
	{
		int start = 0;
		int end = 0;
		start = _Text.indexOf(_Filter);
		if (start != -1)
		{
			StringBuffer buf = new StringBuffer();
			end = 0;
			int iLen = _Filter.length();
			while (start != -1)
			{
				buf.append(_Text.substring(end, start));
				buf.append(_By);
				end = start + iLen;
				start = _Text.indexOf(_Filter, end);
			}
			buf.append(_Text.substring(end));
			return buf.toString();
		}

		return _Text;
	}
}
