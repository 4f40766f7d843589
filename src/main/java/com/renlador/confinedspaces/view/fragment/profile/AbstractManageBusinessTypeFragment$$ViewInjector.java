/*
 * Binds the industry type and business type views of AbstractManageBusinessTypeFragment and wires
 * their taps, plus the cancel button's, to the fragment's selection and back methods. The subclass
 * injectors call inject and reset here first, so every profile form gets these bindings before its
 * own.
 */
package com.renlador.confinedspaces.view.fragment.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlador.confinedspaces.R;

public class AbstractManageBusinessTypeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AbstractManageBusinessTypeFragment target, Object source) {
    View view;
    // The industry view is both stored in a field and given a listener that opens the industry
    // picker.
    view = finder.findRequiredView(source, R.id.industry_type, "field 'tvIndustryType' and method 'onClickSelectIndustryType'");
    target.tvIndustryType = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickSelectIndustryType();
        }
      });
    view = finder.findRequiredView(source, R.id.business_type, "field 'txtBusinessType' and method 'onClickSelectBusinessType'");
    target.txtBusinessType = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickSelectBusinessType();
        }
      });
    // The cancel button is not stored in a field, only given a listener that calls back, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }
  /**
   * Only the two stored views are nulled; their listeners stay on the views.
   */
  public static void reset(AbstractManageBusinessTypeFragment target) {
    target.tvIndustryType = null;
    target.txtBusinessType = null;
  }
}
