// Stand-in for the host's online-docs helpers (com.tencent.mobileqq.teamwork.TeamWorkUtils): which URLs and files belong to online docs,
// a doc's id, and the doc editor opened for a new doc of a group.
package com.tencent.mobileqq.teamwork;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;

import tencent.im.oidb.cmd0xae9.online_docs;

import java.util.Locale;

public class TeamWorkUtils {
    private static final String[] IMPORTABLE = {"doc", "docx", "xls", "xlsx", "txt", "csv"};

    // An online-docs page: a URL whose host is docs.qq.com.
    public static boolean isTeamWorkUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("docs.qq.com") || host.endsWith(".docs.qq.com"));
    }

    // A word-processor or spreadsheet file can be imported into an online doc.
    public static boolean canImportToTeamWork(String path, String name) {
        String n = name != null ? name : path;
        if (n == null) {
            return false;
        }
        int dot = n.lastIndexOf('.');
        String ext = dot < 0 ? "" : n.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String e : IMPORTABLE) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the doc editor on a new doc of the type (1 doc, 2 sheet, 3 form, 4 slides) for the group; its answer comes as request 14001. */
    public static void a(QQAppInterface app, Activity activity, int type, long troopUin) {
        Intent intent = new Intent(activity, TeamWorkDocEditBrowserActivity.class);
        intent.putExtra("groupCode", String.valueOf(troopUin));
        intent.putExtra("key_team_work_edit_type", type);
        activity.startActivityForResult(intent, 14001);
    }

    public static online_docs.DocId cR(int domainId, String padId) {
        online_docs.DocId docId = new online_docs.DocId();
        docId.uint32_domainid.set(domainId);
        docId.bytes_localpadid.set(ByteStringMicro.copyFromUtf8(padId));
        return docId;
    }
}
