/*
 * Private fields type, id, pid, name and a nested list of Province objects.
 */
package quavovo.dielianw.com.dearloverw.bean;

import java.util.ArrayList;

public class Province {


    private int type;
    private int id;
    private int pid;
    private String name;

    private ArrayList<Province> arrayList;




}
