/*
 * Drives the plug-in's bound service and its command handler end to end under Robolectric. Each
 * test logs the host in, gets the plug-in's runtime from it, and then either sends Bundles through
 * the IDatalineService binder or calls the handler directly. It checks the effect in the handler's
 * data center, its observers, or the host's entity store. In the first test the commands must run
 * in the order shown, because each later check reads state an earlier command left: the password
 * set first, then the session ended by forceExitMp.
 */
package com.dranonia.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.dataline.mpfile.MpfileTaskInfo;
import com.dataline.mpfile.MpfileTaskRecord;
import com.dranonia.app.DatalineAppInterface;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cooperation.qqdataline.ipc.IDatalineService;

/** The host binds the plug-in's service and sends commands through it to the handler. */
@RunWith(RobolectricTestRunner.class)
public class DranoNiaServiceTest {
    /**
     * Builds the parameter Bundle every command needs. The handler picks the command from its
     * "notify_cmd" string, because the tests always pass an empty first argument to
     * sendCommandSync and the commands still run.
     */
    static Bundle command(String notifyCmd) {
        Bundle params = new Bundle();
        params.putString("notify_cmd", notifyCmd);
        return params;
    }

    @Test
    public void hostCommandReachesHandlerAndAnswers() throws Exception {
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        // A nanoTime string is a new account name on every run, so the plug-in runtime fetched
        // next belongs to a user no earlier test has touched.
        host.login(String.valueOf(System.nanoTime()), null, null, null);
        // The plug-in's runtime is looked up by its apk name under the logged-in host and cast to
        // the plug-in's own app interface.
        DatalineAppInterface app = (DatalineAppInterface) host.getAppRuntime("qqdataline.apk");

        // Robolectric creates the service without a real connection. asInterface turns the IBinder
        // from onBind into the IDatalineService calls the host would make.
        DranoNiaService service = Robolectric.buildService(DranoNiaService.class).create().get();
        IDatalineService binder = IDatalineService.Stub.asInterface(service.onBind(new Intent()));

        Bundle params = command("setMpFileDownloadPwd");
        params.putString("pwd", "2468");
        // A result of 1L under "result" answers the password command; checkPassword then shows
        // that the handler's data center now holds "2468".
        assertEquals(1L, binder.sendCommandSync("", params).getLong("result"));
        assertTrue(app.getDranoNiaHandler().getDataCenter().checkPassword("2468"));

        // getMpFileSaveFolder answers with the same path that MpfileDataCenter.getDownloadDir()
        // returns, as a string under "result".
        params = command("getMpFileSaveFolder");
        assertEquals(com.dranonia.mpfile.MpfileDataCenter.getDownloadDir(),
                binder.sendCommandSync("", params).getString("result"));
        // The host ends PC files: answered, and a new session needs the password again.
        assertTrue(binder.sendCommandSync("", command("forceExitMp")).getBoolean("result"));
        assertTrue(binder.sendCommandSync("", command("getIsNeedReCreateConnection")).getBoolean("result"));
        // No parameters: not handled.
        assertNull(binder.sendCommandSync("forceExitMp", null));
    }

    /** The unread count reaches the handler's observers; the register answer gives the PC's status. */
    @Test
    public void hostNotifiesReachObserversAndRegisterAnswer() {
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login(String.valueOf(System.nanoTime()), null, null, null);
        DatalineAppInterface app = (DatalineAppInterface) host.getAppRuntime("qqdataline.apk");
        // Observers receive the handler itself as the observable, so the lambda reads the unread
        // count at the moment of notification; seen gets one entry per notification.
        DatalineRemoteHandler handler = app.getRemoteHandler();
        final List<Integer> seen = new ArrayList<>();
        handler.addObserver((observable, arg) -> seen.add(((DatalineRemoteHandler) observable).getUnreadMsgsNum()));

        Bundle params = command("UpdateUnreadMsgsNum");
        params.putInt("unread", 7);
        // handleCommand returns null for this command yet still notifies: exactly one
        // notification, carrying 7, must arrive.
        assertNull(app.getDranoNiaHandler().handleCommand("", params));
        assertEquals(List.of(7), seen);

        // The register answer sets the register handler's state: afterwards isInited is true and
        // getOnlineStatus returns the iPcOnlineStatus sent, here 1. iPcVersion is sent but not
        // checked.
        params = command("onReceiveRegisterProxySvcPack");
        params.putInt("iPcOnlineStatus", 1);
        params.putLong("iPcVersion", 5L);
        app.getDranoNiaHandler().handleCommand("", params);
        assertTrue(app.getRegisterProxySvcPackHandler().isInited());
        assertEquals(1, app.getRegisterProxySvcPackHandler().getOnlineStatus());
    }

    /** The plug-in's stored downloads go through the remote handler to the host's account store, and come back. */
    @Test
    public void pluginRecordCallsReachHostStore() {
        AppInterface host = (AppInterface) BaseApplicationImpl.getApplication().waitAppRuntime(null);
        host.login(String.valueOf(System.nanoTime()), null, null, null);
        DatalineAppInterface app = (DatalineAppInterface) host.getAppRuntime("qqdataline.apk");
        // A task keyed by fileId "f-1". The save below must reach the host account's entity store,
        // where it is found by that same key.
        MpfileTaskInfo info = new MpfileTaskInfo();
        info.fileId = "f-1";
        info.fileName = "plan.xls";
        info.totalSize = 70000L;

        app.getDranoNiaHandler().getDataCenter().saveTaskRecord(info);
        // Reads the record straight from the host's entity manager by primary key, so this passes
        // only if the plug-in's save went through to the host.
        MpfileTaskRecord stored = (MpfileTaskRecord) host.getEntityManagerFactory().createEntityManager()
                .find(MpfileTaskRecord.class, "f-1");
        assertEquals("plan.xls", stored.fileName);
        // getInitMpfileTaskRecordList reads the same store back: one record, with totalSize 70000
        // carried through.
        MpfileTaskRecord[] answer = app.getRemoteHandler().getInitMpfileTaskRecordList();
        assertEquals(1, answer.length);
        assertEquals(70000L, answer[0].totalSize);

        // After deleteTaskRecord the list is empty, so deletion also goes through to the host
        // store.
        app.getDranoNiaHandler().getDataCenter().deleteTaskRecord("f-1");
        assertEquals(0, app.getRemoteHandler().getInitMpfileTaskRecordList().length);
    }
}
