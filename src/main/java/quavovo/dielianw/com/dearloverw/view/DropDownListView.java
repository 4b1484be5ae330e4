/*
 * Filter bar with two tabs, each opening a full-size popup below the bar: the left tab shows a
 * list built from dataList, the right tab a grid built from dataList2. Both tabs share one
 * popupWindow field, and null there means nothing is open. Tapping either tab while a popup is
 * showing therefore closes it rather than opening the other. Picking an entry colours it red,
 * reports its position to the matching listener, copies its name into that tab's label and closes
 * the popup. The shared onDismiss listener resets the field and both arrows however the popup
 * closes.
 */
package quavovo.dielianw.com.dearloverw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.CheckBean;

import java.util.ArrayList;
import java.util.List;

public class DropDownListView extends LinearLayout {
	private ImageView btn1, btn2;
	private RelativeLayout compound1,compound2;
	private TextView text1,text2;
	/**
	 * Holds the open popup, or null when none is shown; both tab click handlers test it to decide
	 * whether to open or close.
	 */
	private PopupWindow popupWindow = null;
	private MyListener mListener;
	private RightListener mrightListener;
	private View mView;
	// An outside touch dismisses the popup too: the field and both arrows are reset then.
	private final PopupWindow.OnDismissListener onDismiss = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			popupWindow = null;
			btn1.setImageResource(R.drawable.ic_red_down);
			btn2.setImageResource(R.drawable.ic_red_down);
		}
	};

	/**
	 * Entries for the left list and the right grid; both start empty, so a popup opened before
	 * setItemsData shows no rows.
	 */
	private List<CheckBean> dataList = new ArrayList<>();
	private List<CheckBean> dataList2 = new ArrayList<>();

	public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public DropDownListView(Context context) {
		this(context, null);
	}

	public DropDownListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	/**
	 * Reached from every constructor; it inflates the bar layout with this as root before looking
	 * up the tabs, arrows and labels.
	 */
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_dropdown, this, true);
		btn1 = (ImageView) this.findViewById(R.id.btn1);
		btn2 = (ImageView) this.findViewById(R.id.btn2);
		compound1 = (RelativeLayout) this.findViewById(R.id.compound1);
		compound2 = (RelativeLayout) this.findViewById(R.id.compound2);
		text1 = (TextView) this.findViewById(R.id.text1);
		text2 = (TextView) this.findViewById(R.id.text2);
		compound1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow == null)
					showPopWindow1();
				else
					closePopWindow();
			}
		});
		compound2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow == null)
					showPopWindow2();
				else
					closePopWindow();
			}
		});
	}

	/**
	 * Builds a new popup and adapter on each open, so the list reflects dataList as it is at that
	 * moment.
	 */
	private void showPopWindow1() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popupwindow_left, null,
				false);
		ListView listView = (ListView) contentView.findViewById(R.id.listView);
		// Turns the left arrow up while its popup is open; onDismiss turns it back.
		btn1.setImageResource(R.drawable.ic_red_up);
		listView.setAdapter(new DropDownListAdapter(getContext(), dataList));
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A background drawable together with setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.touminghui));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(onDismiss);
		// Anchors the popup just below this bar.
		popupWindow.showAsDropDown(this);
	}

	/**
	 * Grid counterpart of showPopWindow1; it reads dataList2 and turns the right arrow.
	 */
	private void showPopWindow2() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popupwindow_right, null,
				false);
		GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
		btn2.setImageResource(R.drawable.ic_red_up);
		gridView.setAdapter(new DropDownListAdapter2(getContext(), dataList2));
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.touminghui));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(onDismiss);
		popupWindow.showAsDropDown(this);
	}

	/**
	 * dismiss runs onDismiss, which clears the field and resets both arrows.
	 */
	private void closePopWindow() {
		popupWindow.dismiss();
		popupWindow = null;
		btn2.setImageResource(R.drawable.ic_red_down);
	}

	private void closePopWindow1() {
		popupWindow.dismiss();
		popupWindow = null;
	}

	/**
	 * Stores the caller's list itself, not a copy; the change appears the next time the popup
	 * opens, since adapters are built only when it is shown.
	 */
	public void setItemsData(List<CheckBean> list) {
		this.dataList = list;
	}
	public void setItemsData2(List<CheckBean> list) {
		this.dataList2 = list;
	}

	/**
	 * Adapter for the left list, one row per entry, with each row's views cached in a ListItemView
	 * holder kept in the view's tag.
	 */
	class DropDownListAdapter extends BaseAdapter {
		Context mContext;
		List<CheckBean> mData;
		LayoutInflater inflater;

		public DropDownListAdapter(Context ctx, List<CheckBean> data) {
			this.mContext = ctx;
			this.mData = data;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemView listItemView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.left_item, null);
				listItemView = new ListItemView();
				listItemView.tv = (TextView) convertView.findViewById(R.id.item_text);
				listItemView.layout = (LinearLayout) convertView.findViewById(R.id.layout_container);
			// 将控件保存给Tag
				convertView.setTag(listItemView);
			} else {
			// 从getTag()取回控件
				listItemView = (ListItemView) convertView.getTag();
			}
				// Entries whose isChoice is 1 are drawn red to mark the current choice.
				if (1 == mData.get(position).getIsChoice()){
					listItemView.tv.setTextColor(getResources().getColor(R.color.red));
				}
			listItemView.tv.setText(mData.get(position).getName());
			mData.get(position).toString();
			final ListItemView finalListItemView = listItemView;
			// A new click listener is set on every bind, so a recycled row reports the position
			// and name of the entry it now shows.
			listItemView.layout.setOnClickListener(new OnClickListener() {
				final String text = mData.get(position).getName();
				@Override
				public void onClick(View v) {
					finalListItemView.tv.setTextColor(getResources().getColor(R.color.red));
					// The left tab label takes the picked name only when a listener is registered;
					// the popup closes either way.
					if (mListener != null) {
						mListener.myItemClick(v, position);
						text1.setText(text);
						text1.setTextColor(getResources().getColor(R.color.red));
					}
					getItemId(position);
					closePopWindow();
					btn1.setImageResource(R.drawable.ic_red_down);
				}
			});
			return convertView;
		}
	}

	public static class ListItemView {
		public TextView tv;
		public LinearLayout layout;
	}

	/**
	 * Grid version of the adapter, built on the right_item layout with a GridItemView holder.
	 */
	class DropDownListAdapter2 extends BaseAdapter {
		Context mContext;
		List<CheckBean> mData;
		LayoutInflater inflater;

		public DropDownListAdapter2(Context ctx, List<CheckBean> data) {
			this.mContext = ctx;
			this.mData = data;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridItemView gridItemView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.right_item, null);
				gridItemView = new GridItemView();
				gridItemView.btn = (TextView) convertView.findViewById(R.id.btn);
				gridItemView.layout = (LinearLayout) convertView.findViewById(R.id.layout_container);
			// 将控件保存给Tag
				convertView.setTag(gridItemView);
			} else {
			// 从getTag()取回控件
				gridItemView = (GridItemView) convertView.getTag();
			}

			// A chosen entry (isChoice 1) gets red text and a framed background.
			if (1 == mData.get(position).getIsChoice()){
				gridItemView.btn.setTextColor(getResources().getColor(R.color.red));
				gridItemView.btn.setBackgroundResource(R.drawable.love_rectangle_shape_trip);
			}
			gridItemView.btn.setText(mData.get(position).getName());
			mData.get(position).toString();
			final GridItemView finalGridItemView = gridItemView;
			gridItemView.layout.setOnClickListener(new OnClickListener() {
				final String text = mData.get(position).getName();
				@Override
				public void onClick(View v) {
					// Here the red text on the tapped cell also depends on a registered listener,
					// as does the right tab label; without one, the click only closes the popup.
					if (mrightListener != null) {
						finalGridItemView.btn.setTextColor(getResources().getColor(R.color.red));
						mrightListener.rightItemClick(v, position);
						text2.setText(text);
						text2.setTextColor(getResources().getColor(R.color.red));
					}
					getItemId(position);
					closePopWindow();
					btn2.setImageResource(R.drawable.ic_red_down);
				}
			});
			return convertView;
		}



	}
	public static class GridItemView {
		public TextView btn;
		public LinearLayout layout;
	}

	public void setListener(MyListener listener) {
		mListener = listener;
	}

	public void setRightListener(RightListener rightListener) {
		mrightListener = rightListener;
	}


	/**
	 * Receives the tapped position in the left list, an index into dataList counted from 0.
	 */
	public interface MyListener {
		public void myItemClick(View v, int position);
	}

	/**
	 * Receives the tapped position in the right grid, an index into dataList2.
	 */
	public interface RightListener {
		public void rightItemClick(View v, int position);
	}
}
