// Stand-in for the host's online-docs helpers (com.tencent.mobileqq.teamwork.TeamWorkUtils): which URLs and files belong to online docs.
package com.tencent.mobileqq.teamwork;

import android.net.Uri;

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
}
