package com.tbruyelle.rxpermissions3;

/**
 * Stand-in for RxPermissions' result of one permission (see RxPermissions): its name and whether
 * Android granted it.
 */
public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
