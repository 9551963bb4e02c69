/*
 * Provides test cases for schedule operations: each case sends one add, update, delete, recall or
 * fetch request through the schedule protocol manager, or opens the schedule list screen. The
 * cases share the feedsData field, so they are meant to run in order: add first, whose callback
 * stores the returned feed id on feedsData, then update, delete, revoke or detail, which read that
 * id. The manager is looked up again by the same id on every call from the app interface obtained
 * in the constructor.
 */
package com.sydatra.business.testcase.cases;

import android.content.Intent;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.business.Schedule.Activity.ScheduleListActivity;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.business.Schedule.proto.ScheduleProtoManager;
import com.tencent.common.app.BaseApplicationImpl;

public class ScheduleTestCaseSuite extends DingdongTestCaseSuite {

    private DingdongAppInterface appInterface;

    public ScheduleTestCaseSuite() {
        // Runs after the superclass constructor has registered the empty case list and after the
        // field initializers of this class, so appInterface is set before any case can run.
        appInterface = (DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk");
    }

    /**
     * Stores the feed id only for operation code 1000 with result 0; it writes to the object
     * feedsData holds when the reply arrives, which is not necessarily the one that was sent.
     */
    private ScheduleProtoManager.Callback addCallback = new ScheduleProtoManager.Callback() {
        @Override
        public void onResult(int op, int ret, String msg, Object... args) {
            if (1000 == op && 0 == ret) {
                feedsData.feedId = (String)args[0];
            }
        }
    };
    private ScheduleProtoManager.Callback noopCallback = new ScheduleProtoManager.Callback() {
        @Override
        public void onResult(int op, int ret, String msg, Object... args) {
        }
    };

    @Override
    public void registerCases() {
        this.addCase("增加日程", new Runnable() {
            @Override
            public void run() {
                addSchedule();
            }
        });
        this.addCase("更新日程", new Runnable() {
            @Override
            public void run() {
                updateSchedule();
            }
        });
        this.addCase("删除日程", new Runnable() {
            @Override
            public void run() {
                deleteSchedule();
            }
        });
        this.addCase("撤回日程", new Runnable() {
            @Override
            public void run() {
                revokeSchedule();
            }
        });
        this.addCase("拉取日程详情", new Runnable() {
            @Override
            public void run() {
                fetchScheduleDetail();
            }
        });
        this.addCase("拉取非重复日程列表", new Runnable() {
            @Override
            public void run() {
                fetchNonRepeatSchedules();
            }
        });
        this.addCase("拉取重复日程列表", new Runnable() {
            @Override
            public void run() {
                fetchRepeatSchedules();
            }
        });
        this.addCase("进入日程列表页面", new Runnable() {
            @Override
            public void run() {
                openScheduleList();
            }
        });
    }

    /**
     * An empty feed until the first add or update, so delete, revoke and detail send an empty id
     * until one of those has run.
     */
    private ScheduleFeedsData feedsData = new ScheduleFeedsData();

    private void addSchedule() {
        // Starts from a fresh object, so an id from an earlier add is dropped until this add's
        // callback answers.
        feedsData = new ScheduleFeedsData();
        feedsData.title = "创建一条日常";
        feedsData.mark = "这是一条测试的日常";
        feedsData.place = "示例大厦";
        feedsData.repeatType = 0;
        feedsData.remindType = 2;
        // Example: begin is 360 × 1000 = 360000 ms, six minutes, ahead of now, and end is 24 × 60
        // × 60 × 1000 = 86400000 ms, one day, after begin.
        feedsData.beginTime = System.currentTimeMillis() + 360 * 1000;
        feedsData.endTime = feedsData.beginTime + 24 * 60 * 60 * 1000;

        ScheduleFeedsData.ConcernUinInfo concernUinInfo = new ScheduleFeedsData.ConcernUinInfo();
        concernUinInfo.uin = "100000001";
        concernUinInfo.sourceId = "100000001";
        concernUinInfo.sourceType = 3;
        feedsData.concernUinList.add(concernUinInfo);

        ScheduleProtoManager protoManager = (ScheduleProtoManager) appInterface.getDingdongManager(16);
        protoManager.addSchedule(feedsData, addCallback);
    }

    private void updateSchedule() {
        // This replaces feedsData with a new object that keeps the feedId stored by the add, so
        // the update and later delete, revoke and detail calls use that id.
        String feedId = feedsData != null ? feedsData.feedId : null;
        feedsData = new ScheduleFeedsData();
        feedsData.feedId = feedId;
        feedsData.title = "更新一条日常";
        feedsData.mark = "这是一条测试更新的日常";
        feedsData.place = "示例大厦";

        ScheduleFeedsData.ConcernUinInfo concernUinInfo = new ScheduleFeedsData.ConcernUinInfo();
        concernUinInfo.uin = "100000001";
        concernUinInfo.sourceId = "100000001";
        concernUinInfo.sourceType = 3;
        feedsData.concernUinList.add(concernUinInfo);

        ScheduleProtoManager protoManager = (ScheduleProtoManager) appInterface.getDingdongManager(16);
        protoManager.updateSchedule(feedsData, noopCallback);
    }

    private void deleteSchedule() {
        ScheduleProtoManager protoManager = (ScheduleProtoManager) appInterface.getDingdongManager(16);
        protoManager.deleteSchedule(feedsData.feedId, -1L, false, noopCallback);
    }

    private void revokeSchedule() {
        ScheduleProtoManager protoManager = (ScheduleProtoManager) appInterface.getDingdongManager(16);
        protoManager.recallSchedule(feedsData.feedId, null, noopCallback);
    }

    private void fetchScheduleDetail() {
        ScheduleProtoManager protoManager = (ScheduleProtoManager) appInterface.getDingdongManager(16);
        protoManager.fetchScheduleDetail(feedsData.feedId, noopCallback);
    }

    private void fetchNonRepeatSchedules() {

    }
    private void fetchRepeatSchedules() {
        ScheduleProtoManager protoManager = (ScheduleProtoManager) appInterface.getDingdongManager(16);
        protoManager.fetchRepeatScheduleList(0L, 10, noopCallback);
    }

    private void openScheduleList() {
        // Needs attach to have been called first, since mActivity is null until then; the activity
        // attaches before it registers the cases.
        Intent intent = new Intent(mActivity, ScheduleListActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected String getSuiteName() {
        return "日程";
    }
}
