/*
 * Declares an activity whose behavior comes entirely from BaseWXEntryActivity.
 */
package com.vellador.xnafx.bilibili.wxapi;

import com.bsgamesdk.android.activity.BaseWXEntryActivity;

public class WXPayEntryActivity extends BaseWXEntryActivity {
}
