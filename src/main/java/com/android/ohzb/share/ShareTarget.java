/*
 * Pairs a context with a platform label. The label prefix is fixed to "分享到" ("share to") and has
 * no setter.
 */
package com.android.ohzb.share;

import android.content.Context;

/**
 * 分享目标类，将一个渠道看成一个目标
 */
public class ShareTarget {
    public Context context;

    private String prefix = "分享到";
    private String targetName;

    public ShareTarget(Context context, String targetName) {
        this.context = context;
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getPrefix() {
        return prefix;
    }
}
