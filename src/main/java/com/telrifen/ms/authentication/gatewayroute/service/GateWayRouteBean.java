/*
 * Typed view over a ValueMap that holds one gateway route row. Each setter puts a value under a
 * fixed string key, and each getter reads it back through the map's typed accessor. Because of
 * this the bean can be passed straight to the service's add and update calls and wrapped in JSON
 * responses. The keys also serve as the field aliases and query parameter names used elsewhere, so
 * they must match those names exactly.
 */
package com.telrifen.ms.authentication.gatewayroute.service;

import cn.kduck.core.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
 * <p>
 * 路由对象
 */
public class GateWayRouteBean extends ValueMap {
    /**
     * Values for the isDelete flag. addRoute stores YES (0) on every new route, and deleteRoute
     * puts YES into its query parameters.
     */
    public static int YES = 0;
    public static int NO = 1;

    /**
     * routeId is also the alias that deleteRoute selects and reads from query results. routeName,
     * routeId, status and path are the parameter names that RouteQuery filters on.
     */
    private static final String ROUTE_ID = "routeId";
    private static final String ROUTE_NAME = "routeName";
    private static final String URL = "url";
    private static final String PATH = "path";
    private static final String ROUTE_DESCRIPTION = "routeDescription";
    private static final String STRIP_PREFIX = "stripPrefix";
    private static final String RETRYABLE = "retryable";
    private static final String STATUS = "status";
    private static final String CREATE_TIME = "createTime";
    private static final String MODIFY_TIME = "modifyTime";
    // 是否为保留数据 0为是 1为否
    private static final String IS_DELETE = "isDelete";

    public GateWayRouteBean() {
    }

    /**
     * Copies every entry of the given map; a null argument leaves the bean empty instead of
     * failing.
     */
    public GateWayRouteBean(ValueMap valueMap) {
        if (valueMap != null) {
            super.putAll(valueMap);
        }
    }

    public GateWayRouteBean(Map<String, Object> map) {
        super(map);
    }

    public void setRouteId(String routeId) {
        super.put(ROUTE_ID, routeId);
    }

    public String getRouteId() {
        return super.getValueAsString(ROUTE_ID);
    }

    public void setRouteName(String routeName) {
        super.put(ROUTE_NAME, routeName);
    }

    public String getRouteName() {
        return super.getValueAsString(ROUTE_NAME);
    }

    public void setUrl(String url) {
        super.put(URL, url);
    }

    public String getUrl() {
        return super.getValueAsString(URL);
    }

    public void setPath(String path) {
        super.put(PATH, path);
    }

    public String getPath() {
        return super.getValueAsString(PATH);
    }

    public void setRouteDescription(String routeDescription) {
        super.put(ROUTE_DESCRIPTION, routeDescription);
    }

    public String getRouteDescription() {
        return super.getValueAsString(ROUTE_DESCRIPTION);
    }

    /**
     * Per the controller's API docs this is 0 or 1, where 0 means the prefix is ignored.
     */
    public void setStripPrefix(Integer stripPrefix) {
        super.put(STRIP_PREFIX, stripPrefix);
    }

    public Integer getStripPrefix() {
        return super.getValueAsInteger(STRIP_PREFIX);
    }

    public void setRetryable(Integer retryable) {
        super.put(RETRYABLE, retryable);
    }

    public Integer getRetryable() {
        return super.getValueAsInteger(RETRYABLE);
    }

    /**
     * Per the API docs, 0 means the route is enabled and 1 means it is disabled. The updateStatus
     * endpoint changes only this field.
     */
    public void setStatus(Integer status) {
        super.put(STATUS, status);
    }

    public Integer getStatus() {
        return super.getValueAsInteger(STATUS);
    }

    /**
     * addRoute stamps this with the current time before the insert. RouteQuery sorts results by
     * the matching create_time column, newest first.
     */
    public void setCreateTime(Date createTime) {
        super.put(CREATE_TIME, createTime);
    }

    public Date getCreateTime() {
        return super.getValueAsDate(CREATE_TIME);
    }

    /**
     * Only updateRoute stamps this value; the controller's status-only update does not set it.
     */
    public void setModifyTime(Date modifyTime) {
        super.put(MODIFY_TIME, modifyTime);
    }

    public Date getModifyTime() {
        return super.getValueAsDate(MODIFY_TIME);
    }

    /**
     * Holds GateWayRouteBean.YES or NO, where 0 means the row is kept.
     */
    public void setIsDelete(Integer isDelete) {
        super.put(IS_DELETE, isDelete);
    }

    public Integer getIsDelete() {
        return super.getValueAsInteger(IS_DELETE);
    }
}
