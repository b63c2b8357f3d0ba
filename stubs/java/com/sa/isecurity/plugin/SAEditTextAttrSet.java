// Stand-in for the secure keyboard SDK's SAEditTextAttrSet (not served by any reachable registry):
// the settings a password field is initialized with.
package com.sa.isecurity.plugin;

public class SAEditTextAttrSet {

    public short softkbdMode;
    public short softkbdView;
    public int contentType;
    /** Also names the keyboard that types into the field. */
    public String name;
}
