/*
 * Receives team-space results on the screen side and turns each result type into one overridable
 * callback. Failures carry {requestType, errorType, errorCode, errorMessage}; updates carry
 * {updateType, payload}. Subclasses override only the callbacks they need; the others do nothing.
 */
package com.tencent.mobileqq.cooperationspace;

import com.tencent.mobileqq.app.BusinessObserver;

/**
 * What the team-space handler and manager report to the screens. A failure carries
 * {requestType, errorType, errorCode, errorMessage}; an update carries {updateType, payload}.
 */
public class CooperationSpaceObserver implements BusinessObserver {
    public static final int TYPE_SEND_MESSAGE = 12;
    public static final int TYPE_NOTIFICATION_BUDGET = 16;
    public static final int TYPE_TEAMS = 1000;
    public static final int TYPE_BUDGETS = 1004;
    public static final int TYPE_MESSAGES = 1008;
    public static final int TYPE_MEMBERS = 1012;

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        // The type picks the callback; unknown types are ignored.
        switch (type) {
            case TYPE_SEND_MESSAGE:
                onSendMessage(isSuccess, data);
                break;
            case TYPE_NOTIFICATION_BUDGET:
                // Anything other than an Integer becomes a count of 0.
                onNotificationBudget(isSuccess, data instanceof Integer ? (Integer) data : 0);
                break;
            case TYPE_TEAMS:
                onTeamsUpdated(isSuccess, data);
                break;
            case TYPE_BUDGETS:
                onBudgetsUpdated(isSuccess, data);
                break;
            case TYPE_MESSAGES:
                onMessagesUpdated(isSuccess, data);
                break;
            case TYPE_MEMBERS:
                onMembersUpdated(isSuccess, data);
                break;
            default:
                break;
        }
    }

    protected void onSendMessage(boolean isSuccess, Object data) {
    }

    protected void onNotificationBudget(boolean isSuccess, int count) {
    }

    protected void onTeamsUpdated(boolean isSuccess, Object data) {
    }

    protected void onBudgetsUpdated(boolean isSuccess, Object data) {
    }

    protected void onMessagesUpdated(boolean isSuccess, Object data) {
    }

    protected void onMembersUpdated(boolean isSuccess, Object data) {
    }
}
