/*
 * Collects timestamps of the call-setup steps for one call, on either the calling or the called
 * side, in a process-wide singleton, and turns them into a step report string. initFromIntent sets
 * the role and the starting times, other code fills the step fields as steps complete,
 * buildStepsReport reads them, and resetState zeroes them for the next call. All fields are
 * public, so writers and the report builder share them directly. Because each step is measured by
 * subtracting one field from another, every timestamp for a side must come from the same clock.
 */
package com.dorvito.com.tencent.av.report;

import android.content.Intent;
import android.os.SystemClock;

/*
 * 用于音视频建链部分的打点上报
 */
public class AVReport {
    public static final String TAG = "AVReport";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object.
     */
    volatile static AVReport instance = null;
    public boolean isSender;
    public boolean reportFlag;
    public String currentUin = "";

    public long peerUin;
    public long sessionID;
    public String mPeerUin = "";

    public enum SenderNodeStage {
        SendAVRoomReq, RecvAVRoomReqACK, SendRequestReq, RecvRequestReqACK, other,
    }

    public SenderNodeStage senderStage;

    public enum ReceiverNodeStage {
        RecvInviteRequest, other,
    }

    public ReceiverNodeStage receiverStage;

    /** sender index **/
    public long senderStartTime;
    /**
     * Sender step fields, in report order. Each step is the interval from the previous field to
     * this one, with senderStartTime as the first, and 0 means not recorded.
     */
    public long sendAVRoomReqTime;
    public long recvAVRoomReqAckTime;
    public long sendRequestReqTime;
    public long recvRequestReqAckTime;
    public long senderStep5Time;
    public long senderStep6Time;
    public long localStartTime;
    public long senderBaseTime;

    public long senderTimeP;
    public long senderTimeQ;
    public long senderTimeR;
    public long senderTimeS;
    public long senderTimeT;
    public long senderTimeU;
    public long senderTimeV;

    /** receiver index **/
    public long receiverStartTime;
    public long receiverStep1Time;
    public long receiverTimeY;
    public long receiverStep2Time;
    public long receiverTimeA;
    public boolean receiverFlagB;
    public long receiverTimeC;
    public boolean receiverFlagD;
    public long receiverTimeE2;
    public boolean receiverFlagF;
    public long receiverTimeG2;
    public boolean receiverFlagH;
    public long receiverTimeI2;
    public boolean receiverFlagJ;
    public long receiverTimeK2;
    public boolean senderFlagM;

    public long receiverTimeN2;

    public long receiverPrevStepTime;
    public long receiverStep2AltTime;

    public long receiverLocalStartTime;

    public long receiverTimeD;
    public long receiverTimeE;
    public long receiverTimeF;
    public long receiverTimeG;
    public long receiverTimeH;
    public long receiverTimeI;
    public long receiverTimeJ;
    public long receiverTimeK;
    public boolean receiverFlagL;
    public boolean receiverFlagM;
    public long receiverTimeN;
    public boolean receiverFlagO;
    public long receiverTimeP;
    public boolean receiverFlagQ;
    public long receiverTimeR;
    public boolean receiverFlagS;
    public long receiverTimeU;
    public boolean receiverFlagV;
    public long receiverTimeW;
    public boolean receiverFlagX;
    public long receiverTimeY2;
    public boolean receiverFlagZ;

