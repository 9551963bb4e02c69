/*
 * Keeps a table of upcoming event reminders for a rolling window that runs from now to a stored
 * end time. The constructor loads that end time from the database. The add methods compute
 * reminders for new events inside the current window, creating a one-month window first if none is
 * stored. updateReminders slides the window forward, rebuilds reminders for every event in the new
 * range and prunes older rows. Recurring events are expanded occurrence by occurrence, honouring
 * per-occurrence exceptions, and each occurrence goes through the same reminder-building path as a
 * single event.
 */
package com.tencent.qqmail.calendar.model;

import android.util.Log;
import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarReminder;
import com.tencent.qqmail.calendar.data.RecurrenceInctor;
import com.tencent.qqmail.calendar.data.RecurringException;
import com.tencent.qqmail.calendar.sqlite.QMCalendarSQLiteHelper;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.thread.Threads;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class QMCalendarReminderManger {

	private QMCalendarSQLiteHelper dbHelper;
	private static final long ONE_DAY_MILLIS = 86400000L;
	private static final long ONE_MINUTE_MILLIS = 60000L;
	private static final long FIFTEEN_DAYS_MILLIS = 15*ONE_DAY_MILLIS;
	private static final String TAG = QMCalendarReminderManger.class.getSimpleName();
	/**
	 * End of the reminder window in epoch millis, persisted through dbHelper; a value of zero or
	 * less means no window has been set yet.
	 */
	private long windowEndTime = -1;

	/**
	 * Static, so these are shared by every instance of this manager; the single and recurring
	 * paths use different fields.
	 */
	private static QMScheduleManager.TLCalendar singleEventCalendar = new QMScheduleManager.TLCalendar();
	private static QMScheduleManager.TLCalendar recurringEventCalendar = new QMScheduleManager.TLCalendar();

	private TimeZone mTimeZone = TimeZone.getDefault();

	public QMCalendarReminderManger(QMCalendarSQLiteHelper dbHelper) {
		this.dbHelper = dbHelper;
		initWindowEndTime();
	}

	/**
	 * Reminders are computed only from now up to the current window end, so occurrences after
	 * windowEndTime are left for a later updateReminders call to pick up.
	 */
	public void addReminders(QMCalendarEvent event){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(truncateToSecond(cal.getTimeInMillis()));
		ArrayList<QMCalendarReminder> reminders;
		ArrayList<QMCalendarEvent> events = new ArrayList<QMCalendarEvent>();
		events.add(event);
		long startTime = cal.getTimeInMillis();
		long endTime = windowEndTime;
		// A non-positive end means no stored window, so a one-month window starting now is created
		// and persisted before any reminders are computed.
		if(endTime <= 0){
			cal.add(Calendar.MONTH, 1);
			endTime = cal.getTimeInMillis();
			windowEndTime = endTime;
			saveWindowEndTime();
		}
		reminders  = collectReminders(events,startTime,endTime);
		saveReminders(reminders);
	}

	/**
	 * Same window handling as addReminders, applied to a whole batch of events at once.
	 */
	public void addRemindersForEvents(ArrayList<QMCalendarEvent> events){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(truncateToSecond(cal.getTimeInMillis()));
		ArrayList<QMCalendarReminder> eventReminders;
		long startTime = cal.getTimeInMillis();
		long endTime = windowEndTime;
		if(endTime <= 0) {
			cal.add(Calendar.MONTH, 1);
			endTime = cal.getTimeInMillis();
			windowEndTime = endTime;
			saveWindowEndTime();
		}
		eventReminders  = collectReminders(events,startTime,endTime);
		saveReminders(eventReminders);
	}

	public void scheduleUpdateReminders (){
		Threads.runInBackground(new Runnable() {
				@Override
				public void run() {
					updateReminders ();
				}
		});
	}

	/**
	 * When fewer than 15 days remain, the new window is rebuilt from now to one month ahead. For
	 * example, an end time 10 days away triggers a rebuild, while one 20 days away does nothing.
	 */
	public void updateReminders (){
		QMLog.log(Log.DEBUG,TAG,"prepare to update Reminders");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(truncateToSecond(cal.getTimeInMillis()));
		// Extend the reminder window by a month once fewer than 15 days remain
		if(windowEndTime - cal.getTimeInMillis() < FIFTEEN_DAYS_MILLIS){
			QMLog.log(Log.DEBUG,TAG,"update Reminders!!!");
			long startTime = cal.getTimeInMillis();
			cal.add(Calendar.MONTH, 1);
			windowEndTime = cal.getTimeInMillis();
			buildRemindersBetween(startTime, windowEndTime);
			saveWindowEndTime();
			// Runs after the new reminders are inserted and the window end is saved, and removes
			// reminders older than the new window start.
			dbHelper.deleteOutdatedReminders(dbHelper.getWritableDatabase(),startTime);
		}
	}


	private void buildRemindersBetween(long startTime,long endTime){
		ArrayList<QMCalendarReminder> reminders;
		ArrayList<QMCalendarEvent> events;
		events = queryEventsBetween(startTime, endTime);
		reminders = collectReminders(events,startTime,endTime);
		saveReminders(reminders);
	}

	public void saveReminders(ArrayList<QMCalendarReminder> reminders){
		dbHelper.insertReminders(dbHelper.getWritableDatabase(),reminders);
	}

	public void removeReminders(long eventId){
		dbHelper.deleteReminders(dbHelper.getWritableDatabase(),eventId);
	}

	public void deleteRemindersForAccount(int accountId){
		dbHelper.deleteRemindersByAccount(dbHelper.getWritableDatabase(),accountId);
	}

	public void removeRemindersBefore(long time){
		dbHelper.deleteRemindersBefore(dbHelper.getWritableDatabase(),time);
	}

	public void removeEventsBetween(long startTime,long endTime){
		dbHelper.deleteEventsBetween(dbHelper.getWritableDatabase(),endTime,startTime);
	}

	public void removeRemindersBetween(long startTime,long endTime){
		dbHelper.deleteRemindersBetween(dbHelper.getWritableDatabase(),endTime,startTime);
	}

	public ArrayList<QMCalendarEvent> queryEventsBetween(long startTime,long endTime){
		return dbHelper.queryEventsBetween(dbHelper.getReadableDatabase(),startTime,endTime);
	}

	public ArrayList<QMCalendarReminder> queryRemindersBetween(long startTime,long endTime){
		return dbHelper.queryRemindersBetween(dbHelper.getReadableDatabase(),startTime,endTime);
	}

	/**
	 * Flattens the per-event lists into one list; an event that yields null or no reminders adds
	 * nothing, and an empty input gives an empty list.
	 */
	public ArrayList<QMCalendarReminder> collectReminders(ArrayList<QMCalendarEvent> events,long startTime,long endTime){
		ArrayList<QMCalendarReminder> eventReminders;
		ArrayList<QMCalendarReminder> allReminders = new ArrayList<QMCalendarReminder>();
		for(int i=0;i<events.size();i++){
			eventReminders = remindersForEvent(events.get(i),startTime,endTime);
			if(eventReminders != null && eventReminders.size() > 0 ){
				allReminders.addAll(eventReminders);
			}
		}
		return allReminders;
	}


	/**
	 * Reminder times are computed in mTimeZone, so this should be called after the device zone
	 * changes, before the next rebuild.
	 */
	public void refreshTimeZone(){
		mTimeZone = TimeZone.getDefault();
	}

	public ArrayList<QMCalendarReminder> remindersForEvent(
			QMCalendarEvent event, long startTime, long endTime) {
		ArrayList<QMCalendarReminder> reminders = new ArrayList<QMCalendarReminder>();
		// Events in these meeting states, or with reminder -1, get no reminders
		if(event != null && (event.getMeetingStatus() == 5
				|| event.getMeetingStatus() == 7
				|| event.getMeetingStatus() == 13
				|| event.getMeetingStatus() == 15
				|| event.getReminder() == -1)){
			return reminders;
		}
		// A recurring event is expanded whenever its first start is not after the window end; any
		// later bounds come from its until value inside addRecurringReminders.
		if (event.isRecurring()) {
			if (event.getStartTime() <= endTime) {
				addRecurringReminders(reminders, event, startTime, endTime);
			}
		} else {
			// A single event qualifies if it is in progress at the window start or starts inside
			// the window. With a window starting at 10:00, an event running from 9:00 to 11:00
			// still qualifies.
			if ((event.getStartTime() <= startTime && event.getEndTime() >= startTime)
					|| (event.getStartTime() >= startTime && event.getStartTime() <= endTime)) {
				addSingleReminder(reminders, event, null);
			}
		}
		return reminders;
	}

	private QMCalendarReminder buildReminder(QMCalendarEvent event,Calendar reminderTime){
		QMCalendarReminder reminder = new QMCalendarReminder();
		reminder.setAccountId(event.getAccountId());
		reminder.setEventId(event.getId());
		reminder.setFolderId(event.getCalderFolderId());
		reminder.setSubject(event.getSubject());
		reminder.setEventStartTime(event.getStartTime());
		// startTime records the occurrence start before the offset is applied; remindTime is
		// derived from the same calendar afterwards, which this method mutates.
		reminder.setStartTime(reminderTime.getTimeInMillis());
		if(event.isAllDay()){
			// All-day events with reminder 0 fire at 9:00 on the day itself
			if(event.getReminder() == 0){
				reminderTime.set(Calendar.HOUR_OF_DAY, 9);
				reminderTime.set(Calendar.MINUTE, 0);
			}else{
				// Otherwise the offset counts back from midnight of the event day. A reminder of
				// 1440 minutes lands at 00:00 on the previous day.
				reminderTime.set(Calendar.HOUR_OF_DAY, 0);
				reminderTime.set(Calendar.MINUTE, 0);
				reminderTime.add(Calendar.MINUTE, event.getReminder()*-1);
			}
		}else {
			reminderTime.add(Calendar.MINUTE, event.getReminder() * -1);
		}
		reminder.setRemindTime(reminderTime.getTimeInMillis());
		// The id is generated after every field, including remindTime, has been set on the
		// reminder.
		reminder.setId(QMCalendarReminder.generateId(reminder));
		return reminder;
	}

	private void addSingleReminder(ArrayList<QMCalendarReminder> reminders, QMCalendarEvent event, String exceptionId) {
		Calendar reminderTime = singleEventCalendar.getForZone(mTimeZone);
		QMCalendarReminder reminder;
		reminderTime.setTimeInMillis(event.getStartTime());
		reminder = buildReminder(event,reminderTime);
		reminders.add(reminder);
	}

	private void addRecurringReminders(ArrayList<QMCalendarReminder> reminders, QMCalendarEvent event, long windowStartTime,
											 long windowEndTime) {
		Calendar reminderTime = recurringEventCalendar.getForZone(mTimeZone);
		long nextRecurrenceTime;
		long startTime = event.getStartTime();
		long endTime = event.getEndTime();
		long duration = endTime - startTime;
		// The lower bound is the later of the event start and the window start. The upper bound is
		// the earlier of until and the window end, where an until of 0 is treated as no limit.
		long startMillis = (startTime > windowStartTime) ? startTime
				: windowStartTime;
		long end = (event.getUntil() == 0 || event.getUntil() > windowEndTime) ? windowEndTime
				: event.getUntil();
		reminderTime.setTimeInMillis(startTime);
		// One scratch event is reused for every occurrence. Each reminder copies the fields it
		// needs in buildReminder, so overwriting the scratch event on the next pass does not
		// affect reminders already built.
		QMCalendarEvent localEvent = new QMCalendarEvent();
		localEvent.setId(event.getId());
		localEvent.setAccountId(event.getAccountId());
		localEvent.setCalderFolderId(event.getCalderFolderId());
		localEvent.setCategory(event.getCategory());
		localEvent.setCreateTime(event.getCreateTime());

		RecurrenceInctor inc = RecurrenceInctor.forEvent(event);
		if(event.isLunarCalendar()){
			RecurrenceInctor.initLunarCalendar(reminderTime,event);
		}
		while (true) {
			if ((reminderTime.getTimeInMillis() > end)){
				break;
			}
			// Occurrences still running at the window start are included
			if (reminderTime.getTimeInMillis() >= startMillis - duration){
				nextRecurrenceTime = reminderTime.getTimeInMillis();
				// The offset from the first occurrence shifts both start and end, so each
				// occurrence keeps the original duration.
				long timeDiff = nextRecurrenceTime - startTime;
				if (timeDiff > 0) {
					localEvent.setStartTime(startTime + timeDiff);
					localEvent.setEndTime(endTime + timeDiff);
				} else {
					localEvent.setStartTime(startTime);
					localEvent.setEndTime(endTime);
				}
				RecurringException exception = QMCalendarManager.getExceptionForCalendar(event, reminderTime);
				if (exception == null) {
					localEvent.setIsAllDay(event.isAllDay());
					// The copy is marked non-recurring so it is treated as one concrete
					// occurrence.
					localEvent.setRecurrenceType(-1);
					localEvent.setSubject(event.getSubject());
					localEvent.setReminder(event.getReminder());
					addSingleReminder(reminders, localEvent, null);
				} else if (exception != null && !exception.isDelete()) {
					addSingleReminder(reminders, QMCalendarManager.cloneWithException(localEvent, exception), exception.getId());
				}
			}
			if (event.isLunarCalendar()) {
				RecurrenceInctor.advanceLunar(reminderTime,event);
			} else {
				// Expansion stops when the incrementor reports no further occurrence, as well as
				// when an occurrence passes the bound end.
				if (!inc.advance(reminderTime)) {
					return;
				}
			}
		}
	}

	private void initWindowEndTime(){
		windowEndTime = dbHelper.queryReminderWindowEnd(dbHelper.getReadableDatabase());
	}

	private void saveWindowEndTime(){
		dbHelper.saveReminderWindowEnd(dbHelper.getWritableDatabase(),windowEndTime);
	}

	/**
	 * Integer division drops sub-second millis. For example, 1234567 becomes 1234000.
	 */
	private long truncateToSecond(long millis){
		return millis / 1000L * 1000L;
	}

}
