/*
 * Builds Chinese spoken descriptions for accessibility. The simple helpers each add a control-kind
 * suffix to a text. getImageContentDescription formats a photo's index and creation time through
 * string resources. setComplexDescription fills a placeholder template from key/value pairs,
 * keeping its result in the shared static field content, which it resets at the start of every
 * call.
 */
package com.syteria.util;

import com.syteria.proxy.albumcomponent.ui.PhotoListHelper;

import java.util.Calendar;
import java.util.regex.Pattern;

public class AccessibilityUtils {
	public static final String TYPE = "[type]";
	public static final String LABEL = "[label]";

	public static final String RED = "[red]";
	public static final String BUTTONNAME = "[button]";
	public static final String INDEX = "[index]";
	public static final String TOTAL = "[total]";
	public static final String EXPRESSION = TYPE + LABEL + RED + BUTTONNAME + INDEX + TOTAL;
	/**
	 * Holds the last result of setComplexDescription and starts as the bare template; all callers
	 * share this one static value.
	 */
	public static String content = EXPRESSION;

	public static String setTitleDescription(String text) {
		return text + " 标题";
	}
	
	public static String setLabelDescription(String text ,boolean isFocus) {
		if (isFocus)
			return text + " 文本栏 正在编辑";
		else 
			return text + " 文本栏";
	}
	
	public static String setSearchLabelDescription(String text ,boolean isFocus) {
		if (isFocus)
			return text + " 搜索栏 正在编辑";
		else 
			return text + " 搜索栏";
	}

	public static String setNormalButtonDescription(String text) {
		return text + " 按钮";
	}
	
	public static String setNormalButtonDescription(String text ,String description) {
		return text + " 按钮," +description;
	}

	public static String setSelectedButtonDescription(String text) {
		return "已选定 " + text + " 按钮";
	}

	/**
	 * isOpen picks the open or closed wording, and both end with the same double-tap hint.
	 */
	public static String setChangedButtonDescription(String text, boolean isOpen) {
		if (isOpen)
			return text + " 切换按钮 打开 轻点两下来切换设置";
		else 
			return text + " 切换按钮 关闭 轻点两下来切换设置";
	}
	/**
	 * 获取照片信息
	 * @param createTime 单位：秒
	 */
	public static String getImageContentDescription(PhotoListHelper helper ,int index, long createTime) {
		String description = null;
		// A creation time of zero or below counts as unknown, so only the index goes into the
		// one-argument resource string.
		if (createTime <=0) {
			description = String.format(helper.getResources().getString(2131632531),index);
		}
		else {
			Calendar calendar = Calendar.getInstance();
			// createTime is in seconds, so it is scaled to milliseconds; Calendar reads the fields
			// in the default time zone.
			calendar.setTimeInMillis(createTime * 1000);
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from zero, so January's 0 becomes 1.
			int month = calendar.get(Calendar.MONTH) + 1 - 0;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minuter = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			description = String.format(helper.getResources().getString(2131632530),index,year,month,day,hour,minuter,second);
		}
		return description;
	}

	/**
	 * Arguments alternate placeholder and value. Example: ("[type]", "标签", "[index]", "2") gives "
	 * 标签" and " 第2个按钮"; [button] then gets its default, and the result is " 标签 按钮 第2个按钮".
	 */
	public static String setComplexDescription(String... strings) {
		content = EXPRESSION;
		// An odd count means a key lacks its value, so it logs and returns "" while content keeps
		// the reset template.
		if (strings.length % 2 != 0) {
			QZLog.e("AccessibilityUtils", "args error args.length%2：" + (strings.length % 2));
			return "";
		}
		for (int i = 0; i < strings.length; i += 2)
		{
			// Keys other than the six placeholders match no branch and are ignored.
			if (TYPE.equals(strings[i]) || LABEL.equals(strings[i]) || RED.equals(strings[i]) || BUTTONNAME.equals(strings[i])) {
				content = content.replace(strings[i], " " + strings[i + 1]);
			} else if (INDEX.equals(strings[i])) {
				content = content.replace(strings[i], " 第" + strings[i + 1] + "个按钮");
			} else if (TOTAL.equals(strings[i])) {
				content = content.replace(strings[i], " 共" + strings[i + 1] + "个按钮");
			}
		}
		// A [button] left unfilled gets the default " 按钮".
		content = content.replace(BUTTONNAME, " 按钮");
		// Strips every remaining bracketed run of letters, including any such text that came from
		// a value.
		content = Pattern.compile("\\[[a-zA-Z]*\\]").matcher(content).replaceAll("");
		if (QZLog.isColorLevel()) {
			QZLog.d("AccessibilityUtils", 2, "content:" + content);
		}
		return content;
	}
}
