/*
 * Registers the web layer's request hooks with Spring MVC: the authorization interceptor on two
 * path trees, and four custom argument resolvers that fill login user, school, parent and worker
 * parameters.
 */
package sl.core.config;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebConfig implements WebMvcConfigurer {
	
	@Autowired
	private AuthorizationInterceptor wxInterceptor;
	@Autowired
	private LoginUserHandlerMethodArgumentResolver loginUserHandlerMethodArgumentResolver;
	@Autowired
	private SchoolResolver schoolResolver;
	@Autowired
	private LoginParentResolver loginParentResolver;
	@Autowired
	private LoginWorkerResolver loginWorkerResolver;
	
	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// Only URLs under these two trees pass through the interceptor; all others skip it.
		registry.addInterceptor(wxInterceptor).addPathPatterns("/api/**","/app/**");
	}

	@Override
	public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {

		// Spring consults custom resolvers after its built-in ones, and the first whose
		// supportsParameter accepts a parameter resolves it, so this order settles overlaps.
		argumentResolvers.add(loginUserHandlerMethodArgumentResolver);
		argumentResolvers.add(schoolResolver);
		argumentResolvers.add(loginParentResolver);
		argumentResolvers.add(loginWorkerResolver);
	}

}
