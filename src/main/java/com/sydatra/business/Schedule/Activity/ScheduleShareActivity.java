/*
 * Lets the user select up to 10 upcoming schedules and share them to the chat target named in the
 * intent by uin, uin type and source. On send, the selection is split in two. Normal feeds go to
 * the server as one batch whose outcome arrives in shareCallback. System feeds are added one at a
 * time through singleSendCallback, and a group or discussion target first needs its member list
 * fetched over IPC. Both callbacks report each feed to onFeedResult, which removes it from
 * selectedFeeds. Once the list is empty, the screen resets, shows a toast and closes if anything
 * succeeded.
 */
package com.sydatra.business.Schedule.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.sydatra.R;
import com.sydatra.base.DingdongObserver;
import com.sydatra.business.Schedule.Adapter.ScheduleListAdapter;
import com.sydatra.business.Schedule.ScheduleHelper;
import com.sydatra.business.Schedule.data.ScheduleDataManager;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.business.Schedule.proto.ScheduleProtoManager;
import com.sydatra.manager.DingdongBroadcastManager;
import com.sydatra.manager.DingdongIpcManager;
import com.sydatra.util.DingdongHelper;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.selectmember.ResultRecord;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.compactcalendarview.Event;
import com.tencent.qphone.base.util.QLog;
import com.trunk.Qworkflow.Qworkflow;

import java.util.ArrayList;
import java.util.List;

import tencent.im.oidb.cmd0x592.oidb_0x592;

public class ScheduleShareActivity extends ScheduleListActivity implements View.OnClickListener
{
	public static final String PARAM_UIN = "param_uin";
	public static final String PARAM_UIN_TYPE = "param_uin_type";
	public static final String PARAM_SOURCE = "param_source";
	public static final String PARAM_DISCUSS_MEMBERS = "param_discuss_members";

	private String TAG = ScheduleShareActivity.class.getSimpleName();

	private String fromUin;
	private int fromUinType;
	private String source;

	private ViewGroup toolBar;
	private TextView selectedNumText;
	private Button sendButton;

	/**
	 * Holds the current selection, and while a send is running it is also the list of feeds still
	 * waiting for a result; onFeedResult drains it.
	 */
	private ArrayList<ScheduleFeedsData> selectedFeeds = new ArrayList<ScheduleFeedsData>();

	/**
	 * A code of 1000 with subCode 0 means the batch call succeeded, and params[0] then holds one
	 * result per schedule. The snapshot is needed because onFeedResult removes entries from
	 * selectedFeeds while these loops run.
	 */
	private ScheduleProtoManager.Callback shareCallback = new ScheduleProtoManager.Callback() {
		@Override
		public void onResult(int code, int subCode, String errMsg, Object... params) {
			ArrayList<ScheduleFeedsData> _selectedFeedList = (ArrayList<ScheduleFeedsData>)selectedFeeds.clone();

			if (code == 1000 && subCode == 0) {
				if (params[0] != null) {
					for (oidb_0x592.ShareScheduleResult item : (List<oidb_0x592.ShareScheduleResult>)params[0])
					{
						// Fail timespans are flattened into start,end pairs. Only selected
						// occurrences with this id whose beginTime falls inside one of those
						// ranges are failed; for example, spans [a,b] and [c,d] become [a,b,c,d].
						// An occurrence outside them stays selected and is reported as a success
						// below.
						if (item.rpt_msg_fail_timespan.has()) {
							ArrayList<Long> burstTimes = new ArrayList<Long>();

							for (Qworkflow.Timespan span : item.rpt_msg_fail_timespan.get())
							{
								burstTimes.add(span.uint64_start_time.get());
								burstTimes.add(span.uint64_end_time.get());
							}

							String id = item.bytes_schedule_id.get().toStringUtf8();

							for (ScheduleFeedsData feed : _selectedFeedList)
							{
								if (feed.feedId.equals(id) && ScheduleHelper.isTimeInRanges(burstTimes, -1, feed.beginTime))
								{
									onFeedResult(id, false);
								}
							}
						} else {
							// A result with no fail timespans reports its schedule id as failed.
							onFeedResult(item.bytes_schedule_id.get().toStringUtf8(), false);
						}
					}
				}

				// Every non-system feed in the snapshot that is still selected is then reported as
				// a success. System feeds are skipped because they go through addSchedule and
				// report via singleSendCallback.
				for (ScheduleFeedsData feed : _selectedFeedList) {
					if (feed != null && feed.isSystemSchedule == false && selectedFeeds.contains(feed)) {
						onFeedResult(feed.feedId, true);
					}
				}
			} else {
				// When the batch call itself fails, every non-system feed in the snapshot is
				// reported as failed.
				for (ScheduleFeedsData feed : _selectedFeedList) {
					if (feed != null && feed.isSystemSchedule == false) {
						onFeedResult(feed.feedId, false);
					}
				}
			}
		}
	};

