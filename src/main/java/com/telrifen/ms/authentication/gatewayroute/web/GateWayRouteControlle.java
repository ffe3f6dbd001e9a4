/*
 * Exposes HTTP endpoints under /route for creating, reading, updating, toggling the status of,
 * deleting and listing gateway routes. Each handler copies request parameters into a
 * GateWayRouteBean or a parameter map and calls GateWayRouteServiceImpl. It passes
 * RouteQuery.TABLE_CODE as the entity name, and RouteQuery.QUERY_CODE for searches. Add, full
 * update and delete go through the service's route-specific methods, while get, status update and
 * list call inherited DefaultService methods directly. Responses are wrapped in JsonObject, or in
 * JsonPageObject for paged lists. The Swagger annotations describe the parameters and the
 * code/data/message response shape.
 */
package com.telrifen.ms.authentication.gatewayroute.web;

import cn.kduck.core.service.ParamMap;
import cn.kduck.core.dao.query.QuerySupport;
import cn.kduck.core.service.Page;
import cn.kduck.core.service.ValueMap;
import cn.kduck.core.service.ValueMapList;
import cn.kduck.core.web.json.JsonObject;
import cn.kduck.core.web.json.JsonPageObject;
import com.telrifen.ms.authentication.gatewayroute.query.RouteQuery;
import com.telrifen.ms.authentication.gatewayroute.service.GateWayRouteBean;
import com.telrifen.ms.authentication.gatewayroute.service.GateWayRouteServiceImpl;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.DynamicParameter;
import io.swagger.annotations.DynamicResponseParameters;

import java.io.IOException;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * All endpoints sit under this prefix, for example POST /route/add or GET /route/list.
 */
@RestController
@RequestMapping("/route")
public class GateWayRouteControlle {

    /**
     * Holds the concrete route service type, so handlers can reach both its route methods and the
     * inherited DefaultService methods.
     */
    @Autowired
    private GateWayRouteServiceImpl defaultService;

    /**
     * routeId is hidden from the add docs because the service assigns it from the generated key.
     */
    @ApiOperation(value = "增加路由信息", tags = {"网关路由信息管理"})
    @ApiOperationSupport(order = 10, author = "Developer", responses = @DynamicResponseParameters(
            properties = {
                    @DynamicParameter(name = "code", value = "状态码 0为成功，1为失败", dataTypeClass = Integer.class),
                    @DynamicParameter(name = "data", value = "数据集"),
                    @DynamicParameter(name = "message", value = "失败信息"),
            }), ignoreParameters = {"routeId"})
    @ApiImplicitParams({
            // The required flags and 0/1 ranges here are documentation only. The handler itself
            // does not check that parameters are present or within range.
            @ApiImplicitParam(name = "routeName", value = "路由名称", required = true, dataTypeClass = String.class, example = "路由名称"),
            @ApiImplicitParam(name = "url", value = "完整路径", required = true, dataTypeClass = String.class, example = "http://ms-servcie:8080"),
            @ApiImplicitParam(name = "path", value = "路由前缀，", required = true, example = "/service/**", dataTypeClass = String.class),
            @ApiImplicitParam(name = "stripPrefix", value = "是否忽略前缀 0为是，1为否略", required = true, dataTypeClass = Integer.class, allowableValues = "range[0,1]", example = "0"),
            @ApiImplicitParam(name = "retryable", value = "是否重试  0为是，1为否", dataTypeClass = Integer.class, allowableValues = "range[0,1]", required = true, example = "0"),
            @ApiImplicitParam(name = "status", value = "路由启用状态 0为启用，1为禁用", dataTypeClass = Integer.class, example = "0", allowableValues = "range[0,1]", required = true),
            @ApiImplicitParam(name = "routeDescription", value = "路由描述信息", dataTypeClass = String.class, example = "路由描述信息")

    })
    @PostMapping("/add")
    public JsonObject addInfo(String routeName, String url, String path, Integer stripPrefix, Integer retryable, Integer status, String routeDescription) {
        // The plain method parameters are bound from request parameters of the same name. A
        // missing parameter arrives as null and is put into the bean as null.
        GateWayRouteBean gateWayRouteBean = new GateWayRouteBean();
        gateWayRouteBean.setRouteName(routeName);
        gateWayRouteBean.setPath(path);
        gateWayRouteBean.setUrl(url);
        gateWayRouteBean.setStripPrefix(stripPrefix);
        gateWayRouteBean.setRetryable(retryable);
        gateWayRouteBean.setStatus(status);
        gateWayRouteBean.setRouteDescription(routeDescription);
        // addRoute fills in createTime, isDelete=0 and routeId on this same bean.
        GateWayRouteBean routeBean = defaultService.addRoute(RouteQuery.TABLE_CODE, gateWayRouteBean);
        // Responds with the saved bean, including its newly assigned routeId.
        return new JsonObject(routeBean);
    }

