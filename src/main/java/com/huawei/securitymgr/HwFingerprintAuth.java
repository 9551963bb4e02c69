/*
 * Gives an app a client for a system authentication service, plus static helpers that query type
 * support, open the settings screen, read versions and check an RSA signature over a nonce. open
 * looks up the service through ServiceManager, and the private constructor registers a Binder
 * callback object with it and links a death recipient. Service events reach that callback, are
 * posted to an EventHandler on the main looper, and become onStatus or onResult calls on the
 * IdentifyListener stored by startIdentify. The listener, requestId and handler are shared by the
 * identify calls, the handler, abort, release and the death recipient.
 */
package com.huawei.securitymgr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class HwFingerprintAuth {
    public static final int ACQUIRE_GOOD = 1;

    public static final int ACQUIRE_INSUFFICIENT = 3;

    public static final int ACQUIRE_PARTIAL = 2;

    public static final int AUTH_TYPE_FINGERPRINT = 1;

    public static final int CODE_ERROR_BUSY = -3;

    public static final int CODE_ERROR_GENERIC = -1;

    public static final int CODE_ERROR_NO_SERVICE = -2;

    public static final int CODE_ERROR_NO_SPACE = -4;

    public static final int CODE_ERROR_TIMEOUT = -5;

    public static final int CODE_OK = 0;

    public static final int ERROR_HW_UNAVAILABLE = 1;

    public static final int ERROR_NONE = 0;

    public static final int FLAG_OFF = 0;

    public static final int FLAG_ON = 1;

    private static final String FINGERPRINT_SETTINGS_ACTION = "com.android.settings.fingerprint.FingerprintSettings";

    public static final int LEVEL_HIGH = 3;

    public static final int LEVEL_LOW = 1;

    public static final int LEVEL_MEDIUM = 2;

    public static final int LEVEL_NONE = 0;

    public static final int MODE_DELETE = 3;

    public static final int MODE_ENROLL = 2;

    public static final int MODE_NONE = 0;

    public static final int MODE_VERIFY = 1;

    public static final int MSG_ACQUIRED = 2;

    public static final int MSG_CANCEL = 7;

    public static final int MSG_ERROR = 5;

    public static final int MSG_FINGER_DOWN = 4;

    public static final int MSG_FINGER_UP = 3;

    public static final int MSG_IDENTIFY_TIMEOUT = 8;

    public static final int MSG_PRESENT = 1;

    public static final int MSG_SUCCESS = 6;

    /**
     * Read only by loadPublicKey.
     */
    private static final String PUBLIC_KEY_BASE64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAn2ncKrQzqtK6tVb6ACLS\rJ7ABW97FIwQ/VCIu/dybV+nfMaoL0Wu8XfSCT/Yz6A+zSAbANeZdP7FEunFrbf26\rlDjYn4dke2y4DssXoB8hVK8xc0wlBvBJnR9SjwNG+gWve+EVRzXLecNo3FgFvPtR\rhc8b2Abz0kV2eAbBBNk2ojlyPwWCLkHuueoBUp3u5fDY8vBD59ggZNIzoDa6ELQJ\rQPpQQtpdpGgTOJGjJ/J6Czo083Q31WOKUQwOAp89RNoEhyXIoZPBceaLEaRpDe2s\r0EBlqF/K7lalgbsBX0tVFHHms9wHRBk9lsfDNp9Fc3FYG1OoFLXQK3iS3DGYD0v2\rowIDAQAB\r";

    public static final int QUERY_RESULT_NO = 0;

    public static final int QUERY_RESULT_YES = 1;

    public static final int RESULT_CANCELED = 2004;

    public static final int RESULT_FAILED = 2001;

    public static final int RESULT_LOCKED = 2003;

    public static final int RESULT_NOT_ENROLLED = 2006;

    public static final int RESULT_NO_MATCH = 2002;

    public static final int RESULT_REJECTED = 2005;

    public static final int RESULT_SERVICE_CRASHED = 2101;

    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_TIMEOUT = 2000;

    public static final int RESULT_UNKNOWN = 2020;

    /**
     * Returned by getVersionByType for type 1.
     */
    private static final String SDK_VERSION = "6.1.103";

    public static final int STATUS_ACTIVE = 1;

    public static final int STATUS_IDLE = 0;

    private static final String TAG = "HwFingerprintAuth";

    public static final int TYPE_PRIMARY = 0;

    public static final int TYPE_SECONDARY = 1;

    /**
     * Passed as the flags argument to both linkToDeath and unlinkToDeath.
     */
    private static final int UNUSED_FLAG = 0;

    /**
     * Calls the listener directly from binderDied rather than through eventHandler, with the
     * current requestId; nothing is reported when no identify call has set a listener yet.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.e(TAG, "xFinger--authentication service binderDied");
            if (identifyListener != null) {
                identifyListener.onResult(RESULT_SERVICE_CRASHED, -1, requestId, -1);
                Log.d(TAG, "xFinger--RESULT_SERVICE_CRASHED");
            }
        }
    };

    /**
     * Binder callback object handed to the service; most instance methods pass it to identify this
     * client to the service.
     */
    private IAuthenticationClient authClient;

    private IAuthenticationService authService;

    /**
     * Type given to open; queryStatus(0) reads it back.
     */
    private int authType;

    private EventHandler eventHandler;

    /**
     * Set by startIdentify or startIdentifyWithChallenge and never cleared; while it is null,
     * events and binder death go unreported.
     */
    private IdentifyListener identifyListener;

    /**
     * secureId of the latest identify call, echoed as requestId in every listener callback; -1
     * before any call.
     */
    private int requestId = -1;

    /**
     * Decodes PUBLIC_KEY_BASE64 and parses the bytes as an X.509 RSA public key; each of the
     * caught failures is printed and yields null.
     */
    private static RSAPublicKey loadPublicKey() {
        RSAPublicKey publicKey = null;

        try {
            publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY_BASE64.getBytes("UTF-8"), Base64.DEFAULT)));
            return publicKey;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return publicKey;
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            return publicKey;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return publicKey;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return publicKey;
        }
    }

    /**
     * Checks a SHA256withRSA signature over the nonce followed by the text
     * packageName:authenticationType. False when signature or nonce is null or a caught crypto
     * exception occurs. Example: package com.example.app, type 1 and a 16-byte nonce give a
     * 33-byte buffer, the 16 nonce bytes then the 17 bytes of com.example.app:1.
     */
    public static boolean verifySignature(Context context, byte[] signature, byte[] nonce, int authenticationType) {
        boolean result = false;
        if (!(signature == null || nonce == null)) {
            RSAPublicKey publicKey = loadPublicKey();
            String value = context.getPackageName() + ":" + authenticationType;
            // getBytes uses the default charset; the same call supplies the copy below, so the
            // lengths agree.
            byte[] valueBytes = new byte[(value.getBytes().length + nonce.length)];
            // Nonce first, then the text; a signature verifies only over these exact bytes in this
            // order.
            System.arraycopy(nonce, 0, valueBytes, 0, nonce.length);
            System.arraycopy(value.getBytes(), 0, valueBytes, nonce.length, value.getBytes().length);
            try {
                Signature verifyServer = Signature.getInstance("SHA256withRSA");
                verifyServer.initVerify(publicKey);
                verifyServer.update(valueBytes);
                result = verifyServer.verify(signature);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (SignatureException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Creates the handler on the given looper, builds the Binder callback, registers it with
     * setState and links the death recipient. A false from setState throws RuntimeException, and a
     * RemoteException from either remote call also propagates; open turns both into a null return.
     */
    private HwFingerprintAuth(IAuthenticationService service, Looper looper, int authenticationType) throws RemoteException {
        this.authService = service;
        EventHandler handler = new EventHandler(looper);
        this.authType = authenticationType;
        this.authClient = new IAuthenticationClient.Stub() {
            @Override
            public void onEvent(int event, int result, int arg1, byte[] context) throws RemoteException {
                // Runs on a Binder thread; obtainMessage maps event to what, result to arg1, arg1
                // to arg2 and the bytes to obj, so EventHandler finds the service's result in
                // message.arg1.
                eventHandler.sendMessage(eventHandler.obtainMessage(event, result, arg1, context));
            }
        };
        if (!this.authService.setState(this.authClient, authenticationType)) {
            Log.e(TAG, "!mService.open(mClient, authenticationType)");
            throw new RuntimeException();
        }
        this.eventHandler = handler;
        this.authService.asBinder().linkToDeath(this.deathRecipient, UNUSED_FLAG);
    }

    /**
     * Same as open with AUTH_TYPE_FINGERPRINT; null when the service is missing or registration
     * fails.
     */
    public static HwFingerprintAuth getInstance() {
        return open(1);
    }

    /**
     * Starts the settings activity by action and default category; FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context launch it. A null context does nothing.
     */
    public static void openFingerprintSettings(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(FINGERPRINT_SETTINGS_ACTION);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static String getVersion(Context context) {
        return getVersionByType(context, 0);
    }

    /**
     * Type 0 reads versionName of the installed package named below, null if it is absent; type 1
     * returns SDK_VERSION; any other type logs and returns null.
     */
    public static String getVersionByType(Context context, int type) {
        String versionName = null;
        if (0 == type) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo info = pm.getPackageInfo("com.huawei.securitymgr", PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    versionName = info.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "getVersion, service versionName = " + versionName);
        } else if (1 == type) {
            versionName = SDK_VERSION;
        } else {
            Log.e(TAG, "invalid version type");
        }
        return versionName;
    }

    /**
     * Builds an instance on the main looper; returns null when the service is missing or the
     * constructor throws any exception.
     */
    public static HwFingerprintAuth open(int authenticationType) {
        IAuthenticationService service = getAuthService();
        if (service == null) {
            Log.e(TAG, "HwFingerprintAuth open failed: the AuthenticationService is null");
            return null;
        }
        Looper looper = Looper.getMainLooper();
        if (looper == null) {
            Log.e(TAG, "HwFingerprintAuth open failed: looper is null!");
        }
        try {
            return new HwFingerprintAuth(service, looper, authenticationType);
        } catch (Exception e) {
            Log.e(TAG, "HwFingerprintAuth open exception");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cancels a pending identify timeout, then unregisters the client and unlinks the death
     * recipient; a RemoteException skips the steps after the failing call and is only printed.
     */
    public void release() {
        if (this.eventHandler != null) {
            Log.d(TAG, "release before MSG_IDENTIFY_TIMEOUT");
            this.eventHandler.removeMessages(MSG_IDENTIFY_TIMEOUT);
        }
        try {
            this.authService.unregisterClient(this.authClient);
            this.authService.asBinder().unlinkToDeath(this.deathRecipient, UNUSED_FLAG);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Template ids the service reports for this client; an empty array, not null, when the remote
     * call fails.
     */
    public int[] getTemplateIds() {
        try {
            return this.authService.getIds(this.authClient);
        } catch (RemoteException e) {
            e.printStackTrace();
            return new int[0];
        }
    }

    /**
     * Same as getTemplateIds but filtered by type on the service side; empty on failure.
     */
    public int[] getTemplateIdsForType(int type) {
        try {
            return this.authService.getIdsForType(this.authClient, type);
        } catch (RemoteException e) {
            e.printStackTrace();
            return new int[0];
        }
    }

    /**
     * Returns the service's retry count for the type, or 0 when the call fails.
     */
    public int getSecurityLevel(int type) {
        try {
            return this.authService.getRetryCount(this.authClient, type);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Needs non-null ids and listener, else -1 with no state change. A positive timeOutInMS queues
     * MSG_IDENTIFY_TIMEOUT, so that many milliseconds later the listener gets RESULT_FAILED and
     * abort runs unless a success or cancel event removes it first; zero or negative sets no
     * timer. Returns the code from authenticate, called with a null challenge, or -1 on
     * RemoteException.
     */
    public int startIdentify(IdentifyListener listener, int timeOutInMS, int[] ids, int secureId) {
        if (ids != null && listener != null) {
            if (timeOutInMS > 0) {
                Log.d(TAG, "startIdentify send message timeout after " + timeOutInMS + " ms");
                this.eventHandler.sendMessageDelayed(this.eventHandler.obtainMessage(MSG_IDENTIFY_TIMEOUT), (long) timeOutInMS);
            }
            // Stored before the remote call so events that follow reach this listener tagged with
            // this secureId.
            this.identifyListener = listener;
            this.requestId = secureId;
            try {
                return this.authService.authenticate(this.authClient, ids, null);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Same flow as startIdentify, but hands inChallenge and MODE_VERIFY to authenticateWithMode.
     */
    public int startIdentifyWithChallenge(IdentifyListener listener, int timeOutInMS, int[] ids, int secureId, byte[] inChallenge) {
        if (ids != null && listener != null) {
            if (timeOutInMS > 0) {
                Log.d(TAG, "startIdentify send message timeout after " + timeOutInMS + " ms");
                this.eventHandler.sendMessageDelayed(this.eventHandler.obtainMessage(MSG_IDENTIFY_TIMEOUT), (long) timeOutInMS);
            }
            this.identifyListener = listener;
            this.requestId = secureId;
            try {
                return this.authService.authenticateWithMode(this.authClient, ids, inChallenge, MODE_VERIFY);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Drops any queued timeout, then calls registerClient on the service with this client;
     * EventHandler also runs this when the timeout fires.
     */
    public void abort() {
        if (this.eventHandler != null) {
            this.eventHandler.removeMessages(MSG_IDENTIFY_TIMEOUT);
        }
        try {
            this.authService.registerClient(this.authClient);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * isTypeSupported for type 1.
     */
    public static boolean isFingerprintSupported() {
        return isTypeSupported(1);
    }

    /**
     * Linear search of getSupportedTypes; a missing service or failed call yields an empty array
     * and so false.
     */
    public static boolean isTypeSupported(int type) {
        int[] types = getSupportedTypes();
        if (types == null) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (type == types[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static query that needs no instance; an empty array when the service is missing or the call
     * fails.
     */
    public static int[] getSupportedTypes() {
        IAuthenticationService service = getAuthService();
        if (service == null) {
            return new int[0];
        }
        try {
            return service.getSupportedTypes();
        } catch (RemoteException e) {
            e.printStackTrace();
            return new int[0];
        }
    }

    public static boolean getEnabled() {
        return isEnabledForType(1);
    }

    /**
     * Returns the service's isTypeSupported answer for the type; false with no service or on
     * failure.
     */
    public static boolean isEnabledForType(int type) {
        IAuthenticationService service = getAuthService();
        if (service == null) {
            return false;
        }
        try {
            return service.isTypeSupported(type);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 1 or 0 for four query kinds: 0 asks whether this instance's type is enabled, 2
     * whether any template id exists, 1 and 3 whether getStatusForType returns 0. Other kinds, or
     * a RemoteException for 1 and 3, give -1. Example: kind 2 with ids {7} gives 1, with an empty
     * array 0.
     */
    public int queryStatus(int queryType) {
        if (queryType == 0) {
            return isEnabledForType(this.authType) ? 1 : 0;
        }
        if (queryType == 2) {
            int[] ids = getTemplateIds();
            return (ids != null && ids.length > 0) ? 1 : 0;
        }
        if (queryType == 1 || queryType == 3) {
            try {
                return this.authService.getStatusForType(queryType) == 0 ? 1 : 0;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Result of the service's isPackageTrusted for the string; false on failure.
     */
    public boolean hasTemplateName(String secureIdStr) {
        try {
            return this.authService.isPackageTrusted(secureIdStr);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Label the service holds for the index; null on failure.
     */
    public String getDescription(int templateIndex) {
        try {
            return this.authService.getLabel(this.authClient, templateIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Token bytes the service returns for this client; null on failure.
     */
    public byte[] getChallenge() {
        try {
            return this.authService.getToken(this.authClient);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetched afresh on each call, not cached; callers treat a null result as no service.
     */
    private static IAuthenticationService getAuthService() {
        return IAuthenticationService.Stub.asInterface(ServiceManager.getService("authentication_service"));
    }

    /**
     * Callbacks run on the main looper thread, except onResult with RESULT_SERVICE_CRASHED, which
     * binderDied calls directly.
     */
    public interface IdentifyListener {
        void onResult(int result, int templateId, int requestId, int reserved);

        void onStatus(int status, int requestId, int reserved);
    }

    /**
     * Turns posted service events into listener calls: what 1 to 3 become onStatus with the same
     * code, 6 and 7 become onResult, and 8 is the local timeout. Success, cancel and timeout each
     * remove queued timeouts, so a stale timer cannot report a second result.
     */
    class EventHandler extends Handler {
        private final int MSG_AUTH_CANCEL = 2006;

        private final int MSG_AUTH_FAIL = 2005;

        private final int MSG_AUTH_PRESENT = 2002;

        private final int MSG_AUTH_RESULT = 2004;

        private final int MSG_AUTH_START = 2001;

        private final int MSG_AUTH_UP = 2003;

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            Log.d(TAG, "what = " + message.what);
            switch (message.what) {
                case 1:
                    if (HwFingerprintAuth.this.identifyListener != null) {
                        HwFingerprintAuth.this.identifyListener.onStatus(1, HwFingerprintAuth.this.requestId, -1);
                        return;
                    }
                    return;
                case 2:
                    Log.d(TAG, "xFinger--onInput :MSG_FINGER_PRESENT in AuthenticationManager");
                    if (HwFingerprintAuth.this.identifyListener != null) {
                        HwFingerprintAuth.this.identifyListener.onStatus(2, HwFingerprintAuth.this.requestId, -1);
                        return;
                    }
                    return;
                case 3:
                    Log.d(TAG, "xFinger--onCaptureCompleted :MSG_FINGER_UP in AuthenticationManager");
                    if (HwFingerprintAuth.this.identifyListener != null) {
                        HwFingerprintAuth.this.identifyListener.onStatus(3, HwFingerprintAuth.this.requestId, -1);
                        return;
                    }
                    return;
                // Label order in a switch has no effect; 4, 5 and any other code land here and are
                // ignored.
                default:
                    return;
                case HwFingerprintAuth.MSG_SUCCESS:
                    if (HwFingerprintAuth.this.identifyListener != null) {
                        // message.arg1 holds the service's result argument, reported here as the
                        // template id.
                        HwFingerprintAuth.this.identifyListener.onResult(HwFingerprintAuth.CODE_OK, message.arg1, HwFingerprintAuth.this.requestId, -1);
                    }
                    removeMessages(HwFingerprintAuth.MSG_IDENTIFY_TIMEOUT);
                    return;
                case HwFingerprintAuth.MSG_CANCEL:
                    if (HwFingerprintAuth.this.identifyListener != null) {
                        // The code in arg1 is translated by mapErrorCode before it reaches the
                        // listener.
                        HwFingerprintAuth.this.identifyListener.onResult(mapErrorCode(message.arg1), -1, HwFingerprintAuth.this.requestId, -1);
                    }
                    removeMessages(HwFingerprintAuth.MSG_IDENTIFY_TIMEOUT);
                    return;
                case HwFingerprintAuth.MSG_IDENTIFY_TIMEOUT:
                    if (HwFingerprintAuth.this.identifyListener != null) {
                        HwFingerprintAuth.this.identifyListener.onResult(HwFingerprintAuth.RESULT_FAILED, -1, HwFingerprintAuth.this.requestId, -1);
                    }
                    removeMessages(HwFingerprintAuth.MSG_IDENTIFY_TIMEOUT);
                    // After reporting the timeout, abort calls registerClient on the service with
                    // this client.
                    HwFingerprintAuth.this.abort();
                    return;
            }
        }

        /**
         * Maps service codes to listener codes: 2001 to 2002, 2002 to 2003, 2003 to 2005, 2004 to
         * 2000, 2005 to 2006, 2006 to 2005; anything else becomes RESULT_UNKNOWN, 2020. Example: a
         * cancel event with arg1 2004 reaches the listener as RESULT_TIMEOUT.
         */
        private int mapErrorCode(int code) {
            if (code == HwFingerprintAuth.RESULT_FAILED) {
                return HwFingerprintAuth.RESULT_NO_MATCH;
            }
            if (code == HwFingerprintAuth.RESULT_NO_MATCH) {
                return RESULT_LOCKED;
            }
            if (code == 2003) {
                return RESULT_REJECTED;
            }
            if (code == RESULT_CANCELED) {
                return HwFingerprintAuth.RESULT_TIMEOUT;
            }
            if (code == 2005) {
                return HwFingerprintAuth.RESULT_NOT_ENROLLED;
            }
            if (code == RESULT_NOT_ENROLLED) {
                return RESULT_REJECTED;
            }
            return HwFingerprintAuth.RESULT_UNKNOWN;
        }
    }
}