	/**
	 * params[0] is the id the server assigned and params[1] is the id that was sent. On success,
	 * the selected feed's fields are copied into a new feed carrying the server id, and that feed
	 * is stored through data manager 15. The result is then reported under the sent id.
	 */
	private ScheduleProtoManager.Callback singleSendCallback = new ScheduleProtoManager.Callback() {
		@Override
		public void onResult(int code, int subCode, String errMsg, Object... params) {
			String feedId = (String)params[1];
			if (1000 == code && subCode == 0) {
				ScheduleFeedsData existedData = null;
				for (ScheduleFeedsData feed : selectedFeeds) {
					if (feed.feedId.equals(feedId)) {
						existedData = feed;
						break;
					}
				}

				if (existedData != null)
				{
					existedData.concernUinList.size();

					ScheduleFeedsData feed = new ScheduleFeedsData();
					feed.title = existedData.title;
					feed.mark = existedData.mark;
					feed.place = existedData.place;
					feed.beginTime = existedData.beginTime;
					feed.endTime = existedData.endTime;
					feed.bAllday = existedData.bAllday;
					feed.remindType = existedData.remindType;
					feed.repeatType = existedData.repeatType;
					feed.fromUin = existedData.fromUin;
					feed.feedId = (String)params[0];
					feed.discussUin = existedData.discussUin;

					// The concern entries are added by reference, so the new feed shares the same
					// ConcernUinInfo objects as the selected feed.
					for (ScheduleFeedsData.ConcernUinInfo uinInfo : existedData.concernUinList) {
						feed.concernUinList.add(uinInfo);
					}

					ArrayList<ScheduleFeedsData> feeds = new ArrayList<ScheduleFeedsData>();
					feeds.add(feed);

					((ScheduleDataManager)appInterface.getDingdongManager(15)).addFeeds(feeds, true, false);
				}

				onFeedResult(feedId, true);
			} else {
				onFeedResult(feedId, false);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		fromUin = intent.getStringExtra(PARAM_UIN);
		fromUinType = intent.getIntExtra(PARAM_UIN_TYPE, -1);
		source = intent.getStringExtra(PARAM_SOURCE);
		// An empty or missing source is replaced with "-1".
		if (TextUtils.isEmpty(source))
		{
			source = "-1";
		}

		if (TextUtils.isEmpty(fromUin) || fromUinType == -1)
		{
			if (QLog.isColorLevel()) {
				QLog.e(TAG, 2, "error! from uin is empty or uinType is -1");
			}
			finish();
		}

		listView.setDragEnable(false);
		// Sets the calendar's earliest date to the start of today by server time, so earlier days
		// cannot be picked.
		calendarView.setMinDateTime(ScheduleHelper.getStartOfDay(NetConnInfoCenter.getServerTimeMillis()));

		toolBar = (ViewGroup)findViewById(R.id.tool_bar);

		selectedNumText = (TextView)findViewById(R.id.selected_num_txt);
		// The counter starts at 0, and the send button stays disabled until a feed is selected.
		selectedNumText.setText(getString(2131633233, 0));

		sendButton = (Button)findViewById(R.id.send_btn);
		sendButton.setOnClickListener(this);
		sendButton.setEnabled(false);

		// On every layout pass the toolbar takes the list's visibility, so it hides and shows
		// along with the list.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				toolBar.setVisibility(listView.getVisibility());
			}
		});
	}

	@Override
	protected void initAdapter()
	{
		// The adapter asks this listener both to toggle a row and to report whether a row is
		// checked.
		adapter.setCheckFeedListener(new ScheduleListAdapter.CheckFeedListener() {
			@Override
			public boolean onToggle(ScheduleFeedsData data) {
				int index = findSelectedIndex(data);
				if (index != -1)
				{
					selectedFeeds.remove(index);
				}
				else
				{
					// At 10 selected feeds a toast is shown and nothing is added, so onToggle
					// returns false for a row that was not already checked.
					if (selectedFeeds.size() >= 10)
					{
						DingdongHelper.showToastText("一次最多分享10个日程", 0);
					}
					else
					{
						selectedFeeds.add(data);
					}
				}

				selectedNumText.setText(getString(2131633233, selectedFeeds.size()));
				sendButton.setText(selectedFeeds.size() == 0 ? "发送" : ("发送" + "(" + selectedFeeds.size() + ")"));
				sendButton.setEnabled(selectedFeeds.size() > 0);

				// Returns the checked state after the toggle, not whether the selection changed.
				return findSelectedIndex(data) != -1 ? true : false;
			}

			@Override
			public boolean isChecked(ScheduleFeedsData data) {
				return findSelectedIndex(data) != -1;
			}

			// A selection is identified by feedId plus beginTime, so different occurrences of one
			// repeating schedule count as separate selections.
			private int findSelectedIndex(ScheduleFeedsData data) {
				if (data == null) return -1;

				for (int i = 0; i < selectedFeeds.size(); ++i) {
					if (selectedFeeds.get(i).feedId.equals(data.feedId) && selectedFeeds.get(i).beginTime == data.beginTime) {
						return i;
					}
				}

				return -1;
			}
		});

		// Schedules are loaded from the current server time onward.
		rangeStart = NetConnInfoCenter.getServerTimeMillis();
		startTitleProgress();
		loadSchedules();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_btn)
		{
			sendButton.setEnabled(false);
			setLoading(false);

			// System feeds are sent one at a time through addSchedule; all other feeds go in a
			// single shareSchedules call.
			final ArrayList<ScheduleFeedsData> normalFeeds = new ArrayList<ScheduleFeedsData>();
			final ArrayList<ScheduleFeedsData> systemFeeds = new ArrayList<ScheduleFeedsData>();
			for (ScheduleFeedsData feed : selectedFeeds) {
				if (feed.isSystemSchedule)
				{
					systemFeeds.add(feed);
				}
				else
				{
					normalFeeds.add(feed);
				}
			}

			final ScheduleProtoManager protoManager = (ScheduleProtoManager)appInterface.getDingdongManager(16);
			if (normalFeeds.size() > 0)
			{
				// For targets other than types 3000 and 1, the target uin becomes a concern uin.
				// Its sourceType is 1 for type 1000 and 2 for type 1004, both with the source as
				// sourceId, and 3 otherwise. For types 3000 and 1, the uin is passed as the group
				// id instead, with a flag that is true only for type 1.
				if (fromUinType != 3000 && fromUinType != 1) {
					ScheduleFeedsData.ConcernUinInfo fromUinInfo = new ScheduleFeedsData.ConcernUinInfo();
					fromUinInfo.uin = fromUin;

					if (fromUinType == 1000) {
						fromUinInfo.sourceType = 1;
						fromUinInfo.sourceId = source;
					} else if (fromUinType == 1004) {
						fromUinInfo.sourceType = 2;
						fromUinInfo.sourceId = source;
					} else {
						fromUinInfo.sourceType = 3;
					}

					protoManager.shareSchedules(normalFeeds, fromUinInfo, null, false, shareCallback);
				} else {
					protoManager.shareSchedules(normalFeeds, null, fromUin, fromUinType == 1, shareCallback);
				}
			}

			if (systemFeeds.size() > 0)
			{
				// For types 3000 and 1, the member list is fetched first. An observer for reply
				// command 12 is registered before the IPC request is sent with a 2000 ms timeout,
				// so the reply is not missed.
				if (fromUinType == 3000 || fromUinType == 1) {
					Bundle bundle = new Bundle();
					bundle.putInt("_inner_cmd_", 12);
					bundle.putString("discussRoomId", fromUin);
					bundle.putBoolean("isTroop", fromUinType == 1);
					bundle.putBoolean("fetchAll", true);

					final DingdongBroadcastManager broadcastManager = (DingdongBroadcastManager)getAppInterface().getDingdongManager(11);

					broadcastManager.addObserver(new DingdongObserver()
					{
						@Override
						public void update(Object param)
						{
							// The observer removes itself before handling the reply, so only one
							// reply is processed.
							broadcastManager.removeObserver(this);

							Intent intent = (Intent)param;
							if (intent.getBooleanExtra("isSuccess", false))
							{
								ArrayList<ResultRecord> fetchedList = intent.getParcelableArrayListExtra("discusMembers");
								ArrayList<ScheduleFeedsData.ConcernUinInfo> uinInfoList = new ArrayList<ScheduleFeedsData.ConcernUinInfo>();
								if (fetchedList != null && fetchedList.size() > 0)
								{
									for (ResultRecord record : fetchedList)
									{
										ScheduleFeedsData.ConcernUinInfo uinInfo = new ScheduleFeedsData.ConcernUinInfo();
										uinInfo.uin = record.uin;
										// Each member gets sourceType 2 for a type 3000 target and
										// 1 otherwise, with the target uin as its source id.
										uinInfo.sourceType = (fromUinType == 3000 ? 2 : 1);
										uinInfo.sourceId = fromUin;
										uinInfoList.add(uinInfo);
									}
								}
								for (ScheduleFeedsData _feed : systemFeeds) {
									if (fromUinType == 3000)
									{
										_feed.discussUin = fromUin;
									}
									else
									{
										_feed.troopUin = fromUin;
									}

									_feed.concernUinList.addAll(uinInfoList);
									// The remind type is adjusted against the feed's begin time
									// before each feed is added.
									_feed.remindType = ScheduleHelper.getAdjustedRemindType(_feed.remindType, _feed.beginTime);
									protoManager.addSchedule(_feed, singleSendCallback);
								}
							}
							else
							{
								// If the member fetch fails, every system feed is reported as
								// failed, so the batch can still finish.
								for (ScheduleFeedsData _feed : systemFeeds) {
									onFeedResult(_feed.feedId, false);
								}
							}
						}

						@Override
						public boolean matches(Object param) {
							return param instanceof Integer && ((Integer)param).intValue() == 12 ? true : false;
						}
					});

					((DingdongIpcManager)getAppInterface().getDingdongManager(2)).sendAsync(bundle, 2000L, null);
				}
				else
				{
					ScheduleFeedsData.ConcernUinInfo fromUinInfo = new ScheduleFeedsData.ConcernUinInfo();
					fromUinInfo.uin = fromUin;

					if (fromUinType == 1000) {
						fromUinInfo.sourceType = 1;
						fromUinInfo.sourceId = source;
					} else if (fromUinType == 1004) {
						fromUinInfo.sourceType = 2;
						fromUinInfo.sourceId = source;
					} else {
						fromUinInfo.sourceType = 3;
					}

					for (ScheduleFeedsData _feed : systemFeeds) {
						// The same ConcernUinInfo object is added to every system feed.
						_feed.concernUinList.add(fromUinInfo);
						_feed.remindType = ScheduleHelper.getAdjustedRemindType(_feed.remindType, _feed.beginTime);
						protoManager.addSchedule(_feed, singleSendCallback);
					}
				}
			}

			ScheduleHelper.reportOfficeScheduleEvent("0X8007923", 1);
			// Reports one send event, and then the number of feeds that were selected.
			ScheduleHelper.reportOfficeScheduleEvent("0X8007924", selectedFeeds.size());
		}
	}

	/**
	 * These flags accumulate results across one send and are reset once every feed in it has been
	 * reported.
	 */
	private boolean hasSucceeded = false;
	private boolean hasFailed = false;

	/**
	 * A send finishes when selectedFeeds becomes empty. For example, with 3 feeds where 2 succeed
	 * and 1 fails, the third report finds both flags set, shows the second toast and closes the
	 * screen. If all 3 fail, the first toast shows and the screen stays open.
	 */
	private void onFeedResult(String feedId, boolean result) {
		hasSucceeded = hasSucceeded || result;
		hasFailed = hasFailed || !result;

		ScheduleFeedsData probe = new ScheduleFeedsData();
		probe.feedId = feedId;
		selectedFeeds.remove(probe);
		if (selectedFeeds.size() == 0) {
			sendButton.setEnabled(true);
			setLoading(true);
			adapter.notifyDataSetChanged();

			selectedNumText.setText(getString(2131633233, 0));
			sendButton.setText("发送");
			// The button ends up disabled after the reset, because nothing is selected anymore.
			sendButton.setEnabled(false);

			if (!hasSucceeded) {
				QQToast.makeTextById(this, 2131633237, 1).show();
			} else if (hasFailed) {
				QQToast.makeTextById(this, 2131633238, 1).show();
			}

			if (hasSucceeded) {
				finish();
			}

			hasSucceeded = false;
			hasFailed = false;
		}
	}

	/**
	 * Sends IPC command 11 with the schedule's title and discussion uin plus the target uin, its
	 * type and source. It logs an error if the send returns false or if the callback reports a
	 * nonzero result.
	 */
	private void modifyDiscuss(ScheduleFeedsData data, String uin, int uinType, final String source) {
		Bundle param = new Bundle();
		param.putInt("_inner_cmd_", 11);
		param.putInt("discuss_create_form", 1);
		param.putString("discussName", data.title);
		param.putString("discussRoomId", data.discussUin);
		param.putString("toUin", uin);
		param.putInt("toUinType", uinType);
		param.putString("uinSource", source);

		if(((DingdongIpcManager)getAppInterface().getDingdongManager(2)).sendAsync(param, 2000L,
				new DingdongIpcManager.IpcCallback()
				{
					@Override
					public void onResult(int result, Bundle param, Bundle response) {
						if(result != 0)
							QLog.e(ScheduleShareActivity.this.TAG, 1, new StringBuilder().append("performModifyDiscuss onIpcCallback error -> result[").append(result).append("].").toString());
					}
				}))
			return;
		QLog.e(this.TAG, 1, " performModifyDiscuss ipcManager.sendAsync error.");
	}

	@Override
	protected void startNewSchedule(Bundle bundle) {
		// A null bundle is replaced so the target fields can always be added.
		if (bundle == null) bundle = new Bundle();

		// Passes the same target uin, type and source to the new-schedule screen.
		bundle.putString(PARAM_UIN, fromUin);
		bundle.putInt(PARAM_UIN_TYPE, fromUinType);
		bundle.putString(PARAM_SOURCE, source);

		super.startNewSchedule(bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs only when request 1005 comes back with add status 1. It then opens a chat: the
		// discussion as type 3000 when a discussion uin is returned, or else the first concern
		// uin.
		if (requestCode == 1005 && data != null
				&& data.getIntExtra("schedule_add_status_result", 0) == 1)
		{
			Intent intent = new Intent(this, SplashActivity.class);
			intent = AIOUtils.setOpenAioIntent(intent, null);

			String discussUin = data.getStringExtra("schedule_discuss_uin");
			if (!TextUtils.isEmpty(discussUin))
			{
				intent.putExtra("uin", discussUin);
				intent.putExtra("uintype", 3000);
			}
			else
			{
				String uinArrayString = data.getStringExtra("schedule_concern_uin_list_string");
				ArrayList<ScheduleFeedsData.ConcernUinInfo> uinList = new ArrayList<ScheduleFeedsData.ConcernUinInfo>();
				ScheduleFeedsData.BuildArrayListFromUinStringList(uinArrayString, uinList);
				
				// With no concern uin there is no chat to open, so a toast is shown and the screen
				// closes.
				if(uinList.size() == 0)
				{
					DingdongHelper.showToastRes(2131633236, 3);
					finish();
					return;
				}
					
				ScheduleFeedsData.ConcernUinInfo info = uinList.get(0);
				// If the first concern uin is the current target, the screen closes without
				// opening a chat.
				if (info.uin.equals(fromUin))
				{
					finish();
					return;
				}

				intent.putExtra("uin", info.uin);

				// A sourceType of 2 maps to chat type 1004 and 1 maps to 1000, each with its
				// source id as troop_uin; any other value opens a type 0 chat.
				if (info.sourceType == 2)
				{
					intent.putExtra("uintype", 1004);
					intent.putExtra("troop_uin", info.sourceId);
				}
				else if (info.sourceType == 1)
				{
					intent.putExtra("uintype", 1000);
					intent.putExtra("troop_uin", info.sourceId);
				}
				else
				{
					intent.putExtra("uintype", 0);
				}
			}

			startActivity(intent);
		}
	}

	@Override
	protected void addEvents(ArrayList<Event> events) {
		ArrayList<Event> _events = new ArrayList<Event>();
		long now = NetConnInfoCenter.getServerTimeMillis();
		// Keeps only events strictly later than the current server time, so past occurrences are
		// not shown.
		for (Event _e : events) {
			if (_e.getTimeInMillis() > now) {
				_events.add(_e);
			}
		}
		super.addEvents(_events);
	}

	@Override
	public Resources getResources() {
		// Adds the split module's resources to this context before returning them.
		SplitInstallHelper.loadResources(this, super.getResources());
		return super.getResources();
	}
}
