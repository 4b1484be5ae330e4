package com.bigkoo.convenientbanner.listener;

/**
 * Stands in for the convenientbanner library's page click listener (no registry here serves it),
 * written from its callers in src/main/java: hears the position of the tapped banner page.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
