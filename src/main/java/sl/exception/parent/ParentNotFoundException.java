/*
 * Thrown by LoginServiceImpl.getParent when no tb_parent row has the user's id.
 */
package sl.exception.parent;

public class ParentNotFoundException extends RuntimeException {
}
