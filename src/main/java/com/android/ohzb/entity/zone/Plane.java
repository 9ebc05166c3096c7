package com.android.ohzb.entity.zone;

/**
 * 飞机
 */
public class Plane extends Zuojia {
}
