/*
 * Tests for the address book tab and the contact details screen, all signed in as the first seed
 * account. openContacts logs in, switches to the third tab and waits until the list holds the four
 * seeded contacts; it stores the main activity and the fragment's view in fields that later steps
 * use. The tests then check letter grouping and side-bar indexing, search filtering, ending the
 * pull-to-refresh on a failure message, and removing a member from the details screen.
 */
package com.mirotec.business.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirotec.business.R;
import com.mirotec.business.custom.addressBook.bean.ContactInfo;
import com.mirotec.business.ui.activity.AddressBookInfoActivity;
import com.mirotec.business.ui.activity.MainActivity;
import com.mirotec.business.ui.fragment.AddressBookFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends CompanyScreens {

    private MainActivity main;
    private View contacts;

    private ListView openContacts() throws Exception {
        main = open(MainActivity.class, "13800000001");
        main.findViewById(R.id.txt_tab_address_book).performClick();
        // After the tab click, fragment index 2 in getFragments is the address book.
        contacts = main.getFragmentManager().getFragments().get(2).getView();
        ListView list = contacts.findViewById(R.id.lv_contacts);
        // Contacts load asynchronously, so this polls until all four seeded rows have arrived.
        waitFor(() -> list.getAdapter().getCount() == 4);
        return list;
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((ContactInfo) list.getItemAtPosition(i)).getRawName()).append(' ');
        }
        return names.toString().trim();
    }

    private static String letterHeader(ListView list, int position) {
        // A fresh row is built through the adapter; child 0 is the letter header, which is visible
        // only on the first row of a letter group and returns "" otherwise.
        TextView letter = (TextView) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0);
        return letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "";
    }

    @Test
    public void contactsIndexedByLetterAndSearched() throws Exception {
        ListView list = openContacts();
        assertEquals("李娜 王经理 张伟 赵敏", names(list));
        // Rows 2 and 3 share the letter Z, so only row 2 shows the header.
        assertEquals("Z", letterHeader(list, 2));
        assertEquals("", letterHeader(list, 3));

        View sideBar = contacts.findViewById(R.id.sb_index_letter);
        // 25.5 / 27 of the height is the middle of the 26th of 27 equal slots, the one the
        // assertion expects to be Z.
        float zY = sideBar.getHeight() * 25.5f / 27;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, zY, 0));
        TextView letterDialog = contacts.findViewById(R.id.tv_letter_dialog);
        assertEquals("Z", letterDialog.getText().toString());
        assertEquals(View.VISIBLE, letterDialog.getVisibility());
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, zY, 0));
        assertEquals(View.GONE, letterDialog.getVisibility());

        EditText search = contacts.findViewById(R.id.et_contacts_search);
        // Latin letters match by pinyin, a run of digits and a Chinese character also narrow the
        // list, and clearing the box restores all four.
        search.setText("zh");
        assertEquals("张伟 赵敏", names(list));
        search.setText("0000002");
        assertEquals("李娜", names(list));
        search.setText("王");
        assertEquals("王经理", names(list));
        search.setText("");
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void failedRefreshEndsThePull() throws Exception {
        openContacts();
        AddressBookFragment book = (AddressBookFragment) main.getFragmentManager().getFragments().get(2);
        // autoRefresh starts the pull asynchronously, so the looper is stepped until the frame
        // reports refreshing before the message is delivered.
        book.ptrFrameLayout.autoRefresh();
        stepUntil(() -> refreshing(book.ptrFrameLayout));
        // Message 90007 goes straight to the fragment's handler, and the pull must end as a
        // result.
        book.handleMessageImpl(Message.obtain(null, 90007));
        assertFalse(refreshing(book.ptrFrameLayout));
    }

    @Test
    public void contactDetailsThenExpelMember() throws Exception {
        ListView list = openContacts();
        // Position 2 is the contact with id 103, which the details screen receives as its extra.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("103", details.getStringExtra("id"));
        AddressBookInfoActivity info = Robolectric.buildActivity(AddressBookInfoActivity.class, details).setup().get();
        waitFor(() -> "张伟".equals(text(info, R.id.txt_nickname)));
        assertEquals("米罗活动策划有限公司", text(info, R.id.txt_company_name));
        assertEquals("13800000003", text(info, R.id.txt_phone));
        assertEquals("zhangwei@mirotec.example", text(info, R.id.txt_email));
        assertEquals("广东省-广州市", text(info, R.id.txt_city));

        info.findViewById(R.id.ll_remove).performClick();
        clickDialog("确定");
        // Confirming removal finishes the details screen; the list drops to three only after the
        // main screen receives RESULT_OK.
        waitFor(info::isFinishing);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(details, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("李娜 王经理 赵敏", names(list));
    }
}
