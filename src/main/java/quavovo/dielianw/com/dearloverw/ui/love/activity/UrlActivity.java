/*
 * Shows the web page whose address is given in the "url" extra. The back button closes the screen.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import quavovo.dielianw.com.dearloverw.R;

/**
 * 显示链接页面：页面地址取"url"
 */
public class UrlActivity extends AppCompatActivity {

    private WebView webView;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        webView = (WebView) findViewById(R.id.web_url);
        // Setting a WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
