/*
 * Fills the view fields of an address book info activity from its layout and clears them again.
 * bind must run first, once the layout exists, so that each of the nine fields can be filled, and
 * unbind later drops the same nine fields so that no view stays referenced.
 */
package com.mirotec.business.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirotec.business.R;
import com.mirotec.business.custom.CircleImageView;

/**
 * The type bound T accepts AddressBookInfoActivity or any subclass, so a subclass reuses these
 * same lookups and field assignments.
 */
public class AddressBookInfoActivity$$ViewBinder<T extends AddressBookInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for all lookups; each pair of steps first finds the view,
        // then casts and assigns it.
        View view;
        // A required lookup fails if the id is absent from source, and the quoted string names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
        // castView converts the found view to the field's declared type, such as ImageView here.
        target.iv_return = finder.castView(view, R.id.iv_return, "field 'iv_return'");
        view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'iv_head_portrait'");
        target.iv_head_portrait = finder.castView(view, R.id.iv_head_portrait, "field 'iv_head_portrait'");
        view = finder.findRequiredView(source, R.id.txt_nickname, "field 'txt_nickname'");
        target.txt_nickname = finder.castView(view, R.id.txt_nickname, "field 'txt_nickname'");
        view = finder.findRequiredView(source, R.id.txt_company_name, "field 'txt_company_name'");
        target.txt_company_name = finder.castView(view, R.id.txt_company_name, "field 'txt_company_name'");
        view = finder.findRequiredView(source, R.id.txt_phone, "field 'txt_phone'");
        target.txt_phone = finder.castView(view, R.id.txt_phone, "field 'txt_phone'");
        view = finder.findRequiredView(source, R.id.txt_email, "field 'txt_email'");
        target.txt_email = finder.castView(view, R.id.txt_email, "field 'txt_email'");
        view = finder.findRequiredView(source, R.id.txt_city, "field 'txt_city'");
        target.txt_city = finder.castView(view, R.id.txt_city, "field 'txt_city'");
        view = finder.findRequiredView(source, R.id.ll_play_phone, "field 'll_play_phone'");
        target.ll_play_phone = finder.castView(view, R.id.ll_play_phone, "field 'll_play_phone'");
        view = finder.findRequiredView(source, R.id.ll_remove, "field 'll_remove'");
        target.ll_remove = finder.castView(view, R.id.ll_remove, "field 'll_remove'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here, so a field added to bind needs a matching line.
        target.iv_return = null;
        target.iv_head_portrait = null;
        target.txt_nickname = null;
        target.txt_company_name = null;
        target.txt_phone = null;
        target.txt_email = null;
        target.txt_city = null;
        target.ll_play_phone = null;
        target.ll_remove = null;
    }
}
