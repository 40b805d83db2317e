/*
 * Shows a calendar whose dates carry dots for days that have records, with the orders of the
 * selected day listed below it. On start it requests today's dots (reply code 100045) and today's
 * orders (reply code 100046). Replies come back through handleMessageImpl by message code, which
 * fills the dot list and the adapter's backing list. Each date picked on the calendar goes through
 * onCalendarChanged. That method refetches dots when the month or year changes, and fetches orders
 * only for dotted dates. For other dates it clears the list without a request.
 */
package com.mirotec.business.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.base.ui.activity.PaBiKuActivity;
import com.google.gson.reflect.TypeToken;
import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.adapter.EventCalendarAdapter;
import com.mirotec.business.custom.calendar.normal.NCalendar;
import com.mirotec.business.custom.calendar.normal.listener.OnCalendarChangedListener;
import com.mirotec.business.custom.calendar.normal.utils.Utils;
import com.mirotec.business.model.CalendarList;
import com.mirotec.business.model.DayOrders;
import com.mirotec.business.ui.CommonProcess;
import com.mirotec.business.utils.GsonUtils;
import com.mirotec.business.utils.HttpCrypto;
import com.mirotec.business.utils.PromptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 事件记录
 */

public class EventCalendarActivity extends PaBiKuActivity implements View.OnClickListener, OnCalendarChangedListener {
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.nc)
    NCalendar ncalendar;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.iv_return)
    ImageView iv_return;
    @Bind(R.id.txt_same_day)
    TextView txt_same_day;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Dotted dates as "yyyy-MM-dd" strings, the same form Joda's LocalDate.toString() gives, so
     * onCalendarChanged can test membership with contains.
     */
    List<String> list = new ArrayList<>();
    /**
     * Shared by reference with eventCalendarAdapter, so it must be changed in place (clear/addAll)
     * and then notified; reassigning it would leave the adapter showing the old list.
     */
    List<DayOrders> dayOrderses = new ArrayList<>();
    /**
     * Last date reported by the calendar; null before the first callback, so that first callback
     * never triggers a dot refetch.
     */
    DateTime currentDateTime;
    EventCalendarAdapter eventCalendarAdapter;
    String httpTime = "";
    /**
     * Stays false through the first onCalendarChanged call, so the empty view is not shown before
     * any dots have arrived.
     */
    boolean changedBefore = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_event_calendar;
    }

    @Override
    protected void initView() {
        super.initView();
        //设置状态栏为透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        eventCalendarAdapter = new EventCalendarAdapter(this, dayOrderses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(eventCalendarAdapter);
        // Only rows whose look_status is 1 open OrderInfoActivity, with the order id passed as a
        // string under "id".
        eventCalendarAdapter.setOnItemClickListener(new EventCalendarAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                if (dayOrderses.get(position).getLook_status() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + dayOrderses.get(position).getOrder_id());
                    forward(EventCalendarActivity.this, OrderInfoActivity.class, false, bundle);
                }
            }
        });
        ncalendar.setOnCalendarChangedListener(this);
        ll_empty.setVisibility(View.GONE);
        // Requests use the "yyyy/MM/dd" form, while dot matching uses "yyyy-MM-dd".
        httpCalendarList(Utils.getNowTime("yyyy/MM/dd"));
        httpDayOrders(Utils.getNowTime("yyyy/MM/dd"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_return.setOnClickListener(this);
        txt_same_day.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.txt_same_day:
                ncalendar.toToday();
                break;
        }
    }

    @Override
    public void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        switch (msg.what) {
            case 100045:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        final List<CalendarList> calendarLists = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<CalendarList>>() {
                        }.getType());
                        // Posted to the calendar view's queue so setPoint and the recheck run on
                        // the UI thread after work already queued there.
                        ncalendar.post(new Runnable() {
                            @Override
                            public void run() {
                                list.clear();
                                for (int i = 0; i < calendarLists.size(); i++) {
                                    // Reformats each returned time to "yyyy-MM-dd" so it can match
                                    // the selected date's LocalDate string.
                                    list.add(Utils.getStrTime(calendarLists.get(i).getTime(), "yyyy-MM-dd"));
                                }
                                ncalendar.setPoint(list);
                                // 换月时选中的日期是按上个月的圆点判断的，圆点到了再判断一次
                                if (ll_empty.getVisibility() == View.VISIBLE) {
                                    // Rerunning with the same currentDateTime does not loop into
                                    // another dot request, because month and year are unchanged;
                                    // it only rechecks membership now that the new dots are in
                                    // list.
                                    onCalendarChanged(currentDateTime);
                                }
                            }
                        });
                    } else {
                        // On a non-1 status, the first server error message, if any, is shown as a
                        // toast.
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                }
                break;

            case 100046:
                if (CommonProcess.mCommonData != null) {
                    if (CommonProcess.mCommonData.getStatus() == 1) {
                        List<DayOrders> dayOrders = GsonUtils.toObject(CommonProcess.mCommonData.getData(), new TypeToken<List<DayOrders>>() {
                        }.getType());
                        dayOrderses.clear();
                        dayOrderses.addAll(dayOrders);
                        eventCalendarAdapter.notifyDataSetChanged();
                        // The empty view is shown only when the server returns no orders for the
                        // day.
                        if (dayOrderses.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (CommonProcess.mCommonData.getError().size() > 0) {
                            PromptUtils.showToast(CommonProcess.mCommonData.getError().get(0) + "");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends the login token and the given date, and the reply reaches mHandler as 100045; if
     * anything throws (for example, an empty mRespLogin makes get(0) fail), the loading dialog is
     * closed and a toast is shown.
     */
    public void httpCalendarList(String time) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("time", time);
            mHttpWrapper.post(Config.Url.CALENDAR_LIST, HttpCrypto.httpMapData(map), mHandler, 100045);
        } catch (Exception e) {
            e.printStackTrace();
            closeLoadingDialog();
            PromptUtils.showToast("获取日历数据失败！");
        }
    }

    /**
     * Same request shape as httpCalendarList, but it shows the progress dialog first and its reply
     * arrives as 100046.
     */
    public void httpDayOrders(String time) {
        try {
            showCommonProgressDialog(false);
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", CommonProcess.mRespLogin.get(0).getUser_info().getToken());
            map.put("time", time);
            mHttpWrapper.post(Config.Url.DAY_ORDERS, HttpCrypto.httpMapData(map), mHandler, 100046);
        } catch (Exception e) {
            e.printStackTrace();
            PromptUtils.showToast("获取当日数据失败！");
        }
    }

    @Override
    public void onCalendarChanged(DateTime dateTime) {
        // Moving from a day in March to a day in April, or from one December to the next, changes
        // month or year and asks for the new month's dots; moving within a month sends no dot
        // request.
        if (currentDateTime != null && (dateTime.getMonthOfYear() != currentDateTime.getMonthOfYear() || dateTime.getYear() != currentDateTime.getYear())) {
            httpCalendarList(Utils.getTimeStr(dateTime, "yyyy/MM/dd"));
        }
        // Label joins year, month and day with the characters 年, 月 and 日, without zero padding.
        tv_date.setText(dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月" + dateTime.getDayOfMonth() + "日");
        if (list != null && list.contains(dateTime.toLocalDate().toString())) {
            ll_empty.setVisibility(View.GONE);
            httpTime = Utils.getTimeStr(dateTime, "yyyy/MM/dd");
            httpDayOrders(httpTime);
        } else {
            // An undotted date clears the list locally without a request; the empty view appears
            // only after the first callback.
            dayOrderses.clear();
            eventCalendarAdapter.notifyDataSetChanged();
            if (changedBefore) {
                ll_empty.setVisibility(View.VISIBLE);
            }
        }
        // Updated last, so the month comparison above always sees the previously selected date.
        changedBefore = true;
        currentDateTime = dateTime;
    }
}
