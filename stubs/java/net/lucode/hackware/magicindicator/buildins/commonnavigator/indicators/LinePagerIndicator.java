package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * Stands in for MagicIndicator's LinePagerIndicator (no registry here serves it), written from
 * its caller CommunityActivity: a line in the given colour along the bottom of the selected
 * title, sliding towards the next title as the pager moves.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private float left;
    private float right;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageScrolled(List<View> titles, int position, float positionOffset) {
        if (position >= titles.size()) {
            return;
        }
        View current = titles.get(position);
        View next = position + 1 < titles.size() ? titles.get(position + 1) : current;
        left = current.getLeft() + (next.getLeft() - current.getLeft()) * positionOffset;
        right = current.getRight() + (next.getRight() - current.getRight()) * positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
