package com.ws.cim.codegen.cmpi;

/**
 * One argument of a generated C function, such as "const CMPIBroker *pBrk".
 */
public class CArgument {

    private final boolean mIsConst;
    // the name may carry the "*" of a pointer
    private final String mName;
    private final String mType;

    public CArgument(boolean pIsConst, String pName, String pType) {
        mIsConst = pIsConst;
        mName = pName;
        mType = pType;
    }

    @Override
    public String toString() {
        return (mIsConst ? "const " : "") + mType + " " + mName;
    }
}
