package com.fenbezo.sevenbuy.model;

import com.fenbezo.sevenbuy.model.bean.RealnameResponse;
import com.fenbezo.sevenbuy.model.response.Response;
import com.fenbezo.sevenbuy.model.response.ResponseVerifyStatus;
import com.fenbezo.sevenbuy.model.table.User;

/**
 * The return types name the decoded body type; in AccountInterface_G these no-listener forms
 * always return null.
 */
public interface AccountInterface{

	/** 登录 */
	Response<User> login(String phone,String password);

	/** 获取支付宝授权登录参数 */
	Response<String> getAlipayLoginCommand();

	/** 支付宝登录 */
	Response<User> loginByAlipay(String openId);

	/** 微信登录 */
	Response<User> loginByWechat(String openId);

	/** 注册 */
	Response<String> register(String phone,String password,String code,String inviteCode);

	/** 修改密码 */
	String changePassword(String userId,String oldPassword,String newPassword);

	/** 重置密码 */
	String resetPassword(String phone,String password,String code);

	/** 充值 */
	Response<String> charge(String title,String amount,String orderId);

	/** 提现 */
	Response<String> withdraw(String title,String amount,String orderId);

	/** 获取用户信息 */
	Response<User> getUserInfo(String userId);

	/** 获取认证状态 */
	Response<ResponseVerifyStatus> getAuthStatus();

	/** 绑定支付宝 */
	Response<String> bindAlipay(String openId);

	/** 修改头像 */
	Response<String> changeUserAvatar(String avatar);

	/** 微信认证 */
	Response<String> wechatVerify(String openId);

	/** 基本信息认证 */
	Response<String> baseVerify(String province,String city,String area,String address,String birthday,String qq,String education,String profession,String relativePerson,String creditCardAmount);

	/** 实名认证 */
	RealnameResponse realnameVerify(String name,String idNumber,String frontImage,String backImage);

	/** 绑定银行卡 */
	Response<String> addBankcard(String name,String cardNumber,String bankName,String phone);
}
