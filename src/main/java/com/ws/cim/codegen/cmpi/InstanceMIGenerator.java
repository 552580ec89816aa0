package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;

import java.util.ArrayList;
import java.util.Collections;

import javax.cim.CIMClass;

/**
 * Generates the Instance MI functions of a class and its factory. Its static
 * members are shared by the other MI generators.
 */
public class InstanceMIGenerator {

    // bodies of the MI functions that do nothing
    static final String OK = "CMReturn(CMPI_RC_OK);";
    static final String NOT_SUPPORTED = "CMReturn(CMPI_RC_ERR_NOT_SUPPORTED);";

    // arguments shared by the MI functions
    static final CArgument CTX = new CArgument(true, "*ctx", "CMPIContext");
    static final CArgument RSLT = new CArgument(true, "*rslt", "CMPIResult");
    static final CArgument REF = new CArgument(true, "*ref", "CMPIObjectPath");
    static final CArgument OP = new CArgument(true, "*op", "CMPIObjectPath");
    static final CArgument PROPERTIES = new CArgument(true, "**properties", "char");
    static final CArgument TERMINATING = new CArgument(false, "terminating", "CMPIBoolean");

    // the status an MI function returns
    static final CDataMember STATUS = new CDataMember(null, JavaCodeWriterConstants.TYPE.DEFAULT,
        false, false, "CMPIStatus", "status", "{CMPI_RC_OK, NULL}");

    private final CIMClass mCIMClass;

    public InstanceMIGenerator(CIMClass pCIMClass) {
        mCIMClass = pCIMClass;
    }

    /**
     * Returns the Instance MI functions, in the order of the CMPIInstanceMIFT.
     */
    public ArrayList<CFunction> getFunctions() {
        String name = mCIMClass.getName();
        String mi = "CMPIInstanceMI";
        ArrayList<CFunction> functions = new ArrayList<CFunction>();

        functions.add(getMIFunction("Cleans up the instance MI", name + "_Cleanup", mi,
            getBody(OK), TERMINATING));
        functions.add(getMIFunction("Returns the object paths of the instances of " + name,
            name + "_EnumInstanceNames", mi, getHelperBody(name, "ref", true), RSLT, REF));
        functions.add(getMIFunction("Returns the instances of " + name, name + "_EnumInstances",
            mi, getHelperBody(name, "ref", false), RSLT, REF, PROPERTIES));
        functions.add(getMIFunction("Returns the instance of " + name + " named by ref",
            name + "_GetInstance", mi, getHelperBody(name, "ref", false), RSLT, REF, PROPERTIES));
        functions.add(getMIFunction("Creates an instance of " + name, name + "_CreateInstance", mi,
            getBody(NOT_SUPPORTED), RSLT, REF, new CArgument(true, "*inst", "CMPIInstance")));
        functions.add(getMIFunction("Modifies an instance of " + name, name + "_ModifyInstance", mi,
            getBody(NOT_SUPPORTED), RSLT, REF, new CArgument(true, "*inst", "CMPIInstance"),
            PROPERTIES));
        functions.add(getMIFunction("Deletes an instance of " + name, name + "_DeleteInstance", mi,
            getBody(NOT_SUPPORTED), RSLT, REF));
        functions.add(getMIFunction("Runs a query on the instances of " + name,
            name + "_ExecQuery", mi, getBody(NOT_SUPPORTED), RSLT, REF,
            new CArgument(true, "*query", "char"), new CArgument(true, "*lang", "char")));
        return functions;
    }

    /**
     * Returns the factory of the Instance MI.
     */
    public CFunction createInstanceMI() {
        return getFactory(mCIMClass.getName(), "Instance", getFunctions());
    }

    /**
     * Returns a static MI function of pMIType that returns a CMPIStatus; its
     * arguments are the MI, the context and pArguments.
     */
    static CFunction getMIFunction(String pComment, String pName, String pMIType,
        CFunctionBody pBody, CArgument... pArguments) {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        arguments.add(new CArgument(false, "*mi", pMIType));
        arguments.add(CTX);
        Collections.addAll(arguments, pArguments);
        return new CFunction(pComment, true, "CMPIStatus", pName, arguments, pBody.toString());
    }

    /**
     * Returns a body of one line.
     */
    static CFunctionBody getBody(String pLine) {
        ArrayList<String> bText = new ArrayList<String>();
        bText.add(pLine);
        return new CFunctionBody(null, bText);
    }

    /**
     * Returns the body of an MI function that returns the object path
     * (pNames) or the instance built by the generated helpers from the
     * structure of the class; pPath names the object path argument.
     */
    static CFunctionBody getHelperBody(String pClassName, String pPath, boolean pNames) {
        ArrayList<CDataMember> variables = new ArrayList<CDataMember>();
        ArrayList<String> bText = new ArrayList<String>();

        variables.add(STATUS);
        bText.add(pClassName + " *poMA = create" + pClassName + "(&status);");
        bText.add("/* TODO: fill poMA from the managed resource */");
        bText.add("if (status.rc == CMPI_RC_OK) {");
        if (pNames) {
            bText.add("CMReturnObjectPath(rslt, getSinglePath(gBroker, &status, " + pPath
                + ", poMA));");
        } else {
            bText.add("CMReturnInstance(rslt, getSingleInstance(gBroker, &status, " + pPath
                + ", poMA, properties));");
        }
        bText.add("}");
        bText.add("free" + pClassName + "(poMA);");
        bText.add("CMReturnDone(rslt);");
        bText.add("return status;");
        return new CFunctionBody(variables, bText);
    }

    /**
     * Returns the factory of the pKind MI, which hands its functions to the
     * broker in the order given.
     */
    static CFunction getFactory(String pClassName, String pKind, ArrayList<CFunction> pFunctions) {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        arguments.add(new CArgument(true, "*brkr", "CMPIBroker"));
        arguments.add(CTX);
        arguments.add(new CArgument(false, "*rc", "CMPIStatus"));

        bText.add("static CMPI" + pKind + "MIFT ft = {");
        bText.add("CMPICurrentVersion,");
        bText.add("CMPICurrentVersion,");
        bText.add("\"" + pKind.toLowerCase() + pClassName + "\",");
        for (int index = 0; index < pFunctions.size(); index++) {
            bText.add(pFunctions.get(index).getName()
                + (index < pFunctions.size() - 1 ? "," : ""));
        }
        bText.add("};");
        bText.add("static CMPI" + pKind + "MI mi = {");
        bText.add("NULL,");
        bText.add("&ft");
        bText.add("};");
        bText.add("gBroker = brkr;");
        bText.add("CMSetStatus(rc, CMPI_RC_OK);");
        bText.add("return &mi;");
        CFunctionBody body = new CFunctionBody(null, bText);

        return new CFunction("Creates the " + pKind + " MI of " + pClassName, false,
            "CMPI" + pKind + "MI", "*" + pClassName + "_Create_" + pKind + "MI", arguments,
            body.toString());
    }
}
