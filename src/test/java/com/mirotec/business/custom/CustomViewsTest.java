/*
 * Exercises several custom widgets and helpers under Robolectric: contact sorting, letter indexing
 * and filtering; a countdown button; two calendar views whose day cells are found by their date
 * tags; and an APK download helper run against a local HTTP server. The calendar test that fixes
 * the Joda clock depends on realClock running after each test to give back system time. Download
 * blocks in its constructor through waitFor until a completion or failure callback has fired, so
 * each test reads the callback fields only after that wait.
 */
package com.mirotec.business.custom;

import android.app.Activity;
import android.widget.TextView;

import com.mirotec.business.AppTest;
import com.mirotec.business.custom.addressBook.bean.ContactInfo;
import com.mirotec.business.custom.addressBook.utils.ContactHelper;
import com.mirotec.business.custom.calendar.list.CalendarMode;
import com.mirotec.business.custom.calendar.list.CalendarView;
import com.mirotec.business.custom.calendar.normal.NCalendar;
import com.mirotec.business.custom.update.InstallUtils;
import com.sun.net.httpserver.HttpServer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CustomViewsTest extends AppTest {

    /**
     * Joda's current time is process-wide, so a fixed clock left in place would leak into later
     * tests; restoring system millis after every test keeps them independent.
     */
    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * Only the raw name and phone are set, the two fields that the ordering, index and filter
     * assertions below depend on.
     */
    private static ContactInfo contact(String name, String phone) {
        ContactInfo info = new ContactInfo();
        info.setRawName(name);
        info.setPhone(phone);
        return info;
    }

    /**
     * Reduces contacts to their raw names so ordering can be compared with a plain list.
     */
    private static List<String> names(List<ContactInfo> list) {
        List<String> names = new ArrayList<>();
        for (ContactInfo info : list) {
            names.add(info.getRawName());
        }
        return names;
    }

    @Test
    public void contactsGroupedByLetterAndFiltered() {
        // The input is unsorted and mixes Latin, Chinese and digit-led names; the expected result
        // puts Latin and Chinese names together by initial letter regardless of case (A, B, L, W,
        // Z), with the digit-led name last under "#".
        List<ContactInfo> sorted = ContactHelper.setupContactInfoList(Arrays.asList(contact("张伟", "13800000003"),
                contact("123", "10086"), contact("王经理", "13800000001"), contact("bob", "13900000000"),
                contact("李娜", "13800000002"), contact("Alice", "13700000000")));
        assertEquals(Arrays.asList("Alice", "bob", "李娜", "王经理", "张伟", "123"), names(sorted));
        assertEquals(Arrays.asList("A", "B", "L", "W", "Z", "#"), ContactHelper.setupLetterIndexList(sorted));

        // The filter matches by name ("李"), by a phone substring ("00003" is only in 13800000003)
        // and by a Latin spelling ("WangJ" finds 王经理).
        assertEquals(Arrays.asList("李娜"), names(ContactHelper.contactsFilter("李", sorted)));
        assertEquals(Arrays.asList("张伟"), names(ContactHelper.contactsFilter("00003", sorted)));
        assertEquals(Arrays.asList("王经理"), names(ContactHelper.contactsFilter("WangJ", sorted)));
        // A single space narrows nothing: all six contacts come back.
        assertEquals(6, ContactHelper.contactsFilter(" ", sorted).size());
    }

    @Test
    public void timeCountDisablesButtonUntilTheEnd() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        new TimeCount(RuntimeEnvironment.getApplication(), 3000, button).start();
        // Idling the main looper lets the first tick run, which disables the button and shows the
        // full 3 seconds.
        ShadowLooper.idleMainLooper();
        assertFalse(button.isEnabled());
        assertEquals("3s", button.getText().toString());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("2s", button.getText().toString());
        // Another 2000 ms brings the total to 3000, the duration passed in, so the countdown has
        // ended: the button is enabled again and shows the retry text.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(button.isEnabled());
        assertEquals("重新获取", button.getText().toString());
    }

    @Test
    public void nCalendarShowsPointsAndReportsTappedDate() {
        // The clock is fixed to 15 May 2024, so the calendar opens on May with the 15th as today;
        // the selection assertions below rely on that date.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 5, 15, 12, 0).getMillis());
        NCalendar calendar = new NCalendar(RuntimeEnvironment.getApplication());
        List<LocalDate> reported = new ArrayList<>();
        calendar.setOnCalendarChangedListener(dateTime -> reported.add(dateTime.toLocalDate()));
        // 2024-04-30 lies outside May, yet its cell is found in the May view and marked as a point
        // too.
        calendar.setPoint(Arrays.asList("2024-05-03", "2024-04-30"));
        assertTrue(calendar.findViewWithTag("2024-05-03").isActivated());
        assertTrue(calendar.findViewWithTag("2024-04-30").isActivated());
        assertFalse(calendar.findViewWithTag("2024-05-04").isActivated());

        // A tap reports the date to the listener and moves selection from today, the 15th, to the
        // 20th.
        calendar.findViewWithTag("2024-05-20").performClick();
        assertEquals(new LocalDate(2024, 5, 20), reported.get(reported.size() - 1));
        assertTrue(calendar.findViewWithTag("2024-05-20").isSelected());
        assertFalse(calendar.findViewWithTag("2024-05-15").isSelected());

        // Tapping the April cell switches the view to April: April 1 now has a cell, May 20 has
        // none, and the point set earlier stays activated after the switch.
        calendar.findViewWithTag("2024-04-30").performClick();
        assertEquals(new LocalDate(2024, 4, 30), reported.get(reported.size() - 1));
        assertNotNull(calendar.findViewWithTag("2024-04-01"));
        assertNull(calendar.findViewWithTag("2024-05-20"));
        assertTrue(calendar.findViewWithTag("2024-04-30").isActivated());
    }

    @Test
    public void calendarViewTogglesDaysInRangeOnly() {
        CalendarView calendar = new CalendarView(RuntimeEnvironment.getApplication());
        CalendarMode booked = new CalendarMode();
        booked.setDate("2024-05-12");
        booked.setState(1);
        // The list is mutable and shared with the view, which adds, removes and changes entries in
        // it as days are tapped.
        List<CalendarMode> dates = new ArrayList<>(Arrays.asList(booked));
        List<Integer> clicked = new ArrayList<>();
        calendar.setSelectedDates(dates);
        calendar.setOnClickDate((year, month, day) -> clicked.add(day));
        // Shows May 2024 with tappable days from the 10th to the 20th, as given by the two range
        // maps.
        calendar.init(2024, 5, 1, range(10), range(20));

        // Tapping a free day inside the range appends a new entry for it with state 3 and selects
        // the cell; tapping it again removes that entry, leaving only the booked one.
        calendar.findViewWithTag("2024-05-20").performClick();
        assertEquals("2024-05-20", dates.get(1).getDate());
        assertEquals(3, dates.get(1).getState());
        assertTrue(calendar.findViewWithTag("2024-05-20").isSelected());
        calendar.findViewWithTag("2024-05-20").performClick();
        assertEquals(1, dates.size());

        // Tapping the booked date changes its state from 1 to 2 and leaves the cell unselected;
        // every tap so far has reached the listener, giving 20, 20, 12.
        calendar.findViewWithTag("2024-05-12").performClick();
        assertEquals(2, booked.getState());
        assertFalse(calendar.findViewWithTag("2024-05-12").isSelected());
        assertEquals(Arrays.asList(20, 20, 12), clicked);

        // Days 9 and 21 fall outside 10..20, so these taps neither add entries nor reach the
        // listener.
        calendar.findViewWithTag("2024-05-09").performClick();
        calendar.findViewWithTag("2024-05-21").performClick();
        assertEquals(1, dates.size());
        assertEquals(3, clicked.size());
    }

    /**
     * A date as a map with the keys "year", "month" and "day", the form init takes for its range
     * bounds; only the day varies here.
     */
    private static Map<String, Integer> range(int day) {
        Map<String, Integer> map = new HashMap<>();
        map.put("year", 2024);
        map.put("month", 5);
        map.put("day", day);
        return map;
    }

    /**
     * Records the callbacks of one download. The constructor starts it from a freshly set-up
     * activity and returns once onComplete or onFail has fired, so the fields are complete when
     * the caller reads them.
     */
    private static class Download implements InstallUtils.DownloadCallBack {
        boolean started;
        long total;
        long current;
        String path;
        Exception error;

        Download(String url) throws Exception {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The name passed here becomes the file name: the test expects the path to end in
            // "Pabiku_2.0.apk".
            new InstallUtils(activity, url, "Pabiku_2.0", this).downloadAPK();
            waitFor(() -> path != null || error != null);
        }

        public void onStart() {
            started = true;
        }

        public void onComplete(String path) {
            this.path = path;
        }

        public void onLoading(long total, long current) {
            this.total = total;
            this.current = current;
        }

        public void onFail(Exception e) {
            error = e;
        }
    }

    @Test
    public void installUtilsDownloadsWithProgressOrFails() throws Exception {
        byte[] apk = new byte[100000];
        // A 100000-byte body of one repeated value, compared byte for byte with the downloaded
        // file.
        Arrays.fill(apk, (byte) 7);
        // Port 0 lets the system pick a free loopback port, read back later through getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            boolean found = ex.getRequestURI().getPath().equals("/app.apk");
            // Only /app.apk is served, with its exact length, so the total reported in progress is
            // 100000; any other path gets a 404 where -1 means no body follows.
            ex.sendResponseHeaders(found ? 200 : 404, found ? apk.length : -1);
            if (found) {
                ex.getResponseBody().write(apk);
            }
            ex.close();
        });
        http.start();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            Download ok = new Download(base + "/app.apk");
            assertTrue(ok.started);
            assertEquals(apk.length, ok.total);
            assertEquals(apk.length, ok.current);
            assertTrue(ok.path.endsWith("Pabiku_2.0.apk"));
            assertArrayEquals(apk, Files.readAllBytes(new File(ok.path).toPath()));

            // The failing download targets the same file name, and after its 404 failure the file
            // left by the first download no longer exists.
            assertNotNull(new Download(base + "/missing.apk").error);
            assertFalse(new File(ok.path).exists());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            http.stop(0);
        }

        // Binding and then closing a socket leaves a loopback port with nothing listening, so the
        // connection is refused and only onFail fires.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        Download refused = new Download("http://127.0.0.1:" + closed.getLocalPort() + "/app.apk");
        assertNotNull(refused.error);
        assertNull(refused.path);
    }
}
