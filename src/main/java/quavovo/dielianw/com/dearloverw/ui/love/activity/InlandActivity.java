/*
 * Term page for the domestic travel contract; it only replaces the title and body string resources
 * that ServiceTermActivity loads.
 */
package quavovo.dielianw.com.dearloverw.ui.love.activity;

import quavovo.dielianw.com.dearloverw.R;

/**
 * 条款页：国内旅游合同
 */
public class InlandActivity extends ServiceTermActivity {

    @Override
    protected int getTermTitle() {
        return R.string.term_inland_title;
    }

    @Override
    protected int getTerm() {
        return R.string.term_inland;
    }
}
