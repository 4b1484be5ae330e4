package quavovo.dielianw.com.dearloverw.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates: a compete term number (yyyyMMdd, as Find/CompeteShow answers it) shown as year, month and
 * day; the current time in the form a payment request's timestamp takes.
 */
public class TimeUtils {

    public static String getYMD(String time) throws ParseException {
        Date date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(time);
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
