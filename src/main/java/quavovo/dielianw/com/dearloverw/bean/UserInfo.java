package quavovo.dielianw.com.dearloverw.bean;

/**
 * 他人主页：User/Info/get_user_info 返回的 user_info
 */
public class UserInfo {

    private int status;
    private String msg;
    private UserInfoBean user_info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * 会员资料
     */
    public static class UserInfoBean {
        private String uid;
        private String user_nicename;
        private String avatar;
        private String if_king;
        private String sex;
        private String age;
        private String birthday;
        private String height;
        private String weight;
        private String education;
        private String marital_status;
        private String monthlyincome;
        private String nation;
        private String true_name;
        private String graduated;
        private String house_number;
        private String car_number;
        private String area_city;
        private String area_city_str;
        private String spouse_age_min;
        private String spouse_age_max;
        private String spouse_height_min;
        private String spouse_height_max;
        private String spouse_education;
        private String spouse_monthly_income;
        private String spouse_area_city;
        private String signature;
        private String verify_card;
        private String verify_educat;
        private String user_email;
        private String mobile;

        public String getUid() {
            return uid;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIf_king() {
            return if_king;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getEducation() {
            return education;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public String getMonthlyincome() {
            return monthlyincome;
        }

        public String getNation() {
            return nation;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getGraduated() {
            return graduated;
        }

        public String getHouse_number() {
            return house_number;
        }

        public String getCar_number() {
            return car_number;
        }

        public String getArea_city() {
            return area_city;
        }

        public String getArea_city_str() {
            return area_city_str;
        }

        public String getSpouse_age_min() {
            return spouse_age_min;
        }

        public String getSpouse_age_max() {
            return spouse_age_max;
        }

        public String getSpouse_height_min() {
            return spouse_height_min;
        }

        public String getSpouse_height_max() {
            return spouse_height_max;
        }

        public String getSpouse_education() {
            return spouse_education;
        }

        public String getSpouse_monthly_income() {
            return spouse_monthly_income;
        }

        public String getSpouse_area_city() {
            return spouse_area_city;
        }

        public String getSignature() {
            return signature;
        }

        public String getVerify_card() {
            return verify_card;
        }

        public String getVerify_educat() {
            return verify_educat;
        }

        public String getUser_email() {
            return user_email;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
