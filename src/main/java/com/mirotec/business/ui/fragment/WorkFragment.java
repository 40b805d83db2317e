/*
 * Builds the work home screen: a header with the company title and a scan button, an image
 * carousel, three weekly counters, a grid of role-based shortcuts and a list of notices. On resume
 * and on pull-to-refresh it posts an auto-login request and an index request through mHttpWrapper,
 * each tagged with a message code. handleMessageImpl then routes the parsed
 * CommonProcess.mCommonData by that code to rebuild the views. The grid and notice lists are
 * shared with their adapters, so they are cleared and refilled in place, then notifyDataSetChanged
 * is called. A QR code passed in the launch intent is held until the first index response and then
 * sent for checking; scans started here go through a camera-permission check, the scanner activity
 * and onActivityResult, and a valid code can lead to a request to join a company.
 */
package com.mirotec.business.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.base.ui.fragment.PaBiKuFragment;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.WorkFunctionalBlockAdapter;
import com.mirotec.business.adapter.WorkNoticeAdapter;
import com.mirotec.business.custom.CircleImageView;
import com.mirotec.business.custom.CustomDialog;
import com.mirotec.business.custom.CustomSelfAdaptionGridView;
import com.mirotec.business.custom.CustomSelfAdaptionListView;
import com.mirotec.business.custom.EmptyLayout;
import com.mirotec.business.custom.RentalsSunHeaderView;
import com.mirotec.business.custom.WorkFloatingWindowDialog;
import com.mirotec.business.custom.banner.BannerView;
import com.mirotec.business.custom.banner.holder.HolderCreator;
import com.mirotec.business.custom.banner.holder.ViewHolder;
import com.mirotec.business.model.AppIndexInfo;
import com.mirotec.business.model.AppIndexInfoPushMsg;
import com.mirotec.business.model.ScanCode;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.ui.activity.ApplyBusinessActivity;
import com.mirotec.business.ui.activity.AssignmentOrderActivity;
import com.mirotec.business.ui.activity.DemandHallActivity;
import com.mirotec.business.ui.activity.EventCalendarActivity;
import com.mirotec.business.ui.activity.GrabSingleActivity;
import com.mirotec.business.ui.activity.JoinEnterpriseApplicationActivity;
import com.mirotec.business.ui.activity.MonthlyReportActivity;
import com.mirotec.business.ui.activity.OrderManagementActivity;
import com.mirotec.business.ui.activity.ProjectBlackboardActivity;
import com.mirotec.business.ui.activity.PublicWebView;
import com.mirotec.business.ui.activity.QrCodeEnterpriseActivity;
import com.mirotec.business.ui.activity.QrCodeScanningActivity;
import com.mirotec.business.ui.activity.RoleManagementActivity;
import com.mirotec.business.ui.activity.ScheduleSetActivity;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;
import com.mirotec.business.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself, so the scan and join-notice buttons registered in
 * initListener share one onClick that dispatches on view id.
 */
public class WorkFragment extends PaBiKuFragment implements View.OnClickListener {

    @Bind(R.id.iv_ic_scan)
    ImageView iv_ic_scan;

    @Bind(R.id.banner)
    BannerView banner;

    @Bind(R.id.iv_join_notice)
    ImageView iv_join_notice;

    @Bind(R.id.iv_join_notice_dot)
    public CircleImageView iv_join_notice_dot;

    /**
     * Static so the static BannerViewHolder can reach it; it is assigned in initView, so holders
     * must not bind before that runs.
     */
    private static ImageLoader imageLoader;

    /**
     * Created on the first scan-button tap by a main account and reused afterwards, so its screen
     * position is computed only once.
     */
    WorkFloatingWindowDialog dialog;

    @Bind(R.id.ptrFrameLayout)
    public PtrClassicFrameLayout ptrFrameLayout;

    @Bind(R.id.fl_join_notice)
    FrameLayout fl_join_notice;

    @Bind(R.id.empty_view)
    EmptyLayout empty_view;

