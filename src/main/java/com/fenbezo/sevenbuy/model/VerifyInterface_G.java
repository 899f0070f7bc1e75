/*
 * Builds and starts HTTP requests for a set of loan-inquiry, callback, car lookup, fee and link
 * endpoints, each following the same three-step pattern. A gen method creates the Request with its
 * HTTP method, path and form parameters, attaches the caller's listener, and then passes the
 * request through the optional interceptor. A public method with a listener argument calls that
 * gen method, swaps in a wrapping listener when the caller supplied one, and starts the request.
 * The overload without a listener, which VerifyInterface requires, calls it with null. The wrapper
 * forwards all four listener events to the caller, and for a response it first calls the matching
 * empty hook method; every public request method returns null, so results reach code only through
 * listeners.
 */
package com.fenbezo.sevenbuy.model;

import com.fastlib.app.module.ModuleLife;
import com.fastlib.net.GenRequestInterceptor;
import com.fastlib.net.Request;
import com.fastlib.net.listener.Listener;
import com.fenbezo.sevenbuy.model.response.Response;
import com.fenbezo.sevenbuy.model.response.ResponseCarBrand;
import com.fenbezo.sevenbuy.model.response.ResponseCarModel;
import com.fenbezo.sevenbuy.model.response.ResponseCarSeri;
import com.fenbezo.sevenbuy.model.response.ResponseCarValuation;
import com.fenbezo.sevenbuy.model.response.ResponseGlobalLink;
import com.fenbezo.sevenbuy.model.response.ResponseLoanSimple;
import com.fenbezo.sevenbuy.model.response.ResponseNetBlack;
import com.fenbezo.sevenbuy.model.response.ResponseVerifyCallback;
import com.fenbezo.sevenbuy.model.response.ResponseVerifyCallbackParam;
import com.fenbezo.sevenbuy.model.response.VerifyResponse;

/**
 * VerifyInterface实现代码模板
 */
public class VerifyInterface_G implements VerifyInterface {
    /**
     * Hook applied to each request a gen method builds, after its listener and parameters are set
     * and before the request is returned. It stays null when the no-argument constructor is used,
     * and then requests go out without any extra step.
     */
    GenRequestInterceptor<Request> mInterceptor;

    /**
     * Leaves mInterceptor null, so every gen method skips its interceptor step.
     */
    public VerifyInterface_G() {

    }

    /**
     * Stores whatever interceptor the caller supplies. Passing null behaves like the no-argument
     * constructor, because every gen method checks for null before calling genCompleteBefore.
     */
    public VerifyInterface_G(GenRequestInterceptor<Request> interceptor) {
        mInterceptor = interceptor;
    }

    /**
     * Convenience form whose interceptor ties each generated request to the given ModuleLife
     * through setHostLifecycle, so all requests built by this instance share one host lifecycle.
     */
    public VerifyInterface_G(final ModuleLife moduleLife) {
        mInterceptor = new GenRequestInterceptor<Request>() {
            @Override
            public void genCompleteBefore(Request request) {
                // The anonymous interceptor captures moduleLife, which is why the parameter is
                // final. This body runs once for each request a gen method builds.
                request.setHostLifecycle(moduleLife);
            }
        };
    }

