/*
 * Builds and starts fastlib requests for the app's shared server calls: SMS codes, notice and
 * banner lists and details, feedback, the update check and image upload. Each call has three
 * parts. A gen…Request method sets the HTTP method, path and parameters and then runs the
 * interceptor. The interface method starts the request with no listener. An overload wraps the
 * caller's listener so that an empty …Callback hook sees each response first. Every method returns
 * null, so results reach the caller only through the listener, and mInterceptor, fixed by the
 * constructor, is the only shared state.
 */
package com.fenbezo.sevenbuy.model;

import com.fastlib.app.module.ModuleLife;
import com.fastlib.net.GenRequestInterceptor;
import com.fastlib.net.Request;
import com.fastlib.net.listener.Listener;
import com.fenbezo.sevenbuy.model.response.Response;
import com.fenbezo.sevenbuy.model.response.ResponseBanner;
import com.fenbezo.sevenbuy.model.response.ResponseNotice;
import com.fenbezo.sevenbuy.model.response.ResponseUpdate;

import java.io.File;
import java.util.List;

public class CommonInterface_G implements CommonInterface{

	/**
	 * Optional hook run on every request the gen methods build, just before they return it; null
	 * means no hook.
	 */
	GenRequestInterceptor<Request> mInterceptor;

	/**
	 * Leaves mInterceptor null, so generated requests get no extra setup.
	 */
	public CommonInterface_G() {
		super();
	}

	public CommonInterface_G(GenRequestInterceptor<Request> interceptor) {
		mInterceptor = interceptor;
	}

	/**
	 * Ties every request this instance builds to the given module lifecycle by calling
	 * setHostLifecycle from the interceptor.
	 */
	public CommonInterface_G(final ModuleLife moduleLife) {
		mInterceptor = new GenRequestInterceptor<Request>() {
			@Override
			public void genCompleteBefore(Request request) {
				request.setHostLifecycle(moduleLife);
			}
		};
	}

	/**
	 * Builds a POST to api/sendSMSCode.do with type and phoneNumber, attaches the given listener
	 * as is and runs the interceptor; it does not start the request, so a caller can still change
	 * it before start().
	 */
	public Request genGetCodeRequest(int type,String phoneNumber,Listener<Response<String>,Object,Object> listener){
		Request request=new Request("post", "api/sendSMSCode.do")
.setListener(listener)
		.put("type",type)
		.put("phoneNumber",phoneNumber);
	// The field is read once into a local so the null check and the call use the same reference.
	GenRequestInterceptor<Request> interceptor=mInterceptor;
	if(interceptor!=null) interceptor.genCompleteBefore(request);
	return request;
}

	/**
	 * 获取验证码
	 */
	@Override
	public Response<String> getCode(int type,String phoneNumber){
		// Starts the request with no listener; since no wrapper is installed, getCodeCallback
		// never runs for this call and the response is not handed back.
		getCode(type,phoneNumber,null);
		return null;
	}

