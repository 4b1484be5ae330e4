/*
 * Carries a status code and a message; status reads 0 when missing.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 上传头像：User/Info/edit_avatar 的结果
 */
public class UpPersonPhotoBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
