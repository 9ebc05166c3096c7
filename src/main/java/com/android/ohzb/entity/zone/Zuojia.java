package com.android.ohzb.entity.zone;

/**
 * 座驾：车、船、飞机的共同父类
 */
public class Zuojia {

}
