/*
 * Exposes an object's TFCMachines cache of machine positions.
 */
package com.ellavik.compatibility.crafting;

public interface TFCMachineHolder
{
    TFCMachines ellavik$machines();
}
