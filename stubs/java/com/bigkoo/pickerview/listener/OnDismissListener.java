package com.bigkoo.pickerview.listener;

/**
 * Stands in for the pickerview library's dismiss listener (no registry here serves it), written
 * from its callers in src/main/java: told, with the picker, that a picker closed.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
