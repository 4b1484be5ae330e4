/*
 * Term page for the booking notice; it only replaces the title and body string resources that
 * ServiceTermActivity loads.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import quavovo.dielianw.com.dearloverw.R;

/**
 * 条款页：预订须知
 */
public class NoticeActivity extends ServiceTermActivity {

    @Override
    protected int getTermTitle() {
        return R.string.term_notice_title;
    }

    @Override
    protected int getTerm() {
        return R.string.term_notice;
    }
}
