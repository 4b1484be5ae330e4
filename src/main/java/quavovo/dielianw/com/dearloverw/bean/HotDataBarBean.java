/*
 * Holds a status code and one ListBean describing a single entry. That entry has a name, a picture
 * URL and picture list, man and woman values and prices, start and end, address, enrollment count,
 * place introduction, description and prompt. It is a plain holder with getters, setters and a
 * toString that prints every field, with no other logic.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

public class HotDataBarBean {

    private int status;
    /**
     * A single ListBean rather than a List despite the name; BeforeBarBean's field of the same
     * name is a List of its own ListBean.
     */
    private ListBean list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {


        private String id;
        private String pic_url;
        private String datebar_name;
        private String datebar_man;
        private String datebar_woman;
        /**
         * Prices and enrol_count are Strings like every other scalar field here, so arithmetic on
         * them needs parsing first.
         */
        private String man_price;
        private String woman_price;
        private String datebar_start;
        private String datebar_end;
        private String address;
        private String enrol_count;
        private String place_introduction;
        private String desc;
        private String prompt;

        @Override
        public String toString() {
            // Prints each field as name='value'; a null field prints as null inside the quotes,
            // and pic_list is printed through its own toString.
            return "ListBean{" +
                    "id='" + id + '\'' +
                    ", pic_url='" + pic_url + '\'' +
                    ", datebar_name='" + datebar_name + '\'' +
                    ", datebar_man='" + datebar_man + '\'' +
                    ", datebar_woman='" + datebar_woman + '\'' +
                    ", man_price='" + man_price + '\'' +
                    ", woman_price='" + woman_price + '\'' +
                    ", datebar_start='" + datebar_start + '\'' +
                    ", datebar_end='" + datebar_end + '\'' +
                    ", address='" + address + '\'' +
                    ", enrol_count='" + enrol_count + '\'' +
                    ", place_introduction='" + place_introduction + '\'' +
                    ", desc='" + desc + '\'' +
                    ", prompt='" + prompt + '\'' +
                    ", pic_list='" + pic_list + '\'' +
                    '}';
        }

        /**
         * Raw List with no element type, so elements come back as Object and callers must cast
         * them.
         */
        private List pic_list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getDatebar_name() {
            return datebar_name;
        }

        public void setDatebar_name(String datebar_name) {
            this.datebar_name = datebar_name;
        }

        public String getDatebar_man() {
            return datebar_man;
        }

        public void setDatebar_man(String datebar_man) {
            this.datebar_man = datebar_man;
        }

        public String getDatebar_woman() {
            return datebar_woman;
        }

        public void setDatebar_woman(String datebar_woman) {
            this.datebar_woman = datebar_woman;
        }

        public String getMan_price() {
            return man_price;
        }

        public void setMan_price(String man_price) {
            this.man_price = man_price;
        }

        public String getWoman_price() {
            return woman_price;
        }

        public void setWoman_price(String woman_price) {
            this.woman_price = woman_price;
        }

        public String getDatebar_start() {
            return datebar_start;
        }

        public void setDatebar_start(String datebar_start) {
            this.datebar_start = datebar_start;
        }

        public String getDatebar_end() {
            return datebar_end;
        }

        public void setDatebar_end(String datebar_end) {
            this.datebar_end = datebar_end;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEnrol_count() {
            return enrol_count;
        }

        public void setEnrol_count(String enrol_count) {
            this.enrol_count = enrol_count;
        }

        public String getPlace_introduction() {
            return place_introduction;
        }

        public void setPlace_introduction(String place_introduction) {
            this.place_introduction = place_introduction;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made by the caller are
         * seen through this bean.
         */
        public List getPic_list() {
            return pic_list;
        }

        public void setPic_list(List pic_list) {
            this.pic_list = pic_list;
        }
    }
}
