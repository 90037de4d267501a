package sl.stubs;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import com.mongodb.MongoClientSettings;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.mongo.MongoClientSettingsBuilderCustomizer;
import org.springframework.context.annotation.Configuration;

/**
 * Stand-in for the MongoDB server, which can't be had here: an in-memory mongo-java-server bound
 * to spring.data.mongodb.host and port, stopped with the context. As a client settings customizer
 * it is created before the MongoClient, so the server answers the client's first connection.
 */
@Configuration
public class MongoStandIn implements MongoClientSettingsBuilderCustomizer {

    /**
     * Data lives in memory only and is lost at shutdown, unlike MongoDB.
     */
    private final MongoServer server = new MongoServer(new MemoryBackend());
    @Value("${spring.data.mongodb.host}")
    private String host;
    @Value("${spring.data.mongodb.port}")
    private int port;

    @PostConstruct
    public void start() {
        server.bind(host, port);
    }

    @PreDestroy
    public void stop() {
        server.shutdown();
    }

    @Override
    public void customize(MongoClientSettings.Builder settings) {
    }
}
