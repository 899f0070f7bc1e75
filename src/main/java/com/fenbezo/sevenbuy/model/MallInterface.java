/*
 * Declares the mall calls: a goods list by type string and one item's detail by numeric id.
 */
package com.fenbezo.sevenbuy.model;

import com.fenbezo.sevenbuy.model.response.Response;
import com.fenbezo.sevenbuy.model.response.ResponseMall;

import java.util.List;

public interface MallInterface{

	/** 商城接口 */
	Response<List<ResponseMall>> getMall(String type);

	/** 获取商品详情 */
	Response<ResponseMall> getGoodsDetail(int id);
}