    @Bind(R.id.msv)
    ScrollView msv;

    @Bind(R.id.gv_functional_block)
    CustomSelfAdaptionGridView gv_functional_block;

    @Bind(R.id.lv_notice)
    CustomSelfAdaptionListView lv_notice;

    @Bind(R.id.txt_week_send_single)
    TextView txt_week_send_single;

    @Bind(R.id.txt_week_guest)
    TextView txt_week_guest;

    @Bind(R.id.txt_word_mouth)
    TextView txt_word_mouth;

    WorkFunctionalBlockAdapter workFunctionalBlockAdapter;
    WorkNoticeAdapter workNoticeAdapter;

    /**
     * Backing list handed to WorkFunctionalBlockAdapter; the adapter holds this same reference, so
     * the list must be changed in place and followed by notifyDataSetChanged. Each map carries
     * position (roleId - 1), name and img.
     */
    List<Map<String, Object>> functionalBlockDatas = new ArrayList<>();

    /**
     * Shared with WorkNoticeAdapter under the same in-place rule; each map holds date, type and
     * info.
     */
    List<Map<String, Object>> noticeDatas = new ArrayList<>();

    /**
     * Last parsed index response; only element 0 is read, and the banner click listener looks up
     * carousel entries in it by page position.
     */
    List<AppIndexInfo> appIndexInfos;

    /**
     * Image URLs copied from carousel_data in order, so page i here matches carousel entry i read
     * by the banner click handler.
     */
    List<String> bannerList = new ArrayList<>();

    @Bind(R.id.txt_title)
    TextView txt_title;


