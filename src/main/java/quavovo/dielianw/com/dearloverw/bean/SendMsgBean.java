package quavovo.dielianw.com.dearloverw.bean;

/**
 * The answer to a message sent to another user (Message/Message/send_message).
 */
public class SendMsgBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