    /**
     * Zeroes the sender and receiver timings and flags listed below and clears isSender and
     * reportFlag. currentUin, peerUin, sessionID, mPeerUin and the stage fields keep their values.
     */
    public void resetState() {

        senderFlagM = false;

        /** sender index **/
        isSender = false;
        senderStartTime = 0;
        sendAVRoomReqTime = 0;
        recvAVRoomReqAckTime = 0;
        sendRequestReqTime = 0;
        recvRequestReqAckTime = 0;
        senderStep5Time = 0;
        senderStep6Time = 0;
        localStartTime = 0;

        senderBaseTime = 0;

        senderTimeP = 0;
        senderTimeQ = 0;
        senderTimeR = 0;
        senderTimeS = 0;
        senderTimeT = 0;
        senderTimeU = 0;
        senderTimeV = 0;

        /** receiver index **/
        receiverStartTime = 0;
        receiverStep1Time = 0;
        receiverTimeY = 0;
        receiverStep2Time = 0;
        receiverPrevStepTime = 0;
        receiverStep2AltTime = 0;

        receiverLocalStartTime = 0;

        receiverTimeD = 0;
        receiverTimeE = 0;
        receiverTimeF = 0;
        receiverTimeG = 0;
        receiverTimeH = 0;
        receiverTimeI = 0;
        receiverTimeJ = 0;
        receiverTimeK = 0;
        receiverFlagL = false;
        receiverFlagM = false;
        reportFlag = false;
        receiverTimeN = 0;
        receiverFlagO = false;
        receiverTimeP = 0;
        receiverFlagQ = false;
        receiverTimeR = 0;
        receiverFlagS = false;
        receiverTimeU = 0;
        receiverFlagV = false;
        receiverTimeW = 0;
        receiverFlagX = false;
        receiverTimeY2 = 0;
        receiverFlagZ = false;


        receiverTimeA = 0;
        receiverFlagB = false;

        receiverTimeC = 0;
        receiverFlagD = false;

        receiverTimeE2 = 0;
        receiverFlagF = false;

        receiverTimeG2 = 0;
        receiverFlagH = false;

        receiverTimeI2 = 0;
        receiverFlagJ = false;

        receiverTimeK2 = 0;

    }


    static final String SENDER = "actAVQualityReportSender";
    static final String RECEIVER = "actAVQualityReportReceiver";

    static final String SESSION_DETAIL = "param_sessionid";
    static final String UIN_DETAIL = "param_peeruin";
    static final String BUSSINESS_DETAIL = "param_bussinesstype";
    static final String DETAIL = "param_detail";

    private AVReport() {}

    /**
     * Lazy singleton with double-checked locking. The unlocked check avoids taking the lock once
     * the instance exists, and the second check inside the lock stops two threads that both saw
     * null from creating two instances.
     */
    public static AVReport getInstance() {
        if (instance == null) {
            synchronized (AVReport.class) {
                if (instance == null) {
                    instance = new AVReport();
                }
            }
        }
        return instance;
    }

    /**
     * currentUin is stored even when intent is null. In that case the role and the times stay as
     * they were.
     */
    public void initFromIntent(Intent intent, String uin) {
        currentUin = uin;
        if (intent != null) {
            // localStartTime is stamped before the role is known and stamped again on the sender
            // path. elapsedRealtime counts milliseconds since boot and is unaffected by wall-clock
            // changes.
            localStartTime = SystemClock.elapsedRealtime();

            isSender = intent.getBooleanExtra("isSender", false);
            if (isSender) {
                localStartTime = SystemClock.elapsedRealtime();
                senderBaseTime = 0;
                // A missing senderStartTime extra leaves 0, which makes step 1 of the sender
                // report fail and blanks all later steps.
                senderStartTime = intent.getLongExtra("senderStartTime", 0);
            } else {
                receiverLocalStartTime = SystemClock.elapsedRealtime();
            }
        }

    }

    public void doReport() {
    }

