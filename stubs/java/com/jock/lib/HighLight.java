package com.jock.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the HighLight guide library (no registry here serves it), written from its
 * callers MinePagerFragment and MyCenterActivity: show() lays a dimmed overlay over the
 * activity's decor view with a clear hole around each highlighted view and the guide layout
 * placed where the OnPosCallback puts it; a tap anywhere removes the overlay and tells the
 * OnClickCallback. A highlighted view the activity doesn't show is left out.
 */
public class HighLight {

    public interface OnClickCallback {
        void onClick();
    }

    public interface OnPosCallback {
        /** rightMargin/bottomMargin: from the view's right/bottom edge to the overlay's. */
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /**
     * Only leftMargin and topMargin place the guide in this stub, as FrameLayout margins from the
     * overlay's top-left. The library's MarginInfo also carries right and bottom margins, and any
     * value a callback sets there is not read here.
     */
    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
    }

    private static class Item {
        int viewId;
        int decorLayoutId;
        OnPosCallback onPosCallback;
    }

    private final Activity activity;
    private final List<Item> items = new ArrayList<Item>();
    private OnClickCallback clickCallback;
    private Overlay overlay;

    public HighLight(Context context) {
        activity = (Activity) context;
    }

    public HighLight setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback) {
        Item item = new Item();
        item.viewId = viewId;
        item.decorLayoutId = decorLayoutId;
        item.onPosCallback = onPosCallback;
        items.add(item);
        return this;
    }

    public void show() {
        if (overlay != null) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new Overlay(activity);
        int[] decorPos = new int[2];
        decor.getLocationInWindow(decorPos);
        for (Item item : items) {
            View target = activity.findViewById(item.viewId);
            if (target == null) {
                continue;
            }
            int[] pos = new int[2];
            target.getLocationInWindow(pos);
            RectF rect = new RectF(pos[0] - decorPos[0], pos[1] - decorPos[1],
                    pos[0] - decorPos[0] + target.getWidth(), pos[1] - decorPos[1] + target.getHeight());
            overlay.holes.add(rect);
            MarginInfo marginInfo = new MarginInfo();
            item.onPosCallback.getPos(decor.getWidth() - rect.right, decor.getHeight() - rect.bottom, rect, marginInfo);
            View guide = LayoutInflater.from(activity).inflate(item.decorLayoutId, overlay, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(guide.getLayoutParams());
            lp.leftMargin = (int) marginInfo.leftMargin;
            lp.topMargin = (int) marginInfo.topMargin;
            overlay.addView(guide, lp);
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(overlay);
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class Overlay extends FrameLayout {
        final List<RectF> holes = new ArrayList<RectF>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.argb(0xcc, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (RectF hole : holes) {
                path.addRect(hole, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
