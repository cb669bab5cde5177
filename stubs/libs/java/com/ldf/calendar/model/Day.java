package com.ldf.calendar.model;

import com.ldf.calendar.component.State;

/** Stand-in for the ldf calendar's Day: a cell's date and its state. */
public class Day {
    private final State state;
    private final CalendarDate date;

    public Day(State state, CalendarDate date) {
        this.state = state;
        this.date = date;
    }

    public State getState() {
        return state;
    }

    public CalendarDate getDate() {
        return date;
    }
}