    /**
     * Shows the loading state and makes a tap on the empty view retry the index request, switching
     * back to loading while the retry runs.
     */
    public void layoutLoading() {
        empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
        empty_view.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpAppIndex();
                empty_view.setErrorType(EmptyLayout.NETWORK_LOADING);
            }
        });
    }

    /**
     * Parallel to iconResIds and indexed by roleId - 1, so role ids 1 to 9 map to entries 0 to 8.
     * The order also matches the position switch in the grid click handler: role 3 gives index 2,
     * the third label, ic_order and AssignmentOrderActivity.
     */
    String[] name = {"抢单", "需求大厅", "指派订单", "订单管理", "项目看板", "活动日历", "档期设置", "账号管理", "商家月报"};

    int[] iconResIds = {R.mipmap.ic_grab_single, R.mipmap.ic_demand
            , R.mipmap.ic_order
            , R.mipmap.ic_manage
            , R.mipmap.ic_project
            , R.mipmap.ic_calendar
            , R.mipmap.ic_date
            , R.mipmap.ic_account_manage,
            R.mipmap.ic_monthly_report};

    @Override
    protected int getLayoutResId() {
        return R.layout.fm_work;
    }

    @Override
    protected void initView() {
        super.initView();

        // Scan text the host activity may pass in; it is kept until the index response arrives and
        // is then checked once through httpScanCode.
        result = getActivity().getIntent().getStringExtra("result");

        imageLoader = ImageLoader.getInstance();

        layoutLoading();

        initRefresh();

        // The banner height is the screen width divided by 2.5, truncated to an int: a
        // 1080-pixel-wide screen gives 432.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        params.height = (int) (width / 2.5);
        banner.setLayoutParams(params);

    }

    @Override
    protected void initListener() {
        super.initListener();

        iv_ic_scan.setOnClickListener(this);

        iv_join_notice.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();

        initFunctionalBlock();
        initNotice();

        // The title shows the first company name when the login data has one, otherwise a fixed
        // not-joined message; the handler applies the same rule again after auto-login.
        if (CommonProcess.mRespLogin != null && CommonProcess.mRespLogin.get(0).getCompany_info().size() > 0) {
            txt_title.setText(CommonProcess.mRespLogin.get(0).getCompany_info().get(0).getName());
        } else {
            txt_title.setText("暂未加入企业");
        }

        // is_main == 1 decides both whether the join-notice entry is shown and which scan icon is
        // used; onClick reads the same flag to choose between the floating menu and direct
        // scanning.
        if (CommonProcess.mRespLogin != null && CommonProcess.mRespLogin.get(0).getUser_info().getIs_main() == 1) {
            fl_join_notice.setVisibility(View.VISIBLE);
            iv_ic_scan.setBackgroundResource(R.mipmap.ic_scan);
        } else {
            fl_join_notice.setVisibility(View.GONE);
            iv_ic_scan.setBackgroundResource(R.mipmap.ic_scan_one);
        }


    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);

        // Runs for every message, so a pull-to-refresh in progress ends as soon as the first of
        // its two responses, or an error, arrives.
        ptrFrameLayout.refreshComplete();
        switch (msg.what) {
            // These codes only set empty-view states; the two groups choose between load-failed
            // and network-error.
            case 90000:
            case 90007:
                empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                break;
            case 90002:
            case 90004:
            case 90006:
                empty_view.setErrorType(EmptyLayout.NETWORK_ERROR);
                break;


            // Response to httpLogin. On status 1 the raw data string is saved to preferences, and
            // CommonProcess.initLoginInfo reloads mRespLogin from it before the header and grid
            // are redrawn.
            case 100001: {//自动登录
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        SharedPreferencesUtil.getInstance(getContext()).saveString(Config.CURRENT_LOGIN_USER_INFO, CommonProcess.mCommonData.getData());
                        CommonProcess.initLoginInfo();

                        iv_ic_scan.setVisibility(View.VISIBLE);

                        if (CommonProcess.mRespLogin != null && CommonProcess.mRespLogin.get(0).getCompany_info().size() > 0) {
                            txt_title.setText(CommonProcess.mRespLogin.get(0).getCompany_info().get(0).getName());
                        } else {
                            txt_title.setText("暂未加入企业");
                        }

                        if (CommonProcess.mRespLogin != null && CommonProcess.mRespLogin.get(0).getUser_info().getIs_main() == 1) {
                            fl_join_notice.setVisibility(View.VISIBLE);
                            iv_ic_scan.setBackgroundResource(R.mipmap.ic_scan);
                        } else {
                            fl_join_notice.setVisibility(View.GONE);
                            iv_ic_scan.setBackgroundResource(R.mipmap.ic_scan_one);
                        }

                        // Cleared before refilling because initFunctionalBlock has already filled
                        // the list once; without it every auto-login would append duplicate
                        // shortcuts.
                        functionalBlockDatas.clear();
                        for (int i = 0; i < CommonProcess.mRespLogin.get(0).getRole_info().size(); i++) {
                            int roleId = CommonProcess.mRespLogin.get(0).getRole_info().get(i);
                            Map<String, Object> map = new HashMap<>();
                            map.put("position",roleId-1);
                            map.put("name",name[roleId - 1]);
                            map.put("img",iconResIds[roleId - 1]);
                            functionalBlockDatas.add(map);
                        }
                        workFunctionalBlockAdapter.notifyDataSetChanged();
                    } else {
                        // A failed status shows only the first server error, and nothing at all
                        // when the error list is empty.
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
            }
            // Response to httpAppIndex. Only element 0 of the parsed list is used, and an empty
            // list shows the no-data state.
            case 100006: {
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        appIndexInfos = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<AppIndexInfo>>() {
                        }.getType());

                        if (appIndexInfos.size() > 0) {
                            bannerList.clear();
                            // The list is rebuilt and initBanner is called again, so listeners and
                            // pages are registered anew on each successful response.
                            for (int i = 0; i < appIndexInfos.get(0).getCarousel_data().size(); i++) {
                                bannerList.add(appIndexInfos.get(0).getCarousel_data().get(i).getImg());
                            }

                            initBanner();
                            initIndexCount(appIndexInfos.get(0).getCount_data().getWeek_push_num(), appIndexInfos.get(0).getCount_data().getGet_customer_num(), appIndexInfos.get(0).getCount_data().getPraise_num());

                            noticeDatas.clear();
                            for (int i = 0; i < appIndexInfos.get(0).getPush_msg().size(); i++) {
                                AppIndexInfoPushMsg pushMsg = appIndexInfos.get(0).getPush_msg().get(i);
                                Map<String, Object> map = new HashMap<>();
                                // create_time is treated as a Unix time in seconds and shown as
                                // month/day by getStrTime.
                                map.put("date", getStrTime(pushMsg.getCreate_time()));
                                map.put("type", pushMsg.getType());
                                map.put("info", pushMsg.getDescription());
                                noticeDatas.add(map);

                            }
                            workNoticeAdapter.notifyDataSetChanged();

                            empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        } else {
                            empty_view.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        // A failed status resets the three counters to "0", so earlier numbers do
                        // not stay on screen.
                        initIndexCount("0", "0", "0");

                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                        empty_view.setErrorType(EmptyLayout.LOAD_FAILED);
                    }
                    // Reached after either branch, so the empty view ends up hidden once a
                    // non-null index response has been handled.
                    empty_view.setErrorType(EmptyLayout.HIDE_LAYOUT);

                    // The pending launch-intent code is sent only after an index response arrives.
                    // httpScanCode nulls result, so this fires at most once for each value.
                    if (result != null && !result.isEmpty()){
                        httpScanCode(result);
                    }



                }

                break;
            }

            // Response to httpScanCode. code_status 1 or 2 shows a two-button dialog whose confirm
            // action calls httpJoinCompany with the returned company_scan_code_id. 3, 4 and 5 show
            // the info with a single acknowledge button, 6 shows an unsupported-code toast, and
            // any other value shows nothing.
            case 100038: {
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        // Declared final so the dialog's click listener can still read scanCode
                        // after this method returns.
                        final ScanCode scanCode = GsonUtils.toObject(CommonProcess.mCommonData.getData(), ScanCode.class);

                        if (scanCode.getCode_status() == 1 || scanCode.getCode_status() == 2) {
                            new CustomDialog(getContext(), 0, "提示", scanCode.getInfo(), "取消", R.color.black, new CustomDialog.BtnOnClickListener() {
                                @Override
                                public void onClick() {

                                }
                            }, View.VISIBLE, "确定", R.color.black, new CustomDialog.BtnOnClickListener() {
                                @Override
                                public void onClick() {
                                    httpJoinCompany("" + scanCode.getCompany_scan_code_id());
                                }
                            }).show();
                        } else if (scanCode.getCode_status() == 3 || scanCode.getCode_status() == 4 || scanCode.getCode_status() == 5) {
                            new CustomDialog(getContext(), 0, "提示", scanCode.getInfo(), "知道了", R.color.black, new CustomDialog.BtnOnClickListener() {
                                @Override
                                public void onClick() {

                                }
                            }, View.GONE, "", R.color.black, null).show();
                        } else if (scanCode.getCode_status() == 6) {
                            PromptUtils.showToast("不支持此二维码！");
                        }

                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }

                break;
            }

            // Response to httpJoinCompany; success only shows a toast and changes no state in this
            // fragment.
            case 100039: {
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        PromptUtils.showToast("申请成功，请等待企业审核！");
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
            }

            default:
                break;
        }

    }

    /**
     * Notice taps are routed by the item's type, not its position: types 3 and 4 both open order
     * management, and a type outside 1 to 5 does nothing.
     */
    public void initNotice() {
        workNoticeAdapter = new WorkNoticeAdapter(getContext(), noticeDatas);

        lv_notice.setAdapter(workNoticeAdapter);

        workNoticeAdapter.setOnItemClickListener(new WorkNoticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {

                switch (type) {
                    case 1:
                        forward(getContext(), GrabSingleActivity.class, false);
                        break;
                    case 2:
                        forward(getContext(), AssignmentOrderActivity.class, false);
                        break;
                    case 3:
                        forward(getContext(), OrderManagementActivity.class, false);
                        break;
                    case 4:
                        forward(getContext(), OrderManagementActivity.class, false);
                        break;
                    case 5:
                        forward(getContext(), MonthlyReportActivity.class, false);
                        break;
                }

            }
        });

    }

    /**
     * Fills the grid from the first login entry's role list. It requires CommonProcess.mRespLogin
     * to be non-null with at least one entry, and each role id to lie between 1 and 9 so that
     * roleId - 1 is a valid index into name and iconResIds.
     */
    public void initFunctionalBlock() {
        for (int i = 0; i < CommonProcess.mRespLogin.get(0).getRole_info().size(); i++) {
            int roleId = CommonProcess.mRespLogin.get(0).getRole_info().get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("position",roleId-1);
            map.put("name",name[roleId - 1]);
            map.put("img",iconResIds[roleId - 1]);
            functionalBlockDatas.add(map);
        }

        workFunctionalBlockAdapter = new WorkFunctionalBlockAdapter(getContext(), functionalBlockDatas);

        gv_functional_block.setAdapter(workFunctionalBlockAdapter);

        workFunctionalBlockAdapter.setOnWorkFunctionalBlock(new WorkFunctionalBlockAdapter.OnWorkFunctionalBlock() {
            @Override
            public void onClick(int position) {
                // A company_id other than 0 unlocks every shortcut, with cases 0 to 8 following
                // the order of name and iconResIds. Without a company only position 1, the demand
                // hall, opens; any other tap shows a dialog whose first button leads to
                // ApplyBusinessActivity.
                if (CommonProcess.mRespLogin.get(0).getUser_info().getCompany_id() != 0) {
                    switch (position) {
                        case 0:
                            forward(getContext(), GrabSingleActivity.class, false);
                            break;
                        case 1:
                            forward(getContext(), DemandHallActivity.class, false);
                            break;
                        case 2:
                            forward(getContext(), AssignmentOrderActivity.class, false);
                            break;
                        case 3:
                            forward(getContext(), OrderManagementActivity.class, false);
                            break;
                        case 4:
                            forward(getContext(), ProjectBlackboardActivity.class, false);
                            break;
                        case 5:
                            forward(getContext(), EventCalendarActivity.class, false);
                            break;
                        case 6:
                            forward(getContext(), ScheduleSetActivity.class, false);
                            break;
                        case 7:
                            forward(getContext(), RoleManagementActivity.class, false);
                            break;
                        case 8:
                            forward(getContext(), MonthlyReportActivity.class, false);
                            break;
                    }
                } else {
                    if (position == 1) {
                        forward(getContext(), DemandHallActivity.class, false);
                    } else {
                        new CustomDialog(getContext(), 0, "提示", "这是入驻企业才有的权利喔~", "我要入驻", R.color.COLOR00B5F2, new CustomDialog.BtnOnClickListener() {
                            @Override
                            public void onClick() {
                                forward(getContext(), ApplyBusinessActivity.class, false);
                            }
                        }, View.VISIBLE, "稍后再说", R.color.black, new CustomDialog.BtnOnClickListener() {
                            @Override
                            public void onClick() {

                            }
                        }).show();
                    }
                }
            }
        });
    }

    public void initRefresh() {
        ptrFrameLayout.setHorizontalFadingEdgeEnabled(true);
        ptrFrameLayout.setEnabledNextPtrAtOnce(true);
        // With pull-to-refresh off, the library starts refreshing when the user releases the pull
        // rather than as soon as the pull distance is reached.
        ptrFrameLayout.setPullToRefresh(false);

        // The header is both set as the view and registered as a UI handler, so it also receives
        // pull-progress callbacks to animate.
        final RentalsSunHeaderView header = new RentalsSunHeaderView(getContext());
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);

        ptrFrameLayout.setPtrHandler(new PtrHandler() {


            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the scroll view msv instead of the content view passed in, so a pull
                // starts refreshing only when msv is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, msv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both requests are sent together, and refreshComplete runs in the handler as soon
                // as the first response arrives.
                httpAppIndex();
                httpLogin();
            }
        });
    }

    /**
     * Called after each successful index response, once bannerList has been refilled.
     */
    public void initBanner() {

        banner.setIndicatorVisible(false);

        banner.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position indexes carousel_data directly, which relies on bannerList having been
                // built from the same list in the same order; an entry with an empty url does
                // nothing on click.
                AppIndexInfo.CarouselData carouselData = appIndexInfos.get(0).getCarousel_data().get(position);
                if (!carouselData.getUrl().isEmpty()) {
                    Bundle webbundle = new Bundle();
                    webbundle.putString("url", carouselData.getUrl());
                    webbundle.putString("title", carouselData.getDescription());
                    forward(getContext(), PublicWebView.class, false, webbundle);
                }

            }
        });

        banner.setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // These page callbacks only write to the log and drive no behaviour.
                Log.e("", "----->setPageChangeListener:" + position + "positionOffset:" + positionOffset + "positionOffsetPixels:" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("", "setPageChangeListener:" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //轮播图列表
        banner.setPages(bannerList, new HolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

        // 只有多于一张图时才自动轮播
        if (bannerList.size() >= 2) {
        banner.start();
        }


    }


    /**
     * Static nested class, so the banner can create holders without a fragment reference; it
     * reaches the shared loader through the static imageLoader field.
     */
    public static class BannerViewHolder implements ViewHolder<String> {
        private ImageView mImageView;

        /**
         * Images are cached on disk but not in memory and drawn with a corner radius of 20; the
         * loading, empty-URI and failure cases all show default_diagram.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_diagram) // resource or drawable
                .showImageForEmptyUri(R.mipmap.default_diagram) // resource or drawable
                .showImageOnFail(R.mipmap.default_diagram) // resource or drawable
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();

        @Override
        public View createView(Context context) {
            // 返回页面布局

            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            int width = wm.getDefaultDisplay().getWidth();

            // Uses the same width / 2.5 height as the banner container, so each page fills it.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            params.height = (int) (width / 2.5);
            mImageView.setLayoutParams(params);

            return view;
        }

        /**
         * Loads the URL with a fixed query suffix appended into the view from createView, which
         * must run first because mImageView is assigned there.
         */
        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            imageLoader.displayImage(data + "?imageView2/0/w/1000/h/400", mImageView, options);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_join_notice:
                // Tapping the join notice hides its dot locally before opening the application
                // list.
                iv_join_notice_dot.setVisibility(View.GONE);
                forward(getContext(), JoinEnterpriseApplicationActivity.class, false);
                break;
            case R.id.iv_ic_scan:
                // Main accounts toggle a floating menu that showDialog creates once; other
                // accounts go straight to scanning, asking for camera permission first when it is
                // missing.
                if (CommonProcess.mRespLogin.get(0).getUser_info().getIs_main() == 1) {
                    if(dialog != null) {
                        if(!dialog.isShowing()) {
                            dialog.show();
                        } else {
                            dialog.dismiss();
                        }
                    } else {
                        showDialog();
                        dialog.show();
                    }
                } else {

                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                        // When permission is missing the scanner is not opened here;
                        // onRequestPermissionsResult opens it if the CAMERA_RESULT request is
                        // granted.
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_RESULT);

                    } else {

                        Intent intent = new Intent(getContext(), QrCodeScanningActivity.class);
                        startActivityForResult(intent, ZXING_RESULT);
                    }
                }
                break;
        }
    }

    /**
     * 相机权限
     */
    public final int CAMERA_RESULT = 1001;
    /**
     * 二维码扫描
     */
    public final int ZXING_RESULT = 1000;

    /**
     * Needs a login: without mRespLogin it only zeroes the counters. The response comes back to
     * handleMessageImpl as 100006.
     */
    public void httpAppIndex() {
        if (CommonProcess.mRespLogin != null) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
                mHttpWrapper.post(Config.Url.APP_INDEX, HttpCrypto.httpMapData(map), mHandler, 100006);
            } catch (Exception e) {
                e.printStackTrace();
                // If building or sending the request throws, the progress dialog is closed, a
                // message is shown and the counters are reset to "0".
                closeLoadingDialog();
                PromptUtils.showMessage("初始化失败！", getActivity());
                initIndexCount("0", "0", "0");
            }
        } else {
            initIndexCount("0", "0", "0");
        }
    }

    public void httpScanCode(String code) {
        // Clearing result first means a code passed in the launch intent is not sent again by a
        // later index response. The response comes back as 100038.
        result = null;
        try {
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("code", code);
            mHttpWrapper.post(Config.Url.SCAN_CODE, HttpCrypto.httpMapData(map), mHandler, 100038);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("扫描二维码失败！");
        }
    }

    public void httpJoinCompany(String company_scan_code_id) {
        try {
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("company_scan_code_id", company_scan_code_id);

            // The response comes back to handleMessageImpl as 100039.
            mHttpWrapper.post(Config.Url.JOIN_COMPANY, HttpCrypto.httpMapData(map), mHandler, 100039);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("申请加入公司失败！");
        }
    }

    public void initIndexCount(String weekPushNum, String customerNum, String praiseNum) {
        txt_week_send_single.setText(weekPushNum);
        txt_week_guest.setText(customerNum);
        txt_word_mouth.setText(praiseNum);
    }

    /**
     * Positions the floating menu from the scan button. x is getRight() plus half of the
     * difference between getRight() and the on-screen left edge, and y is the on-screen top. For
     * example, right 1000 and screen x 920 give halfGap 40 and x 1040.
     */
    public void showDialog() {
        int[] location = new int[2];
        iv_ic_scan.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        int halfGap = (iv_ic_scan.getRight() - x) / 2;

        dialog = new WorkFloatingWindowDialog(getContext(), R.style.MyDialog
                , new WorkFloatingWindowDialog.BtnOnClickListener() {
            @Override
            public void onClick() {
                // The menu's first button runs the same permission-then-scan path that non-main
                // accounts use; the second opens QrCodeEnterpriseActivity without waiting for a
                // result.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_RESULT);

                } else {

                    Intent intent = new Intent(getContext(), QrCodeScanningActivity.class);
                    startActivityForResult(intent, ZXING_RESULT);
                }
            }
        }, new WorkFloatingWindowDialog.BtnOnClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getContext(),QrCodeEnterpriseActivity.class);
                startActivity(intent);
            }
        }, iv_ic_scan.getRight() + halfGap, y);
    }


    /**
     * Treats the string as seconds since the epoch, multiplies by 1000 for Date and formats it as
     * MM/dd in the default time zone; 86400 becomes 86,400,000 milliseconds, one day after the
     * epoch. A non-numeric string makes Long.valueOf throw NumberFormatException.
     */
    public static String getStrTime(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        long l = Long.valueOf(timeStamp);
        return sdf.format(new Date(l * 1000));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_RESULT:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(getContext(), QrCodeScanningActivity.class);
                    startActivityForResult(intent, ZXING_RESULT);

                } else {
                    Toast.makeText(getContext(), "请手动打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scan code waiting to be checked once; it is set from the launch intent in initView and
     * nulled by httpScanCode.
     */
    String result = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ZXING_RESULT:
                // Only the presence of data is checked; the scanned text is read from its "result"
                // extra and sent for checking.
                if (data != null) {
                   httpScanCode(data.getStringExtra("result"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the tab becomes visible the carousel resumes and both login and index data are
        // refreshed; the analytics page start here pairs with the page end in onPause.
        banner.start();
        httpLogin();
        httpAppIndex();
        MobclickAgent.onPageStart("工作");
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.pause();
        MobclickAgent.onPageEnd("工作");
    }

    /**
     * Refreshes the login state with the stored token, and the response comes back as 100001. If
     * mRespLogin is null, the exception is caught, logged and the loading dialog closed.
     */
    public void httpLogin() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            mHttpWrapper.post(Config.Url.AUTO_LOGIN, HttpCrypto.httpMapData(map), mHandler, 100001);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
        }

    }

}
