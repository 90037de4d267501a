package sl.core.config;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import sl.model.annotation.LoginParent;
import sl.model.annotation.LoginSchool;
import sl.model.annotation.LoginWorker;
import sl.model.api.login.LoginUserDetail;
import sl.model.domain.parent.Parent;
import sl.model.domain.school.School;
import sl.model.domain.worker.Worker;

/**
 * A controller of the tests' own, found by the application's scan like the service's controllers,
 * taking the parameters that the login resolvers fill.
 */
@RestController
public class ProbeController {

    /**
     * Unannotated, yet the tests expect the token's user detail here, resolved by type.
     */
    @GetMapping("/api/probe/user")
    LoginUserDetail user(LoginUserDetail user) {
        return user;
    }

    @GetMapping("/api/probe/parent")
    Parent parent(@LoginParent Parent parent) {
        return parent;
    }

    /**
     * Under /app rather than /api, and the tests expect both the 401 and the worker resolution to
     * work here too.
     */
    @GetMapping("/app/probe/worker")
    Worker worker(@LoginWorker Worker worker) {
        return worker;
    }

    /**
     * Needs both roles. No test user has both, so this route only ever answers 402.
     */
    @GetMapping("/api/probe/names")
    String names(@LoginParent Parent parent, @LoginWorker Worker worker) {
        return parent.getName() + worker.getName();
    }

    @GetMapping("/api/probe/school")
    School school(@LoginSchool School school) {
        return school;
    }
}
