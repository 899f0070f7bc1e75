/*
 * Declares the general server calls: sending a verification code, paging notices and banners and
 * fetching their details by id, submitting feedback with a list of image references, checking for
 * updates and uploading a local image file. Several calls return a plain String rather than the
 * Response envelope.
 */
package com.fenbezo.sevenbuy.model;

import com.fenbezo.sevenbuy.model.response.Response;
import com.fenbezo.sevenbuy.model.response.ResponseBanner;
import com.fenbezo.sevenbuy.model.response.ResponseNotice;
import com.fenbezo.sevenbuy.model.response.ResponseUpdate;

import java.io.File;
import java.util.List;

public interface CommonInterface{

	/** 获取验证码 */
	Response<String> getCode(int type,String phoneNumber);

	/** 查看资讯列表 */
	Response<ResponseNotice> getNoticeList(int currentPage,int pageSize);

	/** 根据id查询详情信息 */
	String getNoticeDetail(String id);

	/** 查看Banner列表 */
	Response<ResponseBanner> getBanner(int currentPage,int pageSize);

	/** 根据id查询Banner详情信息 */
	String getBannerDetail(String id);

	/**
	 * 提交意见或建议
	 * @param description 问题描述
	 * @param phone 手机号
	 * @param image 图片
	 */
	String uploadAdvice(String description,String phone,List<String> image);

	/** 检查更新 */
	Response<ResponseUpdate> getUpdateInfo();

	/** 上传图片 */
	Response<String> uploadImage(File file);
}
