/*
 * Shows one profile card. The view inflates the card layout into itself and keeps references to
 * its image and text views. fillData then copies one list item into them, turning the education
 * code and the age into display text.
 */
package quavovo.dielianw.com.dearloverw.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.CardDataItem;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;

@SuppressLint("NewApi")
public class CardItemView extends LinearLayout {
	public  ImageView iv_cardhead;//头像
	private TextView tv_cardname;//姓名
	private TextView tv_cardage;//年龄
	private TextView tv_cardhigh;//身高
	private TextView tv_cardeducation;//教育水平
	private TextView tv_cardwhere;//现居住地
	private TextView tv_cardcontant;//详细介绍
	
	
	
	/**
	 * Both shorter constructors chain to the three-argument one with no attributes and style 0, so
	 * inflation and view lookup happen in one place.
	 */
	public CardItemView(Context context) {
		this(context, null);
	}

	public CardItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CardItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with this as root attaches the layout's children here, which lets the
		// findViewById calls below find them; the lookups must come after it.
		inflate(context, R.layout.card_item, this);
		//加载控件
        iv_cardhead = (ImageView) findViewById(R.id.iv_cardhead);
        tv_cardname = (TextView) findViewById(R.id.tv_cardname);
        tv_cardage=(TextView) findViewById(R.id.tv_cardage);
		tv_cardhigh = (TextView) findViewById(R.id.tv_cardhigh);
		tv_cardeducation=(TextView) findViewById(R.id.tv_cardeducation);
		tv_cardwhere=(TextView) findViewById(R.id.tv_cardwhere);
		tv_cardcontant = (TextView) findViewById(R.id.tv_cardcontant);
	}

	public void fillData(CardDataItem.DataListBean itemData){
		ImageLoaderUtils.displayImage(itemData.getAvatar(),iv_cardhead);
		tv_cardname.setText(itemData.getUser_nicename());
		// Appends the years suffix, so an age of 25 shows as 25岁.
		tv_cardage.setText(itemData.getAge()+"岁");
		// Codes 1 to 4 map to junior college, bachelor, master and doctor; any other code leaves
		// the label's previous text in place.
		if ("1".equals(itemData.getLevel())){
			tv_cardeducation.setText("大专");
		}else if ("2".equals(itemData.getLevel())){
			tv_cardeducation.setText("本科");
		}else if ("3".equals(itemData.getLevel())){
			tv_cardeducation.setText("硕士");
		}else if ("4".equals(itemData.getLevel())){
			tv_cardeducation.setText("博士");
		}
		tv_cardcontant.setText(itemData.getSignature());
		tv_cardhigh.setText(itemData.getHeight());
		tv_cardwhere.setText(itemData.getArea_provice());
	}
}
