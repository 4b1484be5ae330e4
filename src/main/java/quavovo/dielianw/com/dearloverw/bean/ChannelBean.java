/*
 * Pairs a name with an int choice flag; the constructor sets both, and setChoice and getIsChoice
 * write and read the same field.
 */
package quavovo.dielianw.com.dearloverw.bean;

public class ChannelBean {

    private String name;
    private int  isChoice;

    public ChannelBean(String name, int choice) {
        this.name = name;
        this.isChoice = choice;
    }

    public String getName() {
        return name;
    }

    public void setChoice(int choice) {
        isChoice = choice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsChoice() {
        return isChoice;
    }
}
