/*
 * Declares the checks behind a loan and the car-valuation lookups. The credit checks take name, ID
 * number and phone, and they and the Taobao and JD checks return a VerifyResponse. Callback data,
 * the car catalogue, the fee and the global link come in the Response envelope. The catalogue is
 * walked brand, series, model, each step keyed by the id picked before, and ends in
 * getCarValuation.
 */
package com.fenbezo.sevenbuy.model;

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

public interface VerifyInterface {

    VerifyResponse<ResponseLoanSimple> verifyLoanSimple(String name, String idcard, String phone);

    VerifyResponse<ResponseNetBlack> verifyNetBlack(String borrower_name, String borrower_id, String borrower_tel);

    VerifyResponse<ResponseVerifyCallbackParam> verifyTaobao();

    VerifyResponse<ResponseVerifyCallbackParam> verifyJd();

    Response<ResponseVerifyCallback> verifyCallbackData(int type, String orderId);

    Response<ResponseCarBrand> getCarBrand();

    Response<ResponseCarSeri> getCarSeri(String brand_id);

    Response<ResponseCarModel> getCarModel(String series_id);

    /**
     * CarValuationEntranceActivity gathers the matching inputs: the model id, a yyyy-MM
     * registration month, the trimmed mileage text and the plate city text.
     */
    VerifyResponse<ResponseCarValuation> getCarValuation(String model_id, String card_time, String running_kilometers, String card_area_name);

    Response<String> getVerifyFee(int type);

    Response<ResponseGlobalLink> getGlobalLink();
}
