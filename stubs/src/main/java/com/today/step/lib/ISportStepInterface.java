package com.today.step.lib;

/**
 * Stand-in for TodayStepCounter's ISportStepInterface (com.today.step.lib, an AIDL interface of a
 * module no registry serves): what the step-counter service answers. The app only holds a
 * reference of this type.
 */
public interface ISportStepInterface {

    /** Steps counted so far today. */
    int getCurrentTimeSportStep();

    /** Today's step records as a JSON array string. */
    String getTodaySportStepArray();
}
