/*
 * User body adding no state; both constructors forward to the base, which stores the User array.
 */
package org.dalneria.interconnection.bean.request.body;

import org.dalneria.interconnection.bean.user.User;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserValidateRequestBody extends AbstractUserRequestBody {

    public UserValidateRequestBody() {
        super();
    }

    public UserValidateRequestBody(User[] users) {
        super(users);
    }

}
