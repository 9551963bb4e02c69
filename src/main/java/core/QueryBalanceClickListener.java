/*
 * A dialog button handler used after a top-up: it closes the dialog, then starts the balance page
 * activity from the context given at construction.
 */
package core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pay.account.APBalanceSaveSuccActivity;

/**
 * After a top-up: opens the balance page.
 */
public class QueryBalanceClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    public QueryBalanceClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        context.startActivity(new Intent(context, APBalanceSaveSuccActivity.class));
    }
}
