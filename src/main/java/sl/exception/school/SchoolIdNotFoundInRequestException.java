/*
 * Unchecked exception type with no fields, constructors or message of its own.
 */
package sl.exception.school;

public class SchoolIdNotFoundInRequestException extends RuntimeException {
}
