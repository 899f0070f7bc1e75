/*
 * Implements every account endpoint of AccountInterface with the same three steps. genXRequest
 * creates the Request with its HTTP method, path and fields, attaches the caller's listener, then
 * lets mInterceptor see the finished request. x(..., listener) builds that request. If the
 * listener is non-null, it is replaced by a wrapper that passes raw data, JSON and errors through
 * unchanged but calls the public xCallback hook before passing on a response. The request is then
 * started. The interface form x(...) calls this with a null listener, and every x method returns
 * null, so results reach only listeners.
 */
package com.fenbezo.sevenbuy.model;

import com.fastlib.app.module.ModuleLife;
import com.fastlib.net.GenRequestInterceptor;
import com.fastlib.net.Request;
import com.fastlib.net.listener.Listener;
import com.fenbezo.sevenbuy.model.bean.RealnameResponse;
import com.fenbezo.sevenbuy.model.response.Response;
import com.fenbezo.sevenbuy.model.response.ResponseVerifyStatus;
import com.fenbezo.sevenbuy.model.table.User;

/**
 * Same pattern as the other _G classes: genXRequest builds the Request and runs the interceptor;
 * x(..., listener) wraps the listener (xCallback first), starts the request and returns null.
 */
public class AccountInterface_G implements AccountInterface{

	/**
	 * Optional hook run on each generated request after its fields are set; when it is null,
	 * requests are left as built.
	 */
	GenRequestInterceptor<Request> mInterceptor;

	/**
	 * No interceptor, so requests get no host lifecycle.
	 */
	public AccountInterface_G() {
		super();
	}

	/**
	 * Lets the caller supply any interceptor, which is applied to every genXRequest result.
	 */
	public AccountInterface_G(GenRequestInterceptor<Request> interceptor) {
		mInterceptor = interceptor;
	}

	/**
	 * The form used by screens: each generated request gets moduleLife as its host lifecycle, as
	 * AddBankcardActivity does with its own moduleLife.
	 */
	public AccountInterface_G(final ModuleLife moduleLife) {
		mInterceptor = new GenRequestInterceptor<Request>() {
			@Override
			public void genCompleteBefore(Request request) {
				request.setHostLifecycle(moduleLife);
			}
		};
	}

