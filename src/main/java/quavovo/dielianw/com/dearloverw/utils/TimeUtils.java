package quavovo.dielianw.com.dearloverw.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates shown in the lists: a compete term number (yyyyMMdd, as Find/CompeteShow answers it) as
 * year, month and day.
 */
public class TimeUtils {

    public static String getYMD(String time) throws ParseException {
        Date date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(time);
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }
}
