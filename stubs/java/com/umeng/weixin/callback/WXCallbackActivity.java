package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for the umeng share SDK's WeChat callback screen (no registry here serves it),
 * written from its subclass wxapi.WXEntryActivity. WeChat never calls back here, so when started
 * it has nothing to handle and closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
