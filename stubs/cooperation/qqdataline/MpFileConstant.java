// Stand-in for the host's PC-files constants (cooperation.qqdataline.MpFileConstant): broadcast
// extra keys and report action names.
package cooperation.qqdataline;

public class MpFileConstant {
    public static final String KEY_CONNECT_STATUS = "connectStatus";
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String REPORT_TAG_MAIN = "mpfile_main";
    public static final String REPORT_CONNECT_MODE_THREE = "0X8005A4C";
    public static final String REPORT_CONNECT_SUCCESS = "0X8005A4D";
    public static final String REPORT_MODE_ONE_SELECTED = "0X8005A4E";
    public static final String REPORT_MODE_TWO_SELECTED = "0X8005A4F";
    public static final String REPORT_MODE_ONE_DOWNLOAD_START = "0X8005A50";
    public static final String REPORT_MODE_TWO_DOWNLOAD_START = "0X8005A51";
    public static final String REPORT_MODE_ONE_DOWNLOAD_SUCCESS = "0X8005A52";
    public static final String REPORT_MODE_TWO_DOWNLOAD_SUCCESS = "0X8005A53";
}
