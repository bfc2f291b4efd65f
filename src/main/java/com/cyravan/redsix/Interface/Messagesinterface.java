/*
 * Callback contract with a single no-argument onclick hook for implementers.
 */
package com.cyravan.redsix.Interface;

public interface Messagesinterface
{
    public void onclick();
}
