/*
 * Stacks at most two member cards, the current one over the next, and lets the top card be dragged
 * sideways. The cards lose a touch only once it moves past the touch slop and more sideways than
 * up or down; the card then follows the finger with a tilt. If the card is released beyond a
 * quarter of the panel width, it leaves, the index advances and the stack is rebuilt; otherwise it
 * snaps back. The listener hears which card shows, which card left and in which direction, and
 * taps on the top card.
 */
package quavovo.dielianw.com.dearloverw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import quavovo.dielianw.com.dearloverw.bean.CardDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜人卡片：会员一张叠一张（CardItemView），最上面的一张左右拖出一定距离就滑走，露出下一张；
 * 点一下卡片交给 onItemClick。没有会员时不显示卡片。
 */
public class CardSlidePanel extends FrameLayout {

    public static final int VANISH_TYPE_LEFT = 0;
    public static final int VANISH_TYPE_RIGHT = 1;

    /**
     * onShow: the card of that index is now on top; onCardVanish: the top card left to that
     * direction (VANISH_TYPE_LEFT / VANISH_TYPE_RIGHT), index being that card's index.
     */
    public interface CardSwitchListener {
        void onShow(int index);

        void onCardVanish(int direction, int index);

        void onItemClick(View cardView, int index);
    }

    private List<CardDataItem.DataListBean> dataList = new ArrayList<>();
    /**
     * Position in dataList of the top card; it equals dataList.size() once every card has gone.
     */
    private int index;
    private CardSwitchListener listener;
    private CardItemView topCard;
    private float downX, downY;
    private boolean dragging;
    private final int touchSlop;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        this.listener = listener;
    }

    public void fillData(List<CardDataItem.DataListBean> list) {
        // A null list counts as empty, and any new list starts from its first item.
        dataList = list == null ? new ArrayList<CardDataItem.DataListBean>() : list;
        index = 0;
        showCards();
        if (listener != null && !dataList.isEmpty()) {
            listener.onShow(index);
        }
    }

    /** Puts the next card under the top one; nothing when the list is used up. */
    private void showCards() {
        removeAllViews();
        topCard = null;
        // The lower card is added first, so the top card is added last and draws over it. With 5
        // items at index 3 it adds 4 then 3; at index 4 it adds only card 4; at index 5, or with
        // no items, it adds nothing and topCard stays null.
        for (int i = Math.min(index + 1, dataList.size() - 1); i >= index; i--) {
            final CardItemView card = new CardItemView(getContext());
            card.fillData(dataList.get(i));
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            topCard = card;
        }
        if (topCard != null) {
            topCard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // index is read at tap time, so the tap reports whichever card is on top
                        // then.
                        listener.onItemClick(v, index);
                    }
                }
            });
        }
    }

    private void vanish(int direction) {
        // The old index is kept so the listener can hear which card left after index has moved on.
        int gone = index;
        index++;
        showCards();
        if (listener != null) {
            listener.onCardVanish(direction, gone);
            if (index < dataList.size()) {
                listener.onShow(index);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a mainly sideways move beyond the slop counts, so taps and vertical
                // gestures still reach the card.
                if (topCard != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topCard == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                topCard.setTranslationX(dx);
                // The tilt is one degree per 20 px of drag: 200 px gives 10 degrees.
                topCard.setRotation(dx / 20);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // In a panel 1080 px wide, the card must move more than 270 px either way to
                // leave.
                if (Math.abs(dx) > getWidth() / 4f) {
                    vanish(dx > 0 ? VANISH_TYPE_RIGHT : VANISH_TYPE_LEFT);
                } else {
                    topCard.setTranslationX(0);
                    topCard.setRotation(0);
                }
                return true;
        }
        return true;
    }
}
