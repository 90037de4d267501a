package sl.core.config;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.ModelAndViewDefiningException;

import sl.model.api.login.LoginUserDto;
import sl.model.controller.R;
import sl.model.domain.school.School;

/**
 * Runs before handlers. It requires the token header and stores the request attributes that the
 * login resolvers read.
 */
@Component
public class AuthorizationInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // A missing or blank token ends the request with a 401 body. Returning false means no
        // handler runs.
        String token = request.getHeader("token");
        if (StrUtil.isBlank(token)) {
            output(R.error(401, "用户未登陆"), response);
            return false;
        }
        // The resolvers read these attributes: "user" as a LoginUserDto, "schoolId" as a School.
        request.setAttribute("user", new LoginUserDto(token));
        // schoolId is optional, and without it no School attribute is set. A non-numeric value
        // makes Long.valueOf throw NumberFormatException.
        String schoolId = request.getHeader("schoolId");
        if (schoolId != null) {
            request.setAttribute("schoolId", new School(Long.valueOf(schoolId)));
        }
        return true;
    }

    /**
     * The HTTP status is never set here, so a 401 or 402 code travels only in the JSON body.
     */
    public static void output(R r, HttpServletResponse response) throws IOException {
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(JSONUtil.toJsonStr(r));
    }

    /**
     * For a resolver that has written the response itself: the cleared view tells Spring that the
     * response is done, so no handler is called and nothing is rendered.
     */
    public static ModelAndViewDefiningException responseDone() {
        ModelAndView done = new ModelAndView();
        done.clear();
        return new ModelAndViewDefiningException(done);
    }
}
