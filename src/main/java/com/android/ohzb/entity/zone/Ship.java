package com.android.ohzb.entity.zone;

/**
 * 船
 */
public class Ship extends Zuojia {
}
