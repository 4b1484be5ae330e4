/*
 * Inflates the discovery tab and wires seven entry views to one click handler, which opens the
 * matching screen with a plain intent. The ids in ENTRIES and the switch cases must stay in step:
 * an id that is listed but not handled does nothing on tap, and one that is handled but not listed
 * never gets a listener.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.AboutActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.CommunityActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.ISeedActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.NewVipListActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.RobKingActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.SeedInActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.WhoSeedMeActivity;

/**
 * 发现：新晋VIP、谁看过我、我看过谁、今日看过、约会吧、社区、花魁竞拍
 */
public class FoundPagerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each id must exist in fragment_found, since the findViewById results are used without a null
     * check.
     */
    private static final int[] ENTRIES = {R.id.found_newvip, R.id.found_whoseedme, R.id.found_iseed,
            R.id.found_seedin, R.id.found_about, R.id.found_community, R.id.found_robking};

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the xml root are not applied.
        View view = inflater.inflate(R.layout.fragment_found, null);
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    /**
     * Relies on getActivity(), so it works only while the fragment is attached.
     */
    private void jumpActivity(Class<?> jumpAty) {
        startActivity(new Intent(getActivity(), jumpAty));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.found_newvip://新晋VIP
                jumpActivity(NewVipListActivity.class);
                break;
            case R.id.found_whoseedme://谁看过我
                jumpActivity(WhoSeedMeActivity.class);
                break;
            case R.id.found_iseed://我看过谁
                jumpActivity(ISeedActivity.class);
                break;
            case R.id.found_seedin://今日看过
                jumpActivity(SeedInActivity.class);
                break;
            case R.id.found_about://约会吧
                jumpActivity(AboutActivity.class);
                break;
            case R.id.found_community://社区
                jumpActivity(CommunityActivity.class);
                break;
            case R.id.found_robking://花魁竞拍
                jumpActivity(RobKingActivity.class);
                break;
        }
    }
}
