// Stand-in for the host's side of the face-to-face transfer plug-in
// (cooperation.qlink.QQProxyForQlink): opens the plug-in's first screen, receives the plug-in's
// events ("qlink.notify": event id under "Event", data under QlAndQQInterface.KEY_DATA) and
// answers a user-info request (event 17) through the plug-in's service, as the host does.
package cooperation.qlink;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;

import java.util.ArrayList;
import java.util.List;

import mqq.app.Constants;
import mqq.app.MobileQQ;

public class QQProxyForQlink {
    public static final String PROXY_ACTIVITY = "com.tencent.qlink.activity.QlinkProxyActivity";
    public static final String SERVICE = "com.tencent.qlink.service.QlinkService";

    /** The events the plug-in sent, oldest first. */
    public static final List<Bundle> EVENTS = new ArrayList<Bundle>();

    private static IQlinkService sService;

    static {
        PluginInterfaceHelper.registerCommand("qlink.notify", new PluginInterfaceHelper.Command() {
            @Override
            public Bundle run(Bundle params) {
                onEvent(params);
                return null;
            }
        });
    }

    /** Opens the transfer plug-in from the host; from names the entry (2: files tab). */
    public static void a(Activity activity, int from, Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        bundle.putInt("string_from", from);
        Intent intent = new Intent();
        intent.setClassName(activity, PROXY_ACTIVITY);
        intent.putExtra("string_bundle", bundle);
        activity.startActivity(intent);
    }

    private static void onEvent(Bundle params) {
        synchronized (EVENTS) {
            EVENTS.add(params);
        }
        if (params != null && params.getInt("Event") == 17) {
            String uin = params.getString(QlAndQQInterface.KEY_DATA);
            MobileQQ app = MobileQQ.getMobileQQ();
            String nick = app == null || uin == null ? null : app.getProperty(Constants.PropertiesKey.nickName.toString() + uin);
            SendMsg msg = new SendMsg("cmd.senduserinfo");
            msg.extraData.putSerializable(QlAndQQInterface.KEY_DATA, new QlAndQQInterface.UserInfo(uin, nick == null ? uin : nick, false));
            sendMsg(MobileQQ.getContext(), msg);
        }
    }

    /** Sends a command to the plug-in's service, binding it first. */
    public static void sendMsg(Context context, final SendMsg msg) {
        if (sService != null) {
            try {
                sService.sendMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClassName(context, SERVICE);
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                sService = IQlinkService.Stub.asInterface(binder);
                if (sService != null) sendMsg(null, msg);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                sService = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
