/*
 * Binds member profile cards: an avatar, a row of five badge icons, the nickname, age, an
 * education label, an income range and the city string. The first four badges are shown or hidden
 * depending on whether the mobile, nickname, email and education fields are empty. The fifth badge
 * reflects the member level. Coded string fields become display text through fixed lookup chains,
 * and each chain ends in a branch that clears the text so a recycled row never shows a previous
 * member's value.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.WsmDataListBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;

import java.util.List;

public class WsmAdapter extends BaseQuickAdapter<WsmDataListBean.DataListBean> {

    public WsmAdapter(int layoutResId, List<WsmDataListBean.DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WsmDataListBean.DataListBean dataListBean) {
        ImageView iv1 = baseViewHolder.getView(R.id.iv_iseedin_item1);
        ImageView iv2 = baseViewHolder.getView(R.id.iv_iseedin_item2);
        ImageView iv3 = baseViewHolder.getView(R.id.iv_iseedin_item3);
        ImageView iv4 = baseViewHolder.getView(R.id.iv_iseedin_item4);
        ImageView iv5 = baseViewHolder.getView(R.id.iv_iseedin_item5);
        ImageView ivHead = baseViewHolder.getView(R.id.iv_iseedin_item_head);
        ImageLoaderUtils.displayImage(dataListBean.getAvatar(), ivHead);


        // Each of the first four badges is set to VISIBLE or GONE in both branches, because row
        // views are reused between members.
        if (!StringUtils.isEmpty(dataListBean.getMobile())) {
            iv1.setVisibility(View.VISIBLE);
        } else {
            iv1.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(dataListBean.getUser_nicename())) {
            iv2.setVisibility(View.VISIBLE);
        } else {
            iv2.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(dataListBean.getUser_email())) {
            iv3.setVisibility(View.VISIBLE);
        } else {
            iv3.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(dataListBean.getEducation())) {
            iv4.setVisibility(View.VISIBLE);
        } else {
            iv4.setVisibility(View.GONE);
        }
        // Level "1" hides the fifth badge, "2" shows it with the VIP drawable and "3" with the
        // diamond drawable. Any other non-empty value leaves the badge's visibility and background
        // as the previous binding set them.
        if (!StringUtils.isEmpty(dataListBean.getLevel())) {
            if ("1".equals(dataListBean.getLevel())) {
                iv5.setVisibility(View.GONE);
            } else if ("2".equals(dataListBean.getLevel())) {
                // 复用的条目可能之前被隐藏，需重新显示
                iv5.setVisibility(View.VISIBLE);
                iv5.setBackgroundResource(R.drawable.ic_vip);
            } else if ("3".equals(dataListBean.getLevel())) {
                iv5.setVisibility(View.VISIBLE);
                iv5.setBackgroundResource(R.drawable.ic_diamond);
            }
        } else {
            iv5.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.tv_iseedin_item_name, dataListBean.getUser_nicename());
        // An age of 25 is shown as "25岁".
        baseViewHolder.setText(R.id.tv_iseedin_item_age, dataListBean.getAge() + "岁");
        // Education codes "1" to "4" map to four degree labels. Any other value, including null,
        // falls through to an empty label, because equals is called on the literal.
        if ("1".equals(dataListBean.getEducation())) {
            baseViewHolder.setText(R.id.tv_iseedin_item_school, "大专以下");
        } else if ("2".equals(dataListBean.getEducation())) {
            baseViewHolder.setText(R.id.tv_iseedin_item_school, "本科");
        } else if ("3".equals(dataListBean.getEducation())) {
            baseViewHolder.setText(R.id.tv_iseedin_item_school, "硕士");
        } else if ("4".equals(dataListBean.getEducation())) {
            baseViewHolder.setText(R.id.tv_iseedin_item_school, "博士以上");
        } else {
            baseViewHolder.setText(R.id.tv_iseedin_item_school, "");
        }
        // Income codes "1" to "5" select a range label that is written into the
        // tv_iseedin_item_height view; for example, "3" shows "5000~10000".
        if ("1".equals(dataListBean.getMonthlyincome())) {
            baseViewHolder.setText(R.id.tv_iseedin_item_height, "2000一下" + "");
        } else if ("2".equals(dataListBean.getMonthlyincome())) {
            baseViewHolder.setText(R.id.tv_iseedin_item_height, "2000~5000");
        } else if ("3".equals(dataListBean.getMonthlyincome())) {
            baseViewHolder.setText(R.id.tv_iseedin_item_height, "5000~10000");
        } else if ("4".equals(dataListBean.getMonthlyincome())) {
            baseViewHolder.setText(R.id.tv_iseedin_item_height, "10000~30000");
        } else if ("5".equals(dataListBean.getMonthlyincome())) {
            baseViewHolder.setText(R.id.tv_iseedin_item_height, "30000以上");
        } else {
            baseViewHolder.setText(R.id.tv_iseedin_item_height, "");
        }

        // The city string is shown as given, with no lookup.
        baseViewHolder.setText(R.id.tv_iseedin_item_space, dataListBean.getArea_city_str());
    }
}
