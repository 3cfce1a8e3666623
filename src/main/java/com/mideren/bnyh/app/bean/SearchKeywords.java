package com.mideren.bnyh.app.bean;

/**
 * Holds no fields; its comment only lists the search type codes 0 to 9 and what return_data holds
 * for each.
 */
public class SearchKeywords {
    /**
     * 0、  普通搜索
     * return_data:[],
     * <p>
     * 1、  新房（搜索规则：程序员设置过的那些）项目名称
     * return_data: 这里面是新房 ，
     * <p>
     * 2、  二手房 (房屋编号)
     * return_data: 这里面是二手  楼盘名称（不是商圈 ）
     * <p>
     * 3、  租房（房屋编号）
     * return_data: 这里面是租房
     * <p>
     * 4、  经纪人（经纪人名字）
     * return_data: 这里面是经纪人
     * <p>
     * 5、  楼盘（楼盘名称）
     * return_data: 这里面是二手房
     * <p>
     * 6、  门店 （门店名称）
     * return_data: 这里面是门店
     * <p>
     * 7、  帖子（标题）
     * return_data: 这里面是门店
     * <p>
     * 8、  问答（提问内容）
     * return_data: 这里面是门店
     * 9、  新闻（新闻标题）
     * return_data: 这里面是门店
     */
}
