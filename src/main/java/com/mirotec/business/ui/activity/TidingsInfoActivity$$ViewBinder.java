/*
 * Looks up five views by id in the source and stores each in the matching field of a
 * TidingsInfoActivity, then clears those fields again in unbind. bind must run before the activity
 * reads these fields, and they are null after unbind.
 */
package com.mirotec.business.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;
import com.mirotec.business.custom.EmptyLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TidingsInfoActivity$$ViewBinder<T extends TidingsInfoActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is absent from the source, and castView throws if the
		// view is not the field's type; the quoted field name goes into the error message.
		view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
		target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
		view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
		target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
		view = finder.findRequiredView(source, R.id.mrv, "field 'mrv'");
		target.mrv = finder.castView(view, R.id.mrv, "field 'mrv'");
		view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
		target.ptrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'ptrFrameLayout'");
		view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
		target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields drops the activity's references to its views once the layout is
		// released.
		target.iv_return = null;
		target.txt_title = null;
		target.mrv = null;
		target.ptrFrameLayout = null;
		target.empty_view = null;
	}
}
