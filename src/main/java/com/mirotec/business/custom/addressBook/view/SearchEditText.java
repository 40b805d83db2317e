/*
 * An EditText subclass that adds no behaviour of its own: its three constructors only pass their
 * arguments to the matching EditText constructors. It also carries a TextWatcher base class whose
 * before-change and after-change callbacks do nothing, so a listener on this search box only needs
 * to supply onTextChanged.
 */
package com.mirotec.business.custom.addressBook.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 通讯录搜索输入框
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 只需实现 onTextChanged 的 TextWatcher
     */
    public static abstract class MiddleTextWatcher implements TextWatcher {
        /**
         * Empty bodies, so subclasses still have to implement onTextChanged, and edits pass
         * through untouched.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
