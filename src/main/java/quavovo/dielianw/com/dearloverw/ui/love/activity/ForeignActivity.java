/*
 * Term page for the outbound travel contract; it only replaces the title and body string resources
 * that ServiceTermActivity loads.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import quavovo.dielianw.com.dearloverw.R;

/**
 * 条款页：出境旅游合同
 */
public class ForeignActivity extends ServiceTermActivity {

    @Override
    protected int getTermTitle() {
        return R.string.term_foreign_title;
    }

    @Override
    protected int getTerm() {
        return R.string.term_foreign;
    }
}
