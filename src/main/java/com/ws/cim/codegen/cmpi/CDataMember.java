package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;

/**
 * A generated C variable, global or local, such as
 * "static const CMPIBroker *gBroker = NULL;".
 */
public class CDataMember {

    private final String mComment;
    private final boolean mIsStatic;
    private final boolean mIsConst;
    private final String mDataType;
    // the name may carry the "*" of a pointer
    private final String mName;
    private final String mValue;

    // pType is DEFAULT, which adds no keyword
    public CDataMember(String pComment, JavaCodeWriterConstants.TYPE pType, boolean pIsStatic,
        boolean pIsConst, String pDataType, String pName, String pValue) {
        mComment = pComment;
        mIsStatic = pIsStatic;
        mIsConst = pIsConst;
        mDataType = pDataType;
        mName = pName;
        mValue = pValue;
    }

    @Override
    public String toString() {
        return (mComment != null ? "/* " + mComment + " */\n" : "") + (mIsStatic ? "static " : "")
            + (mIsConst ? "const " : "") + mDataType + " " + mName
            + (mValue != null ? " = " + mValue : "") + ";";
    }
}
