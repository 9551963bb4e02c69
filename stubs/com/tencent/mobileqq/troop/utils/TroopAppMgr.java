// Stand-in for the host's group app panel manager (com.tencent.mobileqq.troop.utils.TroopAppMgr,
// manager 109): the group apps the app offers, in the account's order; a new order goes to the
// server (OidbSvc.0x8c9_2) and is kept once the server takes it.
package com.tencent.mobileqq.troop.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopObserver;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.troop.data.TroopAIOAppInfo;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import mqq.manager.Manager;
import tencent.im.oidb.oidb_sso;

public class TroopAppMgr implements Manager {
    public static final String CMD_SET_APP_ORDER = "OidbSvc.0x8c9_2";
    /** The group apps of this app: id, name, whether the user may remove it. */
    private static final Object[][] CATALOGUE = {
            {1101236949, "群文件", false}, {1101236950, "群相册", false}, {1101236951, "群公告", true},
            {1101236952, "群日程", true}, {1101236953, "群视频", true}, {1101236954, "群作业", true},
            {1101236955, "群投票", true}, {1101236956, "群活动", true}, {1101236957, "群收款", true}};

    private final QQAppInterface app;
    private final BusinessHandler handler;

    public TroopAppMgr(QQAppInterface app) {
        this.app = app;
        this.handler = new BusinessHandler(app) {
            @Override
            protected Class<? extends BusinessObserver> observerClass() {
                return TroopObserver.class;
            }

            @Override
            public void onReceive(ToServiceMsg request, FromServiceMsg response, Object data) {
                boolean ok = false;
                try {
                    ok = response.isSuccess()
                            && new oidb_sso.OIDBSSOPkg().mergeFrom(response.getWupBuffer()).uint32_result.get() == 0;
                } catch (InvalidProtocolBufferMicroException e) {
                    ok = false;
                }
                if (ok) prefs().edit().putString("order", request.extraData.getString("order")).commit();
                notifyUI(TroopObserver.TYPE_APP_ORDER, ok, null);
            }
        };
    }

    private SharedPreferences prefs() {
        return app.getApp().getSharedPreferences("troop_app_order_" + app.getCurrentAccountUin(), 0);
    }

    /** The account's app ids in its order; apps not in the stored order follow in catalogue order. */
    public List<Integer> getAppIdList() {
        List<Integer> ids = new ArrayList<>();
        String order = prefs().getString("order", "");
        if (!TextUtils.isEmpty(order)) {
            for (String id : order.split(",")) {
                int appid = Integer.parseInt(id);
                if (find(appid) != null && !ids.contains(appid)) ids.add(appid);
            }
        }
        for (Object[] entry : CATALOGUE) {
            if (!ids.contains(entry[0])) ids.add((Integer) entry[0]);
        }
        return ids;
    }

    public List<TroopAIOAppInfo> getAppInfoList(List<Integer> ids) {
        List<TroopAIOAppInfo> infos = new ArrayList<>();
        for (Integer id : ids) {
            Object[] entry = find(id);
            if (entry != null) infos.add(new TroopAIOAppInfo(id, (String) entry[1], (Boolean) entry[2]));
        }
        return infos;
    }

    private static Object[] find(int appid) {
        for (Object[] entry : CATALOGUE) {
            if (((Integer) entry[0]) == appid) return entry;
        }
        return null;
    }

    public void updateAppOrder(List<Integer> ids) {
        ByteBuffer body = ByteBuffer.allocate(4 + 4 * ids.size());
        body.putInt(ids.size());
        for (Integer id : ids) body.putInt(id);
        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        pkg.uint32_command.set(2249);
        pkg.uint32_service_type.set(2);
        pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body.array()));
        ToServiceMsg request = handler.createToServiceMsg(CMD_SET_APP_ORDER);
        request.putWupBuffer(pkg.toByteArray());
        request.extraData.putString("order", TextUtils.join(",", ids));
        handler.send(request);
    }

    @Override
    public void onDestroy() {
    }
}
