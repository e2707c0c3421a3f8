/*
 * Response body that adds an array of User objects to the inherited code and message, serialized
 * under the singular key User.
 */
package org.dalneria.interconnection.bean.response.body;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.bean.user.User;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserLoginResponseBody extends AbstractResponseBody {

    private User[] users;

    public UserLoginResponseBody() {}

    /**
     * The code becomes "200" through the base. The users array is stored as given, without copying
     * or a null check.
     */
    public UserLoginResponseBody(String retInfo, User[] users) {
        super(retInfo);
        this.users = users;
    }

    public UserLoginResponseBody(String retCode, String retInfo, User[] users) {
        super(retCode, retInfo);
        this.users = users;
    }

    @JSONField(name = "User")
    public final User[] getUsers() { return users; }

    @JSONField(name = "User")
    public final void setUsers(User[] users) { this.users = users; }

}
