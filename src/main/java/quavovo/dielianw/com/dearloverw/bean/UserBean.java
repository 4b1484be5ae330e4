/*
 * Holds a status, a message and one user_info object with a long set of profile fields. All of
 * them are strings, including numbers such as age, coin, height and weight. Only interest has a
 * setter, so it is the one field the app can change in place after the object exists; the rest
 * keep whatever was filled in. No field is validated or converted, so callers parse numbers and
 * check for null themselves.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * User/Info/get_user_info 返回的用户信息
 */
public class UserBean {
    private int status;
    private String msg;
    /**
     * Null when not filled in, and every profile read goes through it, so check it once before
     * using the getters below.
     */
    private UserInfoBean user_info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the same object each time, so a setInterest made on it is seen by later reads.
     */
    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {
        /**
         * Numbers arrive as text: Integer.parseInt("28") gives 28, but a null or empty value
         * throws NumberFormatException.
         */
        private String age;
        /**
         * Several places come in pairs, a plain field and a _str field such as area_city with
         * area_city_str; the class keeps both as given and never derives one from the other.
         */
        private String area_city_str;
        private String area_provice_str;
        private String avatar;
        private String birthday;
        private String bloodtype;
        /**
         * Kept as text, so arithmetic on it needs parsing, and a fractional value such as "12.5"
         * makes Integer.parseInt throw NumberFormatException.
         */
        private String coin;
        private String constellation;
        private String education;
        private String height;
        private String home_ranking;
        private String house_number;
        /**
         * if_king, if_verify_avatar and the verify_ fields are flags held as strings, so compare
         * them as strings; comparing with an Integer through equals never matches.
         */
        private String if_king;
        private String if_verify_avatar;
        private String interest;
        /**
         * Like score_grow and home_ranking, a string, so sorting by it compares text and "10"
         * comes before "9".
         */
        private String level;
        private String marital_status;
        /**
         * Kept as plain text with no format check.
         */
        private String mobile;
        private String monthlyincome;
        private String nation;
        private String religion;
        private String score_grow;
        private String sex;
        private String signature;
        /**
         * The class holds min and max as given and does not compare them.
         */
        private String spouse_age_max;
        private String spouse_age_min;
        private String spouse_area_city;
        private String spouse_area_city_str;
        private String spouse_area_provice;
        private String spouse_area_provice_str;
        private String spouse_car_number;
        private String spouse_education;
        /**
         * The same holds for height: two independent strings, with no ordering between them
         * enforced.
         */
        private String spouse_height_max;
        private String spouse_height_min;
        /**
         * Unlike the other spouse places, the hometown city has only a _str field, while the
         * hometown province has both spouse_hometown_provice and its _str twin.
         */
        private String spouse_hometown_city_str;
        private String spouse_hometown_provice;
        private String spouse_hometown_provice_str;
        private String spouse_house_number;
        private String spouse_marital_status;
        private String spouse_monthly_income;
        private String spouse_nation;
        private String true_name;
        private String user_email;
        /**
         * Both user_id and uid are held and the class does not relate them, so read the one the
         * calling code was written against.
         */
        private String user_id;
        private String user_nicename;
        private String verify_card;
        private String verify_educat;
        private String verify_status;
        private String weight;
        private String working_state;
        private String area_city;
        private String car_number;
        private String graduated;
        private String uid;

        /**
         * The getters return the raw fields unchanged, and no default is substituted for null.
         */
        public String getAge() {
            return age;
        }

        public String getArea_city_str() {
            return area_city_str;
        }

        public String getArea_provice_str() {
            return area_provice_str;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getBloodtype() {
            return bloodtype;
        }

        public String getCoin() {
            return coin;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getEducation() {
            return education;
        }

        public String getHeight() {
            return height;
        }

        public String getHome_ranking() {
            return home_ranking;
        }

        public String getHouse_number() {
            return house_number;
        }

        public String getIf_king() {
            return if_king;
        }

        public String getIf_verify_avatar() {
            return if_verify_avatar;
        }

        public String getInterest() {
            return interest;
        }

        /**
         * The only setter in this class; it replaces the value held in this object and sends
         * nothing anywhere.
         */
        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getLevel() {
            return level;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMonthlyincome() {
            return monthlyincome;
        }

        public String getNation() {
            return nation;
        }

        public String getReligion() {
            return religion;
        }

        public String getScore_grow() {
            return score_grow;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getSpouse_age_max() {
            return spouse_age_max;
        }

        public String getSpouse_age_min() {
            return spouse_age_min;
        }

        public String getSpouse_area_city() {
            return spouse_area_city;
        }

        public String getSpouse_area_city_str() {
            return spouse_area_city_str;
        }

        public String getSpouse_area_provice() {
            return spouse_area_provice;
        }

        public String getSpouse_area_provice_str() {
            return spouse_area_provice_str;
        }

        public String getSpouse_car_number() {
            return spouse_car_number;
        }

        public String getSpouse_education() {
            return spouse_education;
        }

        public String getSpouse_height_max() {
            return spouse_height_max;
        }

        public String getSpouse_height_min() {
            return spouse_height_min;
        }

        public String getSpouse_hometown_city_str() {
            return spouse_hometown_city_str;
        }

        public String getSpouse_hometown_provice() {
            return spouse_hometown_provice;
        }

        public String getSpouse_hometown_provice_str() {
            return spouse_hometown_provice_str;
        }

        public String getSpouse_house_number() {
            return spouse_house_number;
        }

        public String getSpouse_marital_status() {
            return spouse_marital_status;
        }

        public String getSpouse_monthly_income() {
            return spouse_monthly_income;
        }

        public String getSpouse_nation() {
            return spouse_nation;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getUser_email() {
            return user_email;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getVerify_card() {
            return verify_card;
        }

        public String getVerify_educat() {
            return verify_educat;
        }

        public String getVerify_status() {
            return verify_status;
        }

        public String getWeight() {
            return weight;
        }

        public String getWorking_state() {
            return working_state;
        }

        public String getArea_city() {
            return area_city;
        }

        public String getCar_number() {
            return car_number;
        }

        public String getGraduated() {
            return graduated;
        }

        public String getUid() {
            return uid;
        }
    }
}
