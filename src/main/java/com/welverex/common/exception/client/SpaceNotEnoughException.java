/*
 * Represents a client exception whose type code is 513, set the same way by the plain constructor
 * and by the one that wraps a cause.
 */
package com.welverex.common.exception.client;

import com.welverex.common.exception.ZZXClientException;

public class SpaceNotEnoughException extends ZZXClientException {
    private static final long serialVersionUID = 1L;

    public SpaceNotEnoughException() {
        super();
        setType();
    }

    public SpaceNotEnoughException(Exception ex) {
        super(ex);
        setType();
    }

    private void setType(){
        type = 513;
    }


}
