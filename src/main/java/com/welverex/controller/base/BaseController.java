/*
 * An empty base class with only a no-argument constructor and no state.
 */
package com.welverex.controller.base;

public class BaseController {
    public BaseController() {
    }
}
