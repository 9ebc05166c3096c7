/*
 * Pairs an int key with any object; both fields are public and mutable.
 */
package com.android.ohzb.base;

/**
 * 键值对实体类
 */
public class KeyValue {
    public int key;
    public Object data;

    public KeyValue(int key, Object object) {
        this.key = key;
        this.data = object;
    }
}
