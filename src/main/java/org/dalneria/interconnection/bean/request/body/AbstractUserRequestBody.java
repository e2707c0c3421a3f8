/*
 * Base for request bodies that carry an array of User objects, which fastjson writes and reads
 * under the JSON key User.
 */
package org.dalneria.interconnection.bean.request.body;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.bean.user.User;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public abstract class AbstractUserRequestBody extends AbstractRequestBody {

    protected User[] users;

    public AbstractUserRequestBody() {
    }

    public AbstractUserRequestBody(User[] users) {
        this.users = users;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    @JSONField(name = "User")
    public final User[] getUsers() {
        return users;
    }

    @JSONField(name = "User")
    public final void setUsers(User[] users) {
        this.users = users;
    }

}
