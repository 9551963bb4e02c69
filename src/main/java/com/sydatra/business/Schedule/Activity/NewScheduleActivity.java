/*
 * Drives a form that creates a new schedule feed or edits an existing one, then sends it to the
 * server and returns the result to the caller. onCreate reads the mode and initFromIntent either
 * builds a fresh feed or unpacks the one passed in, snapshots its fields into the original* values
 * and binds every row, picker and switch to it. The two pickers write feed.beginTime and
 * feed.endTime through DateTimePickListener, and the mark, repeat, remind and member screens write
 * back through onActivityResult. A save click runs hasChanges, validateTime and saveSchedule,
 * which may first create or update a discussion over IPC and resume from the broadcast observer
 * before calling submitNewSchedule or submitModification. The ScheduleProtoManager callbacks then
 * hide the loading mask, store the feed locally, set the activity result and finish.
 */
package com.sydatra.business.Schedule.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatra.activity.DingdongBaseActivity;
import com.sydatra.activity.DingdongMemberManagerListActivity;
import com.sydatra.adapter.DingdongMemberGridViewAdapter;
import com.sydatra.adapter.DingdongMemberManagerAdapterItem;
import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongNetwork;
import com.sydatra.base.DingdongObserver;
import com.sydatra.base.DingdongTimer;
import com.sydatra.business.Schedule.ScheduleHelper;
import com.sydatra.business.Schedule.data.ScheduleDataManager;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.business.Schedule.proto.ScheduleProtoManager;
import com.sydatra.manager.DingdongBroadcastManager;
import com.sydatra.manager.DingdongIpcManager;
import com.sydatra.util.DingdongHelper;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.selectmember.ResultRecord;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.conditionsearch.widget.IphonePickerView;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.mobileqq.widget.MyGridView;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mqq.app.BaseActivity;
import mqq.app.QQPermissionCallback;

