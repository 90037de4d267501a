package sl.stubs;

import org.springframework.stereotype.Component;

import sl.model.api.login.LoginUserDetail;
import sl.model.api.login.LoginUserDto;
import sl.rpc.login.ILoginRpc;

/**
 * Stand-in for the remote login service, a sign-in service that is not rebuilt here: the user's
 * id is the token read as a number.
 */
@Component
public class LoginRpcStandIn implements ILoginRpc {

    @Override
    public LoginUserDetail draw(LoginUserDto user) {
        return new LoginUserDetail(Long.valueOf(user.getToken()));
    }
}
