/*
 * Builds and starts fastlib requests for the news list and a single news item. As in the other
 * generated interfaces, gen…Request builds a GET with its parameters and applies mInterceptor, and
 * the no-listener method starts it and returns null. The listener overload installs a wrapper that
 * calls an empty …Callback hook before the caller's onResponseListener. Both calls parse into
 * Response<ResponseNews>, so the list and the detail share one response type.
 */
package com.fenbezo.sevenbuy.model;

import com.fastlib.app.module.ModuleLife;
import com.fastlib.net.GenRequestInterceptor;
import com.fastlib.net.Request;
import com.fastlib.net.listener.Listener;
import com.fenbezo.sevenbuy.model.response.Response;
import com.fenbezo.sevenbuy.model.response.ResponseNews;

public class NewsInterface_G implements NewsInterface{

	/**
	 * Shared by both gen methods; null unless a constructor set it.
	 */
	GenRequestInterceptor<Request> mInterceptor;

	public NewsInterface_G() {
		super();
	}

	public NewsInterface_G(GenRequestInterceptor<Request> interceptor) {
		mInterceptor = interceptor;
	}

	/**
	 * Makes each request follow moduleLife by setting it as the host lifecycle inside the
	 * interceptor.
	 */
	public NewsInterface_G(final ModuleLife moduleLife) {
		mInterceptor = new GenRequestInterceptor<Request>() {
			@Override
			public void genCompleteBefore(Request request) {
				request.setHostLifecycle(moduleLife);
			}
		};
	}

	/**
	 * Paging values are passed through unchecked under currentPage and pageSize.
	 */
	public Request genGetNewsListRequest(int currentPage,int pageSize,Listener<Response<ResponseNews>,Object,Object> listener){
		Request request=new Request("get", "api/newsIndex.do")
.setListener(listener)
		.put("currentPage",currentPage)
		.put("pageSize",pageSize);
	GenRequestInterceptor<Request> interceptor=mInterceptor;
	if(interceptor!=null) interceptor.genCompleteBefore(request);
	return request;
}

	/**
	 * 查询资讯列表
	 */
	@Override
	public Response<ResponseNews> getNewsList(int currentPage,int pageSize){
		// Starts the list request with no listener; getNewsListCallback is skipped and null is
		// returned.
		getNewsList(currentPage,pageSize,null);
		return null;
	}

	public Response<ResponseNews> getNewsList(int currentPage, int pageSize, final Listener<Response<ResponseNews>,Object,Object> listener){
		Request request=genGetNewsListRequest(currentPage,pageSize,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<ResponseNews>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<ResponseNews> response, Object gsonObject, Object cache){
					// The hook sees the response before the caller's listener does.
					getNewsListCallback(r, response);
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

	public void getNewsListCallback(Request r, Response<ResponseNews> response){}

	/**
	 * Detail takes a String id, unlike the mall detail's int id, and sends it to
	 * api/getNewsById.do.
	 */
	public Request genGetNewsDetailRequest(String id,Listener<Response<ResponseNews>,Object,Object> listener){
		Request request=new Request("get", "api/getNewsById.do")
.setListener(listener)
		.put("id",id);
	GenRequestInterceptor<Request> interceptor=mInterceptor;
	if(interceptor!=null) interceptor.genCompleteBefore(request);
	return request;
}

	/**
	 * 查询资讯详情
	 */
	@Override
	public Response<ResponseNews> getNewsDetail(String id){
		getNewsDetail(id,null);
		return null;
	}

	/**
	 * Wraps the caller's listener so getNewsDetailCallback runs first; errors bypass the hook.
	 */
	public Response<ResponseNews> getNewsDetail(String id, final Listener<Response<ResponseNews>,Object,Object> listener){
		Request request=genGetNewsDetailRequest(id,listener);
		if(listener!=null){
			request.setListener(new Listener<Response<ResponseNews>,Object,Object>() {
				@Override
				public void onRawData(Request r, byte[] dataCache){
					if(listener!=null) listener.onRawData(r, dataCache);
				}

				@Override
				public void onTranslateJson(Request r, String js){
					if(listener!=null) listener.onTranslateJson(r, js);
				}

				@Override
				public void onResponseListener(Request r, Response<ResponseNews> response, Object gsonObject, Object cache){
					getNewsDetailCallback(r, response);
					if(listener!=null) listener.onResponseListener(r, response, gsonObject, cache);
				}

				@Override
				public void onErrorListener(Request r, Exception e){
					if(listener!=null) listener.onErrorListener(r,e);
				}
			});
		}
		// start() is called whether or not a listener was given; the method then returns null.
		request.start();
		return null;
	}

	/**
	 * Empty hook for news-detail responses, reached only through the listener overload.
	 */
	public void getNewsDetailCallback(Request r, Response<ResponseNews> response){}
	}
