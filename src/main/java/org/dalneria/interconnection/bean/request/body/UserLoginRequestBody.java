/*
 * User body adding nothing to its base; the constructor passes the User array straight through.
 */
package org.dalneria.interconnection.bean.request.body;

import org.dalneria.interconnection.bean.user.User;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserLoginRequestBody extends AbstractUserRequestBody {

    public UserLoginRequestBody() {
        super();
    }

    public UserLoginRequestBody(User[] users) {
        super(users);
    }

}
