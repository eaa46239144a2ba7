/*
 * Empty marker interface with no methods for action callbacks to implement.
 */
package com.tellalor.base.module.callback;

public interface ActionCallback {

}
