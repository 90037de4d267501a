package sl.model.controller;

import java.util.HashMap;

public class R extends HashMap<String, Object> {

    public static R error(int code, String msg) {
        R r = new R();
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }
}
