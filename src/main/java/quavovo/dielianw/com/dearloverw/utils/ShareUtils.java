/*
 * Stores and reloads app data in private SharedPreferences, using one preferences file per kind of
 * data: user, login, city and "MinZu". Save methods write a JSON string under a fixed key with
 * commit(), which writes synchronously. The matching getters read that key back and, where a bean
 * type is known, parse it with Gson. Getters return null when nothing was saved. Two static
 * helpers search a CityBean's DataListBean list by name and type, or by id. Every method reopens
 * its preferences through the context, so calls need no particular order.
 */
package quavovo.dielianw.com.dearloverw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import quavovo.dielianw.com.dearloverw.bean.CityBean;
import quavovo.dielianw.com.dearloverw.bean.LoginBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;

import java.util.List;

public class ShareUtils {
     private Context context;
     /**
      * Both fields are reassigned at the start of every method, so they carry no state from one
      * call to the next.
      */
     private SharedPreferences sharedPreferences;
     private SharedPreferences.Editor editor;

    public ShareUtils(Context context)
    {
        this.context = context;
    }

    public void saveUserInfo(UserBean userBean)
    {
        Gson gson = new Gson();
        String strJson = gson.toJson(userBean);
        // The whole UserBean becomes one JSON string under key "UserBean" in file "User", which is
        // the pair getUserInfo reads.
        sharedPreferences = context.getSharedPreferences("User",context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("UserBean",strJson);
        editor.commit();
    }
    public UserBean getUserInfo()
    {
        UserBean userBean ;
        sharedPreferences = context.getSharedPreferences("User",context.MODE_PRIVATE);
        // The null default separates "never saved" from a stored value and makes the method return
        // null in that case.
        String strJson = sharedPreferences.getString("UserBean",null);
        if (strJson !=null) {
            Gson gson = new Gson();
            userBean = gson.fromJson(strJson,UserBean.class);
        }else {
            userBean = null;
        }
        return userBean;
    }
    /**
     * Takes JSON that is already serialized, unlike saveUserInfo, and getLogiinInfor parses it as
     * LoginBean, so the caller must pass JSON in LoginBean's shape.
     */
    public void saveLoginInfor(String logBean)
    {
        sharedPreferences = context.getSharedPreferences("Login",context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("LoginBean",logBean);
        editor.commit();
    }

    public LoginBean getLogiinInfor()
    {
        LoginBean loginBean;
        sharedPreferences = context.getSharedPreferences("Login",context.MODE_PRIVATE);

        String strLogin = sharedPreferences.getString("LoginBean",null);
        if (strLogin!= null) {
            Gson gson = new Gson();
            loginBean = gson.fromJson(strLogin, LoginBean.class);
        }else {
            loginBean = null;
        }
        return loginBean;
    }



    public void saveCityInfo(String strJson)
    {
        sharedPreferences = context.getSharedPreferences("CityInfor",context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("CityBean",strJson);
        editor.commit();

    }

    public void saveMinZuInfo(String strJson)
    {
        // The file "MiZuInfor" and key "MinZu" must match those in getMinZuInfoJsonStr exactly, or
        // the saved string is not found.
        sharedPreferences = context.getSharedPreferences("MiZuInfor",context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("MinZu",strJson);
        editor.commit();
    }
    public String getMinZuInfoJsonStr()
    {
        String strJson =null;
        sharedPreferences = context.getSharedPreferences("MiZuInfor",context.MODE_PRIVATE);
        if (sharedPreferences!= null) {
            strJson = sharedPreferences.getString("MinZu",null);
        }
        return strJson;
    }

    public String getCityInfoJsonStr()
    {
        String strJson = null;
        sharedPreferences = context.getSharedPreferences("CityInfor",context.MODE_PRIVATE);
        if (sharedPreferences !=null) {
            strJson = sharedPreferences.getString("CityBean", null);
        }
        return strJson;
    }

    /**
     * Parses the same string that getCityInfoJsonStr returns, and gives null when none was saved.
     */
    public  CityBean getCityInfo()
    {
        CityBean cityBean = null;
        sharedPreferences = context.getSharedPreferences("CityInfor",context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            String strJson = sharedPreferences.getString("CityBean", null);
            if (strJson != null) {
                Gson gson = new Gson();
                cityBean = gson.fromJson(strJson, CityBean.class);
            }
        }

        return cityBean;
    }

    /**
     * Linear scan in which the first entry matching both name and type wins; with no match it
     * returns "". For example, getId("A", list, "2") on a single entry (id "5", name "A", type
     * "1") gives "", while type "1" gives "5". Name and type must be non-null because equals is
     * called on them.
     */
    public  static String getId(String name, List<CityBean.DataListBean> list,String type)
    {
        String id = "";
        for (CityBean.DataListBean dataListBean :list) {
            if (name.equals(dataListBean.getName())&& type.equals(dataListBean.getType())) {
                id = dataListBean.getId();
                break;
            }
        }
        return id;
    }

    /**
     * Reverse lookup from id to name that returns "" when the list is null or no entry matches. Id
     * must be non-null.
     */
    public static String getNameToId(String id,CityBean cityBean) {
        List<CityBean.DataListBean> list = cityBean.getDataList();
        String pro = "";
        if (list != null) {
            for (CityBean.DataListBean bean : list) {
                if (id.equals(bean.getId())) {
                    pro = bean.getName();
                    break;
                }
            }
        } else {
            pro = "";
        }
        return pro;

    }
}
