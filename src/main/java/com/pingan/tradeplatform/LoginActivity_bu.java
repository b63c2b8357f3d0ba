/*
 * Deprecated class that has no members and no behavior.
 */
package com.pingan.tradeplatform;

@Deprecated
public class LoginActivity_bu {
}
