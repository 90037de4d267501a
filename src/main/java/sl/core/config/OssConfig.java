/*
 * Provides the OSSClient bean, built from the oss.endpoint, oss.access-key-id and
 * oss.access-key-secret properties. Spring calls its shutdown method when the context closes.
 */
package sl.core.config;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.OSSClientBuilder;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class OssConfig {

    @Bean(destroyMethod = "shutdown")
    public OSSClient ossClient(@Value("${oss.endpoint}") String endpoint, @Value("${oss.access-key-id}") String accessKeyId,
            @Value("${oss.access-key-secret}") String accessKeySecret) {
        return (OSSClient) new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
    }
}
