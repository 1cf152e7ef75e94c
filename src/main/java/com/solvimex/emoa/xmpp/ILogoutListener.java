/*
 * A single-callback interface whose implementers receive logout() with no arguments.
 */
package com.solvimex.emoa.xmpp;

public interface ILogoutListener {

    public void logout();
}
