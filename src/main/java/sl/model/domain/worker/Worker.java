/*
 * Mutable bean for one tb_worker row. BeanPropertyRowMapper fills it through the no-argument
 * constructor and the setters, matching the id, user_id and name columns to these properties.
 */
package sl.model.domain.worker;

public class Worker {

    private Long id;
    private Long userId;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
