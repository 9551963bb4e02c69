/*
 * Groups integer codes for favorite files under nested interfaces, so they are read as, for
 * example, QfavFileConstants.State.DONE.
 */
package com.belbebex.file.data;

public interface QfavFileConstants {

    /**
     * 状态
     */
    public interface State {
        /**
         * State codes are not contiguous: 4 and 6 to 9 are unused, and DONE is 10.
         */
        public static final int INIT        = 0;
        public static final int CHECKING        = 1;
        public static final int DOWNLOADED          = 2;
        public static final int DOWNLOADING         = 3;
        public static final int PAUSED              = 5;
        public static final int DONE           = 10;
    }

    /**
     * 安全类型
     */
    public interface DangerLevel {
        public static final int WHITE = 1; //白名单
        public static final int GRAY = 2;  //灰名单
        public static final int BLACK = 3; //黑名单
    }

    /**
     * 文件类型
     */
    public interface FileFormat {
        public static final int UNKNOWN = 0;
        /**
         * In decimal, the format codes are 64, 128, 320, 640 and 1024, with 0 for unknown.
         */
        public static final int DOCUMENT = 0x40;
        public static final int IMAGE = 0x80;
        public static final int AUDIO = 0x140;
        public static final int VIDEO = 0x280;
        public static final int APK = 0x400;
    }

    /**
     * 结果类型
     */
    public interface Result {
        /**
         * Result and ErrCode are separate groups, although OK and SUCCESS are both 0.
         */
        public static final int OK = 0;
        public static final int FAILED = 1;
        public static final int CANCELLED = 2;
        public static final int RETRY = 3;
    }

    /**
     * 错误码
     */
    public interface ErrCode {
        public static final int SUCCESS = 0;
        /**
         * Error codes are negative and not in sequence: -80001, -80002, -80008 and -80012.
         */
        public static final int ERR_PARAM = -80001;
        public static final int ERR_NETWORK = -80002;
        public static final int ERR_TIMEOUT = -80012;
        public static final int ERR_SERVER = -80008;
    }
}
