/*
 * Builds and sends order, lending, repayment and payment calls to a remote API over the fastlib
 * Request type. Each call comes in three parts: a gen...Request method that assembles the Request
 * and runs the optional shared interceptor, a listener overload that wraps the caller's listener
 * and starts the request, and an interface overload that starts it with no listener and returns
 * null. The only shared state is mInterceptor, which is fixed by the constructors and applied to
 * every built request. Results never come back through return values; they arrive asynchronously
 * through Listener callbacks and through per-call hook methods that subclasses can override.
 */
package com.fenbezo.sevenbuy.model;

import com.fastlib.app.module.ModuleLife;
import com.fastlib.net.GenRequestInterceptor;
import com.fastlib.net.Request;
import com.fastlib.net.listener.Listener;
import com.fenbezo.sevenbuy.model.response.Response;

/**
 * 生成的类用于实现OrderInterface接口。
 */
public class OrderInterface_G implements OrderInterface{
    /**
     * Leaves mInterceptor null, so built requests skip the pre-completion hook and carry no host
     * lifecycle.
     */
    public OrderInterface_G(){}

    /**
     * Uses the caller's interceptor, which every gen...Request method calls once on each request
     * after all parameters are set.
     */
    public OrderInterface_G(GenRequestInterceptor<com.fastlib.net.Request> interceptor){
        mInterceptor=interceptor;
    }

    /**
     * Package-private and non-final, so same-package code can replace it after construction; each
     * gen...Request method reads it at build time and treats null as "no hook".
     */
    GenRequestInterceptor<com.fastlib.net.Request> mInterceptor;

    /**
     * Binds every request this instance builds to the given module lifecycle, by installing an
     * interceptor that attaches moduleLife before the request is returned.
     */
    public OrderInterface_G(final ModuleLife moduleLife){
        mInterceptor=new GenRequestInterceptor<Request>() {
            @Override
            public void genCompleteBefore(Request result) {
                // Runs on each built request, after its parameters are set and before the request
                // is returned or started; moduleLife is captured from the constructor argument.
                result.setHostLifecycle(moduleLife);
            }
        };
    }


    /**
     * Assembles the borrowing-order POST with thirteen form fields and attaches the caller's
     * listener directly; the request is built but not started, so callers may change it further
     * before calling start themselves.
     */
    public Request genPublishOrderRequest(int deadline,String type,String borrowerId,String amount,String model,String guarantorPicture,String guarantorName,String guarantorIdCard,String guarantorPhone,String guarantorPlace,String guarantorIdPicture,String contactPhone,Listener<Response<String>,Object,Object> listener){
        // deadline is put as an int while every other field is a String; the put calls chain on
        // the returned Request, so the order here is the order the parameters are added.
        Request request=new Request("post","api/BorrowingOrderAdd.do").setListener(listener)
        .put("purpose","")
        .put("deadline",deadline)
        .put("type",type)
        .put("borrowerId",borrowerId)
        .put("amount",amount)
        .put("model",model)
        .put("guarantorPicture",guarantorPicture)
        .put("guarantorName",guarantorName)
        .put("guarantorIdCard",guarantorIdCard)
        .put("guarantorPhone",guarantorPhone)
        .put("guarantorPlace",guarantorPlace)
        .put("guarantorIdPicture",guarantorIdPicture)
        .put("contactPhone",contactPhone);
        // The interceptor runs only after every parameter has been put, so it sees the finished
        // request and can change or add to what was just set.
        if(mInterceptor!=null)
            mInterceptor.genCompleteBefore(request);
        // Returned unstarted; publishOrder is the path that starts it.
        return request;
    }

    /**
     * Satisfies OrderInterface by delegating with a null listener, so the request is sent but no
     * wrapper is installed, publishOrderCallback is never called, and the caller always gets null.
     */
    @Override
    public Response<String> publishOrder(int deadline,String type,String borrowerId,String amount,String model,String guarantorPicture,String guarantorName,String guarantorIdCard,String guarantorPhone,String guarantorPlace,String guarantorIdPicture,String contactPhone) {
        this.publishOrder(deadline,type,borrowerId,amount,model,guarantorPicture,guarantorName,guarantorIdCard,guarantorPhone,guarantorPlace,guarantorIdPicture,contactPhone,null);
        return null;
    }