	/**
	 * POST api/login.do with phone and password. The interceptor runs last, after every field is
	 * put, so it sees the complete request with the caller's own listener still attached.
	 */
	public Request genLoginRequest(String phone,String password,Listener<Response<User>,Object,Object> listener){
		Request request=new Request("post", "api/login.do")
		.setListener(listener)
		.put("phone",phone)
		.put("password",password);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		// Reading mInterceptor into a local first means the null check and the call use the same
		// reference.
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 登录 */
	@Override
	public Response<User> login(String phone,String password){
		login(phone,password,null);
		return null;
	}

	public Response<User> login(String phone, String password, final Listener<Response<User>,Object,Object> listener){
		Request request=genLoginRequest(phone,password,listener);
		// The wrapper exists only when a listener is given. It overrides the listener that
		// genLoginRequest attached, so the caller is reached once, through the wrapper.
		if(listener!=null){
			request.setListener(new Listener<Response<User>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<User> entity, Object gsonObject, Object cache){
					// The hook runs before the caller's listener, so a subclass that overrides
					// loginCallback sees the Response<User> first.
					loginCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					// Errors skip loginCallback and go straight to the caller.
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		// start() runs with or without a wrapper, and the method then returns null whatever the
		// response turns out to be.
		request.start();
		return null;
	}

	/**
	 * No-op hook for subclasses; it is called only on a response, and only when a listener was
	 * passed.
	 */
	public void loginCallback(Request r, Response<User> entity){}

	/**
	 * GET api/getAlipayLoginCommand.do with no fields; the body is decoded as Response<String>.
	 */
	public Request genGetAlipayLoginCommandRequest(Listener<Response<String>,Object,Object> listener){
		Request request=new Request("get", "api/getAlipayLoginCommand.do")
		.setListener(listener);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 获取支付宝授权登录参数 */
	@Override
	public Response<String> getAlipayLoginCommand(){
		// With a null listener this starts the request, but nothing receives its result.
		getAlipayLoginCommand(null);
		return null;
	}

	public Response<String> getAlipayLoginCommand(final Listener<Response<String>,Object,Object> listener){
		Request request=genGetAlipayLoginCommandRequest(listener);
		if(listener!=null){
			request.setListener(new Listener<Response<String>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<String> entity, Object gsonObject, Object cache){
					// getAlipayLoginCommandCallback fires before the caller sees the
					// Response<String>; onRawData and onTranslateJson bypass the hook.
					getAlipayLoginCommandCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	/**
	 * Empty by default; it runs only through the wrapper, so only on responses to calls made with
	 * a listener.
	 */
	public void getAlipayLoginCommandCallback(Request r, Response<String> entity){}

	/**
	 * POST api/loginByAlipay.do carrying only openId; decoded as Response<User>, the same type
	 * login uses.
	 */
	public Request genLoginByAlipayRequest(String openId,Listener<Response<User>,Object,Object> listener){
		Request request=new Request("post", "api/loginByAlipay.do")
		.setListener(listener)
		.put("openId",openId);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 支付宝登录 */
	@Override
	public Response<User> loginByAlipay(String openId){
		// Passing null skips the wrapper, so loginByAlipayCallback is not called for this request.
		loginByAlipay(openId,null);
		return null;
	}

	public Response<User> loginByAlipay(String openId, final Listener<Response<User>,Object,Object> listener){
		Request request=genLoginByAlipayRequest(openId,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<User>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<User> entity, Object gsonObject, Object cache){
					// Hook first, then caller: an override of loginByAlipayCallback acts on the
					// user before the listener does.
					loginByAlipayCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					// No hook is called on failure; the exception is passed on as it is.
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	public void loginByAlipayCallback(Request r, Response<User> entity){}

	/**
	 * POST api/loginByWechat.do with openId; it matches loginByAlipay except for the path and the
	 * hook it calls.
	 */
	public Request genLoginByWechatRequest(String openId,Listener<Response<User>,Object,Object> listener){
		Request request=new Request("post", "api/loginByWechat.do")
		.setListener(listener)
		.put("openId",openId);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 微信登录 */
	@Override
	public Response<User> loginByWechat(String openId){
		// The null listener means the request starts with no receiver and without
		// loginByWechatCallback.
		loginByWechat(openId,null);
		return null;
	}

	public Response<User> loginByWechat(String openId, final Listener<Response<User>,Object,Object> listener){
		Request request=genLoginByWechatRequest(openId,listener);
		// Without this check a null listener would still get a wrapper; with it, the request keeps
		// the null listener set in genLoginByWechatRequest.
		if(listener!=null){
			request.setListener(new Listener<Response<User>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<User> entity, Object gsonObject, Object cache){
					loginByWechatCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	/**
	 * Override to act on a WeChat login response before the listener does.
	 */
	public void loginByWechatCallback(Request r, Response<User> entity){}

	/**
	 * POST api/register.do with phone, password, code and inviteCode, put in that order; null
	 * values are passed to Request.put unchanged.
	 */
	public Request genRegisterRequest(String phone,String password,String code,String inviteCode,Listener<Response<String>,Object,Object> listener){
		Request request=new Request("post", "api/register.do")
		.setListener(listener)
		.put("phone",phone)
		.put("password",password)
		.put("code",code)
		.put("inviteCode",inviteCode);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 注册 */
	@Override
	public Response<String> register(String phone,String password,String code,String inviteCode){
		// Starts registration with no listener, so its Response<String> goes unobserved.
		register(phone,password,code,inviteCode,null);
		return null;
	}

	public Response<String> register(String phone, String password, String code, String inviteCode, final Listener<Response<String>,Object,Object> listener){
		Request request=genRegisterRequest(phone,password,code,inviteCode,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<String>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<String> entity, Object gsonObject, Object cache){
					// registerCallback sees the response first; the listener then gets its own
					// arguments unchanged.
					registerCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	/**
	 * No-op unless overridden, and not called on errors.
	 */
	public void registerCallback(Request r, Response<String> entity){}

	/**
	 * POST api/changePassword.do with userId, oldPassword and newPassword; unlike most endpoints
	 * here, the listener's body type is a bare String, not a Response wrapper.
	 */
	public Request genChangePasswordRequest(String userId,String oldPassword,String newPassword,Listener<String,Object,Object> listener){
		Request request=new Request("post", "api/changePassword.do")
		.setListener(listener)
		.put("userId",userId)
		.put("oldPassword",oldPassword)
		.put("newPassword",newPassword);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 修改密码 */
	@Override
	public String changePassword(String userId,String oldPassword,String newPassword){
		// Always returns null; with no listener, the String body is not delivered anywhere.
		changePassword(userId,oldPassword,newPassword,null);
		return null;
	}

	public String changePassword(String userId, String oldPassword, String newPassword, final Listener<String,Object,Object> listener){
		Request request=genChangePasswordRequest(userId,oldPassword,newPassword,listener);
		if(listener!=null){
			request.setListener(new Listener<String,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, String entity, Object gsonObject, Object cache){
					// The hook receives the same String entity that the caller's listener gets
					// next.
					changePasswordCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	/**
	 * Takes the plain String body; empty unless a subclass overrides it.
	 */
	public void changePasswordCallback(Request r, String entity){}

	/**
	 * POST api/resetPassword.do, identified by phone and code rather than userId; the body is a
	 * bare String, as in changePassword.
	 */
	public Request genResetPasswordRequest(String phone,String password,String code,Listener<String,Object,Object> listener){
		Request request=new Request("post", "api/resetPassword.do")
		.setListener(listener)
		.put("phone",phone)
		.put("password",password)
		.put("code",code);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 重置密码 */
	@Override
	public String resetPassword(String phone,String password,String code){
		resetPassword(phone,password,code,null);
		return null;
	}

	public String resetPassword(String phone, String password, String code, final Listener<String,Object,Object> listener){
		Request request=genResetPasswordRequest(phone,password,code,listener);
		if(listener!=null){
			request.setListener(new Listener<String,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, String entity, Object gsonObject, Object cache){
					// resetPasswordCallback runs before the listener's onResponseListener; errors
					// bypass both the hook and this path.
					resetPasswordCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	/**
	 * Hook for a reset response, typed as String like changePasswordCallback.
	 */
	public void resetPasswordCallback(Request r, String entity){}

	/**
	 * POST api/charge.do with title, amount and orderId, all sent as strings; genWithdrawRequest
	 * uses the same three fields on another path.
	 */
	public Request genChargeRequest(String title,String amount,String orderId,Listener<Response<String>,Object,Object> listener){
		Request request=new Request("post", "api/charge.do")
		.setListener(listener)
		.put("title",title)
		.put("amount",amount)
		.put("orderId",orderId);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 充值 */
	@Override
	public Response<String> charge(String title,String amount,String orderId){
		// No listener: the charge request starts and its Response<String> is not observed.
		charge(title,amount,orderId,null);
		return null;
	}

	public Response<String> charge(String title, String amount, String orderId, final Listener<Response<String>,Object,Object> listener){
		Request request=genChargeRequest(title,amount,orderId,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<String>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<String> entity, Object gsonObject, Object cache){
					// chargeCallback comes first, so an override sees the response before the
					// caller does.
					chargeCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	/**
	 * Runs only for responses to charge calls made with a listener.
	 */
	public void chargeCallback(Request r, Response<String> entity){}

	/**
	 * POST api/withdraw.do; it uses the same field names as charge, so only the path tells the two
	 * apart.
	 */
	public Request genWithdrawRequest(String title,String amount,String orderId,Listener<Response<String>,Object,Object> listener){
		Request request=new Request("post", "api/withdraw.do")
		.setListener(listener)
		.put("title",title)
		.put("amount",amount)
		.put("orderId",orderId);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 提现 */
	@Override
	public Response<String> withdraw(String title,String amount,String orderId){
		withdraw(title,amount,orderId,null);
		return null;
	}

	public Response<String> withdraw(String title, String amount, String orderId, final Listener<Response<String>,Object,Object> listener){
		// genWithdrawRequest attaches the listener; if the listener is non-null, the forwarding
		// wrapper on the next lines replaces it.
		Request request=genWithdrawRequest(title,amount,orderId,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<String>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<String> entity, Object gsonObject, Object cache){
					// withdrawCallback first, then the caller.
					withdrawCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	/**
	 * Empty hook for withdraw responses.
	 */
	public void withdrawCallback(Request r, Response<String> entity){}

	/**
	 * GET api/getUserInfo.do with userId as its one field, decoded as Response<User>.
	 */
	public Request genGetUserInfoRequest(String userId,Listener<Response<User>,Object,Object> listener){
		Request request=new Request("get", "api/getUserInfo.do")
		.setListener(listener)
		.put("userId",userId);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 获取用户信息 */
	@Override
	public Response<User> getUserInfo(String userId){
		// Starts the lookup with nothing to receive the user it returns.
		getUserInfo(userId,null);
		return null;
	}

	public Response<User> getUserInfo(String userId, final Listener<Response<User>,Object,Object> listener){
		Request request=genGetUserInfoRequest(userId,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<User>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<User> entity, Object gsonObject, Object cache){
					// getUserInfoCallback sees the Response<User> before the listener does.
					getUserInfoCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	/**
	 * Override to handle a fetched user before the listener does.
	 */
	public void getUserInfoCallback(Request r, Response<User> entity){}

	/**
	 * GET api/getAuthStatus.do with no fields; the body is decoded as
	 * Response<ResponseVerifyStatus>.
	 */
	public Request genGetAuthStatusRequest(Listener<Response<ResponseVerifyStatus>,Object,Object> listener){
		Request request=new Request("get", "api/getAuthStatus.do")
		.setListener(listener);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 获取认证状态 */
	@Override
	public Response<ResponseVerifyStatus> getAuthStatus(){
		// Null listener: the status request runs, but its result is discarded.
		getAuthStatus(null);
		return null;
	}

	public Response<ResponseVerifyStatus> getAuthStatus(final Listener<Response<ResponseVerifyStatus>,Object,Object> listener){
		Request request=genGetAuthStatusRequest(listener);
		if(listener!=null){
			request.setListener(new Listener<Response<ResponseVerifyStatus>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<ResponseVerifyStatus> entity, Object gsonObject, Object cache){
					// The hook gets the verify-status response first; onRawData and
					// onTranslateJson go straight through.
					getAuthStatusCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	public void getAuthStatusCallback(Request r, Response<ResponseVerifyStatus> entity){}

	/**
	 * POST api/bindAlipay.do with openId, the same field the Alipay login sends, but decoded as
	 * Response<String> rather than as a user.
	 */
	public Request genBindAlipayRequest(String openId,Listener<Response<String>,Object,Object> listener){
		Request request=new Request("post", "api/bindAlipay.do")
		.setListener(listener)
		.put("openId",openId);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 绑定支付宝 */
	@Override
	public Response<String> bindAlipay(String openId){
		// No listener, so bindAlipayCallback is skipped.
		bindAlipay(openId,null);
		return null;
	}

	public Response<String> bindAlipay(String openId, final Listener<Response<String>,Object,Object> listener){
		Request request=genBindAlipayRequest(openId,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<String>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<String> entity, Object gsonObject, Object cache){
					// bindAlipayCallback runs before the caller's listener.
					bindAlipayCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	public void bindAlipayCallback(Request r, Response<String> entity){}

	/**
	 * POST api/changeUserAvatar.do with the avatar value as its single field, answered with a
	 * Response<String>.
	 */
	public Request genChangeUserAvatarRequest(String avatar,Listener<Response<String>,Object,Object> listener){
		Request request=new Request("post", "api/changeUserAvatar.do")
		.setListener(listener)
		.put("avatar",avatar);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 修改头像 */
	@Override
	public Response<String> changeUserAvatar(String avatar){
		// Sends the avatar field with no listener to hear the result.
		changeUserAvatar(avatar,null);
		return null;
	}

	public Response<String> changeUserAvatar(String avatar, final Listener<Response<String>,Object,Object> listener){
		Request request=genChangeUserAvatarRequest(avatar,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<String>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<String> entity, Object gsonObject, Object cache){
					// Hook first, listener second.
					changeUserAvatarCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	/**
	 * Empty hook for the avatar change response.
	 */
	public void changeUserAvatarCallback(Request r, Response<String> entity){}

	/**
	 * POST api/wechatVerify.do with openId, the same field as loginByWechat, but the answer is a
	 * Response<String>.
	 */
	public Request genWechatVerifyRequest(String openId,Listener<Response<String>,Object,Object> listener){
		Request request=new Request("post", "api/wechatVerify.do")
		.setListener(listener)
		.put("openId",openId);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 微信认证 */
	@Override
	public Response<String> wechatVerify(String openId){
		// Null listener, so no wrapper, and wechatVerifyCallback is not reached.
		wechatVerify(openId,null);
		return null;
	}

	public Response<String> wechatVerify(String openId, final Listener<Response<String>,Object,Object> listener){
		Request request=genWechatVerifyRequest(openId,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<String>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<String> entity, Object gsonObject, Object cache){
					// The hook runs before the listener on every response delivered through this
					// wrapper.
					wechatVerifyCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	public void wechatVerifyCallback(Request r, Response<String> entity){}

	/**
	 * POST api/baseVerify.do with ten fields, from province through creditCardAmount, put in
	 * parameter order; each goes in under its own parameter name.
	 */
	public Request genBaseVerifyRequest(String province,String city,String area,String address,String birthday,String qq,String education,String profession,String relativePerson,String creditCardAmount,Listener<Response<String>,Object,Object> listener){
		Request request=new Request("post", "api/baseVerify.do")
		.setListener(listener)
		.put("province",province)
		.put("city",city)
		.put("area",area)
		.put("address",address)
		.put("birthday",birthday)
		.put("qq",qq)
		.put("education",education)
		.put("profession",profession)
		.put("relativePerson",relativePerson)
		.put("creditCardAmount",creditCardAmount);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 基本信息认证 */
	@Override
	public Response<String> baseVerify(String province,String city,String area,String address,String birthday,String qq,String education,String profession,String relativePerson,String creditCardAmount){
		// Passes on all ten values plus a null listener; nothing observes the result.
		baseVerify(province,city,area,address,birthday,qq,education,profession,relativePerson,creditCardAmount,null);
		return null;
	}

	public Response<String> baseVerify(String province, String city, String area, String address, String birthday, String qq, String education, String profession, String relativePerson, String creditCardAmount, final Listener<Response<String>,Object,Object> listener){
		// The argument order must match genBaseVerifyRequest's signature: all ten parameters are
		// Strings, so a swap would still compile.
		Request request=genBaseVerifyRequest(province,city,area,address,birthday,qq,education,profession,relativePerson,creditCardAmount,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<String>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<String> entity, Object gsonObject, Object cache){
					// baseVerifyCallback first, then the caller.
					baseVerifyCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	public void baseVerifyCallback(Request r, Response<String> entity){}

	/**
	 * POST api/realnameVerify.do with name, idNumber, frontImage and backImage; it is the only
	 * endpoint here decoded as a RealnameResponse instead of a Response wrapper or a String.
	 */
	public Request genRealnameVerifyRequest(String name,String idNumber,String frontImage,String backImage,Listener<RealnameResponse,Object,Object> listener){
		Request request=new Request("post", "api/realnameVerify.do")
		.setListener(listener)
		.put("name",name)
		.put("idNumber",idNumber)
		.put("frontImage",frontImage)
		.put("backImage",backImage);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 实名认证 */
	@Override
	public RealnameResponse realnameVerify(String name,String idNumber,String frontImage,String backImage){
		// Always returns null; the RealnameResponse is available only to a listener.
		realnameVerify(name,idNumber,frontImage,backImage,null);
		return null;
	}

	public RealnameResponse realnameVerify(String name, String idNumber, String frontImage, String backImage, final Listener<RealnameResponse,Object,Object> listener){
		Request request=genRealnameVerifyRequest(name,idNumber,frontImage,backImage,listener);
		if(listener!=null){
			request.setListener(new Listener<RealnameResponse,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, RealnameResponse entity, Object gsonObject, Object cache){
					// realnameVerifyCallback receives the RealnameResponse before the listener
					// does.
					realnameVerifyCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	/**
	 * Typed on RealnameResponse, unlike the other hooks.
	 */
	public void realnameVerifyCallback(Request r, RealnameResponse entity){}

	/**
	 * POST api/addBankcard.do with name, cardNumber, bankName and phone, the four values
	 * AddBankcardActivity reads from its form.
	 */
	public Request genAddBankcardRequest(String name,String cardNumber,String bankName,String phone,Listener<Response<String>,Object,Object> listener){
		Request request=new Request("post", "api/addBankcard.do")
		.setListener(listener)
		.put("name",name)
		.put("cardNumber",cardNumber)
		.put("bankName",bankName)
		.put("phone",phone);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
		return request;
	}

	/** 绑定银行卡 */
	@Override
	public Response<String> addBankcard(String name,String cardNumber,String bankName,String phone){
		// No listener, so neither the hook nor any caller sees the Response<String>.
		addBankcard(name,cardNumber,bankName,phone,null);
		return null;
	}

	public Response<String> addBankcard(String name, String cardNumber, String bankName, String phone, final Listener<Response<String>,Object,Object> listener){
		// AddBankcardActivity calls this form with a DataListener, so its requests go through the
		// wrapper below.
		Request request=genAddBankcardRequest(name,cardNumber,bankName,phone,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<String>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<String> entity, Object gsonObject, Object cache){
					// addBankcardCallback fires first, then the caller's listener, which in
					// AddBankcardActivity is a DataListener.
					addBankcardCallback(r, entity);
					if(listener!=null) listener.onResponseListener(r, entity, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		request.start();
		return null;
	}

	/**
	 * No-op hook, called only from the wrapper's response path.
	 */
	public void addBankcardCallback(Request r, Response<String> entity){}
}
