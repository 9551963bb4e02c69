// Stand-in for the host's to-do helpers (com.tencent.mobileqq.todo.TodoUtils): to-do reports are
// counted by name, not sent.
package com.tencent.mobileqq.todo;

import com.tencent.mobileqq.statistics.ReportUtils;

import mqq.app.AppRuntime;

public class TodoUtils {
    public static void report(AppRuntime app, String actionName, int count) {
        ReportUtils.reportClick(app, "dc00898", "", "", actionName, count);
    }
}
