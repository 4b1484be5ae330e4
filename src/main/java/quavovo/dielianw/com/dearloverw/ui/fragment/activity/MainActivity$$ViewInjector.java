/*
 * Binds the rg_group view to MainActivity.mRadioGroup when ButterKnife.inject runs, and sets the
 * field back to null on reset.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import quavovo.dielianw.com.dearloverw.R;

public class MainActivity$$ViewInjector implements ButterKnife.Injector<quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity> {
  @Override public void inject(ButterKnife.Finder finder, final quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity target, Object source) {
    View view;
    // findRequiredView fails, naming this field in its message, when rg_group is absent, so the
    // cast only ever sees a found view.
    view = finder.findRequiredView(source, R.id.rg_group, "field 'mRadioGroup'");
    target.mRadioGroup = (RadioGroup) view;
  }

  @Override public void reset(quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity target) {
    target.mRadioGroup = null;
  }
}
