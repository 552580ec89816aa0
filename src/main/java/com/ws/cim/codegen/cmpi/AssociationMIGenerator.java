/*
 * Builds the five functions of an Association MI for a class, together with the factory that hands
 * them to the broker. The helpers come from the static members of InstanceMIGenerator, so each
 * function is a static CMPIStatus function whose first arguments are the MI and the context,
 * followed by the arguments passed here. Associators and AssociatorNames only return
 * NOT_SUPPORTED. References and ReferenceNames use the helper body that builds one object from the
 * structure. The list order is the order in which the factory writes the names into its function
 * table, so it must match that table's slots.
 */
package com.ws.cim.codegen.cmpi;

import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.NOT_SUPPORTED;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.OK;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.OP;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.PROPERTIES;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.RSLT;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.TERMINATING;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.getBody;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.getHelperBody;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.getMIFunction;

import java.util.ArrayList;

import javax.cim.CIMClass;

/**
 * Generates the Association MI functions of an association class and its
 * factory.
 */
public class AssociationMIGenerator {

    /**
     * The four C string arguments are const char pointers; each name carries its own "*".
     */
    private static final CArgument ASSOC_CLASS = new CArgument(true, "*assocClass", "char");
    private static final CArgument RESULT_CLASS = new CArgument(true, "*resultClass", "char");
    private static final CArgument ROLE = new CArgument(true, "*role", "char");
    private static final CArgument RESULT_ROLE = new CArgument(true, "*resultRole", "char");

    private final CIMClass mCIMClass;

    public AssociationMIGenerator(CIMClass pCIMClass) {
        mCIMClass = pCIMClass;
    }

    /**
     * Returns the Association MI functions, in the order of the
     * CMPIAssociationMIFT.
     */
    public ArrayList<CFunction> getFunctions() {
        String name = mCIMClass.getName();
        String mi = "CMPIAssociationMI";
        ArrayList<CFunction> functions = new ArrayList<CFunction>();

        // Cleanup takes only the terminating flag after mi and ctx.
        functions.add(getMIFunction("Cleans up the association MI", name + "_AssociationCleanup",
            mi, getBody(OK), TERMINATING));
        functions.add(getMIFunction("Returns the instances associated through " + name,
            name + "_Associators", mi, getBody(NOT_SUPPORTED), RSLT, OP, ASSOC_CLASS, RESULT_CLASS,
            ROLE, RESULT_ROLE, PROPERTIES));
        functions.add(getMIFunction("Returns the paths of the instances associated through " + name,
            name + "_AssociatorNames", mi, getBody(NOT_SUPPORTED), RSLT, OP, ASSOC_CLASS,
            RESULT_CLASS, ROLE, RESULT_ROLE));
        // The path name "op" passed to getHelperBody must match the name of the OP argument,
        // because the generated body refers to it by that name. pNames false gives a
        // CMReturnInstance line that also uses properties.
        functions.add(getMIFunction("Returns the instances of " + name + " that refer to op",
            name + "_References", mi, getHelperBody(name, "op", false), RSLT, OP, RESULT_CLASS,
            ROLE, PROPERTIES));
        // pNames true gives a CMReturnObjectPath line, which uses no properties, so this function
        // takes no PROPERTIES argument.
        functions.add(getMIFunction("Returns the paths of the instances of " + name
            + " that refer to op", name + "_ReferenceNames", mi, getHelperBody(name, "op", true),
            RSLT, OP, RESULT_CLASS, ROLE));
        return functions;
    }

    /**
     * Returns the factory of the Association MI.
     */
    public CFunction createAssociationMI() {
        // getFunctions is called again here, but it yields the same names in the same order; for a
        // class Link the table starts with "associationLink" and then Link_AssociationCleanup.
        return InstanceMIGenerator.getFactory(mCIMClass.getName(), "Association", getFunctions());
    }
}
