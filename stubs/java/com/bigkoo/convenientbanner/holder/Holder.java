package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stands in for the convenientbanner library's page holder (no registry here serves it), written
 * from its callers in src/main/java: makes a banner page's view and fills it with its item.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
