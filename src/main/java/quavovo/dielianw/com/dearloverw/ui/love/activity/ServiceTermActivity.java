/*
 * Shows a term page. The title and HTML body come from the string resources returned by
 * getTermTitle and getTerm, which subclasses override. Used directly, the class shows the service
 * terms. The back button closes the page.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;

/**
 * 条款页：服务条款（NoticeActivity、ForeignActivity、InlandActivity 换成各自的标题和条款）
 */
public class ServiceTermActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_page);
        TextView tv_title = (TextView) findViewById(R.id.tv_term_title);
        WebView wv_term = (WebView) findViewById(R.id.wv_term);
        tv_title.setText(getTermTitle());
        // The resource string is passed to the WebView as the page's HTML, with UTF-8 declared in
        // the MIME type.
        wv_term.loadData(getString(getTerm()), "text/html; charset=UTF-8", null);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A string resource id; subclasses return their own title resource here.
     */
    protected int getTermTitle() {
        return R.string.term_service_title;
    }

    /**
     * A string resource id holding HTML; subclasses return their own term text here.
     */
    protected int getTerm() {
        return R.string.term_service;
    }
}
