/*
 * Holds a filter entry's name and choice flag; neither field has a setter.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 下拉筛选的一项，isChoice 为 1 表示已选中
 */
public class CheckBean {

    private String name;
    private int isChoice;

    public String getName() {
        return name;
    }

    public int getIsChoice() {
        return isChoice;
    }
}
