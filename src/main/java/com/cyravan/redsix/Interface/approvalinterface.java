/*
 * Callback contract pairing an onclick hook with a clear hook.
 */
package com.cyravan.redsix.Interface;

public interface approvalinterface
{
    public void onclick();
    public void clear();
}
