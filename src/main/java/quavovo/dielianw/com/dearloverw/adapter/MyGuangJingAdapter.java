/*
 * Renders one of two row layouts for a list of MyGuangJingBean.ListBean entries, chosen once by
 * the type given to the constructor. Type 1 rows show the user's own entries with a single pay
 * button; type 2 rows show entries sent to the user with agree, refuse and pay controls. In each
 * row the state strings Is_pay, Is_agree, Pay_status and Type decide the labels, which buttons are
 * visible and which click handlers are attached. A click either hands an order to singUtil and
 * closes the hosting MyGuangJingActyvity, or posts to the server and, on status 1, updates the
 * row's bean and calls notifyDataSetChanged so getView draws the row again.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.base.BaseAdapter;
import quavovo.dielianw.com.dearloverw.bean.MyGuangJingBean;
import quavovo.dielianw.com.dearloverw.bean.OrderSingBean;
import quavovo.dielianw.com.dearloverw.bean.ResultBean;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyGuangJingActyvity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.ImageLoaderUtils;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;
import quavovo.dielianw.com.dearloverw.utils.SingUtil;
import quavovo.dielianw.com.dearloverw.utils.StringUtils;
import quavovo.dielianw.com.dearloverw.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MyGuangJingAdapter extends BaseAdapter<MyGuangJingBean.ListBean> {

    /**
     * Fixed for the adapter's lifetime, so every row uses the same layout and a recycled
     * convertView always carries the matching ViewHolder.
     */
    private int type;
    /**
     * Source of the current user id: the case 1 pay handlers read getLogiinInfor, while the agree
     * and refuse requests read getUserInfo.
     */
    private ShareUtils share;
    /**
     * Passed to singUtil as its context and also finished once a payment has been handed off.
     */
    private MyGuangJingActyvity actyvity;
    private SingUtil singUtil;



    public MyGuangJingAdapter(Context mcontext, List<MyGuangJingBean.ListBean> list,int type) {
        super(mcontext, list);
        this.type=type;
        // The cast throws ClassCastException unless the adapter is built from a
        // MyGuangJingActyvity.
        actyvity = (MyGuangJingActyvity)mcontext;
        share = new ShareUtils(mcontext);
        singUtil = new SingUtil();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A type other than 1 or 2 matches no case, and the incoming convertView is returned as it
        // came.
        switch (type) {
            case 1:
                final ViewHolder vd;

                if (convertView == null) {
                    vd = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_mysend_guangjing, null);
                    vd.img = findView(convertView, R.id.myjing_img);
                    vd.name = findView(convertView, R.id.myjing_name);
                    vd.time = findView(convertView, R.id.myjing_time);
                    vd.invitWay = findView(convertView, R.id.invit_way);
                    vd.infor = findView(convertView, R.id.myjing_infor_tv);
                    vd.pay = findView(convertView, R.id.myjing_pay_btn);

                    // The holder is stored on the view so a recycled row skips inflation and view
                    // lookups; all per-row content below is still set again on every call.
                    convertView.setTag(vd);
                } else {
                    vd = (ViewHolder) convertView.getTag();
                }

                vd.name.setText(list.get(position).getEndcity());
                ImageLoaderUtils.displayImage(list.get(position).getPic_url(), vd.img);
                // The video length is appended after a fixed "00.0" prefix, e.g. a length of "5"
                // shows "00.05".
                vd.time.setText("00." + "0"+list.get(position).getVideo_len());
                // The text is cleared here because a recycled row would otherwise keep the
                // previous row's feedback.
                if(StringUtils.isEmpty(list.get(position).getFeedback())){
                    vd.infor.setText("");
                }else {
                    vd.infor.setText(list.get(position).getFeedback());
                }

                // Type "1" shows "AA", "2" shows "我全掏", and any other value, null included, falls
                // through to "你掏".
                if("1".equals(list.get(position).getType())){
                    vd.invitWay.setText("AA");
                }else if ("2".equals(list.get(position).getType())){
                    vd.invitWay.setText("我全掏");
                }else {
                    vd.invitWay.setText("你掏");
                }

                // Without an order number a new order is created first, otherwise the existing order is paid
                if ("1".equals(list.get(position).getIs_pay()) || "3".equals(list.get(position).getIs_pay())) {
                    // Each of the three pay branches sets the enabled state, text and background,
                    // so a recycled button never keeps the look of another row.
                    vd.pay.setEnabled(true);
                    vd.pay.setBackgroundResource(R.drawable.btn_red_shape);
                    if(StringUtils.isEmpty(list.get(position).getOrder_sn())){
                        vd.pay.setText("付费");
                        vd.pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Creates the order from the logged-in user id, the route id, the
                                // total and the end city; the activity is finished as soon as
                                // getLoveOrer returns.
                                singUtil.getLoveOrer(share.getLogiinInfor().getUser_info().getUser_id(), list.get(position).getRoute_id(),list.get(position).getTotal(),
                                        list.get(position).getEndcity(),actyvity);
                                actyvity.finish();
                            }
                        });
                    }else {
                        vd.pay.setText("付费");
                        vd.pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtils.e("love....."+list.get(position).getTotal()+"id..."+list.get(position).getRoute_id()+"uid...."+share.getLogiinInfor().getUser_info().getUser_id());

                                // Pays the row's existing Order_sn, passing an empty string as the
                                // second argument, then closes the activity.
                                singUtil.getSinString(list.get(position).getEndcity(), "", list.get(position).getTotal(), list.get(position).getOrder_sn(),actyvity);
                                actyvity.finish();
                            }
                        });
                    }
                } else if("2".equals(list.get(position).getIs_pay()) || "4".equals(list.get(position).getIs_pay())){
                    // Is_pay "2" or "4" gives a disabled gray "已支付" button, and any other value,
                    // null included, gives the disabled "不可以付款" state; a listener left from an
                    // earlier row stays attached but cannot fire while the button is disabled.
                    vd.pay.setEnabled(false);
                    vd.pay.setText("已支付");
                    vd.pay.setBackgroundResource(R.drawable.btn_gray_shape);
                }else {
                    vd.pay.setEnabled(false);
                    vd.pay.setText("不可以付款");
                    vd.pay.setBackgroundResource(R.drawable.btn_gray_shape);
                }

                break;
            // This case uses the same ViewHolder class but fills agree, havedAgree and noAgree
            // instead of pay; fields this layout lacks stay null.
            case 2:
                final ViewHolder vds;
                if (convertView == null) {
                    vds = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_sendme_guangjing, null);
                    vds.img = findView(convertView, R.id.sendme_myjing_img);
                    vds.name = findView(convertView, R.id.sendme_myjing_name);
                    vds.time = findView(convertView, R.id.sendme_time);
                    vds.invitWay = findView(convertView, R.id.sendme_invit_way);
                    // In this layout invitWay shows the row's Uname and infor shows the Type
                    // label, while case 1 puts the Type label in invitWay.
                    vds.infor = findView(convertView, R.id.sendme_invit_name);
                    vds.agree = findView(convertView, R.id.sendme_agree_btn);
                    vds.havedAgree = findView(convertView, R.id.sendme_haved_agree);
                    vds.noAgree = findView(convertView, R.id.sendme_noagree_btn);

                    convertView.setTag(vds);
                } else {
                    vds = (ViewHolder) convertView.getTag();
                }

                vds.time.setText("00." + "0"+list.get(position).getVideo_len());
                vds.name.setText(list.get(position).getEndcity());
                vds.invitWay.setText(list.get(position).getUname());
                ImageLoaderUtils.displayImage(list.get(position).getPic_url(), vds.img);
                if("1".equals(list.get(position).getType())){
                    vds.infor.setText("AA");
                }else if ("2".equals(list.get(position).getType())){
                    vds.infor.setText("我全掏");
                }else {
                    vds.infor.setText("你掏");
                }

                LogUtils.e("sendme..agree.."+list.get(position).getIs_agree()+"sendme.....pay..."+list.get(position).getIs_pay());
                // The order of these branches matters. Is_agree "1" with Pay_status "1" is tested
                // first, and the two Is_agree "4" branches split on Is_pay "1" and "5". The buttons
                // start hidden as the layout has them, so a row matching none of them, such as "4"
                // with Is_pay "2", shows none.
                vds.agree.setVisibility(View.GONE);
                vds.noAgree.setVisibility(View.GONE);
                vds.havedAgree.setVisibility(View.GONE);
                // havedAgree starts disabled and is enabled only in the Is_agree "4" with Is_pay
                // "1" branch, so it is clickable only there.
                vds.havedAgree.setEnabled(false);
                // The click pays the row's existing Order_sn again and, unlike the other pay
                // handlers, leaves the activity open.
                if(StringUtils.isEquals(list.get(position).getIs_agree(),"1")&& StringUtils.isEquals(list.get(position).getPay_status(),"1")){
                    vds.agree.setVisibility(View.VISIBLE);
                    vds.agree.setText("重新支付");
                    vds.agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            singUtil.getSinString(list.get(position).getEndcity(), "", list.get(position).getTotal(), list.get(position).getOrder_sn(),actyvity);
                        }
                    });

                }else if("2".equals(list.get(position).getIs_agree())){
                    vds.havedAgree.setVisibility(View.VISIBLE);
                    vds.agree.setVisibility(View.GONE);
                    vds.noAgree.setVisibility(View.GONE);
                    vds.havedAgree.setText("已拒绝");
                }else if(StringUtils.isEquals(list.get(position).getIs_agree(),"4")&& StringUtils.isEquals(list.get(position).getIs_pay(),"1")){
                    // Here the label becomes a red, clickable pay button that pays the existing
                    // Order_sn and then finishes the activity.
                    vds.havedAgree.setVisibility(View.VISIBLE);
                    vds.havedAgree.setBackgroundResource(R.drawable.btn_red_shape);
                    vds.havedAgree.setText("付费");
                    vds.havedAgree.setEnabled(true);
                    vds.havedAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            singUtil.getSinString(list.get(position).getEndcity(), "", list.get(position).getTotal(), list.get(position).getOrder_sn(),actyvity);
                            actyvity.finish();
                        }
                    });
                }else if(StringUtils.isEquals(list.get(position).getIs_agree(),"4")&& StringUtils.isEquals(list.get(position).getIs_pay(),"5")){
                    vds.havedAgree.setVisibility(View.VISIBLE);
                    vds.havedAgree.setText("已有人同意");
                    vds.havedAgree.setEnabled(false);

                }else if (StringUtils.isEquals(list.get(position).getIs_agree(),"3")){
                    // Is_agree "3" is the only state that shows both the agree and the refuse
                    // controls.
                    vds.agree.setVisibility(View.VISIBLE);
                    vds.agree.setText("同意");
                    vds.noAgree.setVisibility(View.VISIBLE);
                    vds.agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Agreeing goes through requestData, which first gets a new order
                            // number from the server response and only then pays it.
                            requestData(list.get(position).getId(), "https://www.appserver.example/app.php/MyCenter/MyTrip/agree",position,"1",list.get(position),list.get(position).getType());

                        }
                    });

                    vds.noAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The refuse request carries only the current user id and the row id.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
                            map.put("id", list.get(position).getId());
                            OBDHttpUtil.postData("https://www.appserver.example/app.php/MyCenter/MyTrip/refuse", map, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e,int id) {

                                }

                                @Override
                                public void onResponse(String response,int id) {
                                    // The server's message is toasted whatever the status; only
                                    // status 1 sets the bean to Is_agree "2", and
                                    // notifyDataSetChanged then draws the row through the "2"
                                    // branch as "已拒绝".
                                    ResultBean bean = GsonUtil.jsonToBean(response, ResultBean.class);
                                    ToastUtils.showMsg(bean.getMsg());
                                    if(bean.getStatus()==1){
                                        list.get(position).setIs_agree("2");
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                }

                break;
        }
        return convertView;
    }

    /**
     * One holder type serves both layouts, and each case fills only the fields its layout has.
     */
    class ViewHolder {

        ImageView img;
        TextView name;
        TextView time;
        TextView invitWay;
        TextView infor;
        Button pay;
        Button agree;
        TextView havedAgree;
        TextView noAgree;
       }
    /**
     * Posts the user id, the row id and the row total (sent as totleprice) to url; on status 1 the
     * order number from the response, not the row's own Order_sn, is passed with the row's end
     * city and total to singUtil.getSinString, and the activity is then finished. Errors and other
     * statuses change nothing.
     */
    private void requestData(String id, String url, final int currentPosition, final String status, final MyGuangJingBean.ListBean beans, final String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        map.put("id", id);
        map.put("totleprice", beans.getTotal());

        OBDHttpUtil.postData(url, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {

            }

            @Override
            public void onResponse(String response,int id) {
                OrderSingBean bean = GsonUtil.jsonToBean(response, OrderSingBean.class);
                if (bean.getStatus()==1) {
                    if(type.equals(2)){
                   }
                    singUtil.getSinString(beans.getEndcity(), "", beans.getTotal(), bean.getOrder().getOrder_sn(),actyvity);
                    actyvity.finish();
                }
            }
        });

    }

    /**
     * Sends the same refuse request as the inline handler in case 2, but marks the bean it is
     * given instead of looking one up by position, then redraws the list on status 1.
     */
    private void refuseData(String id,final MyGuangJingBean.ListBean beans){
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", share.getUserInfo().getUser_info().getUser_id());
        map.put("id", id);
        OBDHttpUtil.postData("https://www.appserver.example/app.php/MyCenter/MyTrip/refuse", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {

            }

            @Override
            public void onResponse(String response,int id) {
                ResultBean bean = GsonUtil.jsonToBean(response, ResultBean.class);
                ToastUtils.showMsg(bean.getMsg());
                if(bean.getStatus()==1){
                    beans.setIs_agree("2");
                    notifyDataSetChanged();

                }


            }
        });

    }


}
