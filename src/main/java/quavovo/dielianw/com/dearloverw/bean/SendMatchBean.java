package quavovo.dielianw.com.dearloverw.bean;

/**
 * The answer to asking a matchmaker for help (Find/Matchmaker/send_message).
 */
public class SendMatchBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
