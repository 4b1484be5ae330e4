/*
 * Static option lists and request codes. Fixed choices are String arrays, and the numeric ranges
 * are built as new arrays on each call.
 */
package quavovo.dielianw.com.dearloverw.constants;

public class ContantsData {
    /**
     * The three request codes are distinct so an activity result can be told apart: 2 for local
     * pick, 4 for camera, 8 for crop.
     */
    public final static int REQUEST_CODE_LOCAL = 2;
    public final static int REQUEST_CODE_CAMERA = 4;
    public final static int CROP_IMAGE = 8;

    public static final String[] XINGZUO = new String[]{"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔蝎座", "水瓶座", "双鱼座"};

    public static final String[] XL = new String[]{"大专及以下", "本科", "硕士", "博士及以上"};
    public static final String[] INCOME = new String[]{"2000以下", "2000-5000", "5000-10000", "10000-30000", "30000以上"};
    public static final String[] HUNYIN = new String[]{"未婚", "离异", "丧偶"};
    public static final String[] XUEXING = new String[]{"A型", "B型", "0型", "AB型", "其他"};
    public static final String[] XINYING = new String[]{"无宗教信仰", "佛教", "道教", "基督教", "伊斯兰教", "犹太教", "其他教"};
    public static final String[] WEIGHTS = new String[]{"35以下", "36-40", "41-45", "46-50", "51-55", "56-60", "61-65", "66-70", "71-75", "76-80", "81以上"};
    public static final String[] HOUSES = new String[]{"已购房（无贷款）", "已购房（有贷款）", "与父母同住", "租房"};
    public static final String[] CARS = new String[]{"已购车（无贷款)", "已购车（有贷款）", "未购车"};
    public static final String[] WORK = new String[]{"在职", "自营", "自由职业"};
    public static final String[] DUSHENG = new String[]{"独生子女", "非独生子女"};

    public static String[] getHeights() {
        // Builds 51 entries from "150" to "200". 150 + i is added as ints before the empty string
        // converts it, so i = 3 gives "153".
        String[] HEIGHTS = new String[51];
        for (int i = 0; i <= 50; i++) {
            HEIGHTS[i] = 150 + i + "";
        }
        return HEIGHTS;
    }


    public static String[] getAgeDatasMin() {
        // 18 + 0x41 makes 83 slots, so the values run from "18" at index 0 to "100" at index 82.
        String[] mYears = new String[18 + 0x41];
        for (int i = 0; i < mYears.length; i++) {
            mYears[i] = 18 + i + "";
        }
        return mYears;
    }

    public static String[] getAgeDatasMax(int begin) {
        // Builds the same 83 values, 18 through 100, as getAgeDatasMin.
        String[] mYears = new String[18 + 0x41];
        for (int i = 0; i < mYears.length; i++) {
            mYears[i] = 18 + i + "";
        }
        return mYears;
    }
}