    /**
     * Builds a string of "|STEPn_..." segments ending in "|": six segments for the sender and two
     * for the receiver. A step is measured only while every earlier step was valid; after the
     * first failure, the remaining steps are written as "|STEPn_0_0_0".
     */
    public String buildStepsReport(boolean isSender) {
        String strSteps = "";
        if (isSender) {
            boolean needNext = true;

            // Example: senderStartTime 1000 and sendAVRoomReqTime 1250 give "|STEP1_1_0_250". If
            // recvAVRoomReqAckTime is then 0, step 2 becomes "|STEP2_2_-1_0", steps 3 to 6 become
            // "|STEPn_0_0_0", and the string ends with "|STEP6_0_0_0|".
            if (senderStartTime > 0 && sendAVRoomReqTime > senderStartTime) {
                strSteps += formatStep(1, true, sendAVRoomReqTime, senderStartTime, true);
            } else {
                // A failed first step is written as "|STEP1_2_-1_0", unlike the zero-filled form
                // used for later skipped steps.
                strSteps += formatStep(1, false, 0, 0, false);
                needNext = false;
            }

            if (needNext) {
                strSteps += formatStep(2, true, recvAVRoomReqAckTime, sendAVRoomReqTime, true);
                needNext = isValidInterval(recvAVRoomReqAckTime, sendAVRoomReqTime);
            } else {
                strSteps += "|STEP2_0_0_0";
            }

            // This method only ever clears senderFlagM, never sets it. It clears it when the ack
            // time is earlier than the send time, or when either the ack time or the request time
            // is missing.
            if (sendAVRoomReqTime > recvAVRoomReqAckTime) {
                senderFlagM = false;
            }

            if (recvAVRoomReqAckTime <= 0 || sendRequestReqTime <= 0) {
                senderFlagM = false;
            }


            if (needNext) {
                strSteps += formatStep(3, true, sendRequestReqTime, recvAVRoomReqAckTime, true);
                needNext = isValidInterval(sendRequestReqTime, recvAVRoomReqAckTime);
            } else {
                strSteps += "|STEP3_0_0_0";
            }

            if (needNext) {
                strSteps += formatStep(4, true, recvRequestReqAckTime, sendRequestReqTime, true);
                needNext = isValidInterval(recvRequestReqAckTime, sendRequestReqTime);
            } else {
                strSteps += "|STEP4_0_0_0";
            }

            if (needNext) {
                strSteps += formatStep(5, true, senderStep5Time, recvRequestReqAckTime, true);
                needNext = isValidInterval(senderStep5Time, recvRequestReqAckTime);
            } else {
                strSteps += "|STEP5_0_0_0";
            }

            if (needNext) {
                strSteps += formatStep(6, true, senderStep6Time, senderStep5Time, true);
                needNext = isValidInterval(senderStep6Time, senderStep5Time);
            } else {
                strSteps += "|STEP6_0_0_0";
            }

            strSteps += "|";
            return strSteps;
        } else {
            boolean needNext = true;
            // The receiver branch has no early return and falls through to the shared return
            // below, and nothing reads needNext after step 2.
            if (receiverStartTime > 0 && receiverStep1Time > receiverStartTime) {
                strSteps += formatStep(1, true, receiverStep1Time, receiverStartTime, true);
            } else {
                strSteps += formatStep(1, false, 0, 0, false);
                needNext = false;
            }

            if (needNext) {
                //有前一步时间才用receiverStep2AltTime，否则用receiverStep2Time
                if (receiverPrevStepTime > 0 && receiverStep2AltTime > receiverPrevStepTime) {
                    strSteps += formatStep(2, true, receiverStep2AltTime, receiverStep1Time, true);
                } else {
                    strSteps += formatStep(2, true, receiverStep2Time, receiverStep1Time, true);
                }
            } else {
                strSteps += "|STEP2_0_0_0";
            }

            strSteps += "|";
        }
        return strSteps;
    }

    /**
     * Returns "|STEP<step>_1_0_<ms>" for a measured step, where ms is the absolute difference of
     * the two times. It returns "|STEP<step>_2_-1_0" when the step is not reported, when start is
     * 0, or when end is not later than start. With isValid false, the delta is written without the
     * ordering check; every call in this class passes report and isValid with the same value.
     */
    private String formatStep(int step, boolean report, long endtime, long starttime, boolean isValid) {
        String temp = "";
        long deltaTime = 0;
        // The absolute difference is never negative; on the valid path it is only emitted when end
        // is the later time.
        if (endtime > starttime) {
            deltaTime = endtime - starttime;
        } else {
            deltaTime = starttime - endtime;
        }

        if (report) {
            if (isValid) {
                //数值有效
                if (starttime > 0 && endtime > starttime) {
                    temp += "|STEP" + step + "_1_0_" + deltaTime;
                } else {
                    temp += "|STEP" + step + "_2_-1_0";
                }
            } else {
                //数值无效
                temp += "|STEP" + step + "_1_0_" + deltaTime;
            }
        } else {
            //无需上报
            temp += "|STEP" + step + "_2_-1_0";
        }

        return temp;
    }

    /**
     * Maps reportFlag true to "|0|" and false to "|1|".
     */
    private String getFlagSuffix() {
        String tag = "";
        if (reportFlag) {
            tag += "|0";
        } else {
            tag += "|1";
        }
        tag += "|";
        return tag;
    }

    /**
     * Requires a recorded (positive) start and a strictly later end. Equal times count as invalid,
     * e.g. (500, 500) gives false.
     */
    private boolean isValidInterval(long endTime, long startTime) {
        return startTime > 0 && endTime > startTime;
    }
}
