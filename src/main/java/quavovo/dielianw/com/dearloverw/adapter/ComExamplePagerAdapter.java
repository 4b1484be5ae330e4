/*
 * Builds the pages of a ViewPager of community categories. Position 0 is a recommend page with an
 * image banner header over a ListView. Each later position is a two-column grid of posts for the
 * subtype code at the same index of mdata. Each page inflates its own view, posts a request
 * through OBDHttpUtil and fills its list in the callback, so content appears only after the
 * response arrives. mDataList gives both the page count and the titles, so mdata must hold an
 * entry for every position from 1 up.
 */
package quavovo.dielianw.com.dearloverw.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.OtherCommunityBean;
import quavovo.dielianw.com.dearloverw.bean.RecommentCommunityBean;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.CommunityinActivity;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ComExamplePagerAdapter extends PagerAdapter {
    /**
     * Holds the page titles; its size is the page count, and getItemPosition searches it by text.
     */
    private List<String> mDataList;
    private Context mcontext;

    /**
     * Holds the subtype codes, indexed by page position. The entry at 0 is never read, because
     * that position is the recommend page.
     */
    private List<String> mdata;
    /**
     * One set of paging fields serves every category page. Each category instantiateItem replaces
     * mAdapter, and each response replaces list and otherCommunityBean and fills the adapter of the
     * page that asked for it.
     */
    private int page = 1;
    private int page_size = 10;
    private int mCurrentCounter = 0;
    private int delayMillis = 1000;
    /**
     * Holds the list from the most recent status-1 category response, whichever page sent it.
     */
    private List<OtherCommunityBean.ListBean> list=new ArrayList<>();
    private CategoryAdapter mAdapter;
    private OtherCommunityBean otherCommunityBean;

    /**
     * Both lists are kept as given, not copied, so later changes to them change the pages this
     * adapter reports.
     */
    public ComExamplePagerAdapter(List<String> mDataList,List<String> data,
                                  Context context){
        this.mDataList = mDataList;
        this.mcontext = context;
        this.mdata=data;
    }
    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so a page matches only
        // its own view.
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position){
        Bundle bundle = new Bundle();
        View view = null;
        // Position 0 always builds the recommend page, whatever mdata holds there.
        if (position==0){
            final ArrayList<Integer> localImages = new ArrayList<Integer>();
            localImages.add(R.drawable.a);
            localImages.add(R.drawable.b);
            localImages.add(R.drawable.c);
            localImages.add(R.drawable.d);
            localImages.add(R.drawable.e);
            view = View.inflate(mcontext, R.layout.fragment_recomment,null);
            final ListView lv_recomment = (ListView) view.findViewById(R.id.lv_recomment_pager);
            // The header is added before any adapter is set, because the ListView only gets its
            // adapter later, in the response callback.
            final View headview = View.inflate(mcontext, R.layout.item_header_msg, null);
            // The banner lives in the list header, so it scrolls with the list. setPages gets a
            // creator that makes one LocalImageHolderView per banner page over the five local
            // drawables, and the two indicator drawables are aligned to the parent's right.
            ConvenientBanner convenientBanner = (ConvenientBanner) headview.findViewById(R.id.convenientBanner);
            //自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
            convenientBanner.setPages(
                    new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {

                            return new LocalImageHolderView();
                        }
                    }, localImages)
                    .setPageIndicator(new int[]{R.drawable.red_circle, R.drawable.gray_circle}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // A banner click only shows a toast with the banner index.
                    Toast.makeText(mcontext, "您点击了" + position + "条目", Toast.LENGTH_SHORT).show();
                }
            });
            //listview添加头布局
            lv_recomment.addHeaderView(headview);
            //请求服务器数据
            HashMap<String, String> hashmap = new HashMap<String, String>();
            // user_id is the fixed string "40" in both the recommend request and the category
            // requests.
            hashmap.put("user_id", "40");
            OBDHttpUtil.postData("https://www.appserver.example/app.php/Find/Community/category_index", hashmap, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // Each time the callback runs, the response is parsed into a
                    // RecommentCommunityBean and its list is wrapped in a new RecommentAdapter.
                    RecommentCommunityBean recommentCommunityBean = GsonUtil.jsonToBean(response, RecommentCommunityBean.class);
                    List<RecommentCommunityBean.ListBean> recommentlist = recommentCommunityBean.getList();
                    //设置adapter
                    RecommentAdapter recommentAdapter = new RecommentAdapter(mcontext, recommentlist);
                    lv_recomment.setAdapter(recommentAdapter);
                }
            });
            // The view must be added to the container before it is returned, since ViewPager shows
            // only what instantiateItem attaches.
            container.addView(view);
            }else {
            // A later page takes its subtype code from mdata at the same position as its title in
            // mDataList.
            String subtype=mdata.get(position);
                view = View.inflate(mcontext,R.layout.fragment_other,null);
                RecyclerView rv_other_community = (RecyclerView) view.findViewById(R.id.rv_other_community);
                TextView textView= (TextView) view.findViewById(R.id.tv_category_title);
                // Codes 1 to 13 each set a category title and reset page to 1. Any other code
                // leaves the title as inflated and page at whatever value the last page built left
                // it.
                if ("2".equals(subtype)){
                    textView.setText("星座");
                    page=1;
                }else if ("3".equals(subtype)){
                    textView.setText("电影");
                    page=1;
                }else if ("4".equals(subtype)){
                    textView.setText("电视剧");
                    page=1;
                }else if ("5".equals(subtype)){
                    textView.setText("美食");
                    page=1;
                }else if ("6".equals(subtype)){
                    textView.setText("旅行");
                    page=1;
                }else if ("7".equals(subtype)){
                    textView.setText("健身");
                    page=1;
                }else if ("8".equals(subtype)){
                    textView.setText("读书");
                    page=1;
                }else if ("9".equals(subtype)){
                    textView.setText("明星");
                    page=1;
                }else if ("10".equals(subtype)){
                    textView.setText("宗教");
                    page=1;
                }else if ("11".equals(subtype)){
                    textView.setText("孩子");
                    page=1;
                }else if ("12".equals(subtype)){
                    textView.setText("购物");
                    page=1;
                }else if ("13".equals(subtype)){
                    textView.setText("游戏");
                    page=1;
                }else if ("1".equals(subtype)){
                    textView.setText("汽车");
                    page=1;
                }
                // setHasFixedSize tells the RecyclerView that its size does not depend on the
                // adapter contents, and the grid lays out two posts per row.
                rv_other_community.setHasFixedSize(true);
                GridLayoutManager manager = new GridLayoutManager(mcontext, 2);
                rv_other_community.setLayoutManager(manager);
                HashMap hashmap = new HashMap<String, String>();
                //设置adapter
                mAdapter = new CategoryAdapter(R.layout.item_other_community, new ArrayList<OtherCommunityBean.ListBean>(), mcontext);
                mAdapter.openLoadAnimation();
                // 开启加载更多
                mAdapter.openLoadMore(4);
                rv_other_community.setAdapter(mAdapter);
                hashmap.put("user_id", "40");
                hashmap.put("subtype", subtype + "");
                hashmap.put("page", page + "");
                hashmap.put("page_size", page_size + "");
                // page is written into the map before it is incremented, so a known subtype sends
                // page 1 and leaves the field at 2 for the next page built.
                page++;
                Log.e("ComExamplePager","page ========="+ page);
                Log.e("ComExamplePager","list ========="+ list.size());
                // This page's own adapter is passed in, so the callback fills this page even if
                // mAdapter has since been replaced.
                initResouse(rv_other_community,hashmap,mAdapter);
            // Clicks are caught as item touches on the RecyclerView. Each click shows a toast with
            // the index and then opens CommunityinActivity.
            rv_other_community.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    Toast.makeText(mcontext, "您点击了" + i + "条目", Toast.LENGTH_SHORT).show();
                    //社区详情
                    Intent intent = new Intent(mcontext, CommunityinActivity.class);
                    // The clicked post id is looked up in this page's adapter by position i and
                    // passed on as uid.
                    String uid = ((OtherCommunityBean.ListBean) baseQuickAdapter.getItem(i)).getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    intent.putExtras(bundle);
                    mcontext.startActivity(intent);
                }
            });
            // The category page is attached in the same way as the recommend page and returned as
            // its key.
            container.addView(view);
        }
        return  view;
        }

    /**
     * Status 1 replaces the list with the response and rebinds the page's adapter. Status 0 ends
     * loading and adds the not_loading footer. Errors and other statuses change nothing.
     */
    private void initResouse(final RecyclerView rv_other_community, HashMap hashmap, final CategoryAdapter mAdapter) {
        // The map built in instantiateItem already carries user_id, subtype, page and page_size.
        OBDHttpUtil.postData("https://www.appserver.example/app.php/Find/Community/category_news", hashmap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                otherCommunityBean = GsonUtil.jsonToBean(response, OtherCommunityBean.class);
                if (1 == otherCommunityBean.getStatus()) {
                    list = otherCommunityBean.getList();
                    mAdapter.setNewData(list);
                } else if (otherCommunityBean.getStatus() == 0) {
                    mAdapter.loadComplete();
                    // Each page's adapter gets a footer view of its own.
                    View notLoadingView = View.inflate(mcontext, R.layout.not_loading, null);
                    mAdapter.addFooterView(notLoadingView);
                }
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view undoes the addView from instantiateItem, so pages that are destroyed
        // do not stay in the container.
        container.removeView((View) object);

    }
    @Override
    public int getItemPosition(Object object) {
        // The key object is cast to a TextView and its text is looked up in mDataList. A match
        // returns that index, and no match returns POSITION_NONE, which makes ViewPager drop the
        // page.
        TextView tv = (TextView) object;
        String tvTitle = tv.getText().toString();
        int index = mDataList.indexOf(tvTitle);
        if (index >= 0) {
            return index;
        }
        return POSITION_NONE;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come from mDataList at the same index that drives getCount, so every reported
        // position has a title.
        return mDataList.get(position);

    }
    //本地图片实现类
    public class LocalImageHolderView implements Holder<Integer> {
        /**
         * The view made in createView is kept here so that UpdateUI can set the image on it, which
         * means createView must run first for each holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches each drawable to fill the banner page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // data is a drawable resource id taken from the localImages list.
            imageView.setImageResource(data);
        }
    }
}
