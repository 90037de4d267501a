/*
 * Thrown by LoginServiceImpl.getWorker when no tb_worker row has the user's id.
 */
package sl.exception.worker;

public class WorkerNotFoundException extends RuntimeException {
}
