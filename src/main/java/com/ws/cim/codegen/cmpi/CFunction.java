/*
 * Holds the parts of one generated C function and prints them as C source. The output is a block
 * comment, an optional static, the return type and name, the comma-separated arguments, and then
 * the body text inside braces. The body arrives already rendered as a string.
 */
package com.ws.cim.codegen.cmpi;

import java.util.ArrayList;

/**
 * A generated C function: its comment, signature and body.
 */
public class CFunction {

    private final String mComment;
    private final boolean mIsStatic;
    private final String mReturnType;
    // the name may carry the "*" of a returned pointer
    private final String mName;
    private final ArrayList<CArgument> mArguments;
    private final String mBody;

    public CFunction(String pComment, boolean pIsStatic, String pReturnType, String pName,
        ArrayList<CArgument> pArguments, String pBody) {
        mComment = pComment;
        mIsStatic = pIsStatic;
        mReturnType = pReturnType;
        mName = pName;
        mArguments = pArguments;
        mBody = pBody;
    }

    /**
     * The name keeps any leading "*", as in "*Disk_Create_InstanceMI"; factory tables and lookups
     * by name use it as it stands.
     */
    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        text.append("/* ").append(mComment).append(" */\n");
        if (mIsStatic) {
            text.append("static ");
        }
        text.append(mReturnType).append(" ").append(mName).append("(");
        // A separator goes before every argument but the first, so an empty list prints "()".
        for (int index = 0; index < mArguments.size(); index++) {
            text.append(index > 0 ? ", " : "").append(mArguments.get(index));
        }
        // A body made by CFunctionBody ends each line with a newline, so the closing brace lands
        // on a line of its own.
        text.append(")\n{\n").append(mBody).append("}\n");
        return text.toString();
    }
}