    /**
     * 发布借款订单
     */
    public Response<String> publishOrder(int deadline,String type,String borrowerId,String amount,String model,String guarantorPicture,String guarantorName,String guarantorIdCard,String guarantorPhone,String guarantorPlace,String guarantorIdPicture,String contactPhone,final Listener<Response<String>,Object,Object> listener) {
        // The request first carries the raw listener from the gen method; when a listener is
        // given, it is replaced below by a wrapper, so the wrapper is what the request finally
        // reports to.
        com.fastlib.net.Request request=genPublishOrderRequest(deadline,type,borrowerId,amount,model,guarantorPicture,guarantorName,guarantorIdCard,guarantorPhone,guarantorPlace,guarantorIdPicture,contactPhone,listener);
        if(listener!=null){
        // The wrapper forwards all four callbacks to the caller's listener and adds one step: on a
        // successful response it calls the publishOrderCallback hook before the caller sees the
        // entity.
        request.setListener(new Listener<com.fenbezo.sevenbuy.model.response.Response<java.lang.String>,Object,Object>(){
            @Override
            public void onRawData(Request r, byte[] rawData) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onRawData必然执行
                    listener.onRawData(r,rawData);
            }

            @Override
            public void onTranslateJson(Request r, String rawJson) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onTranslateJson必然执行
                    listener.onTranslateJson(r,rawJson);
            }

            @Override
            public void onResponseListener(Request r, com.fenbezo.sevenbuy.model.response.Response<java.lang.String> entity, Object cacheData, Object result) {
                // The hook runs before the caller's listener, so a subclass override sees each
                // parsed entity first; errors do not reach the hook, only onErrorListener.
                publishOrderCallback(r,entity);
                if(listener!=null){
                    listener.onResponseListener(r,entity,cacheData,result);
                }
            }

            @Override
            public void onErrorListener(Request r, Exception e) {
                if(listener!=null)
                    listener.onErrorListener(r,e);
            }
        });
        }
        // Starts the request right after the listener is settled, so the wrapper is in place
        // before any callback can fire.
        request.start();
        // Always null; the response reaches the caller only through the listener.
        return null;
    }
    /**
     * Empty by default; a subclass can override it to react to every successful publish response,
     * but it runs only when a non-null listener was passed.
     */
    public void publishOrderCallback(Request r, com.fenbezo.sevenbuy.model.response.Response<java.lang.String> entity){

    }

    /**
     * Builds the grab-order POST carrying only the borrowing id and runs the interceptor on it;
     * the request is returned without being started.
     */
    public Request genGrabOrderRequest(String borrowingId,Listener<Response<String>,Object,Object> listener){
        Request request=new Request("post","api/RentAdd.do").setListener(listener)
        .put("borrowingId",borrowingId);
        if(mInterceptor!=null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public Response<String> grabOrder(String borrowingId) {
        // Fire-and-forget form: the grab request is sent with no listener, so neither the caller
        // nor grabOrderCallback learns the outcome, and null is returned.
        this.grabOrder(borrowingId,null);
        return null;
    }

    /**
     * 抢单
     */
    public Response<String> grabOrder(String borrowingId,final Listener<Response<String>,Object,Object> listener) {
        // Same flow as publishOrder: build with the raw listener, replace it with a forwarding
        // wrapper when the listener is non-null, then start.
        com.fastlib.net.Request request=genGrabOrderRequest(borrowingId,listener);
        if(listener!=null){
        request.setListener(new Listener<com.fenbezo.sevenbuy.model.response.Response<java.lang.String>,Object,Object>(){
            @Override
            public void onRawData(Request r, byte[] rawData) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onRawData必然执行
                    listener.onRawData(r,rawData);
            }

            @Override
            public void onTranslateJson(Request r, String rawJson) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onTranslateJson必然执行
                    listener.onTranslateJson(r,rawJson);
            }

            @Override
            public void onResponseListener(Request r, com.fenbezo.sevenbuy.model.response.Response<java.lang.String> entity, Object cacheData, Object result) {
                // Hook first, then the caller's listener, for each successful grab response.
                grabOrderCallback(r,entity);
                if(listener!=null){
                    listener.onResponseListener(r,entity,cacheData,result);
                }
            }

            @Override
            public void onErrorListener(Request r, Exception e) {
                if(listener!=null)
                    listener.onErrorListener(r,e);
            }
        });
        }
        request.start();
        return null;
    }
    /**
     * No-op hook for subclasses; it is reached only through the wrapper, so only when the caller
     * supplied a listener.
     */
    public void grabOrderCallback(Request r, com.fenbezo.sevenbuy.model.response.Response<java.lang.String> entity){

    }

    /**
     * Builds a paged list query: province and city filter, status code, currentPage and pageSize
     * are sent as given, with no range checks, so page numbering follows whatever the server
     * expects.
     */
    public Request genGetCanGrapOrderListRequest(String province,String city,int status,int currentPage,int pageSize,Listener<String,Object,Object> listener){
        // Unlike publish and grab, the listener is typed on String, so the response body is passed
        // through as text rather than parsed into a Response object.
        Request request=new Request("post","api/BorrowingOrderGroupbyUser.do").setListener(listener)
        .put("province",province)
        .put("city",city)
        .put("status",status)
        .put("currentPage",currentPage)
        .put("pageSize",pageSize);
        if(mInterceptor!=null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public String getCanGrapOrderList(String province,String city,int status,int currentPage,int pageSize) {
        // Sends the query with no listener and returns null, so the page contents are discarded.
        this.getCanGrapOrderList(province,city,status,currentPage,pageSize,null);
        return null;
    }

    /**
     * 获取可抢单列表
     */
    public String getCanGrapOrderList(String province,String city,int status,int currentPage,int pageSize,final Listener<String,Object,Object> listener) {
        // A listener is the only way to receive the list text; with one, the wrapper is installed
        // before start.
        com.fastlib.net.Request request=genGetCanGrapOrderListRequest(province,city,status,currentPage,pageSize,listener);
        if(listener!=null){
        request.setListener(new Listener<java.lang.String,Object,Object>(){
            @Override
            public void onRawData(Request r, byte[] rawData) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onRawData必然执行
                    listener.onRawData(r,rawData);
            }

            @Override
            public void onTranslateJson(Request r, String rawJson) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onTranslateJson必然执行
                    listener.onTranslateJson(r,rawJson);
            }

            @Override
            public void onResponseListener(Request r, java.lang.String entity, Object cacheData, Object result) {
                // The hook receives the same String entity that the caller's listener receives
                // next.
                getCanGrapOrderListCallback(r,entity);
                if(listener!=null){
                    listener.onResponseListener(r,entity,cacheData,result);
                }
            }

            @Override
            public void onErrorListener(Request r, Exception e) {
                if(listener!=null)
                    listener.onErrorListener(r,e);
            }
        });
        }
        request.start();
        return null;
    }
    public void getCanGrapOrderListCallback(Request r, java.lang.String entity){

    }

    /**
     * Builds the investment-list POST for one owner, filtered by rentStatus; the listener's entity
     * type is Response of ResponseInvest, so the body is parsed into that shape before reaching
     * onResponseListener.
     */
    public Request genGetMyInvestListRequest(String ownerId,int rentStatus,Listener<com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvest>,Object,Object> listener){
        Request request=new Request("post","api/RentGroupbyUser.do").setListener(listener)
        .put("ownerId",ownerId)
        .put("rentStatus",rentStatus);
        if(mInterceptor!=null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvest> getMyInvestList(String ownerId,int rentStatus) {
        // No listener means the parsed ResponseInvest result is never delivered anywhere; null is
        // returned.
        this.getMyInvestList(ownerId,rentStatus,null);
        return null;
    }

    /**
     * 获取用户账单列表
     */
    public com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvest> getMyInvestList(String ownerId,int rentStatus,final Listener<com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvest>,Object,Object> listener) {
        // Build, wrap and start follow the same order as the other listener overloads.
        com.fastlib.net.Request request=genGetMyInvestListRequest(ownerId,rentStatus,listener);
        if(listener!=null){
        request.setListener(new Listener<com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvest>,Object,Object>(){
            @Override
            public void onRawData(Request r, byte[] rawData) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onRawData必然执行
                    listener.onRawData(r,rawData);
            }

            @Override
            public void onTranslateJson(Request r, String rawJson) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onTranslateJson必然执行
                    listener.onTranslateJson(r,rawJson);
            }

            @Override
            public void onResponseListener(Request r, com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvest> entity, Object cacheData, Object result) {
                // The override point for subclasses that want each parsed investment list before
                // the caller does.
                getMyInvestListCallback(r,entity);
                if(listener!=null){
                    listener.onResponseListener(r,entity,cacheData,result);
                }
            }

            @Override
            public void onErrorListener(Request r, Exception e) {
                if(listener!=null)
                    listener.onErrorListener(r,e);
            }
        });
        }
        request.start();
        return null;
    }
    public void getMyInvestListCallback(Request r, com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvest> entity){

    }

    /**
     * The only request here with no form parameters; the server decides whose totals to return, so
     * anything identifying the user has to come from the interceptor or elsewhere on the Request.
     */
    public Request genGetInvestCountRequest(Listener<com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvestCount>,Object,Object> listener){
        Request request=new Request("post","api/getallMoney.do").setListener(listener);
        if(mInterceptor!=null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvestCount> getInvestCount() {
        // Sends the totals request without a listener; the three totals described below are never
        // read on this path.
        this.getInvestCount(null);
        return null;
    }

    /**
     * 投资总额，回款中金额，累计收益额
     */
    public com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvestCount> getInvestCount(final Listener<com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvestCount>,Object,Object> listener) {
        // The entity is parsed into Response of ResponseInvestCount, which carries the totals
        // named in the doc comment above.
        com.fastlib.net.Request request=genGetInvestCountRequest(listener);
        if(listener!=null){
        request.setListener(new Listener<com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvestCount>,Object,Object>(){
            @Override
            public void onRawData(Request r, byte[] rawData) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onRawData必然执行
                    listener.onRawData(r,rawData);
            }

            @Override
            public void onTranslateJson(Request r, String rawJson) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onTranslateJson必然执行
                    listener.onTranslateJson(r,rawJson);
            }

            @Override
            public void onResponseListener(Request r, com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvestCount> entity, Object cacheData, Object result) {
                // Runs for each successful totals response, ahead of the caller's listener.
                getInvestCountCallback(r,entity);
                if(listener!=null){
                    listener.onResponseListener(r,entity,cacheData,result);
                }
            }

            @Override
            public void onErrorListener(Request r, Exception e) {
                if(listener!=null)
                    listener.onErrorListener(r,e);
            }
        });
        }
        request.start();
        return null;
    }
    public void getInvestCountCallback(Request r, com.fenbezo.sevenbuy.model.response.Response<com.fenbezo.sevenbuy.model.response.ResponseInvestCount> entity){

    }

    /**
     * Builds the borrowing-list POST for one borrower and status code; the result is delivered as
     * raw String text.
     */
    public Request genGetMyBorrowListRequest(String borrowerId,int status,Listener<java.lang.String,Object,Object> listener){
        Request request=new Request("post","api/borrowingOrderIndex.do").setListener(listener)
        .put("borrowerId",borrowerId)
        .put("status",status);
        if(mInterceptor!=null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public java.lang.String getMyBorrowList(String borrowerId,int status) {
        // Delegates with a null listener and returns null.
        this.getMyBorrowList(borrowerId,status,null);
        return null;
    }

    /**
     * 获取用户借款列表
     */
    public java.lang.String getMyBorrowList(String borrowerId,int status,final Listener<java.lang.String,Object,Object> listener) {
        // Standard flow: build, wrap only if a listener is present, start, return null.
        com.fastlib.net.Request request=genGetMyBorrowListRequest(borrowerId,status,listener);
        if(listener!=null){
        request.setListener(new Listener<java.lang.String,Object,Object>(){
            @Override
            public void onRawData(Request r, byte[] rawData) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onRawData必然执行
                    listener.onRawData(r,rawData);
            }

            @Override
            public void onTranslateJson(Request r, String rawJson) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onTranslateJson必然执行
                    listener.onTranslateJson(r,rawJson);
            }

            @Override
            public void onResponseListener(Request r, java.lang.String entity, Object cacheData, Object result) {
                getMyBorrowListCallback(r,entity);
                if(listener!=null){
                    listener.onResponseListener(r,entity,cacheData,result);
                }
            }

            @Override
            public void onErrorListener(Request r, Exception e) {
                if(listener!=null)
                    listener.onErrorListener(r,e);
            }
        });
        }
        request.start();
        return null;
    }
    public void getMyBorrowListCallback(Request r, java.lang.String entity){

    }

    /**
     * Sends both the borrowing id and the borrower id, so the server gets the order and the
     * requesting borrower together.
     */
    public Request genGetBorrowDetailRequest(String borrowingId,String borrowerId,Listener<java.lang.String,Object,Object> listener){
        Request request=new Request("post","api/getRentDetailByborrowingId.do").setListener(listener)
        .put("borrowingId",borrowingId)
        .put("borrowerId",borrowerId);
        if(mInterceptor!=null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public java.lang.String getBorrowDetail(String borrowingId,String borrowerId) {
        // The detail text is discarded when called this way; only the request side effect remains.
        this.getBorrowDetail(borrowingId,borrowerId,null);
        return null;
    }

    /**
     * 获取借款详情(借款人)
     */
    public java.lang.String getBorrowDetail(String borrowingId,String borrowerId,final Listener<java.lang.String,Object,Object> listener) {
        // Detail text is delivered only through the listener's onResponseListener.
        com.fastlib.net.Request request=genGetBorrowDetailRequest(borrowingId,borrowerId,listener);
        if(listener!=null){
        request.setListener(new Listener<java.lang.String,Object,Object>(){
            @Override
            public void onRawData(Request r, byte[] rawData) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onRawData必然执行
                    listener.onRawData(r,rawData);
            }

            @Override
            public void onTranslateJson(Request r, String rawJson) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onTranslateJson必然执行
                    listener.onTranslateJson(r,rawJson);
            }

            @Override
            public void onResponseListener(Request r, java.lang.String entity, Object cacheData, Object result) {
                getBorrowDetailCallback(r,entity);
                if(listener!=null){
                    listener.onResponseListener(r,entity,cacheData,result);
                }
            }

            @Override
            public void onErrorListener(Request r, Exception e) {
                if(listener!=null)
                    listener.onErrorListener(r,e);
            }
        });
        }
        request.start();
        return null;
    }
    public void getBorrowDetailCallback(Request r, java.lang.String entity){

    }

    /**
     * The only GET in this set; the rentId parameter travels as a query parameter, not in a form
     * body.
     */
    public Request genGetInstallmentDetailRequest(String rentId,Listener<java.lang.String,Object,Object> listener){
        Request request=new Request("get","api/rentDetailIndex.do").setListener(listener)
        .put("rentId",rentId);
        if(mInterceptor!=null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public java.lang.String getInstallmentDetail(String rentId) {
        // Starts the instalment-detail fetch with no listener and returns null.
        this.getInstallmentDetail(rentId,null);
        return null;
    }

    /**
     * 获取分期详情
     */
    public java.lang.String getInstallmentDetail(String rentId,final Listener<java.lang.String,Object,Object> listener) {
        // Build, wrap and start, in the same order as the other calls.
        com.fastlib.net.Request request=genGetInstallmentDetailRequest(rentId,listener);
        if(listener!=null){
        request.setListener(new Listener<java.lang.String,Object,Object>(){
            @Override
            public void onRawData(Request r, byte[] rawData) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onRawData必然执行
                    listener.onRawData(r,rawData);
            }

            @Override
            public void onTranslateJson(Request r, String rawJson) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onTranslateJson必然执行
                    listener.onTranslateJson(r,rawJson);
            }

            @Override
            public void onResponseListener(Request r, java.lang.String entity, Object cacheData, Object result) {
                // Each successful instalment-detail response reaches this hook first.
                getInstallmentDetailCallback(r,entity);
                if(listener!=null){
                    listener.onResponseListener(r,entity,cacheData,result);
                }
            }

            @Override
            public void onErrorListener(Request r, Exception e) {
                if(listener!=null)
                    listener.onErrorListener(r,e);
            }
        });
        }
        request.start();
        return null;
    }
    public void getInstallmentDetailCallback(Request r, java.lang.String entity){

    }

    /**
     * Builds the instalment-payment POST keyed by a single id; no amount is sent, so the server
     * resolves what to charge from that id.
     */
    public Request genInstallmentPayRequest(String id,Listener<java.lang.String,Object,Object> listener){
        Request request=new Request("post","api/RentDetailUpdate.do").setListener(listener)
        .put("id",id);
        if(mInterceptor!=null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public java.lang.String installmentPay(String id) {
        // Sends the payment request without a listener, so success and failure are both unobserved
        // here; null is returned.
        this.installmentPay(id,null);
        return null;
    }

    /**
     * 分期支付
     */
    public java.lang.String installmentPay(String id,final Listener<java.lang.String,Object,Object> listener) {
        // Supplying a listener is the way to learn whether the payment update succeeded or failed,
        // through onResponseListener or onErrorListener.
        com.fastlib.net.Request request=genInstallmentPayRequest(id,listener);
        if(listener!=null){
        request.setListener(new Listener<java.lang.String,Object,Object>(){
            @Override
            public void onRawData(Request r, byte[] rawData) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onRawData必然执行
                    listener.onRawData(r,rawData);
            }

            @Override
            public void onTranslateJson(Request r, String rawJson) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onTranslateJson必然执行
                    listener.onTranslateJson(r,rawJson);
            }

            @Override
            public void onResponseListener(Request r, java.lang.String entity, Object cacheData, Object result) {
                // Subclasses can override installmentPayCallback to act on each successful payment
                // response before the caller's listener runs.
                installmentPayCallback(r,entity);
                if(listener!=null){
                    listener.onResponseListener(r,entity,cacheData,result);
                }
            }

            @Override
            public void onErrorListener(Request r, Exception e) {
                if(listener!=null)
                    listener.onErrorListener(r,e);
            }
        });
        }
        request.start();
        return null;
    }
    public void installmentPayCallback(Request r, java.lang.String entity){

    }

    /**
     * Builds the Alipay payment POST; amount is passed as a String, so any formatting or rounding
     * is left to the caller, and title is sent unchanged.
     */
    public Request genAliPayRequest(String orderId,String amount,String title,Listener<java.lang.String,Object,Object> listener){
        Request request=new Request("post","api/pay.do").setListener(listener)
        .put("orderId",orderId)
        .put("amount",amount)
        .put("title",title);
        if(mInterceptor!=null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public java.lang.String aliPay(String orderId,String amount,String title) {
        // Starts the payment request with no listener; whatever the server returns is not
        // delivered, and null is returned.
        this.aliPay(orderId,amount,title,null);
        return null;
    }

    /**
     * 支付宝支付
     */
    public java.lang.String aliPay(String orderId,String amount,String title,final Listener<java.lang.String,Object,Object> listener) {
        // With a listener, the server's reply reaches the caller as raw String text through the
        // wrapper.
        com.fastlib.net.Request request=genAliPayRequest(orderId,amount,title,listener);
        if(listener!=null){
        request.setListener(new Listener<java.lang.String,Object,Object>(){
            @Override
            public void onRawData(Request r, byte[] rawData) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onRawData必然执行
                    listener.onRawData(r,rawData);
            }

            @Override
            public void onTranslateJson(Request r, String rawJson) {
                if(listener!=null) //不管响应是失败还是成功，Listener的onTranslateJson必然执行
                    listener.onTranslateJson(r,rawJson);
            }

            @Override
            public void onResponseListener(Request r, java.lang.String entity, Object cacheData, Object result) {
                // The hook sees each successful payment reply before the caller's listener does.
                aliPayCallback(r,entity);
                if(listener!=null){
                    listener.onResponseListener(r,entity,cacheData,result);
                }
            }

            @Override
            public void onErrorListener(Request r, Exception e) {
                if(listener!=null)
                    listener.onErrorListener(r,e);
            }
        });
        }
        // As with every other call, start happens only after the listener has been replaced, so no
        // callback can reach the unwrapped listener.
        request.start();
        return null;
    }
    /**
     * Empty extension point, reached only when aliPay was given a non-null listener.
     */
    public void aliPayCallback(Request r, java.lang.String entity){

    }

}
