/*
 * Mutable record for one pack; connected is boxed, so it can be null.
 */
package com.cybedor.liontronmulti;

public class Battery {
    public Boolean connected;
    public float packV, packA, remainCap, cap;
}
