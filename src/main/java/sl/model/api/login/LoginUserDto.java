package sl.model.api.login;

/**
 * The login token of a request, as the AuthorizationInterceptor reads it from the header "token".
 */
public class LoginUserDto {

    private final String token;

    /**
     * The token is not trimmed or checked here; the interceptor rejects blank ones.
     */
    public LoginUserDto(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