	/**
	 * Replaces the listener set by genGetCodeRequest with a wrapper that forwards every event to
	 * the caller's listener; with a null listener the request keeps what gen set and the hook is
	 * skipped.
	 */
	public Response<String> getCode(int type, String phoneNumber, final Listener<Response<String>,Object,Object> listener){
		Request request=genGetCodeRequest(type,phoneNumber,listener);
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
				public void onResponseListener(Request r, Response<String> response, Object gsonObject, Object cache){
					// The hook runs before the caller's listener, so an override sees the response
					// first; errors go to onErrorListener only and never reach the hook.
					getCodeCallback(r, response);
					if(listener!=null) listener.onResponseListener(r, response, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		// Started only after the listener is settled; the return value is null whatever the
		// outcome.
		request.start();
		return null;
	}

	/**
	 * Empty hook for subclasses, called with each successful getCode response, but only for calls
	 * made with a non-null listener.
	 */
	public void getCodeCallback(Request r, Response<String> response){}

	/**
	 * GET to api/infoNoticeIndex.do; currentPage and pageSize go out as given, with no range
	 * check.
	 */
	public Request genGetNoticeListRequest(int currentPage,int pageSize,Listener<Response<ResponseNotice>,Object,Object> listener){
		Request request=new Request("get", "api/infoNoticeIndex.do")
.setListener(listener)
		.put("currentPage",currentPage)
		.put("pageSize",pageSize);
	GenRequestInterceptor<Request> interceptor=mInterceptor;
	if(interceptor!=null) interceptor.genCompleteBefore(request);
	return request;
}

	/**
	 * 查看资讯列表
	 */
	@Override
	public Response<ResponseNotice> getNoticeList(int currentPage,int pageSize){
		// Fire-and-forget form: the request starts without a listener and null is returned at
		// once.
		getNoticeList(currentPage,pageSize,null);
		return null;
	}

	/**
	 * Same wrapping as getCode: getNoticeListCallback runs first, then the caller's
	 * onResponseListener; raw data, JSON text and errors are only forwarded.
	 */
	public Response<ResponseNotice> getNoticeList(int currentPage, int pageSize, final Listener<Response<ResponseNotice>,Object,Object> listener){
		Request request=genGetNoticeListRequest(currentPage,pageSize,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<ResponseNotice>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<ResponseNotice> response, Object gsonObject, Object cache){
					getNoticeListCallback(r, response);
					if(listener!=null) listener.onResponseListener(r, response, gsonObject, cache);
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
	 * Empty hook, reached only through the listener overload of getNoticeList.
	 */
	public void getNoticeListCallback(Request r, Response<ResponseNotice> response){}

	/**
	 * POST to api/getInfoNoticeById.do with the id; unlike the list call, the response type is a
	 * bare String, not wrapped in Response.
	 */
	public Request genGetNoticeDetailRequest(String id,Listener<String,Object,Object> listener){
		Request request=new Request("post", "api/getInfoNoticeById.do")
.setListener(listener)
		.put("id",id);
	GenRequestInterceptor<Request> interceptor=mInterceptor;
	if(interceptor!=null) interceptor.genCompleteBefore(request);
	return request;
}

	/**
	 * 根据id查询详情信息
	 */
	@Override
	public String getNoticeDetail(String id){
		getNoticeDetail(id,null);
		return null;
	}

	/**
	 * Wraps the listener so getNoticeDetailCallback gets the String response before the caller
	 * does.
	 */
	public String getNoticeDetail(String id, final Listener<String,Object,Object> listener){
		Request request=genGetNoticeDetailRequest(id,listener);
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
				public void onResponseListener(Request r, String response, Object gsonObject, Object cache){
					getNoticeDetailCallback(r, response);
					if(listener!=null) listener.onResponseListener(r, response, gsonObject, cache);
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

	public void getNoticeDetailCallback(Request r, String response){}

	/**
	 * Banner list uses GET with the same paging parameters as the notice list but a different
	 * path.
	 */
	public Request genGetBannerRequest(int currentPage,int pageSize,Listener<Response<ResponseBanner>,Object,Object> listener){
		Request request=new Request("get", "api/infoBannerIndex.do")
.setListener(listener)
		.put("currentPage",currentPage)
		.put("pageSize",pageSize);
	GenRequestInterceptor<Request> interceptor=mInterceptor;
	if(interceptor!=null) interceptor.genCompleteBefore(request);
	return request;
}

	/**
	 * 查看Banner列表
	 */
	@Override
	public Response<ResponseBanner> getBanner(int currentPage,int pageSize){
		getBanner(currentPage,pageSize,null);
		return null;
	}

	/**
	 * A new forwarding wrapper is built on each call, so each request carries its own listener.
	 */
	public Response<ResponseBanner> getBanner(int currentPage, int pageSize, final Listener<Response<ResponseBanner>,Object,Object> listener){
		Request request=genGetBannerRequest(currentPage,pageSize,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<ResponseBanner>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<ResponseBanner> response, Object gsonObject, Object cache){
					getBannerCallback(r, response);
					if(listener!=null) listener.onResponseListener(r, response, gsonObject, cache);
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

	public void getBannerCallback(Request r, Response<ResponseBanner> response){}

	/**
	 * Banner detail is a GET, whereas notice detail is a POST; both send only id and expect a
	 * String.
	 */
	public Request genGetBannerDetailRequest(String id,Listener<String,Object,Object> listener){
		Request request=new Request("get", "api/getInfoBannerById.do")
.setListener(listener)
		.put("id",id);
	GenRequestInterceptor<Request> interceptor=mInterceptor;
	if(interceptor!=null) interceptor.genCompleteBefore(request);
	return request;
}

	/**
	 * 根据id查询Banner详情信息
	 */
	@Override
	public String getBannerDetail(String id){
		getBannerDetail(id,null);
		return null;
	}

	public String getBannerDetail(String id, final Listener<String,Object,Object> listener){
		Request request=genGetBannerDetailRequest(id,listener);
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
				public void onResponseListener(Request r, String response, Object gsonObject, Object cache){
					getBannerDetailCallback(r, response);
					if(listener!=null) listener.onResponseListener(r, response, gsonObject, cache);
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

	public void getBannerDetailCallback(Request r, String response){}

	/**
	 * POST to api/SuggestAdd.do; the image list is handed to put as a single value under the key
	 * image, so its encoding is left to Request.
	 */
	public Request genUploadAdviceRequest(String description,String phone,List<String> image,Listener<String,Object,Object> listener){
		Request request=new Request("post", "api/SuggestAdd.do")
.setListener(listener)
		.put("description",description)
		.put("phone",phone)
		.put("image",image);
	GenRequestInterceptor<Request> interceptor=mInterceptor;
	if(interceptor!=null) interceptor.genCompleteBefore(request);
	return request;
}

	/**
	 * 提交意见或建议
	 * @param description 问题描述
	 * @param phone 手机号
	 * @param image 图片
	 */
	@Override
	public String uploadAdvice(String description,String phone,List<String> image){
		uploadAdvice(description,phone,image,null);
		return null;
	}

	/**
	 * Starts the feedback upload; uploadAdviceCallback sees the String reply before the caller's
	 * listener.
	 */
	public String uploadAdvice(String description, String phone, List<String> image, final Listener<String,Object,Object> listener){
		Request request=genUploadAdviceRequest(description,phone,image,listener);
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
				public void onResponseListener(Request r, String response, Object gsonObject, Object cache){
					uploadAdviceCallback(r, response);
					if(listener!=null) listener.onResponseListener(r, response, gsonObject, cache);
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

	public void uploadAdviceCallback(Request r, String response){}

	/**
	 * The only request here with no parameters: a bare POST to api/getnewsApp.do plus the
	 * interceptor.
	 */
	public Request genGetUpdateInfoRequest(Listener<Response<ResponseUpdate>,Object,Object> listener){
		Request request=new Request("post", "api/getnewsApp.do")
.setListener(listener);
		GenRequestInterceptor<Request> interceptor=mInterceptor;
		if(interceptor!=null) interceptor.genCompleteBefore(request);
	return request;
}

	/**
	 * 检查更新
	 */
	@Override
	public Response<ResponseUpdate> getUpdateInfo(){
		getUpdateInfo(null);
		return null;
	}

	/**
	 * Update check; getUpdateInfoCallback gets each Response<ResponseUpdate> first, and nothing
	 * runs on success if the listener is null.
	 */
	public Response<ResponseUpdate> getUpdateInfo(final Listener<Response<ResponseUpdate>,Object,Object> listener){
		Request request=genGetUpdateInfoRequest(listener);
		if(listener!=null){
			request.setListener(new Listener<Response<ResponseUpdate>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<ResponseUpdate> response, Object gsonObject, Object cache){
					getUpdateInfoCallback(r, response);
					if(listener!=null) listener.onResponseListener(r, response, gsonObject, cache);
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

	public void getUpdateInfoCallback(Request r, Response<ResponseUpdate> response){}

	/**
	 * POST to api/fileUpload.do with the File under the key file; the file is not read or checked
	 * here.
	 */
	public Request genUploadImageRequest(File file,Listener<Response<String>,Object,Object> listener){
		Request request=new Request("post", "api/fileUpload.do")
.setListener(listener)
		.put("file",file);
	GenRequestInterceptor<Request> interceptor=mInterceptor;
	if(interceptor!=null) interceptor.genCompleteBefore(request);
	return request;
}

	/**
	 * 上传图片
	 */
	@Override
	public Response<String> uploadImage(File file){
		uploadImage(file,null);
		return null;
	}

	/**
	 * Image upload; as with the other overloads, errors skip uploadImageCallback and go straight
	 * to the caller.
	 */
	public Response<String> uploadImage(File file, final Listener<Response<String>,Object,Object> listener){
		Request request=genUploadImageRequest(file,listener);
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
				public void onResponseListener(Request r, Response<String> response, Object gsonObject, Object cache){
					uploadImageCallback(r, response);
					if(listener!=null) listener.onResponseListener(r, response, gsonObject, cache);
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
	 * Empty hook for upload responses, the last of the per-endpoint hooks a subclass can override.
	 */
	public void uploadImageCallback(Request r, Response<String> response){}
	}
