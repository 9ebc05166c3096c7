/*
 * Holds the reply to a request to get to know another user: the rmid and remark strings, alongside
 * the fields inherited from BaseResponse.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

/**
 * 提交认识别人申请返回数据
 */
public class AddAcquaintanceResponse extends BaseResponse{
	private String rmid;
	private String remark;
	public String getRmid() {
		return rmid;
	}
	public void setRmid(String rmid) {
		this.rmid = rmid;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
