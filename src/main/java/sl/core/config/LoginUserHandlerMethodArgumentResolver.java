/*
 * Resolves controller parameters by type rather than by annotation: the LoginUserDto stored in the
 * request under "user" is expanded through the login RPC into a LoginUserDetail.
 */
package sl.core.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

import sl.model.api.login.LoginUserDetail;
import sl.model.api.login.LoginUserDto;
import sl.rpc.login.ILoginRpc;

@Component
public class LoginUserHandlerMethodArgumentResolver implements HandlerMethodArgumentResolver {

    @Autowired
    private ILoginRpc loginRpc;

    public boolean supportsParameter(MethodParameter parameter) {

        // isAssignableFrom is called on the parameter type, so a parameter declared as
        // LoginUserDetail or any supertype of it, Object included, is matched.
        return parameter.getParameterType().isAssignableFrom(LoginUserDetail.class);
    }

    @Override
    public LoginUserDetail resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {

        LoginUserDto user = (LoginUserDto) webRequest.getAttribute("user", RequestAttributes.SCOPE_REQUEST);

        // draw runs again for every resolved parameter; nothing is cached between calls.
        return loginRpc.draw(user);
    }
}
