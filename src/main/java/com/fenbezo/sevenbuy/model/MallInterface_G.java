/*
 * Builds and starts fastlib requests for the mall's two calls, the product list by type and one
 * product's details. Each call has three parts, as in the other generated interfaces. A
 * gen…Request method sets the method, path and parameters and runs mInterceptor. The no-listener
 * method starts the request and returns null. The listener overload wraps the caller's listener so
 * that an empty …Callback hook sees each response first.
 */
package com.fenbezo.sevenbuy.model;

import com.fastlib.app.module.ModuleLife;
import com.fastlib.net.GenRequestInterceptor;
import com.fastlib.net.Request;
import com.fastlib.net.listener.Listener;
import com.fenbezo.sevenbuy.model.response.Response;
import com.fenbezo.sevenbuy.model.response.ResponseMall;

import java.util.List;

public class MallInterface_G implements MallInterface{

	/**
	 * Set only by the constructors; when null, generated requests skip the extra setup step.
	 */
	GenRequestInterceptor<Request> mInterceptor;

	public MallInterface_G() {
		super();
	}

	public MallInterface_G(GenRequestInterceptor<Request> interceptor) {
		mInterceptor = interceptor;
	}

	/**
	 * Every request from this instance is bound to moduleLife through setHostLifecycle.
	 */
	public MallInterface_G(final ModuleLife moduleLife) {
		mInterceptor = new GenRequestInterceptor<Request>() {
			@Override
			public void genCompleteBefore(Request request) {
				request.setHostLifecycle(moduleLife);
			}
		};
	}

	/**
	 * GET to api/shopIndex.do with type as a string; the reply is expected as a Response holding a
	 * list of ResponseMall.
	 */
	public Request genGetMallRequest(String type,Listener<Response<List<ResponseMall>>,Object,Object> listener){
		Request request=new Request("get", "api/shopIndex.do")
.setListener(listener)
		.put("type",type);
	GenRequestInterceptor<Request> interceptor=mInterceptor;
	if(interceptor!=null) interceptor.genCompleteBefore(request);
	return request;
}

	/**
	 * 商城接口
	 */
	@Override
	public Response<List<ResponseMall>> getMall(String type){
		// Without a listener no wrapper is set, so getMallCallback is not called and the result is
		// not handed back.
		getMall(type,null);
		return null;
	}

	public Response<List<ResponseMall>> getMall(String type, final Listener<Response<List<ResponseMall>>,Object,Object> listener){
		Request request=genGetMallRequest(type,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<List<ResponseMall>>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<List<ResponseMall>> response, Object gsonObject, Object cache){
					// Hook first, caller second; an exception thrown in the hook would keep the
					// caller's listener from running.
					getMallCallback(r, response);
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

	public void getMallCallback(Request r, Response<List<ResponseMall>> response){}

	/**
	 * Product detail is a GET to api/getShopById.do keyed by an int id, returning a single
	 * ResponseMall.
	 */
	public Request genGetGoodsDetailRequest(int id,Listener<Response<ResponseMall>,Object,Object> listener){
		Request request=new Request("get", "api/getShopById.do")
.setListener(listener)
		.put("id",id);
	GenRequestInterceptor<Request> interceptor=mInterceptor;
	if(interceptor!=null) interceptor.genCompleteBefore(request);
	return request;
}

	/**
	 * 获取商品详情
	 */
	@Override
	public Response<ResponseMall> getGoodsDetail(int id){
		getGoodsDetail(id,null);
		return null;
	}

	/**
	 * Same wrapping as getMall; only onResponseListener involves the hook, and the other three
	 * events are forwarded unchanged.
	 */
	public Response<ResponseMall> getGoodsDetail(int id, final Listener<Response<ResponseMall>,Object,Object> listener){
		Request request=genGetGoodsDetailRequest(id,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<ResponseMall>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<ResponseMall> response, Object gsonObject, Object cache){
					getGoodsDetailCallback(r, response);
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
	 * Empty hook a subclass can override to see each goods-detail response; it runs only for calls
	 * given a listener.
	 */
	public void getGoodsDetailCallback(Request r, Response<ResponseMall> response){}
	}
