/*
 * Shows candidate people as a swipeable card stack filled from a conditional search request.
 * onCreate loads the user id, wires the views and requests page 1 with page_size 1000 and no
 * filters. Tapping the filter label opens ChooseActivity for a result, and onActivityResult merges
 * the returned extras into the filter fields, fills conditionMap and runs the search again to
 * refill the cards. Tapping a card opens PersonCenterActivity with that card's uid, read from
 * dataList, which holds the list most recently passed to fillData.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.CardDataItem;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.view.CardSlidePanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SearchPeopleActivity extends AppCompatActivity {

    /**
     * Card stack view; every successful search response is passed to it through fillData.
     */
    CardSlidePanel slidePanel;
    private UserBean userBean;
    private String user_id;
    private ImageView iv_back;
    /**
     * The string fields below keep the most recent filter values returned by ChooseActivity; an
     * extra missing from a later result leaves the earlier value in place.
     */
    private String spouse_age_min = null;
    private String spouse_age_max = null;
    private String spouse_height_min = null;
    private String spouse_height_max = null;
    private String spouse_hometown_provice = null;
    private String spouse_area_provice = null;
    private String spouse_area_city = null;
    /**
     * These fields, like minZuIdSpouse, start non-null and are only ever replaced by non-null
     * extras, so the edu, house, car, mari, income and nation keys are always sent in a filtered
     * search.
     */
    private String xlIdSpouse = "99";
    private String house_numbeISpouse = "99";
    private String car_numbeISpouse = "99";
    private String hunYinIdSpouse = "99";
    private String shouRuIdSpouse = "99";
    private int PAGE;//页数
    private int PAGESIZE;//每页大小
    private CardDataItem cardDataItem;
    private String minZuIdSpouse = "99";
    /**
     * Data currently shown by the card stack; card taps use the card's index to look up the uid
     * here.
     */
    private List<CardDataItem.DataListBean> dataList = new ArrayList<>();
    private List<CardDataItem.DataListBean> totaldataList = new ArrayList<>();
    private TextView tv_choose;
    /**
     * Reset to 0 before each launch; onActivityResult compares against its own parameter, which
     * hides this field.
     */
    private int requestCode = 0;
    /**
     * Created once and reused for every filtered search; because the filter fields only ever
     * change to non-null values, a key that has been added is never dropped.
     */
    private HashMap conditionMap = new HashMap();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_layout);
        ShareUtils shareUtils = new ShareUtils(this);
        userBean = shareUtils.getUserInfo();
        // The user id is needed before initResouse sends it; initView reads it again from stored
        // user info.
        user_id = userBean.getUser_info().getUser_id();
        //初始化布局
        initView();
        // initView runs first so slidePanel exists by the time the response callback fills it.
        initResouse();

    }

    /**
     * Unfiltered search that sends only user_id, page "1" and page_size "1000", so the whole
     * result arrives in one request. Errors are ignored, and a status other than 1 leaves the
     * cards unchanged.
     */
    private void initResouse() {
        HashMap hashMap = new HashMap();
        hashMap.put("user_id", "" + user_id);
        hashMap.put("page", "1");
        hashMap.put("page_size", "1000");
        OBDHttpUtil.postData("https://www.matchsite.example/app.php/Search/Index/search_by_conditional", hashMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dhj", "卡片----------》" + response);
                cardDataItem = GsonUtil.jsonToBean(response, CardDataItem.class);
                // On status 1 the list is replaced and the card stack is filled with it.
                if (1 == cardDataItem.getStatus()) {
                    dataList = cardDataItem.getDataList();
                    Log.e("dhj", "-------------->" + dataList.size());
                    slidePanel.fillData(dataList);
                }
            }
        });
    }

    private void initView() {
        ShareUtils shareUtils = new ShareUtils(this);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts ChooseActivity with request code 0, the only code onActivityResult
                // handles.
                Intent intent = new Intent(SearchPeopleActivity.this, ChooseActivity.class);
                requestCode = 0;
                startActivityForResult(intent, requestCode);
            }
        });
        userBean = shareUtils.getUserInfo();
        user_id = userBean.getUser_info().getUser_id();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        slidePanel = (CardSlidePanel) findViewById(R.id.image_slide_panel);
        // Only onItemClick does anything; the show and vanish callbacks are empty.
        CardSlidePanel.CardSwitchListener cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
            @Override
            public void onShow(int index) {
            }

            @Override
            public void onCardVanish(int direction, int index) {
            }

            @Override
            public void onItemClick(View cardView, int index) {

                // The index is the card's position in the list last passed to fillData, which is
                // dataList.
                Log.e("dhj", "uid------------>" + dataList.get(index).getUid());
                String uid = dataList.get(index).getUid();
                Intent intent = new Intent(SearchPeopleActivity.this, PersonCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        slidePanel.setCardSwitchListener(cardSwitchListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Log.e("dhj", "!!!!!!!!!!!!!!--------!!!");
            Log.e("dhj", "---------->" + minZuIdSpouse + "------------" + spouse_age_min + "------------" + spouse_age_max + "------------"
                    + spouse_height_min + "------------" + spouse_height_max + "------------" + spouse_hometown_provice + "------------" + spouse_area_provice + "------------" + spouse_area_city + "------------"
                    + xlIdSpouse + "------------" + house_numbeISpouse + "------------" + car_numbeISpouse + "------------" + hunYinIdSpouse + "------------" + shouRuIdSpouse);
            if (requestCode == 0) {
                Log.e("dhj", "aaaaaaaaaaaaa");
                Log.e("dhj", "sssss-------" + data.getStringExtra("minZuIdSpouse"));
                // Each extra overwrites its field only if present. For example, a result that
                // carries only spouse_age_min "20" changes min_age to "20" and keeps every other
                // filter from before.
                if (data.getStringExtra("minZuIdSpouse") != null) {
                    minZuIdSpouse = data.getStringExtra("minZuIdSpouse");
                }
                if (data.getStringExtra("spouse_age_min") != null) {
                    spouse_age_min = data.getStringExtra("spouse_age_min");
                }
                if (data.getStringExtra("spouse_age_max") != null) {
                    spouse_age_max = data.getStringExtra("spouse_age_max");
                }
                if (data.getStringExtra("spouse_height_min") != null) {
                    spouse_height_min = data.getStringExtra("spouse_height_min");
                }
                if (data.getStringExtra("spouse_height_max") != null) {
                    spouse_height_max = data.getStringExtra("spouse_height_max");
                }
                if (data.getStringExtra("spouse_hometown_provice") != null) {
                    spouse_hometown_provice = data.getStringExtra("spouse_hometown_provice");
                }
                if (data.getStringExtra("spouse_area_provice") != null) {
                    spouse_area_provice = data.getStringExtra("spouse_area_provice");
                }
                if (data.getStringExtra("spouse_area_city") != null) {
                    spouse_area_city = data.getStringExtra("spouse_area_city");
                }
                if (data.getStringExtra("xlIdSpouse") != null) {
                    xlIdSpouse = data.getStringExtra("xlIdSpouse");
                }
                if (data.getStringExtra("house_numbeISpouse") != null) {
                    house_numbeISpouse = data.getStringExtra("house_numbeISpouse");
                }
                if (data.getStringExtra("car_numbeISpouse") != null) {
                    car_numbeISpouse = data.getStringExtra("car_numbeISpouse");
                }
                if (data.getStringExtra("hunYinIdSpouse") != null) {
                    hunYinIdSpouse = data.getStringExtra("hunYinIdSpouse");
                }
                if (data.getStringExtra("shouRuIdSpouse") != null) {
                    shouRuIdSpouse = data.getStringExtra("shouRuIdSpouse");
                }

                // Paging stays fixed at page 1 with size 1000, as in the first load, so a filtered
                // search also returns everything in one response.
                conditionMap.put("user_id", "" + user_id);
                conditionMap.put("page", "1");
                conditionMap.put("page_size", "1000");
                // The null checks only matter for fields that start null, such as age, height and
                // province; fields that default to "99" always pass them.
                if (minZuIdSpouse != null)
                    conditionMap.put("nation", minZuIdSpouse);
                if (spouse_age_min != null)
                    conditionMap.put("min_age", spouse_age_min);
                if (spouse_age_max != null)
                    conditionMap.put("max_age", spouse_age_max);
                if (spouse_height_min != null)
                    conditionMap.put("min_height", spouse_height_min);
                if (spouse_height_max != null)
                    conditionMap.put("max_height", spouse_height_max);
                if (spouse_hometown_provice != null)
                    conditionMap.put("hometown_p", spouse_hometown_provice);
                if (spouse_area_provice != null)
                    conditionMap.put("area_p", spouse_area_provice);
                if (xlIdSpouse != null)
                    conditionMap.put("edu", xlIdSpouse);
                if (house_numbeISpouse != null)
                    conditionMap.put("house", house_numbeISpouse);
                if (car_numbeISpouse != null)
                    conditionMap.put("car", car_numbeISpouse);
                if (hunYinIdSpouse != null)
                    conditionMap.put("mari", hunYinIdSpouse);
                if (shouRuIdSpouse != null)
                    conditionMap.put("income", shouRuIdSpouse);
                // Uses the same request as the first load, now with the filter keys; a success
                // replaces dataList and refills the card stack, and errors are ignored.
                OBDHttpUtil.postData("https://www.matchsite.example/app.php/Search/Index/search_by_conditional", conditionMap, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("dhj", "卡片----------》" + response);
                        cardDataItem = GsonUtil.jsonToBean(response, CardDataItem.class);
                        if (1 == cardDataItem.getStatus()) {
                            dataList = cardDataItem.getDataList();
                            Log.e("dhj", "-------------->" + dataList.size());
                            slidePanel.fillData(dataList);
                        }
                    }
                });
            }
        }
    }
}
