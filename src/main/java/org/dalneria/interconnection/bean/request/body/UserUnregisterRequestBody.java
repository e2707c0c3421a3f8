/*
 * User body with no fields of its own; the base holds the User array and its JSON key.
 */
package org.dalneria.interconnection.bean.request.body;

import org.dalneria.interconnection.bean.user.User;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserUnregisterRequestBody extends AbstractUserRequestBody {

    public UserUnregisterRequestBody() {
        super();
    }

    public UserUnregisterRequestBody(User[] users) {
        super(users);
    }

}
