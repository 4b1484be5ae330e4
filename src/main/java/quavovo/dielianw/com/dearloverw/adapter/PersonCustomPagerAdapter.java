/*
 * Builds the pages of a swipeable custom-trip order form, one page per title, each inflated from
 * the same layout and set up by the label at the same position in a second list. Trip days, head
 * count and budget live in adapter fields that every page's plus and minus buttons change, so all
 * pages move the same counters while each page's labels show them. A spinner picks the destination
 * city, and initResouse reads the saved user and logs the collected order fields. Pages are added
 * on creation and removed on destroy, with the page view itself as the key.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LoveCustomActivity;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import java.util.List;

public class PersonCustomPagerAdapter extends PagerAdapter {
    /**
     * Page titles; their count sets the page count, and getPageTitle reads them by position.
     */
    private List<String> mDataList;
    private Context mcontext;
    /**
     * These view fields are reassigned on each instantiateItem call, so they point at the views of
     * the page created most recently. The date, people and budget labels are each page's own.
     */
    private TextView tv_custom_date;

    private ImageView iv_add_date;
    private ImageView iv_add_people;
    private ImageView iv_add_budget;
    private ImageView iv_miuns_date;
    private ImageView iv_miuns_people;
    private ImageView iv_miuns_budget;
    private TextView tv_custom_myneed;

    /**
     * Trip days, people and budget belong to the adapter, not to a page: every page's buttons step
     * these same three values, which start at 3 days and a budget of 1000.
     */
    private int DATE = 3;
    private int PEOPLE = 0;
    private int BUDGET = 1000;
    private Spinner spinner;
    /**
     * Destination choices for the spinner; a selected position indexes this array directly, which
     * only works because the spinner's adapter is built from this same array.
     */
    private static final String[] m_arr = {"北京", "天津", "上海", "广州"};

    private LinearLayout linearfamily;
    private LinearLayout linearcompany;
    private List<String> list;
    private TextView tv_custom_call;
    private TextView tv_custom_commit;
    /**
     * 1 for a company page and 2 for a family page, overwritten by whichever page was built most
     * recently.
     */
    private int type;
    private ViewPager mViewPager;
    private PersonCustomPagerAdapter personCustomPagerAdapter;
    private EditText et_custom_mail;
    private EditText et_custom_phone;
    private EditText et_custom_name;
    private EditText et_custom_other;
    private String name;
    private String phone;
    private String other;
    private String email;
    private String endcity;
    private String starttime;

    /**
     * datalist gives the titles and the count, and mlist gives each position's page kind. mlist
     * needs at least as many entries as datalist, or list.get in instantiateItem throws
     * IndexOutOfBoundsException.
     */
    public PersonCustomPagerAdapter(List<String> datalist, List<String> mlist, Context context) {
        mDataList = datalist;
        mcontext = context;
        list = mlist;
    }

    /*
    * 数据条目数量
    * */
    @Override
    public int getCount() {
        // A null title list yields zero pages instead of a NullPointerException.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view as its key, so an identity check is
        // enough to match a view to its page.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Every page kind uses this one layout; the branches below change only how it is set up.
        View linear = View.inflate(mcontext, R.layout.linearcompany, null);
        final TextView tv_date = (TextView) linear.findViewById(R.id.tv_date);
        final TextView tv_people = (TextView) linear.findViewById(R.id.tv_people);
        final TextView tv_budget = (TextView) linear.findViewById(R.id.tv_budget);
        tv_custom_date = (TextView) linear.findViewById(R.id.tv_custom_date);
        //加减支持
        iv_miuns_budget = (ImageView) linear.findViewById(R.id.iv_minus_budget);
        iv_miuns_date = (ImageView) linear.findViewById(R.id.iv_miuns_date);
        iv_miuns_people = (ImageView) linear.findViewById(R.id.iv_miuns_people);
        iv_add_budget = (ImageView) linear.findViewById(R.id.iv_add_budget);
        iv_add_date = (ImageView) linear.findViewById(R.id.iv_add_date);
        iv_add_people = (ImageView) linear.findViewById(R.id.iv_add_people);
        tv_custom_myneed = (TextView) linear.findViewById(R.id.tv_custom_myneed);
        tv_custom_call = (TextView) linear.findViewById(R.id.tv_custom_call);//电话咨询
        tv_custom_commit = (TextView) linear.findViewById(R.id.tv_custom_commit);//提交订单

        et_custom_mail = (EditText) linear.findViewById(R.id.et_custom_mail);
        et_custom_phone = (EditText) linear.findViewById(R.id.et_custom_phone);
        et_custom_name = (EditText) linear.findViewById(R.id.et_custom_name);
        et_custom_other = (EditText) linear.findViewById(R.id.et_custom_other);
        spinner = (Spinner) linear.findViewById(R.id.SpinnerId);
        Log.e("dhj", "公司定制====" + list.get(position));
        // Only the exact labels 公司定制 and 家庭定制 set type. Any other label keeps the previous type,
        // and the page still gets the shared setup after the branches.
        if ("公司定制".equals(list.get(position))) {
            type = 1;
            ArrayAdapter<String> ada = new ArrayAdapter<String>(mcontext, android.R.layout.simple_spinner_item, m_arr);
            ada.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(ada);
            // This 15 is the head count that initResouse logs below; the shared setup later in the
            // method sets the count to 3.
            PEOPLE = 15;
            tv_people.setText(PEOPLE + "");

            //spinner点击监听
            spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                    Toast.makeText(mcontext, "选择的是" + m_arr[position], Toast.LENGTH_SHORT).show();
                    // Keeps the chosen city so that initResouse can log it.
                    endcity = m_arr[position];
                    parent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            //加减支持
            iv_add_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DATE = DATE + 1;
                    tv_date.setText(DATE + "");
                }
            });
            iv_add_people.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PEOPLE = PEOPLE + 1;
                    tv_people.setText(PEOPLE + "");
                }
            });
            iv_add_budget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BUDGET = BUDGET + 100;
                    tv_budget.setText(BUDGET + "");
                }
            });

            iv_miuns_people.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PEOPLE = PEOPLE - 1;
                    if (PEOPLE <= 1) {
                        tv_people.setText(1 + "");
                    } else {
                        tv_people.setText(PEOPLE + "");
                    }
                }
            });
            iv_miuns_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DATE = DATE - 1;

                    if (DATE <= 1) {
                        tv_date.setText(1 + "");
                    } else {
                        tv_date.setText(DATE + "");
                    }


                }
            });
            iv_miuns_budget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BUDGET = BUDGET - 100;

                    if (BUDGET > 100) {
                        tv_budget.setText(BUDGET + "");
                    }
                }
            });

            tv_custom_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //定制我的需求
            tv_custom_myneed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mcontext, LoveCustomActivity.class);
                    mcontext.startActivity(intent);
                }
            });
            // These fields are read right after inflation, before the user can type, so they
            // capture the layout's initial text.
            name = et_custom_name.getText().toString().trim();
            phone = et_custom_phone.getText().toString().trim();
            other = et_custom_other.getText().toString().trim();
            email = et_custom_mail.getText().toString().trim();

            initResouse(type, PEOPLE);
        } else if ("家庭定制".equals(list.get(position))) {
            type = 2;
            initResouse(type, PEOPLE);
        }

        // This part runs for every page, whatever its label, after either branch.
        ArrayAdapter<String> ada = new ArrayAdapter<String>(mcontext, android.R.layout.simple_spinner_item, m_arr);
        ada.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(ada);
        // Every page finishes setup with the shared head count at 3, replacing the company value
        // of 15.
        PEOPLE = 3;
        tv_people.setText(PEOPLE + "");

        //spinner点击监听
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                Toast.makeText(mcontext, "选择的是" + m_arr[position], Toast.LENGTH_SHORT).show();
                endcity = m_arr[position];
                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //加减支持
        iv_add_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap adds one day to the shared count and shows it on this page's label;
                // there is no upper limit.
                DATE = DATE + 1;
                tv_date.setText(DATE + "");
            }
        });
        iv_add_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PEOPLE = PEOPLE + 1;
                tv_people.setText(PEOPLE + "");
            }
        });
        iv_add_budget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The budget steps by 100 with no upper limit, so starting from 1000, three taps
                // give 1300.
                BUDGET = BUDGET + 100;
                tv_budget.setText(BUDGET + "");
            }
        });

        iv_miuns_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From 2, a tap gives 1. From 1, the value drops to 0 and is reset to 1, so the
                // label never shows less than 1.
                PEOPLE = PEOPLE - 1;
                // The count is held at a floor of 1.
                if (PEOPLE <= 1) {
                    PEOPLE = 1;
                    tv_people.setText(1 + "");
                } else {
                    tv_people.setText(PEOPLE + "");
                }
            }
        });
        iv_miuns_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same floor as the head count applies here: from 3 days, two taps reach 1,
                // and any further tap keeps 1.
                DATE = DATE - 1;
                if (DATE <= 1) {
                    DATE = 1;
                    tv_date.setText(1 + "");
                } else {
                    tv_date.setText(DATE + "");
                }

            }
        });
        iv_miuns_budget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From 200, a tap reaches 100. From 100, it drops to 0 and is reset, so the label
                // keeps showing 100.
                BUDGET = BUDGET - 100;
                // The budget is held at a floor of 100.
                if (BUDGET <= 100) {
                    BUDGET = 100;
                }
                tv_budget.setText(BUDGET + "");
            }
        });

        tv_custom_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        other = et_custom_other.getText().toString().trim();
        email = et_custom_mail.getText().toString().trim();
        name = et_custom_name.getText().toString().trim();
        phone = et_custom_phone.getText().toString().trim();
        // PagerAdapter expects instantiateItem to add the page to the container itself;
        // destroyItem later removes this same view.
        container.addView(linear);
        return linear;
    }

    /**
     * Logs the order as it stands at this call: the user id, the shared counters, the chosen city,
     * the text read so far, and a start city fixed to 北京. getUserInfo and getUser_info must return
     * non-null, or the chained calls throw NullPointerException.
     */
    private void initResouse(int type, int people) {
        ShareUtils shareUtils = new ShareUtils(mcontext);
        UserBean userBean = shareUtils.getUserInfo();
        String user_id = userBean.getUser_info().getUser_id();


        Log.e("dhj", "user_id==" + user_id + "type ===" + type + "startcity==" + "北京" + "endcity==" + endcity + "starttime===" + starttime + "tourday===" + DATE + "tourcountant===" + PEOPLE + "budget=== " + BUDGET + "other==" + other + "truename==" + name + "mobile==" + phone + "email" + email);
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from mDataList, while the page kind comes from the second list at the same
        // position.
        return mDataList.get(position);
    }
}
