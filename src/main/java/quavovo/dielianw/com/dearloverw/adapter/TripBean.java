package quavovo.dielianw.com.dearloverw.adapter;

import quavovo.dielianw.com.dearloverw.bean.TripPhotoBean;

/**
 * 路线列表（Trip/Route/route_list：热门路线、搜索结果），和旅途路线列表同一结构
 */
public class TripBean extends TripPhotoBean {
}
