/*
 * Looks up a user's row in tb_parent or tb_worker through JdbcTemplate, keyed on the id carried by
 * LoginUserDetail. Both methods bind the id to the placeholder, map the columns onto a bean and
 * keep the first row, throwing a not-found exception when no row matches.
 */
package sl.app.api.login.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import sl.app.api.login.service.ILoginService;
import sl.exception.parent.ParentNotFoundException;
import sl.exception.worker.WorkerNotFoundException;
import sl.model.api.login.LoginUserDetail;
import sl.model.domain.parent.Parent;
import sl.model.domain.worker.Worker;

@Service
public class LoginServiceImpl implements ILoginService {

    @Autowired
    private JdbcTemplate jdbc;

    @Override
    public Parent getParent(LoginUserDetail user) {
        // BeanPropertyRowMapper fills id, userId and name through the setters, with user_id
        // matched to userId. No matching row leaves the stream empty, so ParentNotFoundException
        // is thrown.
        return jdbc.query("SELECT id, user_id, name FROM tb_parent WHERE user_id = ? LIMIT 1",
                new BeanPropertyRowMapper<>(Parent.class), user.getId()).stream().findFirst().orElseThrow(ParentNotFoundException::new);
    }

    @Override
    public Worker getWorker(LoginUserDetail user) {
        // Same as getParent, but on tb_worker, and it throws WorkerNotFoundException when no row
        // matches.
        return jdbc.query("SELECT id, user_id, name FROM tb_worker WHERE user_id = ? LIMIT 1",
                new BeanPropertyRowMapper<>(Worker.class), user.getId()).stream().findFirst().orElseThrow(WorkerNotFoundException::new);
    }
}
