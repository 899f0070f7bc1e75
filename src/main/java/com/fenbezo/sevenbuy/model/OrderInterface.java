/*
 * Declares the loan order calls: publishing a borrowing order with guarantor and contact details,
 * grabbing an order by borrowing id, listing grabbable orders by province, city and status,
 * reading the user's investments, borrowings and totals, instalment details and payment, and an
 * Alipay payment. Amounts travel as strings, and six of the ten calls return a plain String
 * instead of the Response envelope.
 */
package com.fenbezo.sevenbuy.model;

import com.fenbezo.sevenbuy.model.response.Response;
import com.fenbezo.sevenbuy.model.response.ResponseInvest;
import com.fenbezo.sevenbuy.model.response.ResponseInvestCount;

public interface OrderInterface{

    /** 发布借款订单 */
    Response<String> publishOrder(int deadline,String type,String borrowerId,String amount,String model,String guarantorPicture,String guarantorName,String guarantorIdCard,String guarantorPhone,String guarantorPlace,String guarantorIdPicture,String contactPhone);

    /** 抢单 */
    Response<String> grabOrder(String borrowingId);

    /** 获取可抢单列表 */
    String getCanGrapOrderList(String province,String city,int status,int currentPage,int pageSize);

    /** 获取用户账单列表 */
    Response<ResponseInvest> getMyInvestList(String ownerId,int rentStatus);

    /** 投资总额，回款中金额，累计收益额 */
    Response<ResponseInvestCount> getInvestCount();

    /** 获取用户借款列表 */
    String getMyBorrowList(String borrowerId,int status);

    /** 获取借款详情(借款人) */
    String getBorrowDetail(String borrowingId,String borrowerId);

    /** 获取分期详情 */
    String getInstallmentDetail(String rentId);

    /** 分期支付 */
    String installmentPay(String id);

    /** 支付宝支付 */
    String aliPay(String orderId,String amount,String title);
}
