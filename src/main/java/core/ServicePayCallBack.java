/*
 * The pay callback given to a flow started from the monthly-service page: both a result and a
 * login request simply finish that page, and the response itself is not read.
 */
package core;

import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayCallBack;
import com.pay.ui.payCenter.APOpenServiceWebActivity;

/** The pay flow started from the monthly-service page ended: the page closes. */
public class ServicePayCallBack implements IAPPayCallBack {
    private final APOpenServiceWebActivity act;

    public ServicePayCallBack(APOpenServiceWebActivity act) {
        this.act = act;
    }

    @Override
    public void onPayResult(APPayResponseInfo payResponseInfo) {
        act.finish();
    }

    @Override
    public void onNeedLogin() {
        act.finish();
    }
}
