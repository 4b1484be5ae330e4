/*
 * Finds a shared toolbar's views in an Activity by id and offers methods to show, hide and set
 * text on them. The constructor binds every view first and then calls tingBack, so that tapping
 * the back area finishes the Activity. findViewById gives null for an id missing from the current
 * layout. Only backRe is checked for null, so each other setter needs its view present in the
 * layout.
 */
package quavovo.dielianw.com.dearloverw.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;

public class ViewTool {
    protected View viewTitle;
    protected String title ;
    protected TextView tvTitleName;
    protected TextView rightTv;
    protected ImageView back;
    protected View line;
    protected ImageView search;
    protected TextView quxiao;
    /**
     * Must be constructed after the Activity's content view is set, or every lookup returns null.
     */
    public  ViewTool(Activity activity)
    {
        this.activity = activity;
        tvTitleName = (TextView) activity.findViewById(R.id.bar_title);
        rightTv = (TextView) activity.findViewById(R.id.right_tv);
        back = (ImageView) activity.findViewById(R.id.tool_backss);
        line = activity.findViewById(R.id.views);
        search = (ImageView) activity.findViewById(R.id.bar_search_btn);
        quxiao =  (TextView) activity.findViewById(R.id.quxiao);
        backRe = (RelativeLayout) activity.findViewById(R.id.bar_back_re);
        // Called last because it depends on both activity and backRe being assigned above.
        tingBack();

    }
    /**
     * GONE removes the view from layout, so neighboring views reflow rather than keeping an empty
     * gap.
     */
    protected void showQuXiao(boolean bol){
        if(bol){
            quxiao.setVisibility(View.VISIBLE);
        }else{
            quxiao.setVisibility(View.GONE);
        }
    }
    protected void showSearch(boolean bol){
        if(bol){
            search.setVisibility(View.VISIBLE);
        }else{
            search.setVisibility(View.GONE);
        }
    }
    protected void showBar(boolean bol){
        if(bol){
            viewTitle.setVisibility(View.VISIBLE);
        }else{
            viewTitle.setVisibility(View.GONE);
        }
    }
    protected void hideRightTextStatee()
    {
        rightTv.setVisibility(View.GONE);
    }
    public void showRightTextState(String rightStr)
    {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(rightStr);
    }
    /**
     * colorSrc goes straight to setTextColor, so it must be a resolved color int, not a resource
     * id.
     */
    public void showRightTextState(String rightStr,int colorSrc)
    {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(rightStr);
        rightTv.setTextColor(colorSrc);
    }
    public void setToolbarTitle(String title){
        this.title = title;
        tvTitleName.setText(title);
    }
    public void showLine(boolean bol){
        if(bol){
            line.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
        }
    }

    private  Activity activity ;
    private RelativeLayout backRe;
    /**
     * Attaches the finish listener only when bar_back_re exists in the layout; otherwise the back
     * area has no click handling.
     */
    public void tingBack(){
        if(backRe!=null){
            backRe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }
}
