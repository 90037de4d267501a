package sl.job;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.util.AopTestUtils;

/**
 * Loads the full context, so every configured connection must be reachable.
 */
@SpringBootTest
@AutoConfigureMockMvc
class ConnectionJobTest {

    @Autowired
    private ConnectionJob connectionJob;

    @Test
    void reachesMysqlRedisAndMongo() {
        // Past the @Async proxy, so a failure of any connection fails the test.
        ConnectionJob job = AopTestUtils.getTargetObject(connectionJob);
        // Runs on the test thread, so any exception thrown fails the test.
        job.connection();
    }
}
