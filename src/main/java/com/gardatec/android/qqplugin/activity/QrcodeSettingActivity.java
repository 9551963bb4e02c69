/*
 * Builds its form in code: a decimal amount field, a note field and a confirm button. onCreate
 * presets a cancel result, so leaving any other way returns that result. confirm checks the amount
 * and replaces it with an OK result before finishing.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.math.BigDecimal;

/**
 * Sets the amount (yuan, at most the "amount" extra in fen) and a note of the receiving code.
 * The result carries amount, desc and isCancel false; back gives isCancel true.
 */
public class QrcodeSettingActivity extends TenpayUtilActivity {
    public static final int REQUEST_CODE = 2001;

    EditText amountEdit;
    EditText descEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        amountEdit = new EditText(this);
        amountEdit.setHint("金额（元）");
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.addView(amountEdit);
        descEdit = new EditText(this);
        descEdit.setHint("收款理由");
        content.addView(descEdit);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        content.addView(ok);
        setContentView(content);
        // Setting the cancel result up front means any exit other than confirm reports
        // RESULT_CANCELED with isCancel true.
        Intent cancel = new Intent();
        cancel.putExtra("isCancel", true);
        setResult(RESULT_CANCELED, cancel);
    }

    /** Takes an amount above 0 and not above the limit; anything else is refused. */
    void confirm() {
        BigDecimal yuan;
        try {
            // BigDecimal keeps the cents exact. Empty text or a lone "." throws
            // NumberFormatException and shows the input error.
            yuan = new BigDecimal(amountEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            amountEdit.setError("请输入金额");
            return;
        }
        // Without the extra, the limit defaults to 10000000 fen.
        long limitFen = getIntent().getLongExtra("amount", 10000000L);
        // movePointRight(2) turns yuan into fen, and longValue drops any further decimals. For
        // example, 12.345 becomes 1234 fen; with a limit of 1000 fen, 10.01 gives 1001 and is
        // refused, while 10.00 passes.
        if (yuan.signum() <= 0 || yuan.movePointRight(2).longValue() > limitFen) {
            amountEdit.setError("金额超出范围");
            return;
        }
        Intent data = new Intent();
        // toPlainString returns the yuan amount without exponent notation and keeps its scale, so
        // 10.50 stays 10.50.
        data.putExtra("amount", yuan.toPlainString());
        data.putExtra("desc", descEdit.getText().toString());
        data.putExtra("isCancel", false);
        setResult(RESULT_OK, data);
        finish();
    }
}
