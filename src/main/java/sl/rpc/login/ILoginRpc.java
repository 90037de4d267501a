/*
 * Contract whose draw method turns a request's LoginUserDto token into a LoginUserDetail.
 */
package sl.rpc.login;

import sl.model.api.login.LoginUserDetail;
import sl.model.api.login.LoginUserDto;

public interface ILoginRpc {

    LoginUserDetail draw(LoginUserDto user);
}
