/*
 * Every 30 seconds sends a tiny request to MySQL, Redis and MongoDB so that each connection sees
 * regular traffic.
 */
package sl.job;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class ConnectionJob {

    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private RedisTemplate<String, String> redisCode;
    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * All three results are discarded; only making the calls matters.
     */
    @Async
    @Scheduled(fixedDelay = 1000 * 30)
    public void connection() {
        //mysql连接job
        jdbc.execute("SELECT * FROM tb_leave LIMIT 1");
        //redis连接job
        redisCode.opsForValue().get("go");
        //mongodb连接job
        Query query = new Query();
        // An empty Query just asks whether the ImGroupInfo collection holds any document.
        mongoTemplate.exists(query, "ImGroupInfo");
    }
}
