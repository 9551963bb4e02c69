/*
 * Wraps a list of AccountInfoItem at tag 0, written only when non-null. The static list's one
 * blank item tells readFrom to decode AccountInfoItem elements, and an absent tag gives null
 * rather than an empty list.
 */
package WUPSYNC;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

public final class AccountInfoList extends JceStruct {
    public ArrayList<AccountInfoItem> accountList = null;

    static ArrayList<AccountInfoItem> cache_accountList = new ArrayList<AccountInfoItem>();

    static {
        cache_accountList.add(new AccountInfoItem());
    }

    public AccountInfoList() {
    }

    public AccountInfoList(ArrayList<AccountInfoItem> accountList) {
        this.accountList = accountList;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (accountList != null) {
            os.write(accountList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        accountList = (ArrayList<AccountInfoItem>) is.read(cache_accountList, 0, false);
    }
}
