/*
 * Takes all its behavior from the Umeng WXCallbackActivity and adds nothing of its own.
 */
package quavovo.dielianw.com.dearloverw.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

}
