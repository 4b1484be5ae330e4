/*
 * A screen that receives image strings and sets up its recycler.
 */
package quavovo.dielianw.com.dearloverw.view;

import java.util.List;

public interface MainView {
    void setImages(List<String> imgs);
    void initRecycler();
}
