/*
 * A response body for an advertisement image, giving its address and a digest of the image.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class AdvertisePicEntity extends BaseResponse {
	/**
	 * 广告图片网址
	 */
	public String imgurl;
	/**
	 * 该图片的md5值
	 */
	public String splashMd5;
}
