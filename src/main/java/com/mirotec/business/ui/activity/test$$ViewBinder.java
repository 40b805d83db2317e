/*
 * Wires eight buttons from the source into the fields of a test instance, one findRequiredView and
 * castView pair per id, and clears them again in unbind. The fields set in bind and the fields
 * cleared in unbind match one for one, so adding a button means adding it to both methods.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.mirotec.business.R;

public class test$$ViewBinder<T extends test> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each step reuses the local view, so a missing id stops bind with an exception before the
		// later fields are set, leaving the earlier ones assigned.
		view = finder.findRequiredView(source, R.id.bt_op_juhua, "field 'bt_op_juhua'");
		target.bt_op_juhua = finder.castView(view, R.id.bt_op_juhua, "field 'bt_op_juhua'");
		view = finder.findRequiredView(source, R.id.bt_tankuang, "field 'bt_tankuang'");
		target.bt_tankuang = finder.castView(view, R.id.bt_tankuang, "field 'bt_tankuang'");
		view = finder.findRequiredView(source, R.id.bt_tankuang1, "field 'bt_tankuang1'");
		target.bt_tankuang1 = finder.castView(view, R.id.bt_tankuang1, "field 'bt_tankuang1'");
		view = finder.findRequiredView(source, R.id.bt_prompt, "field 'bt_prompt'");
		target.bt_prompt = finder.castView(view, R.id.bt_prompt, "field 'bt_prompt'");
		view = finder.findRequiredView(source, R.id.bt_prompt1, "field 'bt_prompt1'");
		target.bt_prompt1 = finder.castView(view, R.id.bt_prompt1, "field 'bt_prompt1'");
		view = finder.findRequiredView(source, R.id.bt_prompt2, "field 'bt_prompt2'");
		target.bt_prompt2 = finder.castView(view, R.id.bt_prompt2, "field 'bt_prompt2'");
		view = finder.findRequiredView(source, R.id.bt_http, "field 'bt_http'");
		target.bt_http = finder.castView(view, R.id.bt_http, "field 'bt_http'");
		view = finder.findRequiredView(source, R.id.bt_main, "field 'bt_main'");
		target.bt_main = finder.castView(view, R.id.bt_main, "field 'bt_main'");
	}

	@Override
	public void unbind(T target) {
		// After unbind, any use of these buttons fails with a null reference instead of reaching a
		// released view.
		target.bt_op_juhua = null;
		target.bt_tankuang = null;
		target.bt_tankuang1 = null;
		target.bt_prompt = null;
		target.bt_prompt1 = null;
		target.bt_prompt2 = null;
		target.bt_http = null;
		target.bt_main = null;
	}
}
