/*
 * Common base for server replies, holding a numeric code and a message. Its helpers classify the
 * code and turn a failure into toast text.
 */
package com.android.ohzb.base.BaseEntity;

import android.content.Context;
import android.text.TextUtils;

import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;

public class BaseResponse {
    public int code;
    public String msg;
    /**
     * Code 1 means data is present and -2 means the data is empty. httpRequestSuccess accepts both
     * codes, while httpRequestHasData accepts only 1.
     */
    public static int CODE_SUCCESS = 1;//1
    public static int CODE_DATA_IS_EMPTY = -2;//-2

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 此条网络请求成功或数据为空
     */
    public boolean httpRequestSuccess() {
        return this.code == CODE_SUCCESS || this.code == CODE_DATA_IS_EMPTY;
    }

    /**
     * 此条网络请求成功且有数据
     */
    public boolean httpRequestHasData() {
        return this.code == CODE_SUCCESS;
    }

    /**
     * Falls back only when msg is null or empty, and its fallback text differs from the one
     * getDetail uses.
     */
    @Deprecated
    public void toastDetail(Context context) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast("请求失败code:" + code);
        }
    }

    public void toastDetail() {
        ToastUtil.showToast(getDetail());
    }

    /**
     * A blank msg gives the server-error text followed by the code, so code 500 yields
     * "服务器发生错误500".
     */
    public String getDetail() {
        return StringUtils.isBlank(msg) ? "服务器发生错误" + code : msg;
    }
}
