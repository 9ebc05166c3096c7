/*
 * Abstract activity base that adds nothing to `BaseActivity`'s creation.
 */
package com.android.ohzb.helper;

import android.os.Bundle;

import com.android.ohzb.base.BaseActivity;

public abstract class RoomServiceCallBackActivity extends BaseActivity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
