package com.android.ohzb.entity.zone;

/**
 * 车
 */
public class Car extends Zuojia {

}
