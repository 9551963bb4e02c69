// Stand-in for the host's phone-number sign-in (com.tencent.mobileqq.phonelogin.PhoneNumLoginImpl): never active here.
package com.tencent.mobileqq.phonelogin;

public class PhoneNumLoginImpl {
    private static final PhoneNumLoginImpl INSTANCE = new PhoneNumLoginImpl();

    public static PhoneNumLoginImpl getInstance() {
        return INSTANCE;
    }

    public boolean isPhoneNumLoginActive() {
        return false;
    }
}
