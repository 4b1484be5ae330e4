/*
 * Carries only a status code and has no message field.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 发表评论（Trip/Route/comment，Trip/Travels/reply）
 */
public class SendDiscussBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
