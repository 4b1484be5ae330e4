/*
 * Holds a status, a message and a dataList of photos, each just an id and an image URL.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.List;

/**
 * 相册：MyCenter/Album/index 的照片列表，MyCenter/Album/upload 的上传结果
 */
public class PhotoBean {

    private int status;
    private String msg;
    private List<DataListBean> dataList;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Distinct from NewPeopleBean.ListBean.PhotoBean, which has only img_url and no id.
     */
    public static class DataListBean {

        private String id;
        private String img_url;

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
