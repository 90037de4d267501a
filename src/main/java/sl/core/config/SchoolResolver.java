/*
 * Supplies controller parameters annotated with LoginSchool from the request attribute "schoolId",
 * cast to School. When that attribute is absent the failure is logged and the parameter receives
 * null, so the request goes on.
 */
package sl.core.config;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

import sl.exception.school.SchoolIdNotFoundInRequestException;
import sl.model.annotation.LoginSchool;
import sl.model.domain.school.School;

@Component
public class SchoolResolver implements HandlerMethodArgumentResolver {

    private static final Logger log = LoggerFactory.getLogger(SchoolResolver.class);

    public boolean supportsParameter(MethodParameter parameter) {

        return parameter.getParameterAnnotation(LoginSchool.class) != null;
    }

    @Override
    public School resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {

        School schoolIdObj = null;

        try {
            // Optional turns a missing attribute into SchoolIdNotFoundInRequestException, caught
            // just below; an attribute of another type would raise ClassCastException instead,
            // which this catch does not cover.
            schoolIdObj = (School) Optional.ofNullable(webRequest.getAttribute("schoolId", RequestAttributes.SCOPE_REQUEST))
                    .orElseThrow(SchoolIdNotFoundInRequestException::new);
        } catch (SchoolIdNotFoundInRequestException e) {
            log.error("在request中获取不到schoolid", e);
        }

        // Null when the attribute was missing, so handlers taking a LoginSchool parameter must
        // cope with null.
        return schoolIdObj;
    }



}
