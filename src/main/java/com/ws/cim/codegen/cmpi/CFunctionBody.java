package com.ws.cim.codegen.cmpi;

import java.util.ArrayList;

/**
 * The body of a generated C function: its local variables, then its lines.
 */
public class CFunctionBody {

    private static final String INDENT = "    ";

    private final ArrayList<CDataMember> mVariables;
    private final ArrayList<String> mLines;

    public CFunctionBody(ArrayList<CDataMember> pVariables, ArrayList<String> pLines) {
        mVariables = pVariables;
        mLines = pLines;
    }

    /**
     * Prints the variables and lines one level in; a line ending in "{" puts
     * the lines after it one level further in, a line starting with "}" is
     * itself one level less.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        if (mVariables != null) {
            for (CDataMember variable : mVariables) {
                text.append(INDENT).append(variable).append("\n");
            }
        }
        int level = 1;
        for (String line : mLines) {
            String code = line.trim();
            if (code.startsWith("}")) {
                level--;
            }
            if (!code.isEmpty()) {
                text.append(INDENT.repeat(level)).append(code);
            }
            text.append("\n");
            if (code.endsWith("{")) {
                level++;
            }
        }
        return text.toString();
    }
}
