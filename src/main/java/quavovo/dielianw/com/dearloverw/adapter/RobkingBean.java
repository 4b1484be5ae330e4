/*
 * Read-only model of an auction state: status, prices, counts and times, plus the current holder's
 * avatar and sex in user_info.
 */
package quavovo.dielianw.com.dearloverw.adapter;

/**
 * The running flower king auction (Find/Compete/get_compete_info): the current king in user_info.
 */
public class RobkingBean {

    private int status;
    /**
     * Prices, counts and times are all strings, so callers have to parse them before any
     * arithmetic or comparison.
     */
    private String max_price;
    private String starting_price;
    private String compete_counts;
    private String people_num;
    private String end_time;
    private String remaining_time;
    /**
     * Returned unchanged by getUser_info, so it stays null when never set.
     */
    private UserInfoBean user_info;

    public int getStatus() {
        return status;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getStarting_price() {
        return starting_price;
    }

    public String getCompete_counts() {
        return compete_counts;
    }

    public String getPeople_num() {
        return people_num;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {

        private String avatar;
        private String sex;

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }
    }
}