    /**
     * Looks up one route by id, with no check on its status or isDelete flag.
     */
    @ApiOperation(value = "根据id查询路由信息", tags = {"网关路由信息管理"})
    @ApiOperationSupport(order = 20, author = "Developer", responses = @DynamicResponseParameters(
            properties = {
                    @DynamicParameter(name = "code", value = "状态码 0为成功，1为失败", dataTypeClass = Integer.class),
                    @DynamicParameter(name = "data", value = "数据集"),
                    @DynamicParameter(name = "message", value = "失败信息"),
            }))
    @GetMapping("/get")
    public JsonObject viewInfo(@ApiParam(value = "路由ID", name = "routeId", required = true) @RequestParam("routeId") String routeId) {
        // Reads the row by primary key from the GATEWAY_ROUTE entity, bypassing RouteQuery and its
        // filters.
        ValueMap valueMap = defaultService.get(RouteQuery.TABLE_CODE, routeId);
        return new JsonObject(valueMap);
    }

    /**
     * isDelete is left out of the generated docs, although the handler still reads and stores it.
     */
    @ApiOperation(value = "更新路由信息", tags = {"网关路由信息管理"})
    @ApiOperationSupport(order = 30, author = "Developer", responses = @DynamicResponseParameters(
            properties = {
                    @DynamicParameter(name = "code", value = "状态码 0为成功，1为失败", dataTypeClass = Integer.class),
                    @DynamicParameter(name = "data", value = "数据集"),
                    @DynamicParameter(name = "message", value = "失败信息"),
            }), ignoreParameters = {"isDelete"})
    @ApiImplicitParams({
            @ApiImplicitParam(name = "routeId", value = "路由ID", required = true, dataTypeClass = String.class),
            @ApiImplicitParam(name = "routeName", value = "路由名称", required = true, dataTypeClass = String.class, example = "路由名称"),
            @ApiImplicitParam(name = "url", value = "完整路径", required = true, dataTypeClass = String.class, example = "http://ms-servcie:8080"),
            @ApiImplicitParam(name = "path", value = "路由前缀，", required = true, example = "/service/**", dataTypeClass = String.class),
            @ApiImplicitParam(name = "stripPrefix", value = "是否忽略前缀 0为是，1为否略", required = true, dataTypeClass = Integer.class, allowableValues = "range[0,1]", example = "0"),
            @ApiImplicitParam(name = "retryable", value = "是否重试  0为是，1为否", dataTypeClass = Integer.class, allowableValues = "range[0,1]", required = true, example = "0"),
            @ApiImplicitParam(name = "status", value = "路由启用状态 0为启用，1为禁用", dataTypeClass = Integer.class, example = "0", allowableValues = "range[0,1]", required = true),
            @ApiImplicitParam(name = "routeDescription", value = "路由描述信息", dataTypeClass = String.class, example = "路由描述信息"),
            @ApiImplicitParam(name = "isDelete", value = "是否为保留数据 0为是，1为否略", dataTypeClass = Integer.class, example = "0")
    })
    @PutMapping("/update")
    public JsonObject updateInfo(String routeId, String routeName, String url, String path, Integer stripPrefix, Integer retryable, Integer status, String routeDescription, Integer isDelete) throws IOException {
        // Builds a fresh bean rather than loading the stored row, so the update sends every field
        // from the request, including nulls for any that are absent.
        GateWayRouteBean gateWayRouteBean = new GateWayRouteBean();
        gateWayRouteBean.setRouteId(routeId);
        gateWayRouteBean.setRouteName(routeName);
        gateWayRouteBean.setPath(path);
        gateWayRouteBean.setUrl(url);
        gateWayRouteBean.setStripPrefix(stripPrefix);
        gateWayRouteBean.setRetryable(retryable);
        gateWayRouteBean.setStatus(status);
        gateWayRouteBean.setRouteDescription(routeDescription);
        // isDelete is taken from the request too, so a client can change the keep flag through
        // this endpoint.
        gateWayRouteBean.setIsDelete(isDelete);
        // updateRoute adds modifyTime before writing.
        defaultService.updateRoute(RouteQuery.TABLE_CODE, gateWayRouteBean);
        // Returns the shared success object rather than the updated row.
        return JsonObject.SUCCESS;
    }

