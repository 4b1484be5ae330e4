package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * Stands in for MagicIndicator's ColorTransitionPagerTitleView (no registry here serves it),
 * written from its caller CommunityActivity: a tab title whose colour blends from the normal to
 * the selected colour as its page comes in.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelectedFraction(float fraction) {
        setTextColor((Integer) evaluator.evaluate(fraction, mNormalColor, mSelectedColor));
    }
}
