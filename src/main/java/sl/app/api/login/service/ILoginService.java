/*
 * Finds the parent or the worker record of a logged-in user; LoginServiceImpl answers both through
 * JDBC.
 */
package sl.app.api.login.service;

import sl.model.api.login.LoginUserDetail;
import sl.model.domain.parent.Parent;
import sl.model.domain.worker.Worker;

public interface ILoginService {

    Parent getParent(LoginUserDetail user);

    Worker getWorker(LoginUserDetail user);
}
