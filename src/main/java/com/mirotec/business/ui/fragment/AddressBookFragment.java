/*
 * Shows the logged-in user's contacts as an indexed, searchable list and opens a contact's detail
 * screen on tap. httpContactsList posts the login token, and the reply comes back to
 * handleMessageImpl under code 100014. There the first inner list of the nested reply becomes
 * ContactInfo entries, which ContactHelper turns into mContactInfoList and the adapter then shows.
 * Pull-to-refresh, a tap on the empty layout and a RESULT_OK return from the detail screen each
 * repeat the request. The search box filters mContactInfoList and the letter bar scrolls to a
 * letter's section, so both act on whatever list the last reply built.
 */
package com.mirotec.business.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.fragment.PaBiKuFragment;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.custom.addressBook.ContactAdapter;
import com.mirotec.business.custom.addressBook.bean.ContactInfo;
import com.mirotec.business.custom.addressBook.utils.ContactHelper;
import com.mirotec.business.custom.addressBook.view.IndexSideBar;
import com.mirotec.business.custom.addressBook.view.SearchEditText;
import com.mirotec.business.model.ContactsList;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.ui.activity.AddressBookInfoActivity;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：通讯录
 */
public class AddressBookFragment extends PaBiKuFragment {
    /**
     * Request code for the detail screen; onActivityResult reloads the list only for this code.
     */
    private static final int employeeDetailsRequestCode = 256;
    @Bind(R.id.lv_contacts)
    ListView mContactsLv;
    @Bind(R.id.sb_index_letter)
    IndexSideBar mIndexSideBar;
    @Bind(R.id.et_contacts_search)
    SearchEditText mSearchEt;
    @Bind(R.id.tv_letter_dialog)
    TextView mLetterDialogTv;
    @Bind(R.id.empty_view)
    EmptyLayout empty_view;
    List<List<ContactsList>> contactsLists;

    /**
     * Full contact list from the last successful reply; search filters always start from this
     * list, not from what the adapter is currently showing.
     */
    private List<ContactInfo> mContactInfoList = new ArrayList<>();

    private ContactAdapter mContactAdapter;
    @Bind(R.id.ptrFrameLayout)
    public PtrFrameLayout ptrFrameLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fm_address_book;
    }

    @Override
    protected void initView() {
        super.initView();
        initTrueRefresh();
        // Shows the loading state until the first reply arrives.
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
                httpContactsList();
            }
        });
        initEvents();
        initContactAdapter();
    }


    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        httpContactsList();
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // Runs before the switch, so the pull header closes for failure codes and success alike.
        ptrFrameLayout.refreshComplete();
        switch (msg.what) {
            // Codes 90000 and 90007 show the load-failed layout, while 90002, 90004 and 90006 show
            // the network-error layout.
            case 90000:
            case 90007:
                empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                break;
            case 90002:
            case 90004:
            case 90006:
                empty_view.setErrorType(EmptyLayout.NETWORK_ERROR);
                break;
            case 100014:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        contactsLists = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<List<ContactsList>>>() {
                        }.getType());
                        // Only the first inner list is read. An outer list holding one empty inner
                        // list still hides the empty layout and leaves the list blank.
                        if (contactsLists.size() > 0) {
                            // Cleared before the field is replaced, so the old list holds no stale
                            // entries.
                            mContactInfoList.clear();
                            List<ContactInfo> contactInfos = new ArrayList<>();
                            for (int i = 0; i < contactsLists.get(0).size(); i++) {
                                ContactInfo contactInfo = new ContactInfo();
                                // The id is stored as text, the form later put into the detail
                                // screen's Bundle under "id".
                                contactInfo.setId(""+contactsLists.get(0).get(i).getCompany_user_id());
                                contactInfo.setRawName(contactsLists.get(0).get(i).getNickname());
                                contactInfo.setPhone(contactsLists.get(0).get(i).getPhone());
                                contactInfo.setHeadPortrait(contactsLists.get(0).get(i).getHead_img());
                                contactInfos.add(contactInfo);
                            }
                            // Replacing the field keeps the search listener in step with the new
                            // data, because it reads mContactInfoList on every keystroke.
                            mContactInfoList = ContactHelper.setupContactInfoList(contactInfos);
                            mContactAdapter.updateContactInfoList(mContactInfoList);
                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        } else {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        // The first server error message, if any, is shown as a toast before the
                        // failed state.
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                }
                break;
        }

    }

    /**
     * Sends 100014 as the message code, which the matching case in handleMessageImpl handles.
     */
    public void httpContactsList() {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            mHttpWrapper.post(Config.Url.CONTACTS_LIST, HttpCrypto.httpMapData(map), mHandler, 100014);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            ptrFrameLayout.refreshComplete();
            PromptUtils.showToast("获取统计数据失败！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case employeeDetailsRequestCode:
                // A cancelled detail screen leaves the list as it is, and only RESULT_OK triggers
                // a reload.
                if (resultCode == Activity.RESULT_OK) {
                    httpContactsList();
                }
                break;
        }
    }

    private void initContactAdapter() {
        // Built from mContactInfoList, which is still empty when this runs from initView.
        List<String> mLetterIndexList = ContactHelper.setupLetterIndexList(mContactInfoList);
        mIndexSideBar.setLetterIndexList(mLetterIndexList, false);
        mContactAdapter = new ContactAdapter(getContext(), mContactInfoList);
        mContactsLv.setAdapter(mContactAdapter);
    }

    private void initEvents() {
        mContactsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item comes from the adapter, not from mContactInfoList, so a tap during a
                // search opens the filtered entry at that row.
                ContactInfo contactInfo = (ContactInfo) mContactAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", contactInfo.getId());
                // Started with employeeDetailsRequestCode, the code onActivityResult checks.
                forward(getContext(), AddressBookInfoActivity.class, false, bundle, true, employeeDetailsRequestCode);
            }
        });

        mIndexSideBar.setOnTouchLetterListener(new IndexSideBar.OnTouchLetterListener() {
            @Override
            public void onTouchingLetterListener(String letter) {
                mLetterDialogTv.setText(letter);
                // The overlay shows the touched letter until the finger lifts, when
                // onTouchedLetterListener hides it.
                mLetterDialogTv.setVisibility(View.VISIBLE);

                int position = mContactAdapter.getPositionForSection(letter.charAt(0));
                // -1 means no contact falls under that letter, so the list stays where it is.
                if (position != -1) {
                    mContactsLv.setSelection(position);
                }
            }

            @Override
            public void onTouchedLetterListener() {
                mLetterDialogTv.setVisibility(View.GONE);
            }
        });

        mSearchEt.addTextChangedListener(new SearchEditText.MiddleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering the full list each time lets a shorter query widen the results again,
                // and the original list itself is never changed.
                List<ContactInfo> mFilterList =
                        ContactHelper.contactsFilter(s.toString(), mContactInfoList);
                mContactAdapter.updateContactInfoList(mFilterList);
            }
        });
    }

    /**
     * 列表刷新处理
     */
    public void initTrueRefresh() {
        // The header is both drawn and told of pull progress, which is why it is added as a UI
        // handler as well as set.
        final RentalsSunHeaderView header = new RentalsSunHeaderView(getContext());
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                httpContactsList();
            }
        });
    }
}
