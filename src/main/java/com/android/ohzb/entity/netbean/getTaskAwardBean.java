package com.android.ohzb.entity.netbean;

/**
 * Reply of an award claim: the same shape as AccountChangeBean, cv holding the new coin and
 * diamond balances.
 */
public class getTaskAwardBean extends AccountChangeBean {
}
