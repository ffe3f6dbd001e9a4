/*
 * Integration tests that drive the route HTTP endpoints through MockMvc against an in-memory H2
 * database in MySQL mode, created from schema.sql when the datasource URL is opened. Each test
 * first empties the route table, creates rows through the add helper, then checks the add, get,
 * update, updateStatus, list and delete endpoints by their JSON responses. The response fields
 * checked are code, data and, for list, count. A final test reads the generated API docs to
 * confirm that all six operations are published under one tag.
 */
package com.telrifen.ms.authentication.gatewayroute.web;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static org.hamcrest.Matchers.notNullValue;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:gateway;MODE=MySQL;INIT=RUNSCRIPT FROM 'classpath:schema.sql'")
@AutoConfigureMockMvc
class GateWayRouteControlleTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The Spring context and the in-memory database are reused across tests, so rows left by
     * earlier tests would skew the list counts and id checks unless they are deleted first.
     */
    @BeforeEach
    void clearRoutes() {
        jdbcTemplate.update("DELETE FROM GATEWAY_ROUTE");
    }

    /**
     * Posts a route as form parameters with fixed url, stripPrefix 0, retryable 1, status 0 and
     * description "first". It asserts code 0, a filled createTime and isDelete 0, and returns the
     * new routeId read from the body as a String. Callers use that id in later requests.
     */
    private String add(String routeName, String path) throws Exception {
        String body = mvc.perform(post("/route/add").param("routeName", routeName).param("url", "http://ms-service:8080")
                        .param("path", path).param("stripPrefix", "0").param("retryable", "1").param("status", "0")
                        .param("routeDescription", "first"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.data.createTime").value(notNullValue()))
                .andExpect(jsonPath("$.data.isDelete").value(0))
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.data.routeId");
    }

    @Test
    void addGivesEachRouteItsOwnId() throws Exception {
        // Two consecutive adds must not be given the same id.
        assertNotEquals(add("alpha", "/alpha/**"), add("beta", "/beta/**"));
    }

    @Test
    void getReturnsStoredRouteAndNeedsRouteId() throws Exception {
        String id = add("alpha", "/alpha/**");
        mvc.perform(get("/route/get").param("routeId", id))
                .andExpect(jsonPath("$.data.routeName").value("alpha"))
                .andExpect(jsonPath("$.data.url").value("http://ms-service:8080"))
                .andExpect(jsonPath("$.data.path").value("/alpha/**"))
                .andExpect(jsonPath("$.data.retryable").value(1))
                .andExpect(jsonPath("$.data.routeDescription").value("first"));
        // Without the routeId parameter the request is rejected with 400 rather than returning an
        // empty result.
        mvc.perform(get("/route/get")).andExpect(status().isBadRequest());
    }

    @Test
    void updateChangesAllFieldsAndSetsModifyTime() throws Exception {
        String id = add("alpha", "/alpha/**");
        // Sends every editable field with a new value, including isDelete set to 1.
        mvc.perform(put("/route/update").param("routeId", id).param("routeName", "gamma").param("url", "http://other:9090")
                        .param("path", "/gamma/**").param("stripPrefix", "1").param("retryable", "0").param("status", "1")
                        .param("routeDescription", "second").param("isDelete", "1"))
                .andExpect(jsonPath("$.code").value(0));
        // The row can still be fetched after isDelete becomes 1, and modifyTime is expected to be
        // filled by the update.
        mvc.perform(get("/route/get").param("routeId", id))
                .andExpect(jsonPath("$.data.routeName").value("gamma"))
                .andExpect(jsonPath("$.data.url").value("http://other:9090"))
                .andExpect(jsonPath("$.data.path").value("/gamma/**"))
                .andExpect(jsonPath("$.data.stripPrefix").value(1))
                .andExpect(jsonPath("$.data.retryable").value(0))
                .andExpect(jsonPath("$.data.status").value(1))
                .andExpect(jsonPath("$.data.routeDescription").value("second"))
                .andExpect(jsonPath("$.data.isDelete").value(1))
                .andExpect(jsonPath("$.data.modifyTime").value(notNullValue()));
    }

    @Test
    void updateStatusChangesOnlyStatus() throws Exception {
        String id = add("alpha", "/alpha/**");
        // The updateStatus response already carries the new status.
        mvc.perform(put("/route/updateStatus").param("routeId", id).param("status", "1"))
                .andExpect(jsonPath("$.data.status").value(1));
        // Re-reading the row checks that the name, path and retryable values from add are left
        // unchanged.
        mvc.perform(get("/route/get").param("routeId", id))
                .andExpect(jsonPath("$.data.status").value(1))
                .andExpect(jsonPath("$.data.routeName").value("alpha"))
                .andExpect(jsonPath("$.data.path").value("/alpha/**"))
                .andExpect(jsonPath("$.data.retryable").value(1));
    }

    @Test
    void listMatchesNameAndPathAndPagesNewestFirst() throws Exception {
        add("alpha-service", "/alpha/**");
        // The pause gives the two rows different createTime values, so the newest-first order the
        // test name refers to is deterministic.
        Thread.sleep(10);
        add("beta-service", "/beta/**");
        // "pha-ser" lies inside "alpha-service" but not "beta-service", so name filtering works as
        // a substring match.
        mvc.perform(get("/route/list").param("name", "pha-ser"))
                .andExpect(jsonPath("$.data[0].routeName").value("alpha-service"))
                .andExpect(jsonPath("$.data.length()").value(1));
        mvc.perform(get("/route/list").param("path", "beta"))
                .andExpect(jsonPath("$.data[0].routeName").value("beta-service"))
                .andExpect(jsonPath("$.data.length()").value(1));
        // With pageSize 1 and currentPage 1, count still reports both rows (2), while data holds
        // one entry: beta-service, the route added later.
        mvc.perform(get("/route/list").param("pageSize", "1").param("currentPage", "1"))
                .andExpect(jsonPath("$.count").value(2))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].routeName").value("beta-service"));
    }

    @Test
    void deleteRemovesKnownIdsAndNeedsIds() throws Exception {
        String first = add("alpha", "/alpha/**");
        String second = add("beta", "/beta/**");
        add("gamma", "/gamma/**");
        // The ids arrive as one comma-separated string. The unknown id does not fail the request,
        // which still returns 200 with code 0.
        mvc.perform(delete("/route/delete").param("ids", first + "," + second + ",unknown"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value(0));
        // Only gamma, whose id was not in the list, remains.
        mvc.perform(get("/route/list"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].routeName").value("gamma"));
        // Omitting ids is rejected with 400.
        mvc.perform(delete("/route/delete")).andExpect(status().isBadRequest());
    }

    @Test
    void apiDocsListTheSixRouteOperations() throws Exception {
        String tag = "网关路由信息管理";
        // Each path is looked up under its HTTP method, so the check also confirms the verb each
        // endpoint is mapped to.
        mvc.perform(get("/v2/api-docs"))
                .andExpect(jsonPath("$.paths['/route/add'].post.tags[0]").value(tag))
                .andExpect(jsonPath("$.paths['/route/get'].get.tags[0]").value(tag))
                .andExpect(jsonPath("$.paths['/route/update'].put.tags[0]").value(tag))
                .andExpect(jsonPath("$.paths['/route/updateStatus'].put.tags[0]").value(tag))
                .andExpect(jsonPath("$.paths['/route/delete'].delete.tags[0]").value(tag))
                .andExpect(jsonPath("$.paths['/route/list'].get.tags[0]").value(tag));
    }
}
