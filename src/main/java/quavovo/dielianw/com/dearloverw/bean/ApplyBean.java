package quavovo.dielianw.com.dearloverw.bean;

/**
 * The answer to applying for a date (Find/Datebar/enrol).
 */
public class ApplyBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
