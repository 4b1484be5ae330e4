/*
 * Shows each traveller as a row with the name, the type and number of their first card, and a
 * check mark whose visibility follows the bean's check flag. BaseQuickAdapter calls convert once
 * per row, so a change to ischeck on a bean shows only after that row is bound again.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.TourBean;

import java.util.List;

public class AddTourAdapter extends BaseQuickAdapter<TourBean.ListBean> {

    public AddTourAdapter(int layoutResId, List<TourBean.ListBean> data) {
        super(layoutResId, data);
    }

    private int position;
    private boolean ischecked;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TourBean.ListBean listBean) {
        baseViewHolder.setText(R.id.tv_tour_name, listBean.getTruename());
        position = baseViewHolder.getPosition();
        List<TourBean.ListBean.CardListBean> cardlist = listBean.getCard_list();
        // Rows with a null or empty card list leave the card views untouched. Only the first card
        // of a non-empty list is shown.
        if (cardlist != null && !cardlist.isEmpty()) {
            String card_type = listBean.getCard_list().get(0).getCard_type();
            // Card type codes 1 to 4 map to the ID card, passport, Hong Kong and Macau pass and
            // Taiwan pass labels. Any other code leaves the label unchanged, but the card number
            // is still set.
            if ("1".equals(card_type)) {
                baseViewHolder.setText(R.id.tv_tour_card, "身份证");
            } else if ("2".equals(card_type)) {
                baseViewHolder.setText(R.id.tv_tour_card, "护照");
            } else if ("3".equals(card_type)) {
                baseViewHolder.setText(R.id.tv_tour_card, "港澳通行证");
            } else if ("4".equals(card_type)) {
                baseViewHolder.setText(R.id.tv_tour_card, "台湾通行证");
            }

            String cardId = listBean.getCard_list().get(0).getCard_id();
            baseViewHolder.setText(R.id.tv_tour_cardnumber, cardId);
        }
        ImageView iv = baseViewHolder.getView(R.id.checkbox);
        boolean check = listBean.ischeck();
        // An unchecked row sets the check image to GONE rather than INVISIBLE, so the image takes
        // up no space.
        if (check) {
            iv.setVisibility(View.VISIBLE);
        } else {

            iv.setVisibility(View.GONE);
        }


    }
}
