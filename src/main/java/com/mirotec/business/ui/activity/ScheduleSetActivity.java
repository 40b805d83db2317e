/*
 * Lets the user review and change which days are marked in a month-by-month schedule list. On
 * start, httpPlanList posts the login token, and the reply arrives in handleMessageImpl under what
 * 100047. That handler fills the shared date bounds, the month list and the selected days, then
 * refreshes the ScheduleSetAdapter. The adapter works on those same collection instances and
 * reports added and cancelled counts through its toggle callback. Submitting joins the qualifying
 * selected dates and posts them; the 100048 reply resets the summary text and reloads the list.
 */
package com.mirotec.business.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.base.C;
import com.base.ui.activity.PaBiKuActivity;
import com.base.utils.StringUtils;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.ScheduleSetAdapter;
import com.mirotec.business.custom.calendar.list.CalendarMode;
import com.mirotec.business.custom.calendar.list.DateUtils;
import com.mirotec.business.custom.calendar.normal.utils.Utils;
import com.mirotec.business.model.PlanList;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;
import com.mirotec.business.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class ScheduleSetActivity extends PaBiKuActivity implements View.OnClickListener {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.txt_describe)
    TextView txt_describe;
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.bt_submit)
    Button bt_submit;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;


    ScheduleSetAdapter scheduleSetAdapter;

    /**
     * Date bounds of the schedule, keyed "year", "month" and "day", with the month counted from 1.
     * The adapter receives these instances, so they are only cleared and refilled, never
     * reassigned.
     */
    Map<String, Integer> startMap = new HashMap<>();
    Map<String, Integer> endMap = new HashMap<>();
    /**
     * One map per month shown, holding "year", "month" and "day" as strings; rebuilt on each
     * 100047 reply.
     */
    List<Map<String, String>> data = new ArrayList<>();
    /**
     * Days that are currently marked; entries built from the server reply get state 1, and submit
     * skips that state.
     */
    List<CalendarMode> selectedDay = new ArrayList<>();

    /**
     * Stored first-open flag; an empty value means this screen has not been opened before.
     */
    String windowOpen = "";


    @Override
    protected int getLayoutResId() {
        return R.layout.act_schedule_set;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ScheduleSetActivity.this));
        // The overlay image shows only when no flag is stored. The flag is saved as "1" right
        // after, so every later opening hides it.
        windowOpen = SharedPreferencesUtil.getInstance(C.mCurrentActivity.getApplicationContext()).getString(Config.WINDOW_OPEN, "");
        if (!StringUtils.isNullOrEmpty(windowOpen)) {
            iv_bg.setVisibility(View.GONE);
        } else {
            iv_bg.setVisibility(View.VISIBLE);
        }
        SharedPreferencesUtil.getInstance(ScheduleSetActivity.this).saveString(Config.WINDOW_OPEN, "1");
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        iv_bg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // The adapter gets the same list and map instances that handleMessageImpl clears and
        // refills, so it must be created before the first reply is handled.
        scheduleSetAdapter = new ScheduleSetAdapter(this, data, selectedDay, startMap, endMap);
        mRecyclerView.setAdapter(scheduleSetAdapter);
        scheduleSetAdapter.setOnClick(new ScheduleSetAdapter.OnToggleClickListener() {
            @Override
            public void onDoClick( int add, int cancel) {
                txt_describe.setText("本次新增" + add + "天   取消" + cancel + "天");
            }
        });

        // Called after the adapter is set, because the 100047 handler calls notifyDataSetChanged
        // on it.
        httpPlanList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_bg:
                iv_bg.setVisibility(View.GONE);
                break;
            case R.id.bt_submit:
                String times = "";
                // Builds a comma-separated list of dates from entries whose state is not 1. With
                // no such entries, times stays empty and is still posted.
                for (int i = 0; i < selectedDay.size(); i++) {
                    if (selectedDay.get(i).getState() != 1) {
                        if (times.isEmpty()) {
                            times += selectedDay.get(i).getDate();
                        } else {
                            times += "," + selectedDay.get(i).getDate();
                        }
                    }
                }
                httpSetPlan(times);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            case 100047:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {

                        // The reply body is parsed as a PlanList holding the start time, end time
                        // and marked time list.
                        PlanList planList = GsonUtils.toObject(CommonProcess.mCommonData.getData(), PlanList.class);

                        DateTime startDateTime = Utils.getStrDate(planList.getSys_stime());
                        startMap.clear();
                        startMap.put("year", startDateTime.getYear());
                        startMap.put("month", startDateTime.getMonthOfYear());
                        startMap.put("day", startDateTime.getDayOfMonth());

                        DateTime endDateTime = Utils.getStrDate(planList.getSys_etime());
                        endMap.clear();
                        endMap.put("year", endDateTime.getYear());
                        endMap.put("month", endDateTime.getMonthOfYear());
                        endMap.put("day", endDateTime.getDayOfMonth());

                        // Counts the months from start to end, both included. For a start in month
                        // 11 of year Y and an end in month 2 of year Y+1, this is 1*12 - 11 + 2 +
                        // 1 = 4 months (11, 12, 1, 2). If the end is before the start, the count
                        // is zero or negative and no months are added.
                        int dBetween = (endDateTime.getYear() - startDateTime.getYear()) * 12 - startDateTime.getMonthOfYear() + endDateTime.getMonthOfYear() + 1;
                        int y = startDateTime.getYear();
                        int m = startDateTime.getMonthOfYear();

                        data.clear();
                        for (int i = 0; i < dBetween; i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("year", "" + y);
                            map.put("month", "" + m);
                            // Every month map gets the fixed day value 12, whatever the real
                            // bounds are.
                            map.put("day", "" + 12);
                            data.add(map);
                            // Moves to the next month, rolling month 12 over to month 1 of the
                            // following year.
                            if (m == 12) {
                                m = 1;
                                y++;
                            } else {
                                m++;
                            }

                        }

                        // Rebuilt from the server's time list, with each date formatted by
                        // DateUtils.getSelData and marked with state 1.
                        selectedDay.clear();
                        for (int i = 0; i < planList.getTime_list().size(); i++) {
                            DateTime dateTime = Utils.getStrDate(planList.getTime_list().get(i));
                            CalendarMode calendarMode = new CalendarMode();
                            calendarMode.setDate(DateUtils.getSelData(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth()));
                            calendarMode.setState(1);
                            selectedDay.add(calendarMode);
                        }

                        scheduleSetAdapter.notifyDataSetChanged();
                    } else {
                        // On a failed status, only the first error message is shown, and only if
                        // one exists.
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;
            case 100048:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        PromptUtils.showToast("设置成功！");
                        txt_describe.setText("本次新增0天   取消0天");
                        // After a successful save, the summary is reset to zero and the list is
                        // fetched again, so server-held days come back with state 1.
                        httpPlanList();
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast("" + CommonProcess.mCommonData.getError().get(0));
                        }
                    }
                }
                break;

        }
    }

    /**
     * 档期列表
     */
    public void httpPlanList() {
        try {
            Map<String, String> map = new HashMap<>();
            // Uses the token from the first stored login response. Any exception on the way, such
            // as a missing login entry, ends in the catch block, which closes the loading dialog
            // and shows a toast.
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            mHttpWrapper.post(Config.Url.PLAN_LIST, HttpCrypto.httpMapData(map),
                    mHandler, 100047);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("获取档期设置列表失败！");
        }
    }

    /**
     * 档期设置
     */
    public void httpSetPlan(String times) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("times", times);
            // The reply is delivered to mHandler with what 100048, which handleMessageImpl
            // matches.
            mHttpWrapper.post(Config.Url.SET_PLAN, HttpCrypto.httpMapData(map),
                    mHandler, 100048);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("设置档期失败！");
        }
    }
}