public class NewScheduleActivity extends DingdongBaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, DingdongTimer.TimerListener {
    /**
     * Intent extra keys read in initFromIntent. The start time and title are read only in create
     * mode; the alarm flag is read in both modes, and the entrance is read in onCreate before the
     * feed is built.
     */
    public final static String paramStartTime = "param_start_time";
    public final static String paramTitle = "param_title";
    public final static String paramEntrance = "param_entrance";
    public final static String paramHasAlarm = "param_has_alarm";
    /**
     * Status names for addStatus and modifyStatus. Both fields start at stateIdle; the callbacks
     * then store the plain values 1 on success and 2 on failure.
     */
    private final static int stateIdle = 0;
    private final static int stateLoading = 1;
    private final static int stateDone = 2;
    private final static int stateFailed = 3;
    private final static int stateCanceled = 4;
    private final static int stateSaved = 5;
    private static int hiddenVisibility;
    /**
     * Panel ids passed to showPicker, hidePicker and isPickerVisible to pick the begin or the end
     * picker.
     */
    private static int beginPanel = 1;
    private static int endPanel = 2;
    /**
     * Picker layouts. modeNone shows day, hour and minute-step columns; modeBegin is chosen when
     * the all-day switch is on and shows year offset, month and day-of-month columns.
     */
    private final static int modeNone = 0;
    private final static int modeBegin = 1;
    public final static int kindBegin = 1;
    public final static int kindEnd = 2;
    public final static int kindRepeat = 3;
    public final static int kindRemind = 4;
    private final static int flagEnabled = 1;
    /**
     * Root of the page. setLoading adds the loading mask to it and sizes the mask to its current
     * height, so it must be bound before any save starts.
     */
    RelativeLayout rootLayout;
    private RelativeLayout beginDateRow;
    private RelativeLayout endDateRow;
    private RelativeLayout memberRow;
    private RelativeLayout remindRow;
    private RelativeLayout repeatRow;
    private FrameLayout markRow;
    private TextView beginTimeText;
    private TextView endTimeText;
    private TextView beginDateText;
    private TextView endDateText;
    private TextView markText;
    private TextView markLabel;
    private TextView remindText;
    private TextView repeatText;
    private EditText placeInput;
    private TextView placeLabel;
    private EditText titleInput;
    private TextView titleLabel;
    /**
     * The alarm switch mirrors feed.hasAlarm; the system calendar switch mirrors a per-account
     * preference and may trigger a runtime permission request.
     */
    private FormSwitchItem alarmSwitch;
    private FormSwitchItem systemCalendarSwitch;
    private IphonePickerView beginPicker;
    private IphonePickerView endPicker;
    private FrameLayout memberPanel;
    /**
     * One listener per picker. The begin listener also moves the end through endPickListener until
     * the user edits the end.
     */
    private DateTimePickListener beginPickListener;
    private DateTimePickListener endPickListener;
    /**
     * Adapter for the member grid. Its items are rebuilt in refreshMemberGrid, always ending with
     * the add item, and trimmed in place by onMemberResult.
     */
    private DingdongMemberGridViewAdapter memberAdapter;
    private MyGridView memberGrid;
    /**
     * The title bar's right button, taken from rightView after setRightButton. It is enabled by a
     * non-empty title and disabled while the loading mask shows.
     */
    private TextView saveButton;
    /**
     * Overlay created lazily by setLoading on first use and then only shown or hidden.
     */
    private View loadingMask;
    /**
     * Current picker layout. The all-day listener sets it, and the adapter, the pick listener and
     * setPickerSelection all branch on it, so it must change before the columns are refreshed.
     */
    private int pickerMode = modeNone;
    /**
     * Date format for the day column, created on the first getItemText call and reused afterwards.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Set in onCreate from the current account. feed.fromUin is set to this value in create mode,
     * and selfScheduleId is the md5 of it.
     */
    private String mSelfUin = "";
    private String selfScheduleId = "";
    //初始参数
    private int entrance;
    /**
     * The chat the form was opened from, set in create mode only. Type 3000 binds feed.discussUin,
     * type 1 binds feed.troopUin, and any other type with a uin adds that uin as the single first
     * member.
     */
    private String fromUin;
    private String sourceParam;
    private int fromUinType;
    /**
     * Feed id captured when editing starts; it is returned to the caller as schedule_system_id so
     * the old entry can be found even after the callback replaces feed.feedId.
     */
    private String systemId;
    /**
     * Snapshot of the feed at open time that hasChanges compares against. In edit mode every value
     * comes from the passed feed; in create mode only the begin, end and remind values are set,
     * and the rest keep these defaults.
     */
    private String originalTitle = "";
    private String originalPlace = "";
    private String originalMark = "";
    private long originalBeginTime = 0;
    private long originalEndTime = 0;
    private int originalRepeatType = 1;
    private int originalRemindType = 0;
    private boolean originalHasAlarm = false;
    private int originalConcernCount = 0;
    private String originalConcernString = "";
    /**
     * The schedule being edited. Almost every handler reads or writes it, and the same object is
     * sent to the server, stored locally and returned in the result intent.
     */
    private ScheduleFeedsData feed;
    /**
     * Minute step of the time picker. Column 2 holds 60 / interval rows, and an index is
     * multiplied by it to get the minute.
     */
    private int interval = 5;
    private int addStatus = stateIdle;
    private int modifyStatus = stateIdle;
    /**
     * Filled from the modify callback's payload and returned to the caller. When
     * finishWithModifyResult is reached from createCallback these keep their initial -1 and false.
     */
    private long futureBeginTime = -1;
    private boolean futureIncluded = false;
    /**
     * Set by the pick listener when the begin or end is in the past, or the end is not after the
     * begin. updateDateColors and showPicker paint the matching texts red while they are true.
     */
    boolean beginOutdated = false;
    boolean endOutdated = false;
    //杂项
    boolean createFromReminder = false;
    boolean needUpdate = false;
    /**
     * Name reported by the discussion-created broadcast.
     */
    private String discussName = "";
    private boolean creatingDiscuss = false;
    private boolean modifyingDiscuss = false;
    /**
     * The chosen members as ResultRecord objects, kept in step with feed.concernUinList.
     * createDiscuss and performModifyDiscuss send this list over IPC; null or empty means there is
     * nothing to send.
     */
    private ArrayList<ResultRecord> resultRecords = null;
    /**
     * Becomes true the first time the end picker is moved while on screen. From then on, changing
     * the begin no longer moves the end.
     */
    private boolean endChangedByUser = false;
    /**
     * Members of the bound group or discussion, delivered by broadcast request 8 in edit mode.
     * containsUin and isAllMembersInResult test concerns against this list, which stays empty
     * until the broadcast arrives.
     */
    private ArrayList<ResultRecord> discussMembers = new ArrayList<ResultRecord>();
    /**
     * When true, isAllMembersInResult returns true without comparing any lists. It is set in
     * refreshMemberGrid for a create started from a group or discussion, and for an edit with
     * entrance 3 of a feed bound to one.
     */
    private boolean fromGroup = false;
    /**
     * Makes the first openMemberSelect call preselect everyone. It is cleared after that call, and
     * edit mode clears it in refreshMemberGrid before any call.
     */
    private boolean needSelectAll = true;
    /**
     * Written by hasChanges in edit mode and read by submitModification to choose between an
     * alarm-only request and a full update.
     */
    private boolean onlyAlarmChanged = false;
    /**
     * 存放讨论组中所有不需要显示的成员列表
     */
    private List<ScheduleFeedsData.ConcernUinInfo> hiddenConcerns = new ArrayList<>();
    /**
     * Page mode, 0 for create and 1 for edit. Most methods branch on it, and it must be set before
     * initFromIntent runs.
     */
    private int mActivityType;
    /**
     * Member count reported by broadcast request 8. updateMemberLabel compares it with the concern
     * count to show the whole-group label, and openMemberSelect turns select-all off above 100.
     */
    private int memberCount;
    /**
     * 点击输入控件的处理事件，回车隐藏键盘
     */
    View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Returning true consumes the enter key for both its down and up events, so the field
            // never receives it; other keys return false and are handled normally.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard();
                return true;

            }
            return false;
        }
    };
    /**
     * 设置是否开启日程提醒
     */
    private CompoundButton.OnCheckedChangeListener alarmCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The switch is read directly; it holds the same value as the callback argument.
            // hasChanges later compares feed.hasAlarm with originalHasAlarm.
            boolean alarm = alarmSwitch.isChecked();
            feed.hasAlarm = alarm;
        }
    };
    /**
     * 当系统日历权限开关改变时
     */
    private CompoundButton.OnCheckedChangeListener calendarPermissionListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // The switch is disabled while the preference is saved and permission is requested,
            // and enabled again before returning. The permission request does not wait for an
            // answer.
            systemCalendarSwitch.setEnabled(false);
            boolean open = b;
            // The preference is written before any permission request, so it stays on even if the
            // user then refuses the permission.
            SharedPreUtils.setCalendarSyncEnabled(appInterface.getCurrentAccountUin(), getOutActivity(), open);
            if (open) {
                // Runtime permission requests exist only from API 23. Older systems get a toast
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final NewScheduleActivity activity = NewScheduleActivity.this;
                    // A request is made only when read access is not yet granted; an already
                    // granted permission needs no further step.
                    if (activity.checkSelfPermission(Manifest.permission.READ_CALENDAR) !=
                            PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(new QQPermissionCallback() {
                            @Override
                            public void grant(int requestCode, String[] permissions, int[] grantResults) {

                            }

                            @Override
                            public void deny(int requestCode, String[] permissions, int[] grantResults) {
                                // Only a refusal is handled, by a dialog built from the denied
                                // permissions and their results; a grant needs no action.
                                DialogUtil.showPermissionDeniedDialog(activity, permissions, grantResults);
                            }
                        }, 1, new String[]{Manifest.permission.READ_CALENDAR});
                    }
                } else {
                    QQToast.makeText(getOutActivity(), "请在系统设置中为TIM开启日历权限", 4000).show();
                }
            }
            systemCalendarSwitch.setEnabled(true);
        }
    };

    /**
     * 用户输入日程名称时时变化
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // The title is trimmed before checking, so a title of only spaces such as "  " counts
            // as empty and keeps save disabled.
            if (titleInput.getText().toString().trim().length() == 0) {
                saveButton.setEnabled(false);
            } else {
                saveButton.setEnabled(true);
            }
        }
    };
    /**
     * Time of the last "no changes" toast, used by the save click to throttle it.
     */
    private long lastToastTime = 0;
    //==异步==
    private DingdongObserver broadcastObserver = new DingdongObserver() {
        @Override
        public void update(Object arg) {
            // The argument is cast to an Intent without a type check. A missing reqCode reads as 0
            // and matches no branch.
            Intent intent = (Intent) arg;
            int requestCode = intent.getIntExtra("reqCode", 0);
            // Request 5 is the result of creating a discussion. The saved create reason picks
            // which submit continues the save.
            if (requestCode == 5) {
                boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                if (isSuccess) {
                    long uinDiscRoomId = intent.getLongExtra("roomId", 0);
                    String createdDisName = intent.getStringExtra("discussName");
                    int createdFlag = intent.getIntExtra("createdFlag", 0);
                    int discuss_create_reason = intent.getIntExtra("discuss_create_reason", 0);
                    QLog.d("DingdongBaseActivity", 4, "schedule REQ_DISCUSS_CREATED_NOTIFY roomId: " + uinDiscRoomId + " dis name: " + createdDisName + " createdFlag: " + createdFlag);
                    // The schedule is bound to the new discussion and any troop is cleared, so the
                    // submit that follows sends the discussion uin.
                    feed.discussUin = Long.toString(uinDiscRoomId);
                    feed.troopUin = "";
                    discussName = createdDisName;
                    // A missing reason reads as 0 and falls to the last branch, which submits a
                    // new schedule.
                    if (discuss_create_reason == 1) {
                        submitNewSchedule();
                    } else if (discuss_create_reason == 2) {
                        submitModification();
                    } else {
                        submitNewSchedule();
                    }
                } else {
                    // The false argument shows the loading mask and true hides it, so this call
                    // ends the loading state after a failure.
                    setLoading(true);
                    if (QLog.isColorLevel()) {
                        QLog.d("DingdongBaseActivity", 2, "create discussion fail");
                    }
                    DingdongHelper.showToastText(getString(2131633137), 0);
                }
            } else if (requestCode == 7) {
                boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                if (isSuccess) {
                    long uinDiscRoomId = intent.getLongExtra("roomId", 0);
                    String createdDisName = intent.getStringExtra("discussName");
                    // The returned room id replaces feed.discussUin and the troop is cleared, as
                    // for request 5.
                    feed.discussUin = Long.toString(uinDiscRoomId);
                    feed.troopUin = "";
                    if (mActivityType == 0) {
                        submitNewSchedule();
                    } else if (mActivityType == 1) {
                        submitModification();
                    }

                } else {
                    setLoading(true);
                    if (QLog.isColorLevel()) {
                        QLog.d("DingdongBaseActivity", 2, "modify people fail");
                    }
                    DingdongHelper.showToastText(getString(2131633199), 0);
                }
            } else if (requestCode == 8) {
                boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                if (isSuccess) {
                    ArrayList<ResultRecord> collection = intent.getParcelableArrayListExtra("discusMembers");
                    // The count is stored even when the member list is empty; an empty or missing
                    // list leaves the selection and discussMembers unchanged.
                    memberCount = intent.getIntExtra("memberCount", 0);
                    if (collection != null && collection.size() > 0) {
                        if (mActivityType == 0) {
                            // In create mode all fetched members are preselected for a discussion
                            // source, or for entrance 3 or 4 when fewer than 100 are fetched.
                            if (fromUinType == 3000 || (entrance == 4 && collection.size() < 100) || (
                                    entrance == 3 && collection.size() < 100)) {
                                Intent result = new Intent();
                                result.putExtra("result_set", collection);
                                onSelectResult(Activity.RESULT_OK, result);
                            }
                        } else {
                            // In edit mode the fetched members only feed containsUin and
                            // isAllMembersInResult; the selection is left as it is.
                            discussMembers = collection;
                            updateMemberLabel();
                        }
                    }
                }
            }
        }

        @Override
        public boolean matches(Object arg) {
            // Only the integer codes 10, 11 and 12 are passed to this observer.
            if (arg instanceof Integer) {
                Integer requstCode = (Integer) arg;
                if (10 == requstCode.intValue() || 11 == requstCode.intValue() || 12 == requstCode.intValue()) {
                    return true;
                }
            }

            return false;
        }
    };
    /**
     * 当按下是否全天开关时
     */
    private CompoundButton.OnCheckedChangeListener allDayListener = new CompoundButton.OnCheckedChangeListener() {
        // Switching all-day changes the picker columns. Repeat is reset to 1, and the labels,
        // columns and selections are rebuilt for the new mode.
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            feed.bAllday = b;
            if (feed.bAllday) {
                pickerMode = modeBegin;
            } else {
                pickerMode = modeNone;
            }
            feed.repeatType = 1;
            showDateTime(4, feed.beginTime);
            showDateTime(5, feed.endTime);
            // Each column is refreshed so the picker asks the adapter again for the row counts and
            // labels of the new mode.
            beginPicker.refreshColumn(0);
            beginPicker.refreshColumn(1);
            beginPicker.refreshColumn(2);
            endPicker.refreshColumn(0);
            endPicker.refreshColumn(1);
            endPicker.refreshColumn(2);
            // Selections are set after the refresh, so the indices refer to the new columns.
            setPickerSelection(beginPicker, feed.beginTime);
            setPickerSelection(endPicker, feed.endTime);
        }
    };

    /**
     * 参与人成员点击
     */
    private DingdongMemberGridViewAdapter.onItemClickListener memberClickListener = new DingdongMemberGridViewAdapter.onItemClickListener() {
        /**
         * 如果点击的是添加按钮,进入选择列表中
         */
        @Override
        public void onItemClick(DingdongMemberGridViewAdapter.Item tag) {
            if ("0".equals(tag.id)) {
                openMemberSelect();
            }
        }
    };

    /**
     * 创建日程回调
     */
    private ScheduleProtoManager.Callback createCallback = new ScheduleProtoManager.Callback() {
        @Override
        public void onResult(int eventType, int resultCode, String msg, Object... para) {
            // The loading mask is hidden first, on both success and failure.
            setLoading(true);
            // Only event 1000 together with result code 0 counts as success; any other combination
            // takes the error branch.
            if (1000 == eventType && resultCode == 0) {
                // On success para[0] carries the new feed id.
                feed.feedId = (String) para[0];
                //统计
                int count = feed.concernUinList.size();
                // A system schedule is saved through the create call but reported back to the
                // caller as a modification.
                if (!feed.isSystemSchedule) {
                    addStatus = 1;
                    count = feed.concernUinList.size();
                    ScheduleHelper.reportOfficeScheduleEvent("0X800652F", 1);
                    // 日程添加成功后的操作
                    finishWithAddResult();
                    if (entrance == 4) {
                        ScheduleHelper.reportOfficeScheduleEvent("0X8007E54", 1);
                        feed.concernUinsString = ScheduleFeedsData.BuildStringListFromUinArrayList(feed.concernUinList);//当前list中uin
                        String currentString = feed.concernUinsString;
                        if (!currentString.equals(originalConcernString)) {
                            ScheduleHelper.reportOfficeScheduleEvent("0X8007E55", 1);
                        }
                        DingdongHelper.showToastRes(2131633236, 3);//创建成功提示
                    }
                } else {
                    modifyStatus = 1;
                    finishWithModifyResult();
                }
                // Manager 15 is cast to the local schedule store. The saved feed is written there
                // so lists can show it without another fetch.
                ScheduleDataManager dataManager = (ScheduleDataManager) appInterface.getDingdongManager(15);
                ArrayList<ScheduleFeedsData> feeds = new ArrayList<ScheduleFeedsData>();
                feeds.add(feed);
                // A one-off schedule is stored as a plain feed, and a repeating one through the
                // repeat store.
                if (feed.repeatType == 1) {
                    dataManager.addFeeds(feeds, true, true);
                } else {
                    dataManager.saveRepeatFeeds(feeds);
                }
            } else {
                // Event 1002 shows its own toast and closes the page; the result-code toast below
                // is still shown after it.
                if (1002 == eventType) {
                    DingdongHelper.showToastText(getString(2131633208), 0);
                    finish();
                }
                //其他提示
                if (50 == resultCode) {
                    DingdongHelper.showToastText(getString(2131633212), 0);
                } else if (52 == resultCode) {
                    DingdongHelper.showToastText(getString(2131633214), 0);
                } else if (54 == resultCode) {
                    DingdongHelper.showToastText(getString(2131633213), 0);
                } else if (55 == resultCode) {
                    DingdongHelper.showToastText(getString(2131633211), 0);
                } else if (53 == resultCode) {
                    DingdongHelper.showToastText(getString(2131633209), 0);
                } else {
                    DingdongHelper.showToastText(NewScheduleActivity.this.getString(2131633210), 0);
                }
                // addStatus 2 marks the failure. Apart from event 1002 the page stays open, so the
                // user can correct and save again.
                addStatus = 2;
            }
        }
    };

    /**
     * 修改日程回调
     */
    private ScheduleProtoManager.Callback modifyCallback = new ScheduleProtoManager.Callback() {
        @Override
        public void onResult(int eventType, int resultCode, String msg, Object... para) {
            // As in createCallback, the mask is hidden before the result is examined.
            setLoading(true);
            if (1000 == eventType && resultCode == 0) {
                modifyStatus = 1;
                int count = feed.concernUinList.size();
                // On success para holds the future begin time, whether future occurrences were
                // included, and the feed id, in that order.
                futureBeginTime = (Long) para[0];
                futureIncluded = (Boolean) para[1];
                feed.feedId = (String) para[2];
                finishWithModifyResult();
                // A successful modification is stored through the same one-off or repeat path as a
                // creation.
                ScheduleDataManager dataManager = (ScheduleDataManager) appInterface.getDingdongManager(15);
                ArrayList<ScheduleFeedsData> feeds = new ArrayList<ScheduleFeedsData>();
                feeds.add(feed);
                if (feed.repeatType == 1) {
                    dataManager.addFeeds(feeds, true, true);
                } else {
                    dataManager.saveRepeatFeeds(feeds);
                }
            } else {
                if (50 == resultCode) {
                    DingdongHelper.showToastText(getString(2131633203), 0);
                } else if (52 == resultCode) {
                    DingdongHelper.showToastText(getString(2131633205), 0);
                } else if (53 == resultCode) {
                    DingdongHelper.showToastText(getString(2131633200), 0);
                } else if (54 == resultCode) {
                    DingdongHelper.showToastText(getString(2131633204), 0);
                } else if (55 == resultCode) {
                    DingdongHelper.showToastText(getString(2131633202), 0);
                } else {
                    DingdongHelper.showToastText(NewScheduleActivity.this.getString(2131633201), 0);
                }
                // The page stays open after a failed modification.
                modifyStatus = 2;
            }
        }
    };
    /**
     * 修改闹钟回调
     */
    private ScheduleProtoManager.Callback alarmCallback = new ScheduleProtoManager.Callback() {

        @Override
        public void onResult(int eventType, int resultCode, String msg, Object... para) {
            // On success the page closes at once. On failure only a toast is shown and the page
            // stays open.
            if (1000 == eventType && resultCode == 0) {
                Intent intent = new Intent();
                // Status 3 tells the caller that only the alarm changed.
                intent.putExtra("schedule_modify_status_result", 3);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                DingdongHelper.showToastText(getString(2131633235), 0);
            }
        }
    };

    /**
     * 多包资源加载方法
     */
    @Override
    public Resources getResources() {
        // Split-install resources are loaded into the resources on every lookup, before they are
        // returned.
        Resources resources = super.getResources();
        SplitInstallHelper.loadResources(NewScheduleActivity.this, resources);

        return super.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any view is looked up below.
        setContentView(2131429474);

        // The app interface registered under the plugin name provides the current account uin,
        // which becomes the sender of a new feed.
        DingdongAppInterface app = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
        mSelfUin = app.getCurrentAccountUin();
        selfScheduleId = ScheduleHelper.md5(mSelfUin);

        // The root is bound before initFromIntent so setLoading can attach its mask to it later.
        rootLayout = (RelativeLayout) super.findTypedView(2131238982);
        Intent intent = getIntent();
        // 0 means create and 1 means edit. This value decides how the feed is built in
        // initFromIntent.
        mActivityType = intent.getIntExtra("schedule_activity_type", 0);

        // The entrance is read before initFromIntent, which uses it to decide whether the member
        // row is shown.
        entrance = intent.getIntExtra(paramEntrance, 0);
        initFromIntent(intent);
        // The timer is scheduled after initFromIntent because onTimerFired uses titleInput, which
        // initFromIntent binds.
        DingdongTimer.schedule(1, 500, 1, this);
        ((DingdongBroadcastManager) getAppInterface().getDingdongManager(11)).addObserver(broadcastObserver);

    }

    /**
     * 计时结束后，新建日程时聚焦标题并弹出键盘
     */
    @Override
    public void onTimerFired(int what, int arg1, int arg2) {
        // Timer 1 fires 500 ms after onCreate. In create mode it focuses the title, shows the
        // keyboard and stops the timer.
        if (what == 1) {
            if (mActivityType == 0) {
                titleInput.requestFocus();
                showKeyboard();
                DingdongTimer.cancelAll(this);
            }
            setTopGestureInterceptTouch(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard for both inputs when the page goes into the background; the null
        // checks cover a pause before the inputs are bound.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (titleInput != null) {
            imm.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
        }
        if (placeInput != null) {
            imm.hideSoftInputFromWindow(placeInput.getWindowToken(), 0);
        }
    }

    /**
     * Builds or unpacks the feed first and only then binds the views, because nearly every row
     * reads its initial text from the feed. Edit mode copies the passed feed into the original*
     * snapshot; create mode makes a new feed whose times come from the intent, a day offset or the
     * current server time.
     */
    public void initFromIntent(Intent intent) {
        if (mActivityType == 1) {
            //初始化附加信息
            feed = (ScheduleFeedsData) intent.getParcelableExtra("schedule_feed");
            systemId = feed.feedId;
            originalTitle = feed.title;
            originalPlace = feed.place;
            originalMark = feed.mark;
            originalBeginTime = feed.beginTime;
            originalEndTime = feed.endTime;
            originalRepeatType = feed.repeatType;
            originalRemindType = feed.remindType;
            // The intent's alarm flag overrides the feed's own flag when present, and the switch
            // is later set from the same expression.
            originalHasAlarm = intent.getBooleanExtra(paramHasAlarm, feed.hasAlarm);
            fromUinType = intent.getIntExtra("param_uin_type", -1);
            // The concern count and uin string are snapshotted so finishWithModifyResult and
            // hasChanges can detect member changes.
            originalConcernCount = feed.concernUinList.size();
            originalConcernString = ScheduleFeedsData.BuildStringListFromUinArrayList(feed.concernUinList);
            super.setTitle(2131633197);
            //已有附加设置时直接展开标记布局
            if (originalRemindType != 3 || !TextUtils.isEmpty(originalMark) || originalRepeatType > 1 || feed.hasAlarm) {
                findViewById(2131238684).setVisibility(View.GONE);
                View view = findViewById(2131233520);
                // Measuring with unspecified specs gives the panel's natural height, which is set
                // as a fixed height before the panel is shown. This gives the same end state as
                // ExpandAnimation, without the animation.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = view.getMeasuredHeight();
                view.setLayoutParams(lp);
                view.setVisibility(View.VISIBLE);
            }
        } else {
            feed = new ScheduleFeedsData();
            // New schedules start with remind type 3, and originalRemindType is kept equal so the
            // default does not count as a change.
            feed.remindType = 3;
            originalRemindType = feed.remindType;
            // A positive start time from the caller wins; zero or a missing value falls back to a
            // day offset or to the next half hour plus one.
            long start = intent.getLongExtra(paramStartTime, 0);
            if (start > 0) {
                feed.beginTime = start;
            } else {
                // A missing or non-positive day offset uses the half-hour rule instead.
                int dayOffset = intent.getIntExtra("future_dayoffset", 0);
                long serverTimeMillis = NetConnInfoCenter.getServerTimeMillis();
                if (dayOffset > 0) {
                    Calendar cld = Calendar.getInstance();
                    cld.setTimeInMillis(serverTimeMillis);
                    cld.set(Calendar.HOUR_OF_DAY, 10);
                    cld.set(Calendar.MINUTE, 0);
                    cld.set(Calendar.SECOND, 0);
                    cld.set(Calendar.MILLISECOND, 0);
                    start = cld.getTimeInMillis();
                    // dayOffset whole days after today's 10:00 in server time. For example, an
                    // offset of 2 gives 10:00 two days from now. The long literal keeps the day
                    // multiplication in long arithmetic.
                    feed.beginTime = start + dayOffset * 86400000L;
                } else {
                    // Rounds server time down to the half hour and starts one hour later. Example:
                    // at 14:47 the half-hour mark is 14:30, so begin becomes 15:30 and the end set
                    // below becomes 16:30.
                    long nearestTime = serverTimeMillis - (serverTimeMillis % 1800000);
                    feed.beginTime = nearestTime + 1 * 3600 * 1000;
                }
            }
            // The default end is one hour after the begin, whichever branch set the begin.
            // Example: begin 15:30 gives end 16:30.
            feed.endTime = feed.beginTime + 1 * 3600 * 1000;
            // The title may be null here; the input is left empty in that case, and hasChanges
            // later replaces feed.title with the trimmed input text.
            feed.title = intent.getStringExtra(paramTitle);
            feed.fromUin = mSelfUin;
            originalBeginTime = feed.beginTime;
            originalEndTime = feed.endTime;
            // These source values are read only in create mode and decide the preselected members
            // in refreshMemberGrid.
            fromUin = intent.getStringExtra("param_uin");
            fromUinType = intent.getIntExtra("param_uin_type", -1);
            sourceParam = intent.getStringExtra("param_source");
            super.setTitle(2131633207);
        }
        // The expand button for the extra panel works in both modes; onClick animates the panel
        // open.
        findViewById(2131238684).setOnClickListener(this);
        createFromReminder = intent.getBooleanExtra("schedule_create_form_reminder_bool", false);
        needUpdate = intent.getBooleanExtra("schedule_need_update_bool", false);
        memberPanel = (FrameLayout) super.findTypedView(2131233939);
        memberPanel.setOnClickListener(this);
        memberRow = (RelativeLayout) super.findTypedView(2131238876);
        memberCountText = (TextView) super.findTypedView(2131240732);
        memberArrow = (ImageView) super.findTypedView(2131235232);
        // The count text must be bound before refreshMemberGrid runs, because that method ends
        // with updateMemberLabel, which writes to it.
        memberCountText.setVisibility(View.VISIBLE);
        memberArrow.setVisibility(View.VISIBLE);
        memberRow.setOnClickListener(this);
        // The member row shows only for entrance 3 or 4 when the source is a discussion (type
        // 3000) or a group (type 1); every other case hides it.
        if (entrance == 3 || entrance == 4) {
            if (fromUinType == 3000 || fromUinType == 1) {
                memberRow.setVisibility(View.VISIBLE);
            } else {
                memberRow.setVisibility(View.GONE);
            }
        } else {
            memberRow.setVisibility(View.GONE);
        }

        // Fills the grid and, depending on the source, starts a member fetch whose reply arrives
        // later as broadcast request 8.
        refreshMemberGrid();
        // Hardware acceleration is requested for the window on API 11 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        markRow = (FrameLayout) super.findTypedView(2131235789);
        markRow.setOnClickListener(this);
        markText = (TextView) super.findTypedView(2131235787);
        markLabel = (TextView) super.findTypedView(2131239650);
        // A filled mark shows its label and the mark in black; an empty mark uses the placeholder
        // text in grey with the taller empty-row height.
        if (!TextUtils.isEmpty(feed.mark)) {
            markLabel.setText(2131633182);
            markText.setTextColor(Color.parseColor("#FF000000"));
            markText.setText(feed.mark);
        } else {
            markLabel.setText("");
            markText.setText(2131633182);
            markText.setTextColor(Color.parseColor("#FF808080"));
            setEmptyRowHeight(markText);
        }
        remindRow = (RelativeLayout) super.findTypedView(2131238745);
        remindText = (TextView) super.findTypedView(2131238744);
        // The labels come from ScheduleHelper using the feed's current remind and repeat types.
        remindText.setText(ScheduleHelper.getRemindOffsetLabel(feed.remindType));
        remindRow.setOnClickListener(this);
        repeatRow = (RelativeLayout) super.findTypedView(2131238751);
        repeatText = (TextView) super.findTypedView(2131238750);
        repeatRow.setOnClickListener(this);
        repeatText.setText(ScheduleHelper.getRepeatIntervalLabel(feed.repeatType));
        placeInput = (EditText) super.findTypedView(2131236872);
        placeInput.setOnKeyListener(enterKeyListener);
        placeInput.setOnClickListener(this);
        placeInput.setOnFocusChangeListener(this);
        // A null or empty place leaves the input blank with the empty-row height.
        if (feed.place != null && !feed.place.equals("")) {
            placeInput.setText(feed.place);
        } else {
            setEmptyRowHeight(placeInput);
        }
        titleInput = (EditText) super.findTypedView(2131240218);
        if (feed.title != null && !feed.title.equals("")) {
            titleInput.setText(feed.title);
        }
        // The watcher is added after the initial text is set; the save button's first state is set
        // explicitly at the end of this method.
        titleInput.addTextChangedListener(mTextWatcher);
        titleInput.setOnClickListener(this);
        titleInput.setOnFocusChangeListener(this);
        // bindPickers reads feed.beginTime and feed.endTime, so it must run after the feed times
        // are final.
        bindPickers();
        // Both pickers start hidden, and updateDateColors then applies the outdated colors that
        // hidePicker does not consider.
        hidePicker(beginPanel);
        hidePicker(endPanel);
        updateDateColors();
        // The right title button is created with this activity as its click listener and saved as
        // the save button.
        setRightButton(2131633151, this);
        saveButton = rightView;
        alarmSwitch = (FormSwitchItem) super.findTypedView(2131238974);
        alarmSwitch.setBgType(4);
        // The listener is attached before setChecked, so the initial check also writes
        // feed.hasAlarm.
        alarmSwitch.setOnCheckedChangeListener(alarmCheckListener);
        // The alarm switch defaults to the intent flag and falls back to the feed's own flag. This
        // matches originalHasAlarm, so the initial state is not seen as a change.
        alarmSwitch.setChecked(intent.getBooleanExtra(paramHasAlarm, feed.hasAlarm));
        systemCalendarSwitch = (FormSwitchItem) super.findTypedView(2131238496);
        systemCalendarSwitch.setBgType(4);
        // The listener is attached before the stored preference is applied, so applying a value
        // that differs from the switch's current state also runs the listener, including its
        // permission request.
        systemCalendarSwitch.setOnCheckedChangeListener(calendarPermissionListener);
        // Reads the calendar-sync preference off the main thread and sets the switch on the main thread.
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                final boolean enabled = SharedPreUtils.isCalendarSyncEnabled(appInterface.getCurrentAccountUin(), getOutActivity());
                DingdongHelper.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (systemCalendarSwitch != null) {
                            systemCalendarSwitch.setChecked(enabled);
                        }
                    }
                }, 0);
            }
        });
        // Edit mode starts with save enabled. Create mode enables save only once the title is
        // non-empty, which the text watcher also enforces.
        if (mActivityType == 1) {
            saveButton.setEnabled(true);
        }
        if (mActivityType == 0) {
            titleInput.requestFocus();
            if (TextUtils.isEmpty(feed.title)) {
                saveButton.setEnabled(false);
            } else {
                saveButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The row height changes are applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only the place and title inputs react. Gaining focus gives the input the empty
            // height and closes both pickers; losing focus with text shrinks it to the filled
            // height.
            int id = v.getId();
            if (id == 2131236872) {
                if (hasFocus) {
                    setEmptyRowHeight(placeInput);
                    hidePicker(beginPanel);
                    hidePicker(endPanel);
                    updateDateColors();
                } else {
                    if (placeInput.getText() != null && !placeInput.getText().toString().equals("")) {
                        // An input that is empty when it loses focus keeps the empty-row height.
                        setFilledRowHeight(placeLabel.getId(), placeInput);
                    }
                }
            } else if (id == 2131240218) {
                if (hasFocus) {
                    setEmptyRowHeight(titleInput);
                    hidePicker(beginPanel);
                    hidePicker(endPanel);
                    updateDateColors();
                } else {
                    if (titleInput.getText() != null && !titleInput.getText().toString().equals("")) {
                        setFilledRowHeight(titleLabel.getId(), titleInput);
                    }
                }
            }

        }
    }

    /**
     * Height for an empty row is 72 dp, rounded to the nearest pixel. Example: at density 3.0 this
     * is 216 px.
     */
    private void setEmptyRowHeight(TextView view) {

        // The view's parent must be a FrameLayout, because the params are cast to
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view
                .getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = (int) (72 * dm.density + 0.5);
        params2.height = height;
        view.setLayoutParams(params2);
        view.requestLayout();
    }

    /**
     * Height for a filled row is 39 dp. Example: at density 3.0, 39 * 3.0 + 0.5 = 117.5, which
     * truncates to 117 px.
     */
    private void setFilledRowHeight(int labelViewId, TextView view) {

        // Same FrameLayout requirement as setEmptyRowHeight; the label id argument does not affect
        // the height.
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view
                .getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = (int) (39 * dm.density + 0.5);
        params2.height = height;
        view.setLayoutParams(params2);
        view.requestLayout();
    }

    private void updateDateColors() {

        // Outdated times are red; otherwise the time is black and the date grey. Callers run this
        // after hidePicker, which resets the colors without checking the flags.
        if (beginOutdated) {
            beginTimeText.setTextColor(Color.parseColor("#FFFF4222"));
            beginDateText.setTextColor(Color.parseColor("#FFFF4222"));
        } else {
            beginTimeText.setTextColor(Color.parseColor("#FF000000"));
            beginDateText.setTextColor(Color.parseColor("#FF777777"));
        }
        if (endOutdated) {
            endTimeText.setTextColor(Color.parseColor("#FFFF4222"));
            endDateText.setTextColor(Color.parseColor("#FFFF4222"));
        } else {
            endTimeText.setTextColor(Color.parseColor("#FF000000"));
            endDateText.setTextColor(Color.parseColor("#FF777777"));
        }
    }

    /**
     * Rebuilds the grid, adapter and item list from scratch on each call. In create mode the items
     * come from the source chat; in edit mode they come from the feed's concerns. Either way it
     * ends with the add item and a label update.
     */
    public void refreshMemberGrid() {
        //获取成员列表grid
        ArrayList<DingdongMemberGridViewAdapter.Item> itmes = new ArrayList<DingdongMemberGridViewAdapter.Item>();
        memberGrid = (MyGridView) super.findTypedView(2131234576);
        memberAdapter = new DingdongMemberGridViewAdapter(this, memberClickListener);
        memberGrid.setAdapter(memberAdapter);
        // The record list is created only if missing, so records already present are kept and new
        // ones are appended.
        if (resultRecords == null) {
            resultRecords = new ArrayList<>();
        }
        if (mActivityType == 0) {
            // Without a source uin or with type -1 (no type given), a new schedule starts with
            // only the add item.
            if (!TextUtils.isEmpty(fromUin) && fromUinType != -1) {
                //群或者讨论组
                if (fromUinType == 3000 || fromUinType == 1) {
                    fromGroup = true;
                    if (fromUinType == 3000) {
                        feed.discussUin = fromUin;
                    } else if (fromUinType == 1) {
                        feed.troopUin = fromUin;
                    }
                    Bundle bundle = new Bundle();
                    // Command 12 fetches the group or discussion members; the reply comes back as
                    // broadcast request 8. A send that fails is retried once after 500 ms.
                    bundle.putInt("_inner_cmd_", 12);
                    bundle.putString("discussRoomId", fromUin);
                    bundle.putBoolean("isTroop", fromUinType == 1 ? true : false);
                    // Only a discussion opened from entrance 3 asks for all members in create
                    // mode.
                    if (fromUinType == 3000 && entrance == 3) {
                        bundle.putBoolean("fetchAll", true);
                    } else {
                        bundle.putBoolean("fetchAll", false);
                    }
                    final DingdongIpcManager ipcMgr = (DingdongIpcManager) getAppInterface().getDingdongManager(2);
                    if (!ipcMgr.sendAsync(bundle, 2000L, null)) {
                        DingdongHelper.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ipcMgr.sendAsync(bundle, 2000L, null);
                            }
                        }, 500);
                    }
                } else {
                    // A single person from any other source becomes the first concern and the
                    // first record.
                    ResultRecord record = new ResultRecord();
                    record.uin = fromUin;
                    record.sourceId = sourceParam;
                    // A person from a discussion gets record type 2, and one from a group gets
                    // type 1. Anyone else gets 0.
                    if (fromUinType == 1004) {//用户讨论组
                        record.type = 2;
                    } else if (fromUinType == 1000) {//用户群
                        record.type = 1;
                    } else {
                        record.type = 0;
                    }
                    ScheduleFeedsData.ConcernUinInfo info = new ScheduleFeedsData.ConcernUinInfo();
                    info.uin = record.uin;
                    // A record of type 0 is stored as source type 3 with source id "0". Other
                    // types keep their own source id.
                    info.sourceId = record.type == 0 ? "0" : record.sourceId;
                    info.sourceType = (record.type == 0 ? 3 : record.type);
                    feed.concernUinList.add(info);
                    resultRecords.add(record);
                    // The grid label is resolved from the concern's source type, source id and
                    // uin.
                    itmes.add(DingdongMemberGridViewAdapter.createMemberItem(fromUin, DingdongHelper
                            .getDisplayName(info.sourceType, info.sourceId, info.uin)));
                }
            }
        } else {
            // Edit mode never preselects everyone in the selector.
            needSelectAll = false;
            // Each existing concern becomes a record, using the inverse type mapping, and a grid
            // item.
            for (int i = 0; i < feed.concernUinList.size(); i++) {
                String uin = feed.concernUinList.get(i).uin;
                String address = DingdongHelper.getDisplayName(feed.concernUinList.get(i).sourceType,
                        feed.concernUinList.get(i).sourceId,
                        uin);
                ResultRecord record = new ResultRecord();
                record.sourceId = feed.concernUinList.get(i).sourceId;
                record.type = toConcernType(feed.concernUinList.get(i).sourceType);
                record.uin = feed.concernUinList.get(i).uin;
                record.name = address;
                resultRecords.add(record);
                itmes.add(DingdongMemberGridViewAdapter.createMemberItem(uin, address));
            }
            // A feed bound to a troop or discussion refetches its members so containsUin and
            // isAllMembersInResult have data.
            if (!TextUtils.isEmpty(feed.troopUin) || !TextUtils.isEmpty(feed.discussUin)) {
                if (entrance == 3) {
                    fromGroup = true;
                }
                // When both are set, the troop uin is used and the request is flagged as a troop.
                String roomId = !TextUtils.isEmpty(feed.troopUin) ? feed.troopUin : feed.discussUin;
                Bundle bundle = new Bundle();
                bundle.putInt("_inner_cmd_", 12);
                bundle.putString("discussRoomId", roomId);
                bundle.putBoolean("isTroop", !TextUtils.isEmpty(feed.troopUin) ? true : false);
                // Edit mode always asks for all members, unlike create mode.
                bundle.putBoolean("fetchAll", true);
                final DingdongIpcManager ipcMgr = (DingdongIpcManager) getAppInterface().getDingdongManager(2);
                if (!ipcMgr.sendAsync(bundle, 2000L, null)) {
                    DingdongHelper.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ipcMgr.sendAsync(bundle, 2000L, null);
                        }
                    }, 500);
                }
            }
        }
        // The add item always goes last. Its id "0" is the one the grid click listener treats as
        // opening the selector.
        itmes.add(DingdongMemberGridViewAdapter.createAddItem());
        memberAdapter.setItems(itmes);
        updateMemberLabel();
    }

    /**
     * Binds the begin and end rows and texts, gives each picker its own adapter and listener, and
     * loads the feed's times into the listeners. It assumes both pickers are found, since the
     * listeners are used without null checks at the end.
     */
    public void bindPickers() {

        beginTimeText = (TextView) super.findTypedView(2131231498);
        beginTimeText.setOnClickListener(this);
        endTimeText = (TextView) super.findTypedView(2131233419);
        endTimeText.setOnClickListener(this);
        beginDateText = (TextView) super.findTypedView(2131238976);
        endDateText = (TextView) super.findTypedView(2131238981);
        beginDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        titleLabel = (TextView) super.findTypedView(2131239654);
        placeLabel = (TextView) super.findTypedView(2131239651);
        beginDateRow = (RelativeLayout) super.findTypedView(2131231497);
        endDateRow = (RelativeLayout) super.findTypedView(2131233418);
        beginDateRow.setOnClickListener(this);
        endDateRow.setOnClickListener(this);
        // The texts show the feed times before the pickers exist; the setTime calls below rewrite
        // them from the picker values.
        showDateTime(4, feed.beginTime);
        showDateTime(5, feed.endTime);
        beginPicker = (IphonePickerView) super.findTypedView(2131232939);
        endPicker = (IphonePickerView) super.findTypedView(2131232940);
        beginPicker = (IphonePickerView) super.findTypedView(2131232939);
        if (beginPicker != null) {
            beginPicker.setBackgroundColor(getResources().getColor(2131035457));
            DateTimePickerAdapter adapter = new DateTimePickerAdapter();
            beginPicker.setPickerAdapter(adapter);
            // The adapter needs its picker to read the current year and month selections when it
            // counts days for the all-day layout.
            adapter.bindPicker(beginPicker);
            // Each listener holds its own time and date texts; comparing against beginTimeText is
            // how it tells begin from end.
            beginPickListener = new DateTimePickListener(beginTimeText, beginDateText);
            beginPicker.setPickListener(beginPickListener);
        }
        endPicker = (IphonePickerView) super.findTypedView(2131232940);
        if (endPicker != null) {
            endPicker.setBackgroundColor(getResources().getColor(2131035457));
            DateTimePickerAdapter adapter = new DateTimePickerAdapter();
            endPicker.setPickerAdapter(adapter);
            adapter.bindPicker(endPicker);
            endPickListener = new DateTimePickListener(endTimeText, endDateText);
            endPicker.setPickListener(endPickListener);
        }
        // Both calls pass through onItemSelected. While the end is not yet user-changed, each call
        // also pushes the end to begin plus one hour. The explicit end call that follows then
        // overwrites that with originalEndTime, so it has to stay last.
        beginPickListener.setTime(feed.beginTime + 5);
        beginPickListener.setTime(feed.beginTime);
        endPickListener.setTime(originalEndTime);
    }

    /**
     * 点击输入框以外的区域时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch down of a gesture is checked; moves and ups pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getWindow().getCurrentFocus();
            // A touch outside both inputs while either has focus hides the keyboard. The event is
            // still passed on.
            if (v != null && v == titleInput || v == placeInput) {
                int location[] = new int[2];
                titleInput.getLocationOnScreen(location);
                // Converts raw screen coordinates into the input's parent coordinates so they can
                // be compared with getLeft and getRight. Example: an input at screen x 100 with
                // left 20 gives an offset of 80, so a touch at raw x 150 becomes 70, which lies
                // between its left and right.
                float x = ev.getRawX() - (location[0] - titleInput.getLeft());
                float y = ev.getRawY() - (location[1] - titleInput.getTop());
                boolean onTitleInput = false;
                if ((x > titleInput.getLeft() &&
                        x < titleInput.getRight() &&
                        y > titleInput.getTop() &&
                        y < titleInput.getBottom())) {
                    onTitleInput = true;
                }
                int location1[] = new int[2];
                placeInput.getLocationOnScreen(location1);
                float placeX = ev.getRawX() - (location1[0] - placeInput.getLeft());
                float placeY = ev.getRawY() - (location1[1] - placeInput.getTop());
                boolean onPlaceInput = false;
                if ((placeX > placeInput.getLeft() &&
                        placeX < placeInput.getRight() &&
                        placeY > placeInput.getTop() &&
                        placeY < placeInput.getBottom())) {
                    onPlaceInput = true;
                }
                if (!onTitleInput && !onPlaceInput) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden through the focused view's window token; focus itself
                    // is not changed.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        // Removes the observer added in onCreate so no broadcast reaches a destroyed page.
        super.onDestroy();
        ((DingdongBroadcastManager) getAppInterface().getDingdongManager(11)).removeObserver(broadcastObserver);
    }

    @Override
    public void onClick(View source) {
        // Dispatches on the clicked view's id. Ids that are not listed do nothing.
        switch (source.getId()) {
            case 2131238684:
                // The expand button hides itself and the extra panel grows from zero height over
                // 300 ms.
                findViewById(2131238684).setVisibility(View.GONE);
                View view = findViewById(2131233520);
                //动画展开标记布局
                ExpandAnimation animation = new ExpandAnimation(view);
                animation.setDuration(300);
                animation.setInterpolator(new LinearInterpolator());
                view.startAnimation(animation);
                break;
            // The begin row, time and date all toggle the begin picker. Closing it also reapplies
            // the outdated colors.
            case 2131231497:
            case 2131231498:
            case 2131238976:
                hideKeyboard();
                if (!isPickerVisible(beginPanel)) {
                    showPicker(beginPanel);
                } else {
                    hidePicker(beginPanel);
                    updateDateColors();
                }
                break;
            case 2131233418:
            case 2131233419:
            case 2131238981:
                hideKeyboard();
                if (!isPickerVisible(endPanel)) {
                    showPicker(endPanel);
                } else {
                    hidePicker(endPanel);
                    updateDateColors();
                }
                break;
            // The member panel opens the member manager; the member row and the add item open the
            // selector.
            case 2131233939:
                openMemberManager();
                break;
            // Tapping either input closes both pickers.
            case 2131240218:
            case 2131236872:
                hidePicker(beginPanel);
                hidePicker(endPanel);
                updateDateColors();
                break;
            // The save path runs in a fixed order: change check, network check, time validation,
            // the weekend check for repeat type 6, and then saveSchedule.
            case 2131235177:
                // hasChanges also copies the trimmed inputs into the feed and sets
                // onlyAlarmChanged, so it must run before saveSchedule.
                if (!hasChanges()) {
                    // The "no changes" toast is shown at most once every 2 seconds.
                    if ((System.currentTimeMillis() - lastToastTime) > 2000) {
                        lastToastTime = System.currentTimeMillis();
                        DingdongHelper.showToastRes(2131633216, 0);
                    }
                    return;
                }
                if (DingdongNetwork.isNetworkAvailable()) {
                    // A non-zero code is turned into a toast and nothing is sent.
                    int error = validateTime();
                    if (error != 0) {
                        String message = getErrorMessage(error);
                        DingdongHelper.showToastText(message, 0);
                        return;
                    }
                    //周六日需要特殊处理
                    if (feed.repeatType == 6) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(feed.beginTime);
                        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                                || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                            String title = getString(2131633253);
                            String negative = "否";
                            String positive = "是";
                            // Only the positive button, which == 1, moves the begin to Monday and
                            // saves; the other button closes the dialog without saving.
                            DingdongHelper.showTitledDialog(this, title, null, negative, positive, new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 1) {
                                        shiftWeekendRepeat();
                                        saveSchedule();
                                    }
                                }
                            }, null);

                            return;
                        }
                    }
                    // Reached when the repeat type is not 6 or the begin is not on a weekend.
                    saveSchedule();
                } else {
                    DingdongHelper.showToastRes(2131626302, 0);
                }
                break;
            // The mark, repeat and remind rows each open an editor whose result is handled in
            // onActivityResult.
            case 2131235789:
                openMarkEditor();
                break;
            case 2131238751:
                openRepeatEditor();
                break;
            case 2131238745:
                openRemindEditor();
                break;
            case 2131238876:
                openMemberSelect();
                break;
        }
    }

    /**
     * Decides whether to submit directly, create a discussion first, or update an existing
     * discussion first. The discussion paths resume through the broadcast observer.
     */
    private void saveSchedule() {
        // A system schedule goes through the create path even in edit mode.
        if (mActivityType == 0 || feed.isSystemSchedule) {
            ScheduleHelper.reportOfficeScheduleEvent("0X800651C", 1);
            // A group schedule may keep its troop only when every chosen member is in that group.
            // Otherwise the troop is cleared, and two or more members go through a discussion
            // group.
            if (!TextUtils.isEmpty(feed.troopUin) && isAllMembersInResult()) {
                submitNewSchedule();
            } else {
                feed.troopUin = "";
                // With fewer than two members no discussion is needed, so the schedule is created
                // directly.
                if (feed.concernUinList.size() >= 2) {
                    if (TextUtils.isEmpty(feed.discussUin)) {
                        // Reason 1 makes the discussion-created broadcast continue with
                        // submitNewSchedule. Reason 2 continues with submitModification.
                        createDiscuss(1);
                    } else {
                        // An existing discussion gets its members updated first; broadcast request
                        // 7 then submits the schedule.
                        performModifyDiscuss();
                    }
                } else {
                    submitNewSchedule();
                }
            }
            return;
        } else if (mActivityType == 1) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8006523", 1);
            if (!TextUtils.isEmpty(feed.troopUin) && isAllMembersInResult()) {
                submitModification();
            } else {
                feed.troopUin = "";
                if (feed.concernUinList.size() >= 2) {
                    if (TextUtils.isEmpty(feed.discussUin)) {
                        // Reason 2 makes the discussion-created broadcast continue with
                        // submitModification.
                        createDiscuss(2);
                    } else {
                        // When some concerns are not discussion members, the discussion is changed
                        // only after the user confirms.
                        if (isAllMembersInResult()) {
                            performModifyDiscuss();
                        } else {
                            DingdongHelper.showTitledDialog(this, getString(2131633119),
                                    getString(2131633117), getString(2131633116),
                                    getString(2131633118), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which != 0 && which == 1) {
                                                performModifyDiscuss();
                                            }
                                        }
                                    }, null);
                        }
                    }
                } else {
                    // With fewer than two members the modification is sent without touching any
                    // discussion.
                    submitModification();
                }
            }
        }
    }

    /**
     * 更新的关注人信息是否在result中
     */
    private boolean containsUin(String uin) {
        // Linear scan of the fetched members; an empty list gives false for every uin.
        for (ResultRecord r : discussMembers) {
            if (r.uin.equals(uin)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Outside a group or discussion opened as the source, every concern uin must appear among the
     * fetched discussMembers. An empty concern list gives true. Example: concerns {a, b} against
     * members {a, c} gives false because b is missing.
     */
    private boolean isAllMembersInResult() {
        if (fromGroup) {
            return true;
        }
        Set<String> resultSet = new HashSet<String>();
        for (ResultRecord r : discussMembers) {
            resultSet.add(r.uin);
        }
        for (ScheduleFeedsData.ConcernUinInfo c : feed.concernUinList) {
            if (!resultSet.contains(c.uin)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测当前群成员是否已经加载完毕
     */
    private void checkMemberLoad() {
        if (fromGroup && memberCount == 0) {
        }
    }

    /**
     * 创建讨论组
     */
    private void createDiscuss(int reason) {
        // creatingDiscuss blocks a second request until the IPC callback arrives or the send
        // fails. Both of those paths reset the flag.
        if (!creatingDiscuss) { // 创建中则不再处理请求
            creatingDiscuss = true;
            // With no selected records there is nothing to build a discussion from, so the save
            // stops with a toast.
            if (resultRecords == null || resultRecords.size() == 0) {
                resultRecords = null;
                creatingDiscuss = false;
                DingdongHelper.showToastText(getString(2131633201), 0);
            } else {
                // Command 4 asks for a new discussion named after the trimmed title, with the
                // chosen records as members. The reason is passed along, and the observer reads
                // discuss_create_reason back from request 5.
                Bundle bundle = new Bundle();
                bundle.putInt("_inner_cmd_", 4);
                bundle.putString("discussName", titleInput.getText().toString().trim());
                bundle.putParcelableArrayList("resultRecords", resultRecords);
                bundle.putInt("discuss_create_form", 1);
                bundle.putInt("discuss_create_reason", reason);
                DingdongIpcManager ipcManager = (DingdongIpcManager) getAppInterface().getDingdongManager(2);
                // The request is sent with a 2000 ms timeout. The callback only logs errors and
                // clears the in-progress flag; the save itself continues in the broadcast
                // observer.
                if (!ipcManager.sendAsync(bundle, 2000L, new DingdongIpcManager.IpcCallback() {
                    @Override
                    public void onResult(int result, Bundle data, Bundle extras) {
                        if (result != 0) {
                            QLog.e("DingdongBaseActivity", 1, "onIpcCallback error -> result[" + result + "].");
                        }
                        creatingDiscuss = false;
                    }
                })) {
                    QLog.e("DingdongBaseActivity", 1, "ipcManager.sendAsync error.");
                    creatingDiscuss = false;
                    return;
                }
                // Shows the loading mask while waiting for the creation broadcast.
                setLoading(false);
            }
        }
    }

    /**
     * 打开成员选择空间
     */
    private void openMemberSelect() {
        // Builds the list of uins to preselect, configures the selector and opens it with request
        // 1001, whose result goes to onSelectResult.
        ArrayList<String> uin = new ArrayList<String>();
        int count = feed.concernUinList.size();
        // At 100 or more concerns the selector is not opened.
        if (count >= 100) {
            DingdongHelper.showToastText(String.format(getString(2131626275),
                    100), 0);
        } else {
            uin.clear();
            hiddenConcerns.clear();
            // When editing a group or discussion schedule, concerns that are not among the fetched
            // members are kept aside in hiddenConcerns and are not shown in the selector.
            if (mActivityType == 1 && (!TextUtils.isEmpty(feed.troopUin) ||
                    !TextUtils.isEmpty(feed.discussUin))) {
                for (ScheduleFeedsData.ConcernUinInfo concernUinInfo : feed.concernUinList) {
                    if (containsUin(concernUinInfo.uin)) {
                        uin.add(concernUinInfo.uin);
                    } else {
                        hiddenConcerns.add(concernUinInfo);
                    }
                }
            } else {
                for (int i = 0; i < count; i++) {
                    uin.add(feed.concernUinList.get(i).uin);
                }
            }
            // The flags reuse an existing selector instance instead of stacking a new one.
            Intent intent = new Intent(this, SelectMemberActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Fixed selector settings: no contacts list, the current user hidden, no minimum and a
            // custom done label.
            intent.putExtra("param_entrance", 24);
            intent.putExtra("param_type", 9654);
            intent.putExtra("param_subtype", 0);
            intent.putExtra("param_min", 0);
            intent.putExtra("param_overload_tips_include_default_count", true);
            intent.putExtra("param_donot_need_contacts", true);
            intent.putExtra("param_show_myself", false);
            intent.putExtra("param_done_button_wording", "确定");
            // 指定讨论组成员
            if (mActivityType == 0 && fromUinType == 3000) {
                intent.putExtra("checkDiscussion", fromUin);
            }
            // With entrance 3 the selector is limited to members of the bound troop or, failing
            // that, of the bound discussion.
            if (!TextUtils.isEmpty(feed.troopUin) && entrance == 3) {
                intent.putExtra("param_only_troop_member", true);
                intent.putExtra("group_uin", feed.troopUin);
            } else if (!TextUtils.isEmpty(feed.discussUin) && entrance == 3) {
                intent.putExtra("param_only_discussion_member", true);
                intent.putExtra("group_uin", feed.discussUin);
            }
            // Select-all is turned off when the group has more than 100 members.
            if (memberCount > 100) {
                intent.putExtra("param_enable_all_select", false);
            } else {
                intent.putExtra("param_enable_all_select", true);
            }
            // The chosen uins are preselected, and at most 99 can be picked.
            intent.putExtra("param_uins_selected_default_clickable", uin);
            intent.putExtra("param_max", 99);
            // Select-all is preset only on the first opening in create mode. After that the flag
            // is cleared.
            if (needSelectAll) {
                intent.putExtra("param_set_all_select_selected", true);
                needSelectAll = false;
            }

            // Request 1001 is routed to onSelectResult.
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * 跳转到成员管理页面
     */
    private void openMemberManager() {
        // The grid always ends with the add item, so a count of 1 means no members have been
        // added.
        if (memberAdapter.getCount() > 1) { // 没有传入参与人员时，不进入成员管理空间
            List<DingdongMemberManagerAdapterItem> datas = new ArrayList<DingdongMemberManagerAdapterItem>();
            int size = memberAdapter.getCount();
            for (int i = 0; i < size; i++) {
                DingdongMemberGridViewAdapter.Item item = (DingdongMemberGridViewAdapter.Item) memberAdapter
                        .getItem(i);
                DingdongMemberManagerAdapterItem adapterItem = new DingdongMemberManagerAdapterItem(item.id, item
                        .name);
                // Special uins and type-0 items are not handed to the manager list.
                if (!DingdongHelper.isSpecialUin(item.id) && item.type != 0) {
                    datas.add(adapterItem);
                }
            }
            // The item list is passed through exchange data, keyed by a uuid in the intent, rather
            // than as intent extras.
            Intent intent = new Intent(this, DingdongMemberManagerListActivity.class);
            intent.putExtra("_param_exchange_data_uuid_", DingdongHelper.toExchangeData(datas));
            // Request 1008 is routed to onMemberResult.
            startActivityForResult(intent, 1008);
        }
    }

    /**
     * 打开标记编辑器
     */
    private void openMarkEditor() {
        // The mark editor also receives the system, system-repeat and create flags; request 1002
        // is routed to onMarkResult.
        Intent intent = new Intent(this, ScheduleMarkActivity.class);
        intent.putExtra("schedule_mark", feed.mark);
        intent.putExtra("schedule_is_system", feed.isSystemSchedule);
        intent.putExtra("schedule_is_system_repeat", feed.isSystemRepeat);
        intent.putExtra("schedule_is_create", mActivityType == 0);
        startActivityForResult(intent, 1002);
    }

    /**
     * 打开重复编辑器
     */
    private void openRepeatEditor() {
        // The repeat editor receives the current type and times; request 1003 is routed to
        // onRepeatResult.
        Intent intent = new Intent(this, ScheduleRepeatActivity.class);
        intent.putExtra("schedule_repeat_type", feed.repeatType);
        intent.putExtra("schedule_begin_time", feed.beginTime);
        intent.putExtra("schedule_end_time", feed.endTime);
        startActivityForResult(intent, 1003);
    }

    /**
     * 打开提醒时间编辑器
     */
    private void openRemindEditor() {
        // The remind editor receives the all-day flag, begin time and current type; request 1004
        // is routed to onRemindResult.
        Intent intent = new Intent(this, ScheduleRemindActivity.class);
        intent.putExtra("schedule_be_all_day", feed.bAllday);
        intent.putExtra("schedule_begin_time", feed.beginTime);
        intent.putExtra("schedule_remind_type", feed.remindType);
        startActivityForResult(intent, 1004);
    }

    /**
     * activity跳转的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each editor's result to its handler by request code. Unknown codes go to the
        // superclass.
        switch (requestCode) {
            case 1001: //选择参与人员
                onSelectResult(resultCode, data);
                break;
            case 1002: //选择标记
                onMarkResult(resultCode, data);
                break;
            case 1003: //选择重复
                onRepeatResult(resultCode, data);
                break;
            case 1004: //选择提醒
                onRemindResult(resultCode, data);
                break;
            case 1008: //参与人员管理操作
                onMemberResult(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 重置提醒选项
     */
    private void onRemindResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // A missing extra sets remind type 0. Results other than OK leave the remind type as
            // it was.
            feed.remindType = data.getIntExtra("schedule_remind_type_result", 0);
            remindText.setText(ScheduleHelper.getRemindOffsetLabel(feed.remindType));
        }
    }

    /**
     * 回到重置重复设置成功
     *
     * @param resultCode 结果
     * @param data       数据
     */
    private void onRepeatResult(int resultCode, Intent data) {

        if (Activity.RESULT_OK == resultCode) {
            // A missing extra resets the repeat type to 1. Results other than OK leave it
            // unchanged.
            feed.repeatType = data.getIntExtra("schedule_repeat_type_result", 1);
            repeatText.setText(ScheduleHelper.getRepeatIntervalLabel(feed.repeatType));
        }
    }

    /**
     * 标记编辑返回
     *
     * @param resultCode 结果
     * @param data       数据
     */
    private void onMarkResult(int resultCode, Intent data) {

        if (Activity.RESULT_OK == resultCode) {
            // The row switches between filled and empty styles, as in initFromIntent, but here the
            // filled case also shrinks the row to the filled height.
            feed.mark = data.getStringExtra("schedule_mark_content_result");
            if (!TextUtils.isEmpty(feed.mark)) {
                markLabel.setText(2131633182);
                markText.setTextColor(Color.parseColor("#FF000000"));
                markText.setText(feed.mark);
                setFilledRowHeight(markLabel.getId(), markText);
            } else {
                markLabel.setText("");
                markText.setText(2131633182);
                markText.setTextColor(Color.parseColor("#FF808080"));
                setEmptyRowHeight(markText);
            }
        }
    }

    /**
     * 用户管理的成员操作
     *
     * @param resultCode 结果
     * @param data       数据
     */
    private void onMemberResult(int resultCode, Intent data) {

        if (Activity.RESULT_OK == resultCode) {
            // The deleted items come back under a uuid key; a missing or expired entry is treated
            // as an empty list, so nothing is removed.
            String resultDeleteUuid = data.getStringExtra("result_exchange_data_uuid_of_delete");
            List<DingdongMemberManagerAdapterItem> itemsToDelete =
                    (List<DingdongMemberManagerAdapterItem>) DingdongHelper.fromExchangeData(resultDeleteUuid);
            if (itemsToDelete == null) {
                itemsToDelete = new ArrayList<DingdongMemberManagerAdapterItem>();
            }
            Set<String> toDeleteUins = new HashSet<String>();
            for (DingdongMemberManagerAdapterItem item : itemsToDelete) {
                toDeleteUins.add(item.uin);
            }
            // The iterator removes entries from the list returned by getItems, and the adapter is
            // notified afterwards.
            ArrayList<DingdongMemberGridViewAdapter.Item> items = memberAdapter.getItems();
            Iterator<DingdongMemberGridViewAdapter.Item> iter = items.iterator();
            // If no records exist yet, they are rebuilt from the grid items that match a concern,
            // so deletions can be mirrored in resultRecords.
            if (resultRecords == null) {
                resultRecords = new ArrayList<ResultRecord>();
                for (int i = 0; i < items.size(); i++) {
                    DingdongMemberGridViewAdapter.Item t = items.get(i);
                    for (int j = 0; j < feed.concernUinList.size(); j++) {
                        if (feed.concernUinList.get(j).uin.equals(t.id)) {
                            ResultRecord record = new ResultRecord();
                            record.sourceId = feed.concernUinList.get(j).sourceId;
                            record.type = toConcernType(feed.concernUinList.get(j).sourceType);
                            record.uin = feed.concernUinList.get(j).uin;
                            record.name = t.name;
                            resultRecords.add(record);
                        }
                    }
                }
            }
            while (iter.hasNext()) {
                DingdongMemberGridViewAdapter.Item t = iter.next();
                if (toDeleteUins.contains(t.id)) {
                    // Removes every concern whose uin matches the deleted item.
                    for (int i = 0; i < feed.concernUinList.size(); i++) {
                        if (feed.concernUinList.get(i).uin.equals(t.id)) {
                            feed.concernUinList.remove(i);
                        }
                    }
                    // Each deleted grid item is dropped from the grid, from the concerns and from
                    // the first record with the same uin, compared without case.
                    iter.remove();
                    if (resultRecords != null) {
                        for (ResultRecord resultRecord : resultRecords) {
                            if (resultRecord.uin.equalsIgnoreCase(t.id)) {
                                resultRecords.remove(resultRecord);
                                break;
                            }
                        }
                    }
                }
            }
            // The grid redraws and the count label is recomputed from the remaining concerns.
            memberAdapter.notifyDataSetChanged();
            updateMemberLabel();
        }
    }

    /**
     * 用户在选择参与人页
     *
     * @param resultCode 结果
     * @param data       数据
     */
    private void onSelectResult(int resultCode, Intent data) {

        if (Activity.RESULT_OK == resultCode) {
            // Builds the new concern and record lists from the selector's result, in the returned
            // order.
            ArrayList<ResultRecord> result = data.getParcelableArrayListExtra("result_set");
            ArrayList<ScheduleFeedsData.ConcernUinInfo> concernUinInfors = new ArrayList<ScheduleFeedsData.ConcernUinInfo>();
            ArrayList<ResultRecord> records = new ArrayList<>();

            for (ResultRecord r : result) {
                //类型为-1时沿用已有关注人的信息
                if (r.type == -1) {
                    for (ScheduleFeedsData.ConcernUinInfo concernUin : feed.concernUinList) {
                        if (concernUin.uin.equals(r.uin)) {
                            concernUinInfors.add(concernUin);
                            ResultRecord record = new ResultRecord();
                            record.sourceId = concernUin.sourceId;
                            record.type = toConcernType(concernUin.sourceType);
                            record.uin = concernUin.uin;
                            records.add(record);
                        }
                    }
                } else {
                    // New picks use the same mapping as in refreshMemberGrid: record type 0 is
                    // stored as source type 3 with source id "0".
                    ScheduleFeedsData.ConcernUinInfo info = new ScheduleFeedsData.ConcernUinInfo();
                    info.uin = r.uin;
                    info.sourceId = r.type == 0 ? "0" : r.sourceId;
                    info.sourceType = (r.type == 0 ? 3 : r.type);
                    concernUinInfors.add(info);
                    records.add(r);
                }
            }
            //在现有的隐藏列表中存在，则隐藏起来的成员也要存到关注人列表中
            if (mActivityType == 1 && (!TextUtils.isEmpty(feed.troopUin) ||
                    !TextUtils.isEmpty(feed.discussUin))) {
                concernUinInfors.addAll(hiddenConcerns);
            }
            // Both lists are replaced at once so they stay in step. The grid items are not rebuilt
            // here; only the count label changes.
            feed.concernUinList = concernUinInfors;
            resultRecords = records;
            updateMemberLabel();
        }
    }

    /**
     * 显示日期选择控件
     *
     * @param panelType 开始或者结束
     */
    private void showPicker(int panelType) {

        // Opening one picker closes the other, so at most one is visible at a time.
        if (panelType == beginPanel) {
            hidePicker(endPanel);
            if (beginPicker != null) {
                beginPicker.setVisibility(View.VISIBLE);
                // The picker is moved to the feed's current time before it is shown.
                setPickerSelection(beginPicker, feed.beginTime);
                if (beginOutdated) {
                    beginTimeText.setTextColor(Color.parseColor("#FFFF4222"));
                    beginDateText.setTextColor(Color.parseColor("#FFFF4222"));
                } else {
                    // A time that is not outdated is highlighted with the resource color while its
                    // picker is open.
                    beginDateText.setTextColor(getResources().getColor(2131034448));
                    beginTimeText.setTextColor(getResources().getColor(2131034448));
                }
            }
        } else if (panelType == endPanel) {
            hidePicker(beginPanel);
            if (endPicker != null) {
                endPicker.setVisibility(View.VISIBLE);
                setPickerSelection(endPicker, feed.endTime);
                if (endOutdated) {
                    endTimeText.setTextColor(Color.parseColor("#FFFF4222"));
                    endDateText.setTextColor(Color.parseColor("#FFFF4222"));
                } else {
                    endDateText.setTextColor(getResources().getColor(2131034448));
                    endTimeText.setTextColor(getResources().getColor(2131034448));
                }
            }
        }
    }

    /**
     * 隐藏日期选择控件
     *
     * @param panelType 开始或者结束
     */
    private void hidePicker(int panelType) {

        // Both pickers must exist before either one is hidden, since both are bound together in
        // bindPickers.
        if (panelType == beginPanel && beginPicker != null && endPicker != null) {
            beginPicker.setVisibility(View.GONE);
            // The colors are reset to black and grey whatever the outdated flags say; callers that
            // care call updateDateColors afterwards.
            beginTimeText.setTextColor(0xFF000000);
            beginDateText.setTextColor(0xFF888888);
        }
        if (panelType == endPanel && beginPicker != null && endPicker != null) {
            endPicker.setVisibility(View.GONE);
            endTimeText.setTextColor(0xFF000000);
            endDateText.setTextColor(0xFF888888);
        }
    }

    /**
     * 设置日期状态
     *
     * @param picker 编辑对象
     * @param time   被编辑的数据
     */
    private void setPickerSelection(IphonePickerView picker, long time) {

        // Selections must match the column layout that getColumnItemCount uses for the same mode.
        if (pickerMode == modeNone) {
            Calendar now = Calendar.getInstance();
            int currYear = now.get(Calendar.YEAR);
            // Setting day 1 and rolling back one day lands on the last day of the same year, whose
            // day number is the length of the year, 365 or 366.
            now.set(Calendar.DAY_OF_YEAR, 1);
            now.roll(Calendar.DAY_OF_YEAR, -1);
            int daysInCurrYear = now.get(Calendar.DAY_OF_YEAR);
            now.setTimeInMillis(time);
            // The day column counts days from 1 January of the current year. Each year further on
            // adds daysInCurrYear. Example: with a 365-day current year, 1 February next year is
            // 365 + 32 = 397, so the selection index is 396.
            int selectedDay = (now.get(Calendar.YEAR) - currYear) * daysInCurrYear +
                    now.get(Calendar.DAY_OF_YEAR);
            int selectedHour = now.get(Calendar.HOUR_OF_DAY);
            int selectedMin = now.get(Calendar.MINUTE);
            picker.setSelection(0, selectedDay - 1);
            picker.setSelection(1, selectedHour);
            // The minute becomes a step index rounded down. Example: minute 37 with an interval of
            // 5 gives index 7.
            picker.setSelection(2, selectedMin / interval);
        }
        // The all-day layout selects the year offset, the zero-based month and the day of month
        // minus one. Example: 3 March next year gives 1, 2 and 2.
        if (pickerMode == modeBegin) {
            Calendar now = Calendar.getInstance();
            int currYear = now.get(Calendar.YEAR);
            now.setTimeInMillis(time);
            int selectedYear = now.get(Calendar.YEAR);
            int selectedMonth = now.get(Calendar.MONTH);
            int selectedDay = now.get(Calendar.DAY_OF_MONTH);
            picker.setSelection(0, selectedYear - currYear);
            picker.setSelection(1, selectedMonth);
            picker.setSelection(2, selectedDay - 1);
        }
    }

    /**
     * 检测所选择的时间点是否已过去
     *
     * @param time 被检测的数据
     * @return 是否早于服务器时间
     */
    private boolean isPast(long time) {

        // The comparison uses server time, the same clock validateTime uses, so the red marking
        // and the save check agree.
        long serverTime = NetConnInfoCenter.getServerTimeMillis();
        return time < serverTime;
    }

    /**
     * 检测对应点的选择框是否开启
     *
     * @param panelType 被设置的对象
     * @return 是否可见
     */
    private boolean isPickerVisible(int panelType) {

        // hiddenVisibility is only a fallback for an unknown panel type, and it never equals
        // VISIBLE.
        int visibility = hiddenVisibility;
        // Reads the live visibility of the requested picker.
        if (panelType == beginPanel) {
            visibility = beginPicker.getVisibility();
        } else if (panelType == endPanel) {
            visibility = endPicker.getVisibility();
        }
        return visibility == View.VISIBLE;
    }

    /**
     * 隐藏键盘
     */
    private boolean hideKeyboard() {

        // Returns whether the input method was active before the call. Only the title input's
        // window token is used to hide it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean visible = imm.isActive();
        if (visible) {
            if (titleInput != null) {
                imm.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
            }
        }
        return visible;

    }


    /**
     * 显示键盘
     */
    private boolean showKeyboard() {

        // Forces the keyboard open for the title input and always returns true.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (titleInput != null) {
            imm.showSoftInput(titleInput, InputMethodManager.SHOW_FORCED);
        }
        return true;

    }

    /**
     * Type 4 writes the begin texts and type 5 the end texts; other types compute the strings but
     * write nothing. The month is shifted by one because Calendar months start at 0. Example: 5
     * March 09:05 shows as 3月5日 and 09:05.
     */
    private void showDateTime(int type, long time) {

        Calendar cld = Calendar.getInstance();
        cld.setTimeInMillis(time);
        int year = cld.get(Calendar.YEAR);
        int month = cld.get(Calendar.MONTH) + 1;
        int day = cld.get(Calendar.DATE);
        int hour = cld.get(Calendar.HOUR_OF_DAY);
        int min = cld.get(Calendar.MINUTE);
        String dateText = String.format("%d年%d月%d日", year, month, day);
        String timeText = String.format("%02d:%02d", hour, min);
        if (4 == type) {
            beginDateText.setText(dateText);
            beginTimeText.setText(timeText);
        } else if (5 == type) {
            endDateText.setText(dateText);
            endTimeText.setText(timeText);
        }
    }

    /**
     * Type 11 returns the date string and type 12 the zero-padded time; any other type returns an
     * empty string.
     */
    private String formatDateTime(int type, long time) {

        Calendar cld = Calendar.getInstance();
        cld.setTimeInMillis(time);
        int year = cld.get(Calendar.YEAR);
        int month = cld.get(Calendar.MONTH) + 1;
        int day = cld.get(Calendar.DATE);
        int hour = cld.get(Calendar.HOUR_OF_DAY);
        int min = cld.get(Calendar.MINUTE);
        String dateText = "";
        if (type == 11) {
            dateText = String.format("%d年%d月%d日", year, month, day);
        } else if (type == 12) {
            dateText = String.format("%02d:%02d", hour, min);
        }
        return dateText;
    }

    private String formatTime(long time) {

        // Returns only the zero-padded hour and minute; the other fields are read but not used.
        Calendar cld = Calendar.getInstance();
        cld.setTimeInMillis(time);
        int year = cld.get(Calendar.YEAR);
        int month = cld.get(Calendar.MONTH);
        int day = cld.get(Calendar.DATE);
        int hour = cld.get(Calendar.HOUR_OF_DAY);
        int min = cld.get(Calendar.MINUTE);
        return String.format("%02d:%02d", hour, min);
    }

    /**
     * Saturday moves forward 2 days and Sunday 1, so the begin lands on Monday. The duration stays
     * the same, so the end moves by the same amount.
     */
    private void shiftWeekendRepeat() {
        if (feed.repeatType == 6) {
            // The duration is taken before the begin moves, so the end keeps the same length.
            // Example: a 2-hour event on Saturday 10:00 becomes Monday 10:00 to 12:00.
            long duration = feed.endTime - feed.beginTime;
            Calendar cld = Calendar.getInstance();
            cld.setTimeInMillis(feed.beginTime);
            if (cld.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                cld.add(Calendar.DATE, 2);
            } else if (cld.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                cld.add(Calendar.DATE, 1);
            }
            feed.beginTime = cld.getTimeInMillis();
            feed.endTime = feed.beginTime + duration;
        }
    }

    /**
     * 提交新增日程的数据
     */
    private void submitNewSchedule() {
        // The inputs are trimmed into the feed again, in case they changed after hasChanges ran.
        feed.title = titleInput.getText().toString().trim();
        feed.place = placeInput.getText().toString().trim();
        // The remind type is adjusted against the begin time just before sending, after the user
        // may have moved the begin.
        feed.remindType = ScheduleHelper.getAdjustedRemindType(feed.remindType, feed.beginTime);
        // A repeating new schedule gets the range [range start of begin, -1], where -1 leaves the
        // end open.
        if (feed.repeatType > 1) {
            feed.repeatRange = new ArrayList<Long>();
            feed.repeatRange.add(ScheduleHelper.getStartOfDay(feed.beginTime));
            feed.repeatRange.add(-1L);
        }
        // The mask shows before the reports and the send; createCallback hides it again.
        setLoading(false);

        // Usage reports only; they do not change the feed.
        if (!feed.place.equals("")) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8006530", 1);
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E43", 1);
        }
        if (feed.remindType != 0) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8006531", 1);
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E44", 1);
        }
        if (!feed.mark.equals("")) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8006532", 1);
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E45", 1);
        }

        // These statistics are grouped by member count: 0, 1, 2, 3-5, 6-10, 11-20, 21-30 and 31 or
        // more. The event counters stop at 30.
        if (feed.concernUinList.size() > 0) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8006533", 1);
            ScheduleHelper.reportOfficeScheduleEvent("0X8006534", feed.concernUinList.size());
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E46", 1);
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E47", feed.concernUinList.size());
        }
        if (feed.concernUinList.size() == 0) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8006567", 1);
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E48", 1);
        }
        if (feed.concernUinList.size() == 1) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8006568", 1);
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E49", 1);
        }
        if (feed.concernUinList.size() == 2) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8006569", 1);
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E4A", 1);
        }
        if (feed.concernUinList.size() >= 3 && feed.concernUinList.size() <= 5) {
            ScheduleHelper.reportOfficeScheduleEvent("0X800656A", 1);
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E4B", 1);
        }
        if (feed.concernUinList.size() >= 6 && feed.concernUinList.size() <= 10) {
            ScheduleHelper.reportOfficeScheduleEvent("0X800656B", 1);
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E4C", 1);
        }
        if (feed.concernUinList.size() >= 11 && feed.concernUinList.size() <= 20) {
            ScheduleHelper.reportOfficeScheduleEvent("0X800656C", 1);
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E4D", 1);
        }
        if (feed.concernUinList.size() >= 21 && feed.concernUinList.size() <= 30) {
            ScheduleHelper.reportOfficeScheduleEvent("0X800656D", 1);
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E4E", 1);
        }
        if (feed.concernUinList.size() >= 31) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E4F", 1);
        }
        // Manager 16 is cast to the protocol manager, and the result arrives in createCallback.
        ScheduleProtoManager manager = (ScheduleProtoManager) appInterface.getDingdongManager(16);
        manager.addSchedule(feed, createCallback);
    }

    private void performModifyDiscuss() {
        // modifyingDiscuss blocks repeated requests. It is reset on an empty selection, in the IPC
        // callback, and when sending fails.
        if (!modifyingDiscuss) { // 修改中则不在处理请求。
            modifyingDiscuss = true;
            // With no records the call returns without a toast or loading state, and the schedule
            // is not saved.
            if (resultRecords == null || resultRecords.size() == 0) {
                resultRecords = null;
                modifyingDiscuss = false;
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("_inner_cmd_", 8);
                bundle.putInt("discuss_create_form", 1);
                // Command 8 updates the members of the existing discussion feed.discussUin. Its
                // outcome arrives as broadcast request 7.
                bundle.putString("discussName", titleInput.getText().toString().trim());
                bundle.putString("discussRoomId", feed.discussUin);
                bundle.putParcelableArrayList("resultRecords", resultRecords);
                // The mask shows before the send. A failed send hides it again and shows an error
                // toast.
                setLoading(false);
                DingdongIpcManager ipcManager = (DingdongIpcManager) getAppInterface().getDingdongManager(2);
                if (!ipcManager.sendAsync(bundle, 2000L, new DingdongIpcManager.IpcCallback() {
                    @Override
                    public void onResult(int result, Bundle data, Bundle extras) {
                        if (result != 0) {
                            QLog.e("DingdongBaseActivity", 1, "performModifyDiscuss onIpcCallback error -> result[" + result + "].");
                            DingdongHelper.showToastText(getString(2131633201), 0);
                        }
                        modifyingDiscuss = false;
                    }
                })) {
                    QLog.e("DingdongBaseActivity", 1, " performModifyDiscuss ipcManager.sendAsync error.");
                    DingdongHelper.showToastText(getString(2131633201), 0);
                    modifyingDiscuss = false;
                    setLoading(true);
                }
            }
        }
    }

    /**
     * submit modification of schedule to server
     */
    private void submitModification() {
        // Same preparation as submitNewSchedule: trimmed inputs and a remind type adjusted to the
        // begin time.
        feed.title = titleInput.getText().toString().trim();
        feed.place = placeInput.getText().toString().trim();
        feed.remindType = ScheduleHelper.getAdjustedRemindType(feed.remindType, feed.beginTime);
        ScheduleProtoManager manager = (ScheduleProtoManager) appInterface.getDingdongManager(16);
        // A schedule that was one-off is modified directly. A schedule that was repeating asks
        // whether to change one occurrence or all of them.
        if (originalRepeatType == 1) {
            // For a schedule that was one-off, a new repeat gets the same open range as a new
            // schedule.
            setLoading(false);
            if (feed.repeatType > 1) {
                feed.repeatRange = new ArrayList<Long>();
                feed.repeatRange.add(ScheduleHelper.getStartOfDay(feed.beginTime));
                feed.repeatRange.add(-1L);
            }
            // When only the alarm differs, just the bell switch is sent; alarmCallback closes the
            // page with status 3.
            if (onlyAlarmChanged) {
                manager.setRemindBellSwitch(feed.feedId, feed.hasAlarm ? 1 : 0, alarmCallback);
            } else {
                manager.updateSchedule(feed, modifyCallback);
            }
        } else {
            // A schedule that was repeating asks first. The listener maps the tapped position to a
            // string id to decide what to send.
            ActionSheet actionSheet = ActionSheet.create(this);
            final SparseArray<Integer> buttonIds = new SparseArray<Integer>();
            actionSheet.setMainTitle(2131633222);
            if (originalRepeatType == feed.repeatType) { //重复类型未变，可作单独修改
                actionSheet.addButton(2131633221);
                buttonIds.put(0, 2131633221);
                actionSheet.addButton(2131633223);
                buttonIds.put(1, 2131633223);
            } else {
                actionSheet.addButton(2131633223);
                buttonIds.put(0, 2131633223);
            }
            // The cancel button has no entry in buttonIds, so tapping it maps to -1 and sends
            // nothing.
            actionSheet.addCancelButton(2131625142);
            actionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {

                @Override
                public void OnClick(View v, int which) {
                    actionSheet.dismiss();
                    setLoading(false);
                    ScheduleProtoManager manager = (ScheduleProtoManager) appInterface.getDingdongManager(16);
                    // buttonIds maps a button position to its string id. The cancel button and any
                    // unmapped position give -1 and do nothing. When the repeat type was changed,
                    // only the "all" choice is offered, at position 0.
                    int index = buttonIds.get(which) == null ? -1 : buttonIds.get(which);
                    switch (index) {
                        case 2131633221:
                            // The single-occurrence choice detaches this occurrence as a one-off
                            // schedule with an empty range, and is sent with mode 2 against the
                            // original begin time.
                            feed.repeatType = 1;
                            feed.repeatRange = new ArrayList<Long>();
                            feed.repeatRangeString = "";
                            manager.modifyRepeatSchedule(feed, 2,
                                    originalBeginTime, modifyCallback);
                            break;
                        case 2131633223:
                            ArrayList<Long> originalRepeatRange = feed.repeatRange;
                            feed.repeatRange = new ArrayList<Long>();
                            feed.repeatRangeString = "";
                            if (feed.repeatType > 1) {
                                long shiftPoint = ScheduleHelper.getStartOfDay(feed.beginTime);
                                feed.repeatRange.add(shiftPoint);
                                // Builds the new range from the shift point, then walks the old
                                // range from index 1 in steps of 2. It skips entries that are at
                                // or before the shift point, and stops at -1, which marks an open
                                // end. Everything from the stop index onwards is copied. Example:
                                // old [a, b, c, -1] with b <= shift stops at index 3, so the
                                // result is [shift, -1].
                                int startIndex = 1;
                                while (startIndex < originalRepeatRange.size() &&
                                        originalRepeatRange.get(startIndex) != -1L &&
                                        originalRepeatRange.get(startIndex) <= shiftPoint) {
                                    startIndex += 2;
                                }
                                while (startIndex < originalRepeatRange.size()) {
                                    feed.repeatRange.add(originalRepeatRange.get(startIndex));
                                    ++startIndex;
                                }
                            }
                            // The "all occurrences" choice also honours the alarm-only case;
                            // otherwise it sends mode 1 against the original begin time.
                            if (onlyAlarmChanged) {
                                manager.setRemindBellSwitch(feed.feedId, feed.hasAlarm ? 1 : 0, alarmCallback);
                            } else {
                                manager.modifyRepeatSchedule(feed, 1,
                                        originalBeginTime, modifyCallback);
                            }
                            break;
                    }
                }
            });
            actionSheet.show();
        }
    }

    /**
     * 修改日程返回
     */
    public void finishWithModifyResult() {
        // Marks the modification as done and packs the feed, the original system id, the concern
        // flag and the future range values into the OK result.
        modifyStatus = 1;
        Intent intent = new Intent();
        intent.putExtra("schedule_modify_status_result", modifyStatus);
        boolean changedConcern = false;
        // changedConcern is forced to true whenever the schedule already had concerns, so it is
        // false only when there were none before and none now.
        changedConcern = originalConcernCount != feed.concernUinList.size();
        if (originalConcernCount != 0) {
            changedConcern = true;
        }
        intent.putExtra("schedule_feed", feed);
        intent.putExtra("schedule_system_id", systemId);
        intent.putExtra("schedule_change_concern_bool", changedConcern);
        intent.putExtra("schedule_begin_time", futureBeginTime);
        intent.putExtra("schedule_future_included", futureIncluded);
        setResult(Activity.RESULT_OK, intent);
        //若是讨论组修改日程，会议管理，则完成后跳转进入会议讨论
        if (!TextUtils.isEmpty(feed.discussUin) && entrance == 3) {
            Intent discussLogic = AIOUtils.setOpenAioIntent(new Intent(this, SplashActivity.class), null);
            discussLogic.putExtra("uin", feed.discussUin);
            discussLogic.putExtra("uintype", 3000);
            startActivity(discussLogic);
        }
        // The page finishes before the usage events are reported; finish only queues the close, so
        // the reports below still run.
        finish();
        ScheduleHelper.reportOfficeScheduleEvent("0X8007E38", 1);
        if (feed.concernUinList.size() > 0) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E3C", 1);
        }
    }

    /**
     * 保存日程返回
     */
    public void finishWithAddResult() {

        Intent intent = new Intent();
        // addStatus is 1 here, because createCallback sets it just before calling this method.
        intent.putExtra("schedule_add_status_result", addStatus);
        intent.putExtra("schedule_feed", feed);
        setResult(Activity.RESULT_OK, intent);
        //从群或讨论组入口新建且只有一个参与人时，完成后跳转进入与其的会话
        if (feed.concernUinList.size() == 1 && (entrance == 3
                || entrance == 4) && (fromUinType == 3000
                || fromUinType == 1) && mActivityType == 0) {
            Intent chatIntent = AIOUtils.setOpenAioIntent(new Intent(this, SplashActivity.class), null);
            // A chat is opened only when the single member has a non-empty uin.
            if (!TextUtils.isEmpty(feed.concernUinList.get(0).uin)) {
                chatIntent.putExtra("uin", feed.concernUinList.get(0).uin);
                // The concern's type picks the chat kind: record type 0 opens uintype 0, type 1
                // opens uintype 1000 and type 2 opens uintype 1004, and types 1 and 2 also pass
                // their source id as troop_uin.
                int type = toConcernType(feed.concernUinList.get(0).sourceType);
                if (type == 0) {
                    chatIntent.putExtra("uintype", 0);
                } else if (type == 1) {
                    chatIntent.putExtra("uintype", 1000);
                    chatIntent.putExtra("troop_uin", feed.concernUinList.get(0).sourceId);
                }
                if (type == 2) {
                    chatIntent.putExtra("uintype", 1004);
                    chatIntent.putExtra("troop_uin", feed.concernUinList.get(0).sourceId);
                }
                chatIntent.putExtra("uinname", DingdongHelper.getDisplayName(feed.concernUinList.get(0).sourceType,
                        feed.concernUinList.get(0).sourceId, feed.concernUinList.get(0).uin));
                startActivity(chatIntent);
            }
        } else if (!TextUtils.isEmpty(feed.discussUin) && entrance == 3) {
            //若是讨论组添加会议，会议管理，则完成后跳转进入会议讨论
            Intent discussLogic = AIOUtils.setOpenAioIntent(new Intent(this, SplashActivity.class), null);
            discussLogic.putExtra("uin", feed.discussUin);
            discussLogic.putExtra("uintype", 3000);
            startActivity(discussLogic);
        }
        finish();
        ScheduleHelper.reportOfficeScheduleEvent("0X8006A05", 1);
        // One extra usage event is sent for entrance 1, 2 or 3; other entrances report none.
        if (entrance == 1) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E33", 1);
        } else if (entrance == 2) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E34", 1);
        } else if (entrance == 3) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8007926", 1);
        }
        if (feed.concernUinList.size() > 0) {
            ScheduleHelper.reportOfficeScheduleEvent("0X8007E3B", 1);
        }
    }

    /**
     * 验证当前的修改是否符合有效性
     *
     * @return 验证的结果
     */
    public int validateTime() {

        // Returns 1 when the end is not after the begin and 2 when the begin is not in the future
        // by server time, or 0 when the times are valid. Code 3 in getErrorMessage is never
        // returned here.
        if (feed.endTime <= feed.beginTime) {
            // Example: begin 10:00 and end 10:00 returns 1, because an end equal to the begin is
            // not after it.
            return 1;
        } else {
            long now = NetConnInfoCenter.getServerTimeMillis();
            if (feed.beginTime <= now) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * 验证失败的提示信息
     *
     * @param result 验证结果
     * @return 提示内容
     */
    public String getErrorMessage(int result) {

        // An unknown code gives an empty message, which would be shown as an empty toast.
        String message = "";
        switch (result) {
            case 1:
                message = getString(2131633153);
                break;
            case 2:
                message = getString(2131633131);
                break;
            case 3:
                message = getString(2131633230);
                break;
        }
        return message;
    }

    /**
     * 当设备按下返回键时
     */
    @Override
    public boolean onBackEvent() {

        // Unsaved changes ask for confirmation, and only the positive button (which == 1) closes
        // the page.
        if (hasChanges()) {
            getString(2131633126);

            DingdongHelper.showTitledDialog(this,
                    getString(2131633125),
                    null,
                    getString(2131633127),
                    getString(2131633124),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which != 0 && which == 1) {
                                finish();
                            }
                        }
                    }, null);
        } else {
            // With nothing changed, the superclass handles back directly; this class's
            // onBackPressed is not called again.
            super.onBackPressed();
        }
        // Always returns false; closing happens through finish or the superclass.
        return false;

    }

    @Override
    public void onBackPressed() {

        // The hardware back key goes through the same change check as onBackEvent.
        onBackEvent();
    }

    public boolean hasChanges() {
        //根据添加或者修改后的内容与原有的内容，判断是否发生修改
        feed.title = titleInput.getText().toString().trim();
        feed.place = placeInput.getText().toString().trim();
        feed.concernUinsString = ScheduleFeedsData.BuildStringListFromUinArrayList(feed.concernUinList);
        if (mActivityType == 1) {
            if (originalBeginTime == feed.beginTime && originalEndTime == feed.endTime &&
                    feed.title.equals(originalTitle) && feed.place.equals(originalPlace) &&
                    feed.mark.equals(originalMark) && feed.repeatType == originalRepeatType &&
                    feed.concernUinsString.equals(originalConcernString) &&
                    feed.remindType == originalRemindType && feed.hasAlarm == originalHasAlarm) {
                return false;
            } else {
                // onlyAlarmChanged is true only when the alarm flag is the sole difference.
                // submitModification reads this flag to choose modifyAlarm over a full modify, so
                // hasChanges must run before a save.
                onlyAlarmChanged = originalBeginTime == feed.beginTime && originalEndTime == feed.endTime &&
                        feed.title.equals(originalTitle) && feed.place.equals(originalPlace) &&
                        feed.mark.equals(originalMark) && feed.repeatType == originalRepeatType &&
                        feed.concernUinsString.equals(originalConcernString) &&
                        feed.remindType == originalRemindType && feed.hasAlarm != originalHasAlarm;
                return true;
            }
        } else {
            // In create mode the alarm flag is not compared, so toggling only the alarm does not
            // count as a change.
            if (originalBeginTime != feed.beginTime || originalEndTime != feed.endTime ||
                    !feed.title.equals(originalTitle) || !feed.place.equals(originalPlace) ||
                    !feed.mark.equals(originalMark) || feed.repeatType != originalRepeatType ||
                    !feed.concernUinsString.equals(originalConcernString) ||
                    feed.remindType != originalRemindType) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示进度条
     */
    private void setLoading(boolean finished) {

        // The argument means finished: false shows the mask and the title progress and disables
        // save, and true hides the mask and enables save again whatever the title holds.
        if (!finished) {
            super.startTitleProgress();
            // The mask is added once and reused. Its height is reset each time so it follows the
            // root's current height.
            if (loadingMask == null) {
                loadingMask = new View(this);
                loadingMask.setBackgroundResource(2131035606);
                loadingMask.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        rootLayout.getHeight()));
                // A clickable mask takes all touches, so the form behind it cannot be edited while
                // a request is running.
                loadingMask.setClickable(true);
                // Being added last places the mask above the root's other children.
                rootLayout.addView(loadingMask);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadingMask
                    .getLayoutParams();
            lp.height = rootLayout.getHeight();
            loadingMask.setVisibility(View.VISIBLE);
            saveButton.setEnabled(false);
        } else {
            super.stopTitleProgress();
            if (loadingMask != null) {
                loadingMask.setVisibility(View.GONE);
            }
            saveButton.setEnabled(true);
        }
    }

    /**
     * 更新成员关注人标记
     */
    private void updateMemberLabel() {
        if (entrance == 3 || entrance == 4) {
            if (fromUinType == 3000 || fromUinType == 1) {
                // With no members, edit mode shows one empty text and create mode another.
                if (feed.concernUinList.size() < 1 && mActivityType != 0) {
                    memberCountText.setText(getString(2131633234));
                } else if (feed.concernUinList.size() < 1 && mActivityType == 0) {
                    memberCountText.setText(getString(2131633232));
                } else if (memberCount == feed.concernUinList.size()) {
                    // Counts include the current user, hence the extra 1. When every group member
                    // is selected, the label says the whole group.
                    int count = memberCount + 1;
                    memberCountText.setText("全体群成员(" + count + ")" + "人");
                } else {
                    int count = feed.concernUinList.size() + 1;
                    memberCountText.setText(count + "人");
                }
            } else {
                if (feed.concernUinList.size() < 1) {
                    memberCountText.setText(getString(2131633234));
                } else {
                    int count = feed.concernUinList.size() + 1;
                    memberCountText.setText(count + "人");
                }
            }
        } else {
            if (feed.concernUinList.size() < 1) {
                memberCountText.setText(getString(2131633234));
            } else {
                int count = feed.concernUinList.size() + 1;
                memberCountText.setText(count + "人");
            }
        }
    }

    /**
     * Source type 3 maps to record type 0 and other values pass through. This is the inverse of
     * the mapping used when building a ConcernUinInfo from a record.
     */
    private int toConcernType(int type) {
        int resultType;
        if (type == 3) {
            resultType = 0;
        } else {
            resultType = type;
        }
        return resultType;
    }

    /**
     * 展开面板动画实现
     */
    public class ExpandAnimation extends Animation {
        /**
         * The target view and its full measured height, which is the height the animation ends at.
         */
        View mView;
        int mHeight;

        /**
         * Measures the full height first, then starts from 0 so the view grows over the animation.
         */
        public ExpandAnimation(View view) {
            mView = view;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mView.measure(widthSpec, heightSpec);
            mHeight = mView.getMeasuredHeight();
            ViewGroup.LayoutParams lp = mView.getLayoutParams();
            lp.height = 0;
            mView.setLayoutParams(lp);
            mView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
            // Height grows linearly with time. Example: a 300 px panel is 150 px tall at the
            // halfway point.
            layoutParams.height = (int) (mHeight * interpolatedTime);
            mView.setLayoutParams(layoutParams);
        }

        @Override
        public boolean willChangeBounds() {
            // Returning true tells the framework that the view's bounds change during the
            // animation, so layout follows each frame.
            return true;
        }
    }

    class DateTimePickerAdapter implements IphonePickerView.PickerViewAdapter {
        /**
         * The picker this adapter serves; the all-day day column reads its year and month
         * selections.
         */
        private IphonePickerView pickerView;

        private DateTimePickerAdapter() {

        }

        public void bindPicker(IphonePickerView picker) {

            pickerView = picker;
        }

        /**
         * Column 0 of the normal picker lists every day of this year and next. Example: 365 + 366
         * = 731 rows.
         */
        private int maxDayOfYear() {

            // The count is based on server time, as are the day labels in getItemText.
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(NetConnInfoCenter.getServerTimeMillis());
            int currYear = now.get(Calendar.YEAR);
            now.set(Calendar.DAY_OF_YEAR, 1);
            now.roll(Calendar.DAY_OF_YEAR, -1);
            int daysInCurrYear = now.get(Calendar.DAY_OF_YEAR);
            // After the first year is measured, the calendar is moved to next year and the same
            // set-and-roll step gives that year's length.
            now.roll(Calendar.DAY_OF_YEAR, 1);
            now.set(Calendar.YEAR, currYear + 1);
            now.set(Calendar.DAY_OF_YEAR, 1);
            now.roll(Calendar.DAY_OF_YEAR, -1);
            int daysInNextYear = now.get(Calendar.DAY_OF_YEAR);
            int daysInTwoYears = daysInCurrYear + daysInNextYear;
            return daysInTwoYears;
        }

        /**
         * 获取有效的日期区间
         *
         * @param year  对应的年份
         * @param month 对应的月份
         * @return 返回的日期值
         */
        public int daysInMonth(int year, int month) {

            // Returns 0 for months outside 1..12. Setting the first day of the following
            // zero-based month and stepping back one day gives the last day of the requested
            // month.
            int maxDay = 0;
            if (month >= 1 && month <= 12) {
                Calendar cld = Calendar.getInstance();
                if (month < 12) {
                    // For months 1 to 11 the year argument is an offset added to the current year,
                    // the same offset that the all-day year column holds. Example: offset 1 and
                    // month 2 sets 1 March next year, and stepping back one day gives 28 or 29.
                    int cur_year = cld.get(Calendar.YEAR);
                    cld.set(cur_year + year, month, 1);
                } else {
                    cld.set(year + 1, 0, 1);
                }
                cld.add(Calendar.DATE, -1);
                maxDay = cld.get(Calendar.DATE);
            }
            return maxDay;
        }

        @Override
        public int getColumnCount() {

            // Both layouts use three columns, so refreshing columns 0 to 2 covers everything.
            return 3;
        }

        @Override
        public int getColumnItemCount(int column) {

            int count = 0;
            // In normal mode the columns are day, hour and minute step. In all-day mode they are
            // year offset (2 values), month and day of month.
            if (pickerMode == modeNone) {
                if (column == 0) {
                    return maxDayOfYear();
                } else if (column == 1) {
                    return 24;
                } else if (column == 2) {
                    // With an interval of 5 this gives 12 minute steps per hour.
                    return 60 / interval;
                }
            }
            if (pickerMode == modeBegin) {
                if (column == 0) {
                    count = 2;
                } else if (column == 1) {
                    count = 12;
                } else if (column == 2) {
                    // The day count needs the bound picker; before bindPicker runs it stays 0.
                    if (pickerView != null) {
                        count = daysInMonth(pickerView.getSelection(0), pickerView.getSelection(1) + 1);
                    }
                }
            }
            return count;
        }

        @Override
        public String getItemText(int column, int item) {

            String text = "";
            if (pickerMode == modeNone) {
                if (column == 0) {
                    // The row index is used as a day of the current year. Indices past that year's
                    // length carry into the next year, because the calendar is lenient. Example:
                    // in a 365-day year, index 365 sets day 366, which is 1 January next year.
                    Calendar now = Calendar.getInstance();
                    now.setTimeInMillis(NetConnInfoCenter.getServerTimeMillis());
                    now.set(Calendar.DAY_OF_YEAR, item + 1);
                    if (dateFormat == null) {
                        // The pattern adds the weekday after the date, so each row reads as a full
                        // date with its day name.
                        dateFormat = new SimpleDateFormat("yyyy年M月d日E");
                    }
                    text = dateFormat.format(now.getTime());
                } else if (column == 1) {
                    // Hour rows are labelled 0 to 23 and minute rows show the index times the
                    // interval, for example index 7 shows 35.
                    text = (item) + "点";
                } else if (column == 2) {
                    text = item * interval + "分";
                }
            } else if (pickerMode == modeBegin) {

                if (column == 0) {
                    // The year label is the current year plus the offset in the row.
                    text = Calendar.getInstance().get(Calendar.YEAR) + item + "年";
                } else if (column == 1) {
                    // Month and day rows are zero-based, so 1 is added to the label.
                    text = (item + 1) + "月";
                } else if (column == 2) {
                    text = (item + 1) + "日";
                }
            }
            return text;
        }
    }

    /**
     * Holds the three column indices for one picker and turns them into a time. The field names
     * fit the normal layout; in the all-day layout they hold the year offset, the zero-based month
     * and the day of month minus one.
     */
    class DateTimePickListener implements IphonePickerView.IphonePickListener {
        public int pickedDay;
        public int pickedHour;
        public int pickedMinute;
        private TextView timeText;
        private TextView dateText;

        public DateTimePickListener(TextView timeView, TextView dateView) {

            timeText = timeView;
            dateText = dateView;
        }

        public void resetPickers() {
            // Closes both pickers, whichever one this listener belongs to.
            hidePicker(beginPanel);
            hidePicker(endPanel);
        }

        @Override
        public void onItemSelected(int column, int item) {
            // Only the moved column's index is stored; the time below is rebuilt from all three
            // stored indices.
            if (column == 0) {
                pickedDay = item;
            } else if (column == 1) {
                pickedHour = item;
            } else if (column == 2) {
                pickedMinute = item;
            }
            long picked = computeSelectedTime();
            if (timeText != null) {
                timeText.setText(formatDateTime(12, picked));
                dateText.setText(formatDateTime(11, picked));
                // Comparing against beginTimeText decides whether the picked time is the begin or
                // the end.
                if (timeText == beginTimeText) {
                    feed.beginTime = picked;
                } else {
                    // The end only counts as user-changed when its picker is on screen.
                    // Programmatic setTime calls on the end listener therefore do not stop the end
                    // from following the begin.
                    if (!endChangedByUser && endPicker.isShown()) {
                        endChangedByUser = true;
                    }
                    feed.endTime = picked;
                }

                if (timeText == beginTimeText) {
                    if (!endChangedByUser) {
                        Calendar cld = Calendar.getInstance();
                        // maxTime is 23:59:59 on the last day of next year. Setting day 1 and then
                        // rolling back one day lands on the final day of that same year, because
                        // roll does not carry into the year.
                        cld.set(Calendar.YEAR, cld.get(Calendar.YEAR) + 1);
                        cld.set(Calendar.DAY_OF_YEAR, 1);
                        cld.roll(Calendar.DAY_OF_YEAR, -1);
                        cld.set(Calendar.HOUR_OF_DAY, 23);
                        cld.set(Calendar.MINUTE, 59);
                        cld.set(Calendar.SECOND, 59);
                        long maxTime = cld.getTimeInMillis();
                        if (pickerMode == modeNone) {
                            // Until the user edits the end, the end follows the begin: one hour
                            // later normally, 23 hours later in all-day mode, and never past
                            // maxTime.
                            picked += 1 * 3600 * 1000;
                            picked = picked > maxTime ? maxTime : picked;
                            endPickListener.setTime(picked);
                        }
                        if (pickerMode == modeBegin) {
                            picked += 23 * 3600 * 1000;
                            picked = picked > maxTime ? maxTime : picked;
                            endPickListener.setTime(picked);
                        }

                    }
                    if (beginPicker != null) {
                        // Refreshing column 2 keeps the day count in step with the chosen month in
                        // the all-day layout.
                        beginPicker.refreshColumn(2);
                    }

                } else {
                    if (endPicker != null) {
                        endPicker.refreshColumn(2);
                    }

                }
                // Both sides are recoloured after every change, because moving one side can make
                // the other valid or invalid.
                if (isPast(feed.beginTime)) {
                    beginTimeText.setTextColor(Color.parseColor("#FFFF4222"));
                    beginDateText.setTextColor(Color.parseColor("#FFFF4222"));
                    beginOutdated = true;
                } else {
                    beginTimeText.setTextColor(Color.parseColor("#FF000000"));
                    beginDateText.setTextColor(Color.parseColor("#FF777777"));
                    beginOutdated = false;
                }
                if (feed.beginTime >= feed.endTime || isPast(feed.endTime)) {
                    endTimeText.setTextColor(Color.parseColor("#FFFF4222"));
                    endDateText.setTextColor(Color.parseColor("#FFFF4222"));
                    endOutdated = true;
                } else {
                    endTimeText.setTextColor(Color.parseColor("#FF000000"));
                    endDateText.setTextColor(Color.parseColor("#FF777777"));
                    endOutdated = false;
                }
            }

        }

        private long computeSelectedTime() {

            Calendar cld = Calendar.getInstance();
            if (pickerMode == modeNone) {
                // The current year comes from server time, matching the adapter's day labels.
                cld.setTimeInMillis(NetConnInfoCenter.getServerTimeMillis());
                int currYear = cld.get(Calendar.YEAR);
                // Resetting to epoch 0 clears the fields not set below, such as milliseconds, so
                // picked times carry no leftover parts.
                cld.setTimeInMillis(0);
                cld.set(Calendar.YEAR, currYear);
                cld.set(Calendar.DAY_OF_YEAR, pickedDay + 1);
                cld.set(Calendar.HOUR_OF_DAY, pickedHour);
                // The minute column holds steps of interval minutes. Index 7 with an interval of 5
                // gives minute 35.
                cld.set(Calendar.MINUTE, pickedMinute * interval);
                cld.set(Calendar.SECOND, 0);
            }
            if (pickerMode == modeBegin) {
                cld.setTimeInMillis(NetConnInfoCenter.getServerTimeMillis());
                int currYear = cld.get(Calendar.YEAR);
                cld.setTimeInMillis(0);
                // All-day values are midnight on the chosen day. Example: indices 1, 0 and 14 give
                // 15 January next year at 00:00.
                cld.set(Calendar.YEAR, currYear + pickedDay);
                cld.set(Calendar.MONTH, pickedHour);
                cld.set(Calendar.DAY_OF_MONTH, pickedMinute + 1);
                cld.set(Calendar.HOUR_OF_DAY, 0);
                cld.set(Calendar.MINUTE, 0);
                cld.set(Calendar.SECOND, 0);
            }
            return cld.getTimeInMillis();
        }

        /**
         * Loads a time into the stored indices and runs onItemSelected, so the texts, the feed,
         * the red marks and, for the begin, the linked end all update.
         */
        public void setTime(long time) {
            if (pickerMode == modeNone) {
                Calendar cld = Calendar.getInstance();
                cld.setTimeInMillis(time);
                Calendar now = Calendar.getInstance();
                now.setTimeInMillis(NetConnInfoCenter.getServerTimeMillis());
                int currYear = now.get(Calendar.YEAR);
                now.set(Calendar.DAY_OF_YEAR, 1);
                now.roll(Calendar.DAY_OF_YEAR, -1);
                int daysInCurrYear = now.get(Calendar.DAY_OF_YEAR);
                // Uses the same day index as setPickerSelection, but zero-based for pickedDay.
                int selectedDay = (cld.get(Calendar.YEAR) - currYear) * daysInCurrYear + cld.get
                        (Calendar.DAY_OF_YEAR) - 1;
                pickedDay = selectedDay;
                pickedHour = cld.get(Calendar.HOUR_OF_DAY);
                int selectedMin = cld.get(Calendar.MINUTE);
                // The minute is floored to the step. Example: minute 37 with an interval of 5
                // becomes index 7, which is 35.
                if (selectedMin != 0) {
                    pickedMinute = selectedMin / interval;
                } else {
                    pickedMinute = 0;
                }
                // Column 2 is passed, but onItemSelected rebuilds the time from all three stored
                // indices, so the day and hour set above also apply.
                onItemSelected(2, pickedMinute);
            }
            if (pickerMode == modeBegin) {
                Calendar now = Calendar.getInstance();
                // Unlike the normal layout, the current year here comes from the device clock, not
                // server time.
                int currYear = now.get(Calendar.YEAR);
                now.setTimeInMillis(time);
                int selectedYear = now.get(Calendar.YEAR);
                int yearOffset = selectedYear - currYear;
                pickedDay = yearOffset;
                pickedHour = now.get(Calendar.MONTH);
                int selectedDay = now.get(Calendar.DAY_OF_MONTH);
                pickedMinute = selectedDay - 1;
                onItemSelected(2, pickedMinute);
            }
        }
    }

    /**
     * Bound in initFromIntent before the first updateMemberLabel call, which writes the count
     * text.
     */
    private TextView memberCountText;
    private ImageView memberArrow;

}
