/*
 * Unlike the reply beans, it is built through its constructor, and only select can change
 * afterwards.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 可赠送的一束花：显示的朵数、朵数、花语、是否选中
 */
public class SendGiftBean {

    private String count;
    private int num;
    private String content;
    private boolean select;

    public SendGiftBean(String count, int num, String content, boolean select) {
        this.count = count;
        this.num = num;
        this.content = content;
        this.select = select;
    }

    /**
     * The only mutator; a single-choice list must clear the old item itself, since nothing here
     * tracks other instances.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getCount() {
        return count;
    }

    public int getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }
}
