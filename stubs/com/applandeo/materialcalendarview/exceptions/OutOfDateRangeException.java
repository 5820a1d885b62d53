// Stand-in for the material calendar view's exception (see CalendarView.java in the folder above).
package com.applandeo.materialcalendarview.exceptions;

public class OutOfDateRangeException extends Exception {
    public OutOfDateRangeException(String message) {
        super(message);
    }
}
