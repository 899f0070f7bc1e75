/*
 * Declares the news calls: one page of news by number and size, and one item by string id.
 */
package com.fenbezo.sevenbuy.model;

import com.fenbezo.sevenbuy.model.response.Response;
import com.fenbezo.sevenbuy.model.response.ResponseNews;

public interface NewsInterface{

	/** 查询资讯列表 */
	Response<ResponseNews> getNewsList(int currentPage,int pageSize);

	/** 查询资讯详情 */
	Response<ResponseNews> getNewsDetail(String id);
}
