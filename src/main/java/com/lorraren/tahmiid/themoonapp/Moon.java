/*
 * Models the moon for one calendar day held in cal. It recomputes the age, lit percentage, phase,
 * Bangla phase label and image id whenever that date moves. Every navigation method changes cal
 * and then calls CalculateValues. CalculateValues fills age before the phase and image steps
 * because both read it. Most getters return these cached values. The next full and new moon dates
 * are instead looked up from cal on each call.
 */
package com.lorraren.tahmiid.themoonapp;

import com.bradsbrain.simpleastronomy.JulianDate;
import com.bradsbrain.simpleastronomy.MoonPhaseFinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Moon {

    //PUBLIC ENUMS
    public enum Phase {
        Waxing_crescent, First_quarter, Waxing_gibbous, FULL, Waning_gibbous, Last_quarter, Waning_crescent,  NEW
    }

    //PRIVATE FIELDS
    private double litPercentage;
    private double longitude;

    private Date nextFullMoon;
    private Date nextNewMoon;
    private int ageHour;
    private int ageDay;
    private Double age;
    /**
     * The one date every calculation reads. ResetDate replaces it, and the navigation methods
     * shift it in place.
     */
    private Calendar cal;
    private Phase phase;
    private String phaseInBangla;
    private int imageId;

    public Phase getPhase() {
        return phase;
    }

    public double getLitPercentage() {
        return litPercentage;
    }

    public Date getNextFullMoon() {
        // Looked up fresh on each call, so the result follows the current cal rather than the date
        // when values were last calculated.
        nextFullMoon = MoonPhaseFinder.findFullMoonFollowing(cal);

        return nextFullMoon;
    }

    public Date getNextNewMoon() {
        nextNewMoon = MoonPhaseFinder.findNewMoonFollowing(cal);

        return nextNewMoon;
    }

    public int getAgeHour() {
        return ageHour;
    }

    public int getAgeDay() {
        return ageDay;
    }

    public Double getAge() {
        return age;
    }

    public Date  getDate()
    {
        return cal.getTime();
    }

    public String getDateAsString() {

        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");

        return sdfDate.format(getDate());
    }


    public String getLargeDateAsString() {

        SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM, yyyy");

        return sdfDate.format(getDate());
    }

    public Moon()
    {
        // cal is null until ResetDate runs, so it must come before CalculateValues.
        ResetDate();
        CalculateValues();
    }

    public void GoToToday() {
        ResetDate();
        CalculateValues();
    }

    public void GoToNextFullMoon(){


        // Climbs day by day to a local maximum of litPercentage, meaning a day lit at least as
        // much as both neighbours. The first flag forces one step, so a date already at a peak
        // moves on to the next peak instead of staying put.
        double currentLitPercentage = this.litPercentage;

        // Going back one day and then forward two samples both neighbours, which leaves cal one
        // day after the starting date.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        CalculateValues();
        double previousLitPercentage = this.litPercentage;

        cal.add(Calendar.DAY_OF_MONTH, 2);
        CalculateValues();

        double nextLitPercentage = this.litPercentage;


        boolean first = true;
        //work out next full moon
        while(first || !(currentLitPercentage >= previousLitPercentage && currentLitPercentage >= nextLitPercentage))
        {
            previousLitPercentage = currentLitPercentage;
            currentLitPercentage = nextLitPercentage;

            cal.add(Calendar.DAY_OF_MONTH, 1);
            CalculateValues();
            nextLitPercentage = this.litPercentage;

            first = false;
        }

        // The loop stops with cal on the day after the peak, so step back one day onto it.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        CalculateValues();

    }

    public void GoToNextNewMoon(){

        // Jumps most of the way through the cycle in one step. For example, age 10.3 gives
        // floor(17.3849) = 17 days, landing near age 27.3. If age is already past 27.6849,
        // daysLeft is not positive and no jump is made.
        int daysLeft = (int) Math.floor(27.6849 - age);
        if(daysLeft > 0){
            cal.add(Calendar.DAY_OF_MONTH, daysLeft);
            CalculateValues();
        }

        // Single days then advance until age wraps past the cycle end and drops below 1.0.
        while(age > 1.0){
            cal.add(Calendar.DAY_OF_MONTH, 1);
            CalculateValues();
        }
    }

    public void GoToNextDate()
    {
        cal.add(Calendar.DAY_OF_MONTH, 1);
        CalculateValues();
    }

    public void GoToPreviousDate()
    {
        cal.add(Calendar.DAY_OF_MONTH, -1);
        CalculateValues();
    }

    /**
     * Midnight local time, so day steps and the Julian date always refer to the start of the day.
     */
    private void ResetDate() {
        cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    private void CalculateValues()
    {
        //age

        Double JD = JulianDate.makeJulianDateUsingMyModified(cal);

        // Age in days since JD 2451550.1, wrapped by the synodic month of 29.530588853 days.
        age = (JD - 2451550.1) % 29.530588853;
        // Java's % keeps the sign of the dividend, so dates before the reference give negative
        // remainders. Adding one month moves them into the range 0 to 29.53.
        if (age < 0) age += 29.530588853;

        ageDay = age.intValue();

        // Worked example: an age of 10.6 gives ageDay 10 and ageHour (int)(0.6 * 24) = 14.
        ageHour = (int)((age - ageDay) * 24);

        //lit

        litPercentage = MoonPhaseFinder.getMoonVisiblePercent(cal) * 10000;

        litPercentage = (int) litPercentage;

        litPercentage /= 100;

        //phase

        calculateMoonPhase();

        setMoonImage();
    }


    private void setMoonImage()
    {
        // ageDay is the truncated age, so it ranges from 0 to 29.
        switch (ageDay)
        {

            case 0 :  imageId = R.drawable.day00;
                break;
            case 1 :  imageId = R.drawable.day01;
                break;
            case 2 :  imageId = R.drawable.day02;
                break;
            case 3 :  imageId = R.drawable.day03;
                break;

            case 4 :  imageId = R.drawable.day04;
                break;
            case 5 :  imageId = R.drawable.day05;
                break;
            case 6 :  imageId = R.drawable.day06;
                break;
            case 7 :  imageId = R.drawable.day07;
                break;

            case 8 :  imageId = R.drawable.day08;
                break;
            case 9 :  imageId = R.drawable.day09;
                break;
            case 10 :  imageId = R.drawable.day10;
                break;
            case 11 :  imageId = R.drawable.day11;
                break;

            case 12 :  imageId = R.drawable.day12;
                break;
            case 13 :  imageId = R.drawable.day13;
                break;
            case 14 :  imageId = R.drawable.day14;
                break;
            case 15 :  imageId = R.drawable.day15;
                break;

            case 16 :  imageId = R.drawable.day16;
                break;
            case 17 :  imageId = R.drawable.day17;
                break;
            case 18 :  imageId = R.drawable.day18;
                break;
            case 19 :  imageId = R.drawable.day19;
                break;

            case 20 :  imageId = R.drawable.day20;
                break;
            case 21 :  imageId = R.drawable.day21;
                break;
            case 22 :  imageId = R.drawable.day22;
                break;
            case 23 :  imageId = R.drawable.day23;
                break;

            case 24 :  imageId = R.drawable.day24;
                break;
            case 25 :  imageId = R.drawable.day25;
                break;
            case 26 :  imageId = R.drawable.day26;
                break;
            case 27 :  imageId = R.drawable.day27;
                break;

            // Ages 28 to 29 reuse the day00 image.
            default : imageId = R.drawable.day00;
        }


    }

    /**
     * Reads age, so it must run after age is set. Each boundary is an odd multiple of about 1.846
     * days, so each band is centred on a multiple of 3.69. For example, age 15 falls in FULL.
     */
    private void calculateMoonPhase() {

        // Eight bands of about 3.69 days. NEW covers both ends of the cycle.
        if(age < 1.84566){                  //new
            phase = Phase.NEW;
            phaseInBangla = "অমাবস্যা";
        }
        else if (age < 5.53699){            //waxing crescent
            phase = Phase.Waxing_crescent;
            phaseInBangla = "শুক্লপক্ষ";
        }
        else if (age < 9.22831){            //first quarter
            phase = Phase.First_quarter;
            phaseInBangla = "শুক্লপক্ষ";
        }
        else if (age < 12.91963){           //waxing gibbous
            phase = Phase.Waxing_gibbous;
            phaseInBangla = "শুক্লপক্ষ";
        }
        else if (age < 16.61096){           //full
            phase = Phase.FULL;
            phaseInBangla = "পূর্ণিমা";
        }
        else if (age < 20.30228){           //Waning gibbous
            phase = Phase.Waning_gibbous;
            phaseInBangla = "কৃষ্ণপক্ষ";
        }
        else if (age < 23.99361){           //last quarter
            phase = Phase.Last_quarter;
            phaseInBangla = "কৃষ্ণপক্ষ";
        }
        else if(age < 27.68493){            //waning crescent
            phase = Phase.Waning_crescent;
            phaseInBangla = "কৃষ্ণপক্ষ";
        }
        else                                //new
        {
            phase = Phase.NEW;
            phaseInBangla = "অমাবস্যা";
        }
    }

    public int getImageId() {
        return imageId;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public String getPhaseInBangla() { return phaseInBangla; }

    /**
     * Returns the live instance. Changing it does not update the cached values until a method that
     * calls CalculateValues runs.
     */
    public Calendar getCalender() {
        return cal;
    }

    public void setDate(int dayOfMonth, int monthOfYear, int year) {
        // Calendar months are zero-based, so monthOfYear runs from 0 to 11. Hour and smaller
        // fields are left as they were in cal.
        cal.set(year, monthOfYear, dayOfMonth);
        CalculateValues();
    }
}
