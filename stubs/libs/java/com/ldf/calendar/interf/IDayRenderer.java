package com.ldf.calendar.interf;

import com.ldf.calendar.model.Day;

/** Stand-in for the ldf calendar's IDayRenderer: draws one day cell; copy() makes a fresh renderer. */
public interface IDayRenderer {
    void setDay(Day day);

    void refreshContent();

    IDayRenderer copy();
}
