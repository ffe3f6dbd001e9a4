/*
 * Registers a named query over the GATEWAY_ROUTE entity that filters routes by name, id list,
 * single id, status and path, and sorts the newest first. The service and controller look the
 * query up by QUERY_CODE. They supply a parameter map whose keys must match the parameter names
 * used in the where chain.
 */
package com.telrifen.ms.authentication.gatewayroute.query;

import cn.kduck.core.dao.definition.BeanDefDepository;
import cn.kduck.core.dao.definition.BeanEntityDef;
import cn.kduck.core.dao.query.QueryCreator;
import cn.kduck.core.dao.query.QuerySupport;
import cn.kduck.core.dao.sqlbuilder.ConditionBuilder;
import cn.kduck.core.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * <p>编写SQL
 * 1.根据name模糊查询
 */

@Component
public class RouteQuery implements QueryCreator {

    /**
     * Entity definition code; the controller also passes it as entityDefName for add, get, update
     * and delete.
     */
    public final static String TABLE_CODE = "GATEWAY_ROUTE";

    /**
     * Key under which callers fetch this query through getQuery.
     */
    public final static String QUERY_CODE = "GatewayRouteQuery";


    /**
     * <p>指定当前QUERY的code
     */
    @Override
    public String queryCode() {
        // Must return the same code that callers pass to getQuery, or the lookup will not find
        // this creator.
        return QUERY_CODE;
    }


    /**
     * <p>执行QUERY
     */
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository beanDefDepository) {
        //1：查询要操作的表
        BeanEntityDef tb = beanDefDepository.getEntityDef(TABLE_CODE);
        //2：创建Select句柄:需要表信息、同时设置查询参数
        SelectBuilder sb = new SelectBuilder(tb,paramMap);
        //3：设置动态筛选条件
        sb.where("route_name", ConditionBuilder.ConditionType.CONTAINS, "routeName")
                .and("route_id", ConditionBuilder.ConditionType.IN, "routeIds")
                .and("route_id", ConditionBuilder.ConditionType.EQUALS, "routeId")
                .and("status", ConditionBuilder.ConditionType.EQUALS, "status")
                .and("path", ConditionBuilder.ConditionType.CONTAINS, "path").orderBy().desc("create_time");
        // The names routeName, routeIds, routeId, status and path in the chain above are the keys
        // that callers put in paramMap, so renaming one here breaks the matching caller.
        return sb.build();
    }
}
