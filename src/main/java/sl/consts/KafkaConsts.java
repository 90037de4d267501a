/*
 * Holds a shared Kafka constant: a default partition count of three.
 */
package sl.consts;

public interface KafkaConsts {

    public static final Integer DEFAULT_PARTITION_NUM = 3;
}
