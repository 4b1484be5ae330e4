/*
 * An immutable report reason: both fields are set once in the constructor and have no setters.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 举报原因：id 与显示的文字
 */
public class JuBaoBean {

    private String id;
    private String name;

    public JuBaoBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
