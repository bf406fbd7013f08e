/* Stand-in for bsgamesdk's WeChat callback base, which no registry serves: with no WeChat here there is
   no answer to hand on, so it finishes at once. */
package com.bsgamesdk.android.activity;

import android.app.Activity;
import android.os.Bundle;

public class BaseWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
