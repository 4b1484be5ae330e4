/*
 * A purchase option built through its constructor; price and number are fixed once built and only
 * the selection flag can change later.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 购买蝶恋花的一档：价格(元)、得到的花朵数、是否选中
 */
public class FlowerBuy_Bean {
    private int price;
    private int number;
    private boolean select;

    public FlowerBuy_Bean(int price, int number, boolean select) {
        this.price = price;
        this.number = number;
        this.select = select;
    }

    public int getNumber() {
        return number;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