    /**
     * Builds the POST to api/OnlineLoanInquiry.do with name, idcard and phone as parameters and
     * with the caller's listener attached directly. It does not start the request, so a caller can
     * adjust the returned Request and call start itself, which bypasses the hook wrapper.
     */
    public Request genVerifyLoanSimpleRequest(final String name, final String idcard, final String phone, Listener<VerifyResponse<ResponseLoanSimple>, Object, Object> listener) {
        Request request = new Request("post", "api/OnlineLoanInquiry.do")
                .setListener(listener)
                .put("name", name)
                .put("idcard", idcard)
                .put("phone", phone);

        // The interceptor runs last, so it sees the request with its listener and all parameters
        // already in place. Any parameter it adds, or listener it sets, is not overwritten by the
        // gen method.
        if (mInterceptor != null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    /**
     * Interface entry point. It runs the listener overload with null, so no wrapper is installed
     * and verifyLoanSimpleCallback is not reached by this call.
     */
    @Override
    public VerifyResponse<ResponseLoanSimple> verifyLoanSimple(String name, String idcard, String phone) {
        verifyLoanSimple(name, idcard, phone, null);
        // Always null, whatever the server answers. Nothing from the request started above is
        // carried back here.
        return null;
    }

    /**
     * Starts the loan inquiry. When listener is non-null, the listener set by the gen method is
     * replaced by a wrapper, so on a response verifyLoanSimpleCallback runs first and the caller's
     * onResponseListener second. Raw bytes, JSON text and errors are forwarded to the caller
     * without touching the hook.
     */
    public VerifyResponse<ResponseLoanSimple> verifyLoanSimple(final String name, final String idcard, final String phone, final Listener<VerifyResponse<ResponseLoanSimple>, Object, Object> listener) {
        Request request = genVerifyLoanSimpleRequest(name, idcard, phone, listener);
        // With a null listener the request keeps the listener the gen method set, which is that
        // same null, and no hook is called.
        if (listener != null) {
            request.setListener(new Listener<VerifyResponse<ResponseLoanSimple>, Object, Object>() {
                @Override
                public void onRawData(Request r, byte[] originResponse) {
                    if (listener != null)
                        listener.onRawData(r, originResponse);
                }

                @Override
                public void onTranslateJson(Request r, String json) {
                    if (listener != null)
                        listener.onTranslateJson(r, json);
                }

                @Override
                public void onResponseListener(Request r, VerifyResponse<ResponseLoanSimple> result, Object extendData, Object resultXml) {
                    // The hook runs before the caller, so an override can act on the result before
                    // the caller's listener sees it. If the hook throws, the caller's
                    // onResponseListener below is not reached.
                    verifyLoanSimpleCallback(r, result);
                    if (listener != null)
                        listener.onResponseListener(r, result, extendData, resultXml);
                }

                @Override
                public void onErrorListener(Request r, Exception e) {
                    // Errors go only to the caller, because the failure path has no hook.
                    if (listener != null)
                        listener.onErrorListener(r, e);
                }
            });
        }
        // Started only after the wrapper has been set, so the request begins with its final
        // listener.
        request.start();
        return null;
    }

    /**
     * Empty in this class. A subclass can override it to see each loan-inquiry response. It is
     * reached only through the four-argument verifyLoanSimple with a non-null listener.
     */
    public void verifyLoanSimpleCallback(Request r, VerifyResponse<ResponseLoanSimple> result) {

    }

    /**
     * Same shape as the loan inquiry, but it posts to api/OnlineLoanInquiry2.do and the three
     * values are sent under the keys borrower_name, borrower_id and borrower_tel instead of name,
     * idcard and phone.
     */
    public Request genVerifyNetBlackRequest(final String borrower_name, final String borrower_id, final String borrower_tel, Listener<VerifyResponse<ResponseNetBlack>, Object, Object> listener) {
        Request request = new Request("post", "api/OnlineLoanInquiry2.do")
                .setListener(listener)
                .put("borrower_name", borrower_name)
                .put("borrower_id", borrower_id)
                .put("borrower_tel", borrower_tel);

        if (mInterceptor != null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public VerifyResponse<ResponseNetBlack> verifyNetBlack(String borrower_name, String borrower_id, String borrower_tel) {
        // Passing null means verifyNetBlackCallback is never reached from this entry point, and
        // the null return carries no result.
        verifyNetBlack(borrower_name, borrower_id, borrower_tel, null);
        return null;
    }

    /**
     * Wraps the caller's listener only when one is given. In that case the hook receives each
     * VerifyResponse of ResponseNetBlack before the caller does.
     */
    public VerifyResponse<ResponseNetBlack> verifyNetBlack(final String borrower_name, final String borrower_id, final String borrower_tel, final Listener<VerifyResponse<ResponseNetBlack>, Object, Object> listener) {
        Request request = genVerifyNetBlackRequest(borrower_name, borrower_id, borrower_tel, listener);
        if (listener != null) {
            request.setListener(new Listener<VerifyResponse<ResponseNetBlack>, Object, Object>() {
                @Override
                public void onRawData(Request r, byte[] originResponse) {
                    if (listener != null)
                        listener.onRawData(r, originResponse);
                }

                @Override
                public void onTranslateJson(Request r, String json) {
                    if (listener != null)
                        listener.onTranslateJson(r, json);
                }

                @Override
                public void onResponseListener(Request r, VerifyResponse<ResponseNetBlack> result, Object extendData, Object resultXml) {
                    // Hook first, caller second, the same order as in the other wrappers.
                    verifyNetBlackCallback(r, result);
                    if (listener != null)
                        listener.onResponseListener(r, result, extendData, resultXml);
                }

                @Override
                public void onErrorListener(Request r, Exception e) {
                    if (listener != null)
                        listener.onErrorListener(r, e);
                }
            });
        }
        // Started after the listener swap, so the wrapper is in place from the start.
        request.start();
        return null;
    }

    /**
     * Empty override point for net-black responses. It gets the Request too, so an override can
     * read the parameters that were sent.
     */
    public void verifyNetBlackCallback(Request r, VerifyResponse<ResponseNetBlack> result) {

    }

    /**
     * The POST to api/OnlineTBLoanInquiry.do carries no form parameters of its own. Anything
     * beyond the path and the listener comes only from the interceptor.
     */
    public Request genVerifyTaobaoRequest(Listener<VerifyResponse<ResponseVerifyCallbackParam>, Object, Object> listener) {
        Request request = new Request("post", "api/OnlineTBLoanInquiry.do")
                .setListener(listener);

        if (mInterceptor != null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public VerifyResponse<ResponseVerifyCallbackParam> verifyTaobao() {
        // Runs the listener form with null, so verifyTaobaoCallback is skipped and null is
        // returned.
        verifyTaobao(null);
        return null;
    }

    /**
     * Starts the Taobao inquiry. The wrapper is installed only for a non-null listener, so the
     * hook depends on the caller supplying one.
     */
    public VerifyResponse<ResponseVerifyCallbackParam> verifyTaobao(final Listener<VerifyResponse<ResponseVerifyCallbackParam>, Object, Object> listener) {
        Request request = genVerifyTaobaoRequest(listener);
        if (listener != null) {
            request.setListener(new Listener<VerifyResponse<ResponseVerifyCallbackParam>, Object, Object>() {
                @Override
                public void onRawData(Request r, byte[] originResponse) {
                    if (listener != null)
                        listener.onRawData(r, originResponse);
                }

                @Override
                public void onTranslateJson(Request r, String json) {
                    if (listener != null)
                        listener.onTranslateJson(r, json);
                }

                @Override
                public void onResponseListener(Request r, VerifyResponse<ResponseVerifyCallbackParam> result, Object extendData, Object resultXml) {
                    // The hook sees the VerifyResponse of ResponseVerifyCallbackParam before the
                    // caller's listener does.
                    verifyTaobaoCallback(r, result);
                    if (listener != null)
                        listener.onResponseListener(r, result, extendData, resultXml);
                }

                @Override
                public void onErrorListener(Request r, Exception e) {
                    if (listener != null)
                        listener.onErrorListener(r, e);
                }
            });
        }
        // The request is started after any wrapper is set.
        request.start();
        return null;
    }

    /**
     * Empty hook for Taobao responses. It is called only from the wrapper above.
     */
    public void verifyTaobaoCallback(Request r, VerifyResponse<ResponseVerifyCallbackParam> result) {

    }

    /**
     * Mirrors the Taobao request with path api/OnlineJDLoanInquiry.do and no parameters. It uses
     * the same result type, ResponseVerifyCallbackParam, so both calls can share response handling
     * code.
     */
    public Request genVerifyJdRequest(Listener<VerifyResponse<ResponseVerifyCallbackParam>, Object, Object> listener) {
        Request request = new Request("post", "api/OnlineJDLoanInquiry.do")
                .setListener(listener);

        if (mInterceptor != null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public VerifyResponse<ResponseVerifyCallbackParam> verifyJd() {
        // The no-listener form starts the JD request, never calls verifyJdCallback, and returns
        // null.
        verifyJd(null);
        return null;
    }

    /**
     * Replaces the listener from genVerifyJdRequest with a forwarding wrapper when listener is
     * non-null. Otherwise it starts the request as built.
     */
    public VerifyResponse<ResponseVerifyCallbackParam> verifyJd(final Listener<VerifyResponse<ResponseVerifyCallbackParam>, Object, Object> listener) {
        Request request = genVerifyJdRequest(listener);
        if (listener != null) {
            request.setListener(new Listener<VerifyResponse<ResponseVerifyCallbackParam>, Object, Object>() {
                @Override
                public void onRawData(Request r, byte[] originResponse) {
                    if (listener != null)
                        listener.onRawData(r, originResponse);
                }

                @Override
                public void onTranslateJson(Request r, String json) {
                    if (listener != null)
                        listener.onTranslateJson(r, json);
                }

                @Override
                public void onResponseListener(Request r, VerifyResponse<ResponseVerifyCallbackParam> result, Object extendData, Object resultXml) {
                    // The JD hook runs before the caller's onResponseListener. Errors below bypass
                    // it.
                    verifyJdCallback(r, result);
                    if (listener != null)
                        listener.onResponseListener(r, result, extendData, resultXml);
                }

                @Override
                public void onErrorListener(Request r, Exception e) {
                    if (listener != null)
                        listener.onErrorListener(r, e);
                }
            });
        }
        request.start();
        return null;
    }

    /**
     * Empty hook for JD responses, reached only when a listener was given.
     */
    public void verifyJdCallback(Request r, VerifyResponse<ResponseVerifyCallbackParam> result) {

    }

    /**
     * This request is a GET, as is the link request further down. The int type and the String
     * orderId are both put as parameters, and the result is parsed as a Response rather than the
     * VerifyResponse used by the inquiry calls.
     */
    public Request genVerifyCallbackDataRequest(final int type, final String orderId, Listener<Response<ResponseVerifyCallback>, Object, Object> listener) {
        Request request = new Request("get", "api/callbackIndex.do")
                .setListener(listener)
                .put("type", type)
                .put("orderId", orderId);

        if (mInterceptor != null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public Response<ResponseVerifyCallback> verifyCallbackData(int type, String orderId) {
        // The null listener means verifyCallbackDataCallback is not invoked, and the caller gets
        // null back.
        verifyCallbackData(type, orderId, null);
        return null;
    }

    /**
     * Starts the callback-data GET. With a listener, responses pass through
     * verifyCallbackDataCallback first. Raw data, JSON and errors go straight to the caller.
     */
    public Response<ResponseVerifyCallback> verifyCallbackData(final int type, final String orderId, final Listener<Response<ResponseVerifyCallback>, Object, Object> listener) {
        Request request = genVerifyCallbackDataRequest(type, orderId, listener);
        if (listener != null) {
            request.setListener(new Listener<Response<ResponseVerifyCallback>, Object, Object>() {
                @Override
                public void onRawData(Request r, byte[] originResponse) {
                    if (listener != null)
                        listener.onRawData(r, originResponse);
                }

                @Override
                public void onTranslateJson(Request r, String json) {
                    if (listener != null)
                        listener.onTranslateJson(r, json);
                }

                @Override
                public void onResponseListener(Request r, Response<ResponseVerifyCallback> result, Object extendData, Object resultXml) {
                    // Hook before caller, so an override can prepare state that the caller's
                    // listener then reads.
                    verifyCallbackDataCallback(r, result);
                    if (listener != null)
                        listener.onResponseListener(r, result, extendData, resultXml);
                }

                @Override
                public void onErrorListener(Request r, Exception e) {
                    if (listener != null)
                        listener.onErrorListener(r, e);
                }
            });
        }
        request.start();
        return null;
    }

    /**
     * Empty hook for callback-data responses. Override it in a subclass to observe them.
     */
    public void verifyCallbackDataCallback(Request r, Response<ResponseVerifyCallback> result) {

    }

    /**
     * POST to api/OnlineCarId.do with no parameters. It is the only car lookup here that takes no
     * id from the caller.
     */
    public Request genGetCarBrandRequest(Listener<Response<ResponseCarBrand>, Object, Object> listener) {
        Request request = new Request("post", "api/OnlineCarId.do")
                .setListener(listener);

        if (mInterceptor != null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public Response<ResponseCarBrand> getCarBrand() {
        // Starts the brand request without a listener, so the hook is skipped and null is
        // returned.
        getCarBrand(null);
        return null;
    }

    /**
     * Installs the forwarding wrapper for a non-null listener, then starts the request.
     */
    public Response<ResponseCarBrand> getCarBrand(final Listener<Response<ResponseCarBrand>, Object, Object> listener) {
        Request request = genGetCarBrandRequest(listener);
        if (listener != null) {
            request.setListener(new Listener<Response<ResponseCarBrand>, Object, Object>() {
                @Override
                public void onRawData(Request r, byte[] originResponse) {
                    if (listener != null)
                        listener.onRawData(r, originResponse);
                }

                @Override
                public void onTranslateJson(Request r, String json) {
                    if (listener != null)
                        listener.onTranslateJson(r, json);
                }

                @Override
                public void onResponseListener(Request r, Response<ResponseCarBrand> result, Object extendData, Object resultXml) {
                    // getCarBrandCallback sees the brand response before the caller's listener.
                    getCarBrandCallback(r, result);
                    if (listener != null)
                        listener.onResponseListener(r, result, extendData, resultXml);
                }

                @Override
                public void onErrorListener(Request r, Exception e) {
                    if (listener != null)
                        listener.onErrorListener(r, e);
                }
            });
        }
        request.start();
        return null;
    }

    /**
     * Empty hook for brand responses.
     */
    public void getCarBrandCallback(Request r, Response<ResponseCarBrand> result) {

    }

    /**
     * Sends brand_id to api/OnlineCarcarseries.do exactly as given. No check is made here for null
     * or empty values.
     */
    public Request genGetCarSeriRequest(final String brand_id, Listener<Response<ResponseCarSeri>, Object, Object> listener) {
        Request request = new Request("post", "api/OnlineCarcarseries.do")
                .setListener(listener)
                .put("brand_id", brand_id);

        if (mInterceptor != null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public Response<ResponseCarSeri> getCarSeri(String brand_id) {
        // Delegates with a null listener, so getCarSeriCallback is not called and null is
        // returned.
        getCarSeri(brand_id, null);
        return null;
    }

    /**
     * Same pattern: with a listener, the hook runs first on each response, and the request is
     * started after the wrapper is set.
     */
    public Response<ResponseCarSeri> getCarSeri(final String brand_id, final Listener<Response<ResponseCarSeri>, Object, Object> listener) {
        Request request = genGetCarSeriRequest(brand_id, listener);
        if (listener != null) {
            request.setListener(new Listener<Response<ResponseCarSeri>, Object, Object>() {
                @Override
                public void onRawData(Request r, byte[] originResponse) {
                    if (listener != null)
                        listener.onRawData(r, originResponse);
                }

                @Override
                public void onTranslateJson(Request r, String json) {
                    if (listener != null)
                        listener.onTranslateJson(r, json);
                }

                @Override
                public void onResponseListener(Request r, Response<ResponseCarSeri> result, Object extendData, Object resultXml) {
                    // Hook runs first. An exception from it would stop the caller's listener from
                    // receiving this response.
                    getCarSeriCallback(r, result);
                    if (listener != null)
                        listener.onResponseListener(r, result, extendData, resultXml);
                }

                @Override
                public void onErrorListener(Request r, Exception e) {
                    if (listener != null)
                        listener.onErrorListener(r, e);
                }
            });
        }
        request.start();
        return null;
    }

    /**
     * Empty hook for series responses.
     */
    public void getCarSeriCallback(Request r, Response<ResponseCarSeri> result) {

    }

    /**
     * Sends series_id to api/OnlineCarcarmodels.do. Like the series request, it passes the value
     * through without checking it.
     */
    public Request genGetCarModelRequest(final String series_id, Listener<Response<ResponseCarModel>, Object, Object> listener) {
        Request request = new Request("post", "api/OnlineCarcarmodels.do")
                .setListener(listener)
                .put("series_id", series_id);

        if (mInterceptor != null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public Response<ResponseCarModel> getCarModel(String series_id) {
        // Null listener, so no wrapper and no getCarModelCallback, and the return is null.
        getCarModel(series_id, null);
        return null;
    }

    /**
     * Builds the model request, wraps a non-null listener so getCarModelCallback runs before it,
     * and starts the request.
     */
    public Response<ResponseCarModel> getCarModel(final String series_id, final Listener<Response<ResponseCarModel>, Object, Object> listener) {
        Request request = genGetCarModelRequest(series_id, listener);
        if (listener != null) {
            request.setListener(new Listener<Response<ResponseCarModel>, Object, Object>() {
                @Override
                public void onRawData(Request r, byte[] originResponse) {
                    if (listener != null)
                        listener.onRawData(r, originResponse);
                }

                @Override
                public void onTranslateJson(Request r, String json) {
                    if (listener != null)
                        listener.onTranslateJson(r, json);
                }

                @Override
                public void onResponseListener(Request r, Response<ResponseCarModel> result, Object extendData, Object resultXml) {
                    // getCarModelCallback receives the model response ahead of the caller.
                    getCarModelCallback(r, result);
                    if (listener != null)
                        listener.onResponseListener(r, result, extendData, resultXml);
                }

                @Override
                public void onErrorListener(Request r, Exception e) {
                    if (listener != null)
                        listener.onErrorListener(r, e);
                }
            });
        }
        request.start();
        return null;
    }

    /**
     * Empty hook for model responses.
     */
    public void getCarModelCallback(Request r, Response<ResponseCarModel> result) {

    }

    /**
     * Posts to api/OnlineCar.do with four String parameters. running_kilometers and card_time are
     * Strings, so any number or date formatting is left to the caller, and each value is sent as
     * passed.
     */
    public Request genGetCarValuationRequest(final String model_id, final String card_time, final String running_kilometers, final String card_area_name, Listener<VerifyResponse<ResponseCarValuation>, Object, Object> listener) {
        Request request = new Request("post", "api/OnlineCar.do")
                .setListener(listener)
                .put("model_id", model_id)
                .put("card_time", card_time)
                .put("running_kilometers", running_kilometers)
                .put("card_area_name", card_area_name);

        if (mInterceptor != null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public VerifyResponse<ResponseCarValuation> getCarValuation(String model_id, String card_time, String running_kilometers, String card_area_name) {
        // All four values are forwarded unchanged with a null listener. The valuation hook is
        // skipped and null is returned.
        getCarValuation(model_id, card_time, running_kilometers, card_area_name, null);
        return null;
    }

    /**
     * With a listener, each VerifyResponse of ResponseCarValuation passes through
     * getCarValuationCallback before reaching the caller.
     */
    public VerifyResponse<ResponseCarValuation> getCarValuation(final String model_id, final String card_time, final String running_kilometers, final String card_area_name, final Listener<VerifyResponse<ResponseCarValuation>, Object, Object> listener) {
        Request request = genGetCarValuationRequest(model_id, card_time, running_kilometers, card_area_name, listener);
        if (listener != null) {
            request.setListener(new Listener<VerifyResponse<ResponseCarValuation>, Object, Object>() {
                @Override
                public void onRawData(Request r, byte[] originResponse) {
                    if (listener != null)
                        listener.onRawData(r, originResponse);
                }

                @Override
                public void onTranslateJson(Request r, String json) {
                    if (listener != null)
                        listener.onTranslateJson(r, json);
                }

                @Override
                public void onResponseListener(Request r, VerifyResponse<ResponseCarValuation> result, Object extendData, Object resultXml) {
                    // Hook first, then the caller's listener with the same result and extra data.
                    getCarValuationCallback(r, result);
                    if (listener != null)
                        listener.onResponseListener(r, result, extendData, resultXml);
                }

                @Override
                public void onErrorListener(Request r, Exception e) {
                    if (listener != null)
                        listener.onErrorListener(r, e);
                }
            });
        }
        request.start();
        return null;
    }

    /**
     * Empty hook for valuation responses.
     */
    public void getCarValuationCallback(Request r, VerifyResponse<ResponseCarValuation> result) {

    }

    /**
     * The int type is put as the only parameter of the POST to api/ServiceFee.do. The response
     * body is typed as a Response of String rather than a dedicated model class.
     */
    public Request genGetVerifyFeeRequest(final int type, Listener<Response<String>, Object, Object> listener) {
        Request request = new Request("post", "api/ServiceFee.do")
                .setListener(listener)
                .put("type", type);

        if (mInterceptor != null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public Response<String> getVerifyFee(int type) {
        // Starts the fee request without a listener and returns null, so no fee value reaches the
        // caller this way.
        getVerifyFee(type, null);
        return null;
    }

    /**
     * A listener is needed to receive the fee. When one is given, getVerifyFeeCallback sees the
     * response first.
     */
    public Response<String> getVerifyFee(final int type, final Listener<Response<String>, Object, Object> listener) {
        Request request = genGetVerifyFeeRequest(type, listener);
        if (listener != null) {
            request.setListener(new Listener<Response<String>, Object, Object>() {
                @Override
                public void onRawData(Request r, byte[] originResponse) {
                    if (listener != null)
                        listener.onRawData(r, originResponse);
                }

                @Override
                public void onTranslateJson(Request r, String json) {
                    if (listener != null)
                        listener.onTranslateJson(r, json);
                }

                @Override
                public void onResponseListener(Request r, Response<String> result, Object extendData, Object resultXml) {
                    // The hook is called before the caller's listener, matching every other
                    // wrapper in this class.
                    getVerifyFeeCallback(r, result);
                    if (listener != null)
                        listener.onResponseListener(r, result, extendData, resultXml);
                }

                @Override
                public void onErrorListener(Request r, Exception e) {
                    if (listener != null)
                        listener.onErrorListener(r, e);
                }
            });
        }
        request.start();
        return null;
    }

    /**
     * Empty hook for fee responses.
     */
    public void getVerifyFeeCallback(Request r, Response<String> result) {

    }

    /**
     * GET to api/specialurlIndex.do with type fixed to the String "0". Unlike the int type in the
     * fee and callback requests, the caller cannot choose this value.
     */
    public Request genGetGlobalLinkRequest(Listener<Response<ResponseGlobalLink>, Object, Object> listener) {
        Request request = new Request("get", "api/specialurlIndex.do")
                .setListener(listener)
                .put("type", "0");

        if (mInterceptor != null)
            mInterceptor.genCompleteBefore(request);
        return request;
    }

    @Override
    public Response<ResponseGlobalLink> getGlobalLink() {
        // The null listener means getGlobalLinkCallback is skipped and the method returns null.
        getGlobalLink(null);
        return null;
    }

    /**
     * Installs the forwarding wrapper when a listener is given, then starts the link request.
     */
    public Response<ResponseGlobalLink> getGlobalLink(final Listener<Response<ResponseGlobalLink>, Object, Object> listener) {
        Request request = genGetGlobalLinkRequest(listener);
        if (listener != null) {
            request.setListener(new Listener<Response<ResponseGlobalLink>, Object, Object>() {
                @Override
                public void onRawData(Request r, byte[] originResponse) {
                    if (listener != null)
                        listener.onRawData(r, originResponse);
                }

                @Override
                public void onTranslateJson(Request r, String json) {
                    if (listener != null)
                        listener.onTranslateJson(r, json);
                }

                @Override
                public void onResponseListener(Request r, Response<ResponseGlobalLink> result, Object extendData, Object resultXml) {
                    // The link hook runs before the caller's onResponseListener.
                    getGlobalLinkCallback(r, result);
                    if (listener != null)
                        listener.onResponseListener(r, result, extendData, resultXml);
                }

                @Override
                public void onErrorListener(Request r, Exception e) {
                    if (listener != null)
                        listener.onErrorListener(r, e);
                }
            });
        }
        request.start();
        return null;
    }

    /**
     * Empty hook for link responses. As with the other hooks, it is called only through the
     * listener overload with a non-null listener.
     */
    public void getGlobalLinkCallback(Request r, Response<ResponseGlobalLink> result) {

    }

}
