/*
 * Immutable holder of a logged-in user's id, the key for the parent and worker lookups.
 */
package sl.model.api.login;

public class LoginUserDetail {

    private final Long id;

    public LoginUserDetail(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
