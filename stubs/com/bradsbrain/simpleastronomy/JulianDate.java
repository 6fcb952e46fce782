// Stand-in for SimpleAstronomyLib's JulianDate, which no registry serves: only the member Moon calls.
package com.bradsbrain.simpleastronomy;

import java.util.Calendar;

public class JulianDate {

    // Julian Date of the calendar's instant: days since -4712-01-01 12:00 UTC.
    public static Double makeJulianDateUsingMyModified(Calendar cal) {
        return cal.getTimeInMillis() / 86400000.0 + 2440587.5;
    }
}
