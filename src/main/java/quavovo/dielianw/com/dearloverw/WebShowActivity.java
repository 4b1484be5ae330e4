/*
 * Shows a web page named by intent extras: the toolbar title comes from "title", and the HTML is
 * fetched as text from the "aboutUrl" address, then rendered in the WebView. findId stores the
 * WebView that the response callback later writes into, so it has to run before a response can
 * arrive.
 */
package quavovo.dielianw.com.dearloverw;

import android.os.Bundle;
import android.webkit.WebView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 显示网页：标题取"title"，页面取"aboutUrl"
 */
public class WebShowActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_web_show);
    }

    @Override
    protected void setBar() {
        ViewTool viewTool = new ViewTool(this);
        viewTool.setToolbarTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void findId() {
        webView = findView(R.id.web_show);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        final String url = getIntent().getStringExtra("aboutUrl");
        // The page is fetched as a string with an empty parameter map, not loaded by the WebView
        // itself.
        OBDHttpUtil.getData(url, new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // The request URL is the base URL, so relative links and images in the fetched
                // HTML resolve against it; the history URL is null.
                webView.loadDataWithBaseURL(url, response, "text/html", "utf-8", null);
            }
        });
    }
}
