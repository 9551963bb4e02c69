/*
 * Pairs an int accountType at tag 0 with an account string at tag 1, in JCE form.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AccountInfo extends JceStruct {
    public int accountType = 0;
    public String account = "";

    public AccountInfo() {
    }

    /**
     * A null account is accepted here; writeTo then leaves tag 1 out.
     */
    public AccountInfo(int accountType, String account) {
        this.accountType = accountType;
        this.account = account;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(accountType, 0);
        if (account != null) {
            os.write(account, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        accountType = is.read(accountType, 0, false);
        account = is.readString(1, false);
    }
}
