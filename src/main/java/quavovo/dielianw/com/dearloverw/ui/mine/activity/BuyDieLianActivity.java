/*
 * A purchase screen for in-app flowers. It shows a fixed grid of six price options and the user's
 * current coin count. Tapping an option makes it the only selected one, stores its price in
 * myPrice, and shows that price. The confirm button passes the user id and myPrice to
 * SingUtil.getOrderNum and then closes the screen. initData builds the list and adapter that the
 * grid click handler later reads.
 */
package quavovo.dielianw.com.dearloverw.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.adapter.FlowerBuyAdapter;
import quavovo.dielianw.com.dearloverw.base.BaseActivity;
import quavovo.dielianw.com.dearloverw.bean.FlowerBuy_Bean;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.SingUtil;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ViewTool;
import quavovo.dielianw.com.dearloverw.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class BuyDieLianActivity extends BaseActivity implements View.OnClickListener {
    private MyGridView gridView;
    private Button yesBuy;
    private FlowerBuyAdapter adapter;
    private List<FlowerBuy_Bean> list;
    private TextView money,duo_tv;
    /**
     * uid is read once in initData from the stored login info and used when the order is placed.
     */
    private String uid;
    /**
     * myPrice is the selected option's price as text. It stays null until a grid item is tapped.
     */
    private String myPrice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setWantShowContentView() {
        setContentView(R.layout.activity_buy_die_lian);
    }

    @Override
    protected void setBar() {
        ViewTool viewTool=new ViewTool(this);
        viewTool.setToolbarTitle(getString(R.string.title_buyflower));
    }

    @Override
    protected void findId() {
        gridView= (MyGridView) findViewById(R.id.gridView_flowerbuy);
        yesBuy= (Button) findView(R.id.yes_buy_btn);
        money= (TextView) findView(R.id.money);
        duo_tv= (TextView) findView(R.id.number_currentflower);
    }

    @Override
    protected void initListener() {
            yesBuy.setOnClickListener(this);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Every flag is cleared before the tapped one is set, so at most one item
                    // shows as selected after the adapter refreshes.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(false);
                    }
                    // The empty-string concatenation turns the numeric price into the text that
                    // getOrderNum expects.
                    myPrice=""+list.get(position).getPrice();
                    list.get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                    money.setText("￥" + list.get(position).getPrice());
                }
            });


    }

    @Override
    protected void initData() {
        ShareUtils share = new ShareUtils(this);
        uid=share.getUserInfo().getUser_info().getUser_id();
        // The coin count replaces the layout's default text only when the stored value is
        // non-empty.
        if(!StringUtils.isEmpty(share.getUserInfo().getUser_info().getCoin())){
            duo_tv.setText(share.getUserInfo().getUser_info().getCoin());
        }
        // The six options are hard-coded, not fetched. Their order is the grid order, so position
        // in the click handler indexes this list directly.
        list = new ArrayList<>();
        list.add(new FlowerBuy_Bean(6, 6, false));
        list.add(new FlowerBuy_Bean(12, 12, false));
        list.add(new FlowerBuy_Bean(30, 30, false));
        list.add(new FlowerBuy_Bean(68, 168, false));
        list.add(new FlowerBuy_Bean(168, 388, false));
        list.add(new FlowerBuy_Bean(518, 1598, false));
        adapter = new FlowerBuyAdapter(list, this);
        gridView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yes_buy_btn:
                SingUtil singUtil=new SingUtil();
                // The selected price is passed in two argument positions, alongside fixed strings.
                singUtil.getOrderNum(uid,"蝶恋花","1","0",
                        "1",myPrice,"3",myPrice,BuyDieLianActivity.this);
                // The screen closes right after the order call, without waiting for its outcome.
                finish();
                break;
        }

    }
}
