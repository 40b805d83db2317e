/*
 * Exercises the project blackboard, the event calendar and the schedule-day screens of a logged-in
 * user against the test server. Lists fill asynchronously, so each step polls with the inherited
 * waitFor or stepUntil before asserting. Calendar days are found by date-string tags: dotted
 * collects the activated ones, and cell maps a date to its month row. The schedule test also reads
 * the saved plan back from the server with the user's token to confirm that the submit was stored.
 */
package com.mirotec.business.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mirotec.business.Config;
import com.mirotec.business.R;
import com.mirotec.business.ui.activity.EventCalendarActivity;
import com.mirotec.business.ui.activity.OrderInfoActivity;
import com.mirotec.business.ui.activity.ProjectBlackboardActivity;
import com.mirotec.business.ui.activity.ScheduleSetActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.json.JSONObject;
import org.junit.Test;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Project blackboard, event calendar and schedule days. */
public class PlanningTest extends OrderTest {

    @Test
    public void blackboardTasksAndStar() throws Exception {
        loginAs("13800000001");
        ProjectBlackboardActivity board = open(ProjectBlackboardActivity.class, null);
        RecyclerView tasks = board.findViewById(R.id.lv);
        // All five tasks must arrive before rows are read. Row 2 belongs to 黄先生 and shows "PK中",
        // while row 4 shows "签约审核中".
        waitFor(() -> count(tasks) == 5);
        assertEquals("黄先生", text(item(tasks, 2), R.id.txt_company_name));
        assertEquals("PK中", text(item(tasks, 2), R.id.txt_order_status));
        assertEquals("签约审核中", text(item(tasks, 4), R.id.txt_order_status));

        // Starring a task makes the screen reload. The list is first seen empty, with no view
        // holder at position 0, and is then refilled with 黄先生 one place higher, at position 1.
        item(tasks, 2).findViewById(R.id.iv_is_start).performClick();
        stepUntil(() -> count(tasks) == 0);
        assertNull(tasks.findViewHolderForAdapterPosition(0));
        waitFor(() -> count(tasks) == 5 && "黄先生".equals(text(item(tasks, 1), R.id.txt_company_name)));
        item(tasks, 1).performClick();
        // Clicking the starred row opens that order's details with its id passed as the "id"
        // extra.
        assertEquals("303", next(board, OrderInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void calendarDotsAndDayOrders() throws Exception {
        loginAs("13800000001");
        // offsets and orders are parallel: order orders[i] has an event on today + offsets[i], for
        // example 307 ten days ago and 304 tomorrow.
        int[] offsets = {-10, 1, 2, 3, 4, 7, 10};
        String[] orders = {"307", "304", "303", "305", "301", "302", "306"};
        List<String> expected = new ArrayList<>();
        for (int offset : offsets) {
            LocalDate day = LocalDate.now().plusDays(offset);
            // Only days in the current month are expected, because the calendar opens on this
            // month. If today is the 25th, +7 and +10 fall next month and drop out, while -10 (the
            // 15th) stays.
            if (YearMonth.from(day).equals(YearMonth.now())) {
                expected.add(day.toString());
            }
        }
        EventCalendarActivity calendar = open(EventCalendarActivity.class, null);
        View empty = calendar.findViewById(R.id.ll_empty);
        // dotted walks the views depth-first, so the activated tags must come out in date order to
        // equal expected. ll_empty is visible because no day's orders are shown yet.
        waitFor(() -> dotted(calendar.findViewById(R.id.nc), new ArrayList<>()).equals(expected) && empty.getVisibility() == View.VISIBLE);

        // expected is never empty. On days 1 to 10, today + 1 is still in this month. From the
        // 11th on, today - 10 is.
        String day = expected.get(0);
        calendar.findViewById(R.id.nc).findViewWithTag(day).performClick();
        RecyclerView dayOrders = calendar.findViewById(R.id.rv);
        waitFor(() -> count(dayOrders) == 1);
        assertEquals(View.GONE, empty.getVisibility());
        item(dayOrders, 0).performClick();
        // The clicked day's distance from today picks the matching entry. Offsets are distinct, so
        // next is asserted at most once. For example a day 3 ahead gives offset 3 and order 305.
        int offset = (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(day));
        for (int i = 0; i < offsets.length; i++) {
            if (offsets[i] == offset) {
                assertEquals(orders[i], next(calendar, OrderInfoActivity.class).getStringExtra("id"));
            }
        }
    }

    @Test
    public void markedDayOfAnotherMonthLoadsItsOrders() throws Exception {
        loginAs("13800000001");
        LocalDate marked = LocalDate.now().plusDays(1);
        // Only Joda's clock is moved; LocalDate.now() still uses the system clock. The calendar
        // therefore opens two months past tomorrow, where its empty view shows.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(marked.plusMonths(2).toString()).getMillis());
        try {
            EventCalendarActivity calendar = open(EventCalendarActivity.class, null);
            View empty = calendar.findViewById(R.id.ll_empty);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            // Moving Joda's clock back to the marked day makes the "same day" button jump to a
            // month other than the displayed one. The test then checks that this day's single
            // order loads.
            DateTimeUtils.setCurrentMillisFixed(new DateTime(marked.toString()).getMillis());
            calendar.findViewById(R.id.txt_same_day).performClick();
            RecyclerView dayOrders = calendar.findViewById(R.id.rv);
            waitFor(() -> count(dayOrders) == 1);
            assertEquals(View.GONE, empty.getVisibility());
        } finally {
            // Restores the real clock even when an assertion fails, so later tests do not run at
            // the fixed time.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /**
     * Recursively collects, depth-first, the tag of every activated view that has one, appending
     * to days and returning the same list. A non-String tag on such a view makes the cast throw.
     */
    private static List<String> dotted(View view, List<String> days) {
        if (view.getTag() != null && view.isActivated()) {
            days.add((String) view.getTag());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dotted(((ViewGroup) view).getChildAt(i), days);
            }
        }
        return days;
    }

    @Test
    public void scheduleDaysSetAndCancelled() throws Exception {
        String token = loginAs("13800000002");
        ScheduleSetActivity schedule = open(ScheduleSetActivity.class, null);
        RecyclerView months = schedule.findViewById(R.id.recycler_view);
        // One row per month, and cell treats position 0 as the current month, so 13 rows cover
        // this month and the next twelve.
        waitFor(() -> count(months) == 13);
        LocalDate added = LocalDate.now().plusDays(1);
        LocalDate cancelled = LocalDate.now().plusDays(3);
        // The day three ahead starts selected from the seeded plan, so clicking it cancels that
        // day.
        assertTrue(cell(months, cancelled).isSelected());

        cell(months, added).performClick();
        cell(months, cancelled).performClick();
        // The summary counts pending changes before submit: one day added (+1) and one cancelled
        // (+3).
        assertEquals("本次新增1天   取消1天", text(schedule.getWindow().getDecorView(), R.id.txt_describe));
        schedule.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> toasted("设置成功！"));
        waitFor(() -> cell(months, added).isSelected() && !cell(months, cancelled).isSelected());

        JSONObject plan = new JSONObject(data(Config.Url.PLAN_LIST, token));
        // The saved plan keeps its order: the added day +1, then the seeded +4 and +11. The
        // cancelled +3 is gone.
        assertEquals("[\"" + added + "\",\"" + LocalDate.now().plusDays(4) + "\",\"" + LocalDate.now().plusDays(11) + "\"]",
                plan.getJSONArray("time_list").toString());
    }

    private static View cell(RecyclerView months, LocalDate day) {
        // The position is the whole-month distance from the current month: today Jan 30 and day
        // Feb 2 give 1. item lays the list out before the tag lookup.
        int month = (int) ChronoUnit.MONTHS.between(YearMonth.now(), YearMonth.from(day));
        return item(months, month).findViewWithTag(day.toString());
    }
}
