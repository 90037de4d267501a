/*
 * Supplies controller parameters annotated with LoginParent. It reads the LoginUserDto stored in
 * the request under "user", expands it to a LoginUserDetail through the login RPC, and asks the
 * login service for the matching Parent. A ParentNotFoundException from that lookup is turned into
 * a 402 error via the shared helpers of AuthorizationInterceptor.
 */
package sl.core.config;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

import sl.app.api.login.service.ILoginService;
import sl.exception.parent.ParentNotFoundException;
import sl.model.annotation.LoginParent;
import sl.model.api.login.LoginUserDetail;
import sl.model.api.login.LoginUserDto;
import sl.model.controller.R;
import sl.model.domain.parent.Parent;
import sl.rpc.login.ILoginRpc;

@Component
public class LoginParentResolver implements HandlerMethodArgumentResolver {

    @Autowired
    private ILoginRpc loginRpc;
    @Autowired
    private ILoginService loginService;
    @Autowired
    private HttpServletResponse response;

    public boolean supportsParameter(MethodParameter parameter) {

        // Matches by the annotation alone, whatever the parameter's declared type.
        return parameter.getParameterAnnotation(LoginParent.class) != null;
    }

    @Override
    public Parent resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {

        // Relies on an earlier step having stored the user under the request attribute "user"; if
        // it is absent this is null and is passed to draw as is.
        LoginUserDto user = (LoginUserDto) webRequest.getAttribute("user", RequestAttributes.SCOPE_REQUEST);

        LoginUserDetail userDetail = loginRpc.draw(user);

        Parent parent = null;

        // When the user is not a parent, a 402 error body is written straight to the response and
        // the handler is not called.
        try {
            parent = loginService.getParent(userDetail);
        } catch (ParentNotFoundException e) {
            AuthorizationInterceptor.output(R.error(402, "登陆用户不是家长角色"), response);
            // The error body is written before throwing, so the response already carries the 402
            // when the exception leaves the resolver.
            throw AuthorizationInterceptor.responseDone();
        }

        return parent;
    }
}
