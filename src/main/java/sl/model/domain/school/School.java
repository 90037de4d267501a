/*
 * Immutable holder of a school id; AuthorizationInterceptor builds it from the request's schoolId
 * header.
 */
package sl.model.domain.school;

public class School {

    private final Long id;

    public School(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
