/*
 * Holds one int, set at construction and only read afterwards.
 */
package com.android.ohzb.base;

/**
 * int 型值实体类
 */
public class IntValue {
    private int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
