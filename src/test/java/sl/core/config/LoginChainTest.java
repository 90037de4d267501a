/*
 * Drives the login chain end to end through MockMvc against the application's database. A header
 * token is expected to resolve to the user id of the same number, and that id selects a tb_parent
 * or tb_worker row. A schoolId header becomes a School. Each test seeds user 9001 as a parent only
 * and 9002 as a worker only, then checks the JSON body, including the 401 and 402 error bodies
 * that take the place of the controller's answer.
 */
package sl.core.config;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultMatcher;

@SpringBootTest
@AutoConfigureMockMvc
class LoginChainTest {

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void rows() {
        // Clears rows for both user ids left by earlier runs before inserting, so each test starts
        // with one parent row for 9001 and one worker row for 9002.
        for (String table : new String[] {"tb_parent", "tb_worker"}) {
            jdbc.update("DELETE FROM " + table + " WHERE user_id IN (?, ?)", 9001, 9002);
        }
        jdbc.update("INSERT INTO tb_parent (user_id, name) VALUES (?, ?)", 9001, "Mother");
        jdbc.update("INSERT INTO tb_worker (user_id, name) VALUES (?, ?)", 9002, "Teacher");
    }

    private void expect(String path, String token, ResultMatcher body) throws Exception {
        // Every request made through this helper also sends schoolId 7; only the last school check
        // builds its own request without it.
        mvc.perform(get(path).header("token", token).header("schoolId", "7")).andExpect(body);
    }

    @Test
    void withoutTokenGets401() throws Exception {
        // A missing token and a blank one (a single space) both get code 401, under /api and under
        // /app alike.
        mvc.perform(get("/api/probe/user")).andExpect(content().json("{\"code\":401}"));
        mvc.perform(get("/app/probe/worker").header("token", " ")).andExpect(content().json("{\"code\":401}"));
    }

    @Test
    void resolvesUserDetail() throws Exception {
        expect("/api/probe/user", "9001", content().json("{\"id\":9001}"));
    }

    @Test
    void resolvesParentOr402() throws Exception {
        expect("/api/probe/parent", "9001", content().json("{\"userId\":9001,\"name\":\"Mother\"}"));
        // The names endpoint needs both a parent and a worker; user 9002 has no parent row, so the
        // parent error with code 402 comes back.
        expect("/api/probe/names", "9002", content().json("{\"code\":402,\"msg\":\"登陆用户不是家长角色\"}"));
    }

    @Test
    void resolvesWorkerOr402() throws Exception {
        expect("/app/probe/worker", "9002", content().json("{\"userId\":9002,\"name\":\"Teacher\"}"));
        // For 9001 the parent resolves, but no worker row exists, so the worker error with code
        // 402 comes back instead.
        expect("/api/probe/names", "9001", content().json("{\"code\":402,\"msg\":\"登陆类型不是职工\"}"));
    }

    @Test
    void resolvesSchoolFromHeader() throws Exception {
        expect("/api/probe/school", "9001", content().json("{\"id\":7}"));
        // Without the schoolId header the test expects an empty body, neither a School nor an
        // error JSON.
        mvc.perform(get("/api/probe/school").header("token", "9001")).andExpect(content().string(""));
    }
}
