package wheelview;

/**
 * Stands in for the wheel library's change listener (no registry here serves it), written from
 * its caller CyclePopWindow: told the wheel and its old and new current item.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
