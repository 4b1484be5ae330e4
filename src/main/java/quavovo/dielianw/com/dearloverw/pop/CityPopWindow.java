/*
 * Builds a popup with three cascading wheels from a flat list of area records, each tagged with a
 * level (type "1", "2" or "3") and a parent id. Choosing a province refills the city wheel from
 * that province's children and selects the first city, which in turn refills the district wheel;
 * choosing a city refills only the districts. Completing joins the non-empty names with spaces and
 * passes both the joined text and the three parts to the listener, then dismisses. The listener
 * must be set before the user taps complete, since it is called without a null check.
 */
package quavovo.dielianw.com.dearloverw.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.bean.CityBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import wheelview.MyWheelView;

/**
 * 省、市、区三级选择窗口，数据是 Other/Index/get_area 返回的 json
 */
public class CityPopWindow extends PopupWindow {
    private LayoutInflater layoutInflater = null;
    private Context context;
    /**
     * Flat area records; the list stays empty when the json fails to parse or has no dataList,
     * which leaves all three wheels empty.
     */
    private List<CityBean.DataListBean> list = new ArrayList<>();
    private MyWheelView province;
    private MyWheelView city;
    private MyWheelView district;
    /**
     * Names each wheel currently shows; the lists are reassigned on every refill, and selected()
     * checks the matching list.
     */
    private List<String> provinces = new ArrayList<>();
    private List<String> cities = new ArrayList<>();
    private List<String> districts = new ArrayList<>();
    private PopCityWindow pcw;

    public void setOnCityListener(PopCityWindow pcw) {
        this.pcw = pcw;
    }

    public CityPopWindow(Context context, String jsonStr) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.city, null);
        this.context = context;
        CityBean cityBean = GsonUtil.jsonToBean(jsonStr, CityBean.class);
        if (cityBean != null && cityBean.getDataList() != null) {
            list = cityBean.getDataList();
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initPop(view);
    }

    private void initPop(View viewGroup) {
        province = (MyWheelView) viewGroup.findViewById(R.id.city_province);
        city = (MyWheelView) viewGroup.findViewById(R.id.city_city);
        district = (MyWheelView) viewGroup.findViewById(R.id.city_district);
        province.setOffset(1);
        city.setOffset(1);
        district.setOffset(1);
        province.setOnWheelViewListener(new MyWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                showCities(item);
            }
        });
        city.setOnWheelViewListener(new MyWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                showDistricts(item);
            }
        });
        View complete = viewGroup.findViewById(R.id.city_complete);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mProvince = selected(province, provinces);
                String mCity = selected(city, cities);
                String mDistrict = selected(district, districts);
                String text = mProvince;
                // Empty levels are left out: province "A" with city "B" and no districts gives "A
                // B", not "A B ".
                if (!mCity.isEmpty()) {
                    text = text + " " + mCity;
                }
                if (!mDistrict.isEmpty()) {
                    text = text + " " + mDistrict;
                }
                pcw.SaveData(text);
                pcw.saveCityData(mProvince, mCity, mDistrict);
                dismiss();
            }
        });
        // The top level is type "1" with parent "0"; setup then runs the same cascade a province
        // selection would, so all three wheels start on their first entries.
        provinces = names("1", "0");
        province.setItems(provinces);
        province.setSeletion(0);
        // With no provinces, "" is passed on; idOf("") yields "", so names matches only records
        // whose pid is "", and the lower wheels normally end up empty.
        showCities(provinces.isEmpty() ? "" : provinces.get(0));
    }

    private void showCities(String provinceName) {
        // Ids are found by name within one level, so if two provinces share a name, both resolve
        // to the first one's id.
        cities = names("2", idOf(provinceName, "1"));
        city.setItems(cities);
        city.setSeletion(0);
        showDistricts(cities.isEmpty() ? "" : cities.get(0));
    }

    private void showDistricts(String cityName) {
        districts = names("3", idOf(cityName, "2"));
        district.setItems(districts);
        district.setSeletion(0);
    }

    /**
     * 某一级中上级 id 为 pid 的名字
     */
    private List<String> names(String type, String pid) {
        List<String> names = new ArrayList<>();
        for (CityBean.DataListBean bean : list) {
            if (type.equals(bean.getType()) && pid.equals(bean.getPid())) {
                names.add(bean.getName());
            }
        }
        return names;
    }

    /**
     * Returns the id of the first record with this level and name, or "" when none matches.
     * Together with names, each cascade step scans the whole list twice.
     */
    private String idOf(String name, String type) {
        for (CityBean.DataListBean bean : list) {
            if (type.equals(bean.getType()) && name.equals(bean.getName())) {
                return bean.getId();
            }
        }
        return "";
    }

    /**
     * 选中的名字，这一级没有数据时为 ""
     */
    private static String selected(MyWheelView wheel, List<String> items) {
        return items.isEmpty() ? "" : wheel.getSeletedItem();
    }

    /**
     * Completion callback. SaveData gets the space-joined text and saveCityData the three parts,
     * with "" for any empty level; both are called, in that order.
     */
    public interface PopCityWindow {
        void SaveData(String city);

        void saveCityData(String mProvince, String Citis, String District);
    }
}