    /**
     * Changes only the enabled/disabled status of a single route.
     */
    @ApiOperation(value = "更新Route启用状态", tags = {"网关路由信息管理"})
    @ApiOperationSupport(order = 40, author = "Developer", responses = @DynamicResponseParameters(
            properties = {
                    @DynamicParameter(name = "code", value = "状态码 0为成功，1为失败", dataTypeClass = Integer.class),
                    @DynamicParameter(name = "data", value = "数据集"),
                    @DynamicParameter(name = "message", value = "失败信息"),
            }))
    @PutMapping("/updateStatus")
    public JsonObject updateStatus(@ApiParam(value = "路由ID", name = "routeId", required = true) @RequestParam("routeId") String id,
                                   @ApiParam(value = "路由启用状态 0为启用，1为禁用", name = "status", example = "0", allowableValues = "range[0,1]", required = true, defaultValue = "0") @RequestParam("status") Integer status) {
        // Only routeId and status go into the bean, so the update carries just those two values.
        GateWayRouteBean bean = new GateWayRouteBean();
        bean.setRouteId(id);
        bean.setStatus(status);
        // Calls the inherited update directly rather than updateRoute, so modifyTime is not set on
        // this path.
        defaultService.update(RouteQuery.TABLE_CODE, bean);
        // Echoes back the two-field bean, not the full stored row.
        return new JsonObject(bean);
    }


    /**
     * Removes the routes whose ids are given, using the service's lookup-then-delete method.
     */
    @ApiOperation(value = "删除Route信息", tags = {"网关路由信息管理"})
    @ApiOperationSupport(order = 50, author = "Developer", responses = @DynamicResponseParameters(
            properties = {
                    @DynamicParameter(name = "code", value = "状态码 0为成功，1为失败", dataTypeClass = Integer.class),
                    @DynamicParameter(name = "data", value = "数据集"),
                    @DynamicParameter(name = "message", value = "失败信息"),
            }))
    @ApiImplicitParams({
            // ids may be sent as one comma-separated value such as id1,id2, which Spring splits
            // into a two-element String[].
            @ApiImplicitParam(name = "ids", value = "routeID集合", example = "id1,id2", required = true)
    })
    @DeleteMapping("/delete")
    public JsonObject delete(@RequestParam("ids") String[] ids) {
        // deleteRoute looks the ids up first and deletes only those it finds, so unknown ids are
        // skipped without an error from this code.
        defaultService.deleteRoute(RouteQuery.TABLE_CODE, ids);
        return JsonObject.SUCCESS;
    }

    /**
     * Page's own bookkeeping fields, including pageSize and currentPage, are hidden from the
     * generated docs.
     */
    @ApiOperation(value = "查询Route信息", tags = {"网关路由信息管理"})
    @ApiOperationSupport(order = 60, author = "Developer", responses = @DynamicResponseParameters(
            properties = {
                    @DynamicParameter(name = "code", value = "状态码 0为成功，1为失败", dataTypeClass = Integer.class),
                    @DynamicParameter(name = "data", value = "数据集"),
                    @DynamicParameter(name = "message", value = "失败信息"),
            }), ignoreParameters = {"count", "firstResult", "maxPage", "minPage","pageSize","currentPage"})
    @GetMapping("/list")
    public JsonObject list(@RequestParam(value = "name", required = false) String name, @RequestParam(value = "routeId", required = false) String id, @RequestParam(value = "path", required = false) String path, Page page) {
        // Maps request names onto RouteQuery's keys. name becomes routeName, a substring match on
        // route_name. routeId is an exact match on route_id, and path is a substring match on
        // path. status and routeIds are never set here, so this endpoint cannot filter on them.
        Map<String, Object> paramMap = ParamMap.create("routeName", name)
                .set("routeId", id)
                .set("path", path).toMap();
        //query
        QuerySupport query = defaultService.getQuery(RouteQuery.QUERY_CODE, paramMap);
        //list(query 、 page)
        ValueMapList list = defaultService.list(query, page);
        // Returns the rows together with the same Page object that was passed to list.
        return new JsonPageObject(page, list);
    }
}
