/*
 * Confirmation dialog built from the exit_dialog layout, with an optional custom title. The
 * confirm button only calls clickAgreeBtn and leaves the dialog open. The cancel button dismisses
 * the dialog first and then calls clickDisAgreeBtn.
 */
package com.game.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 退出确认弹窗：确定回调 clickAgreeBtn，取消关闭弹窗并回调 clickDisAgreeBtn。
 */
public class ZYExitDialog extends ZaBaseDialog {
    private final String introduce;
    private final ClickListen listener;

    public ZYExitDialog(Context context, String introduce, ClickListen listener) {
        super(context);
        this.introduce = introduce;
        this.listener = listener;
    }

    @Override
    protected String getLayoutName() {
        return "exit_dialog";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null or empty text keeps the layout's own title.
        if (!TextUtils.isEmpty(introduce)) {
            TextView title = findViewById("queren_title");
            title.setText(introduce);
        }
        findViewById("zy_sure").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickAgreeBtn();
            }
        });
        findViewById("zy_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already closed when the
                // listener runs.
                dismiss();
                listener.clickDisAgreeBtn();
            }
        });
    }
}
