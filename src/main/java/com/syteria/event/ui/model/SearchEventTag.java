/*
 * Pairs an EventTag with a description and a styled Spannable title.
 */
package com.syteria.event.ui.model;

import android.text.Spannable;

public class SearchEventTag {

	public String desc;
	public EventTag eventTag;
	public Spannable title;
}
