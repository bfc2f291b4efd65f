/*
 * Callback contract holding one no-argument onclick hook for implementers.
 */
package com.cyravan.redsix.Interface;

public interface subscribe
{
    public void onclick();
}
