/*
 * Wires six views from a GrabSingleActivity layout into the activity's fields through ButterKnife.
 * bind looks up each id in source through the finder, casts the view to the field's declared type
 * and assigns it. unbind sets those same fields back to null, so they hold views only between the
 * two calls.
 */
package com.mirotec.business.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class GrabSingleActivity$$ViewBinder<T extends GrabSingleActivity> implements ButterKnife.ViewBinder<T>
 {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) 
  { View view;
    // findRequiredView fails with the quoted field description if source lacks the id, so the
    // layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'"); 
    target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'"); 

    view = finder.findRequiredView(source, R.id.lv_grab_single, "field 'lv_grab_single'"); 
    target.lv_grab_single = finder.castView(view, R.id.lv_grab_single, "field 'lv_grab_single'"); 

    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'"); 
    target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'"); 

    view = finder.findRequiredView(source, R.id.iv_history, "field 'iv_history'"); 
    target.iv_history = finder.castView(view, R.id.iv_history, "field 'iv_history'"); 

    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'"); 
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'"); 

    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'"); 
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'"); 
  }

  @Override
  public void unbind(T target) 
  { 
    // Clearing every field bind set lets the activity drop its references to the old views.
    target.iv_return = null;

    target.lv_grab_single = null;

    target.ptrFrameLayout = null;

    target.iv_history = null;

    target.empty_view = null;

    target.iv_bg = null;
  }
}
