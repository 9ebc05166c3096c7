/*
 * Links three wheels into a year-month-day picker. Years 1980 through 2014 and months 1 to 12 are
 * fixed lists, while the day list is rebuilt on every year or month change to match that month's
 * length. Wheel changes arrive in onChanged, which re-reads the current positions into the three
 * selected fields that toDateString formats. setup must run before setDate or any wheel event,
 * because it creates the lists and adapters they use.
 */
package com.android.ohzb.helper;

import android.content.Context;

import com.android.ohzb.ui.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 日期选择框辅助类
 *
 */
public class DatePickerHelper implements OnWheelChangedListener {

    private Context context;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private WheelAdapter yearAdapter;
    private WheelAdapter monthAdapter;
    private WheelAdapter dayAdapter;

    private List<Integer> years;
    private List<Integer> months;
    private List<Integer> days;

    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    public static DatePickerHelper create(Context context, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        return new DatePickerHelper(context, yearWheel, monthWheel, dayWheel);
    }

    private DatePickerHelper(Context context, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        this.context = context;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    /**
     * 开始初始化
     */
    public void setup() {
        // 构造年份数据
        years = new ArrayList<Integer>();
        // The upper bound is exclusive, so the last year is 2014; in setDate, a year outside this
        // range gets index -1 from indexOf.
        for (int i = 1980; i < 2015; i++) {
            years.add(i);
        }
        selectedYear = years.get(0);
        // 构建月份数据
        months = new ArrayList<Integer>();
        for (int i = 1; i < 13; i++) {
            months.add(i);
        }
        selectedMonth = months.get(0);

        // 构建适配器，类型 0:年 1:月 2:日
        yearAdapter = new WheelAdapter(context, 0);
        monthAdapter = new WheelAdapter(context, 1);
        dayAdapter = new WheelAdapter(context, 2);

        yearAdapter.setValues(years);
        monthAdapter.setValues(months);

        yearWheel.setViewAdapter(yearAdapter);
        monthWheel.setViewAdapter(monthAdapter);
        dayWheel.setViewAdapter(dayAdapter);

        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        dayWheel.addChangingListener(this);

        // days stays null until this first update, so it must run before any day-wheel change is
        // handled.
        onYearChanged();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == yearWheel) {
            onYearChanged();
        } else if (wheel == monthWheel) {
            onMonthChanged();
        } else if (wheel == dayWheel) {
            updateSelectedDay();
        }

    }

    /**
     * 是否闰年
     */
    private boolean isLeapYear() {
        return (selectedYear % 4 == 0 && selectedYear % 100 != 0) || (selectedYear % 400 == 0);
    }

    private void onYearChanged() {
        selectedYear = years.get(yearWheel.getCurrentItem());
        // A year change can turn February from 28 to 29 days or back, so the day list is rebuilt
        // through the month path.
        onMonthChanged();
    }

    private void onMonthChanged() {
        selectedMonth = months.get(monthWheel.getCurrentItem());
        updateDays();
        updateSelectedDay();
    }

    /**
     * 更新日数据
     */
    private void updateDays() {
        days = new ArrayList<Integer>();

        // Starts at 31 and shortens. February gets 29 in leap years and 28 otherwise, even months
        // before August (4 and 6) get 30, and 9 and 11 get 30 from the separate check. For
        // example, month 6 gives 30 and month 8 stays 31.
        int maxdays = 31;
        if (selectedMonth == 2) {
            maxdays = isLeapYear() ? 29 : 28;
        } else if (selectedMonth % 2 == 0 && selectedMonth < 8) {
            maxdays = 30;
        }

        if (selectedMonth == 9 || selectedMonth == 11) {
            maxdays = 30;
        }

        for (int i = 1; i <= maxdays; i++) {
            days.add(i);
        }

        dayAdapter.setValues(days);
        dayWheel.invalidateWheel(true);

        // Handles an old day position that no longer exists. For example, with day 31 selected,
        // switching to month 4 leaves index 30 past the 30-entry list, so the wheel returns to the
        // first day.
        if (dayWheel.getCurrentItem() > days.size() - 1) {
            dayWheel.setCurrentItem(0);
        }
    }

    /**
     * 更新被选中的日期
     */
    private void updateSelectedDay() {
        selectedDay = days.get(dayWheel.getCurrentItem()).intValue();
    }

    /**
     * 初始化日期
     */
    public void setDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;

        int yearPos = years.indexOf(Integer.valueOf(year));
        yearWheel.setCurrentItem(yearPos);

        int monthPos = months.indexOf(Integer.valueOf(month));
        monthWheel.setCurrentItem(monthPos);

        // Rebuilds days for the month just set, so the day lookup below searches the right list.
        updateDays();
        dayAdapter.setValues(days);

        int dayPos = days.indexOf(Integer.valueOf(day));
        dayWheel.setCurrentItem(dayPos);
    }
    
    /**
     * 返回"年-月-日"格式的日期
     */
	public String toDateString() {
		return selectedYear + "-" + selectedMonth + "-" + selectedDay;//年月日
	}
}
