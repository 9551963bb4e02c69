/*
 * Builds a manager for a numeric type code and passes it the shared app interface. Every call
 * creates a new instance, so any reuse of managers is up to the caller. The method is
 * synchronized, so concurrent creations run one at a time.
 */
package com.sydatra.util;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.business.Schedule.data.ScheduleDataManager;
import com.sydatra.business.Schedule.proto.ScheduleProtoManager;
import com.sydatra.manager.DingdongAccountManager;
import com.sydatra.manager.DingdongAttachmentTaskManager;
import com.sydatra.manager.DingdongAttachmentThumbManager;
import com.sydatra.manager.DingdongBaseManager;
import com.sydatra.manager.DingdongBitmapManager;
import com.sydatra.manager.DingdongBroadcastManager;
import com.sydatra.manager.DingdongDataManager;
import com.sydatra.manager.DingdongDataProxyManager;
import com.sydatra.manager.DingdongExchangeDataManager;
import com.sydatra.manager.DingdongHeadManager;
import com.sydatra.manager.DingdongIpcManager;
import com.sydatra.manager.DingdongLifeManager;
import com.sydatra.manager.DingdongProtoManager;

public class DingdongComponentFactory {
    public static final int LIFE_MANAGER = 1;
    public static final int IPC_MANAGER = 2;
    public static final int ACCOUNT_MANAGER = 3;
    public static final int HEAD_MANAGER = 4;
    public static final int DATA_MANAGER = 5;
    public static final int PROTO_MANAGER = 6;
    public static final int EXCHANGE_DATA_MANAGER = 7;
    public static final int ATTACHMENT_TASK_MANAGER = 8;
    public static final int ATTACHMENT_THUMB_MANAGER = 9;
    public static final int DATA_PROXY_MANAGER = 10;
    public static final int BROADCAST_MANAGER = 11;
    public static final int BITMAP_MANAGER = 12;
    /**
     * Codes 13, 14 and 17 are declared but have no case in create, so asking for them yields null.
     */
    public static final int RESERVED_MANAGER_13 = 13;
    public static final int RESERVED_MANAGER_14 = 14;
    public static final int SCHEDULE_DATA_MANAGER = 15;
    public static final int SCHEDULE_PROTO_MANAGER = 16;
    public static final int RESERVED_MANAGER_17 = 17;

    /**
     * Returns null for any code without a case, including 0, negative values and the reserved
     * codes; callers that cast the result must check for null first.
     */
    public static synchronized DingdongBaseManager create(DingdongAppInterface app, int type) {
        switch (type) {
            case LIFE_MANAGER:
                return new DingdongLifeManager(app);
            case IPC_MANAGER:
                return new DingdongIpcManager(app);
            case ACCOUNT_MANAGER:
                return new DingdongAccountManager(app);
            case HEAD_MANAGER:
                return new DingdongHeadManager(app);
            case DATA_MANAGER:
                return new DingdongDataManager(app);
            case PROTO_MANAGER:
                return new DingdongProtoManager(app);
            case EXCHANGE_DATA_MANAGER:
                return new DingdongExchangeDataManager(app);
            case ATTACHMENT_TASK_MANAGER:
                return new DingdongAttachmentTaskManager(app);
            case ATTACHMENT_THUMB_MANAGER:
                return new DingdongAttachmentThumbManager(app);
            case DATA_PROXY_MANAGER:
                return new DingdongDataProxyManager(app);
            case BROADCAST_MANAGER:
                return new DingdongBroadcastManager(app);
            case BITMAP_MANAGER:
                return new DingdongBitmapManager(app);
            case SCHEDULE_DATA_MANAGER:
                return new ScheduleDataManager(app);
            case SCHEDULE_PROTO_MANAGER:
                return new ScheduleProtoManager(app);
            default:
                return null;
        }
    }
}
