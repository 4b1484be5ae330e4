package quavovo.dielianw.com.dearloverw.bean;

/**
 * The answer to a message sent to a matchmaker (Find/Matchmaker/send_message).
 */
public class MatchSendBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
