// Stand-in for the host's side of the PC files plug-in's calls (cooperation.qqdataline.ipc.DatalineRemoteCommand):
// answers "dataline.remotecall" (the call under "invoke_cmd") by keeping the plug-in's stored
// downloads in the signed-in account's store of the host.
package cooperation.qqdataline.ipc;

import android.os.Bundle;
import android.os.Parcelable;

import com.dataline.mpfile.MpfileTaskRecord;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class DatalineRemoteCommand implements PluginInterfaceHelper.Command {
    public static final String CMD = "dataline.remotecall";
    private static final String TAG = "DatalineRemoteCommand";

    /** The host process answers the plug-in's calls from its start. */
    public static void register() {
        PluginInterfaceHelper.registerCommand(CMD, new DatalineRemoteCommand());
    }

    @Override
    public Bundle run(Bundle params) {
        String cmd = params == null ? null : params.getString("invoke_cmd");
        if ("BusinessHandler_makeSureProxyServiceStart".equals(cmd)) {
            // the host's message service runs in this process already
            return null;
        }
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        if (cmd == null || !host.isLogin()) {
            // the records are an account's: none is kept or read before sign-in
            QLog.d(TAG, 1, "not answered: " + cmd);
            return null;
        }
        EntityManager store = host.getEntityManagerFactory().createEntityManager();
        if (cmd.equals("DataLineMsgProxy_add_MpfileTaskRecord")) {
            store.persistOrReplace(((MessageRecordParcel) params.getParcelable("Entity")).getRecord());
            return null;
        }
        if (cmd.equals("DataLineMsgProxy_delete")) {
            store.delete(params.getString("tableName"), params.getString("whereClause"), params.getStringArray("whereArgs"));
            return null;
        }
        if (cmd.equals("DataLineMsgProxy_getInitMpfileTaskRecordList")) {
            List<MpfileTaskRecord> records = store.query(MpfileTaskRecord.class);
            int count = records == null ? 0 : records.size();
            Parcelable[] result = new Parcelable[count];
            for (int i = 0; i < count; i++) {
                result[i] = new MessageRecordParcel(records.get(i));
            }
            Bundle answer = new Bundle();
            answer.putParcelableArray("result", result);
            return answer;
        }
        QLog.d(TAG, 1, "unknown call: " + cmd);
        return null;
    }
}
