/**
 * Stand-in for TodayStepCounter's ISportStepInterface (com.today.step.lib, an AIDL interface of a
 * module no registry serves): what the step-counter service answers. The app only holds a
 * reference of this type and calls none of its methods, so none are declared.
 */
package com.today.step.lib;

public interface ISportStepInterface {
}
