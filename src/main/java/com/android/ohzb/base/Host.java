/*
 * Reports whether an owner is destroyed and which kind of owner it is.
 */
package com.android.ohzb.base;

public interface Host {
    boolean hasDestroy();

    int getHostType();
}
