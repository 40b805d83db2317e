/*
 * Wires three views from a JoinEnterpriseApplicationActivity layout into its fields with the same
 * find-then-cast steps, and unbind nulls them again.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class JoinEnterpriseApplicationActivity$$ViewBinder<T extends JoinEnterpriseApplicationActivity> implements ButterKnife.ViewBinder<T>
 {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) 
  { View view;
    // Each lookup fails if source lacks the id, so every one of these three ids must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'"); 
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'"); 

    view = finder.findRequiredView(source, R.id.lv, "field 'lv'"); 
    target.lv = finder.castView(view, R.id.lv, "field 'lv'"); 

    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'"); 
    target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'"); 
  }

  @Override
  public void unbind(T target) 
  { 
    // Only the three fields bind assigns are reset here.
    target.iv_return = null;

    target.lv = null;

    target.ptrFrameLayout = null;
  }
}
