/*
 * Wraps the framework's DefaultService with route-specific steps. Add stamps the creation time and
 * the keep flag, then copies the generated id back onto the bean. Update stamps the modification
 * time. Delete first looks up which of the requested ids exist through RouteQuery, then removes
 * only those.
 */
package com.telrifen.ms.authentication.gatewayroute.service;

import cn.kduck.core.service.ParamMap;
import cn.kduck.core.dao.query.QuerySupport;
import cn.kduck.core.service.DefaultService;
import cn.kduck.core.service.ValueMapList;
import cn.kduck.core.utils.BeanDefUtils;
import com.telrifen.ms.authentication.gatewayroute.query.RouteQuery;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class GateWayRouteServiceImpl extends DefaultService {

    /**
     * Mutates and returns the same bean, so the caller sees the new routeId and createTime.
     */
    public GateWayRouteBean addRoute(String entityDefName, GateWayRouteBean entity) {
        entity.setCreateTime(new Date());
        entity.setIsDelete(GateWayRouteBean.YES);
        Object id = super.add(entityDefName, entity);
        // The key returned by add is stored on the bean as a string routeId.
        entity.setRouteId(id.toString());
        return entity;
    }

    /**
     * 查出给定主键对应的Route，并将其从数据库中删除
     *
     * @param entityDefName 对象实体名称：在dao，数据库相关配置
     * @param ids           主键集合
     */
    public void deleteRoute(String entityDefName, String[] ids) {
        //查询条件
        Map<String, Object> paramMap = ParamMap.create("routeIds", ids)
                .set("isDelete", GateWayRouteBean.YES)
                .toMap();
        // routeIds feeds RouteQuery's IN condition on route_id.
        QuerySupport querySupport = super.getQuery(RouteQuery.QUERY_CODE, paramMap);
        // The field filter keeps only the routeId and isDelete aliases in the select list, because
        // only the ids are needed afterwards.
        ValueMapList list = super.list(querySupport,
                fieldList -> BeanDefUtils.includeAliasField(fieldList,
                        "routeId", "isDelete"));
        List<Object> routeIds = list.getValueList("routeId");
        //删除
        if (routeIds.size() > 0) {
            // Only ids returned by the lookup are deleted. If none matched, delete is not called
            // at all.
            super.delete(entityDefName, routeIds.toArray(new String[0]));
        }
    }

    public void updateRoute(String entityDefName, GateWayRouteBean entity) throws IOException {
        // Sets modifyTime before delegating; every other field goes to update exactly as the
        // caller filled it.
        entity.setModifyTime(new Date());
        super.update(entityDefName, entity);
    }
}
