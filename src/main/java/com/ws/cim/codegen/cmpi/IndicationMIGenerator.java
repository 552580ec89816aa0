/*
 * Builds the seven functions of an Indication MI for a class, in a fixed order, and the factory
 * that lists them in that same order. Each function comes from the shared getMIFunction, so each
 * is static, returns a CMPIStatus and takes mi and ctx before the arguments given here. MustPoll
 * returns NOT_SUPPORTED, while the other six return OK. EnableIndications and DisableIndications
 * take nothing beyond mi and ctx.
 */
package com.ws.cim.codegen.cmpi;

import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.NOT_SUPPORTED;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.OK;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.OP;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.TERMINATING;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.getBody;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.getMIFunction;

import java.util.ArrayList;

import javax.cim.CIMClass;

/**
 * Generates the Indication MI functions of a class and its factory.
 */
public class IndicationMIGenerator {

    /**
     * FILTER and CLASS_NAME are shared by the four filter functions, each of which also takes OP.
     */
    private static final CArgument FILTER = new CArgument(true, "*filter", "CMPISelectExp");
    private static final CArgument CLASS_NAME = new CArgument(true, "*className", "char");

    private final CIMClass mCIMClass;

    public IndicationMIGenerator(CIMClass pCIMClass) {
        mCIMClass = pCIMClass;
    }

    /**
     * Returns the Indication MI functions, in the order of the
     * CMPIIndicationMIFT.
     */
    public ArrayList<CFunction> getFunctions() {
        String name = mCIMClass.getName();
        String mi = "CMPIIndicationMI";
        ArrayList<CFunction> functions = new ArrayList<CFunction>();

        functions.add(getMIFunction("Cleans up the indication MI", name + "_IndicationCleanup", mi,
            getBody(OK), TERMINATING));
        // The owner argument is used only here, so it is built in place as a const char pointer.
        functions.add(getMIFunction("Authorizes a filter on " + name, name + "_AuthorizeFilter", mi,
            getBody(OK), FILTER, CLASS_NAME, OP, new CArgument(true, "*owner", "char")));
        functions.add(getMIFunction("Tells whether " + name + " must be polled",
            name + "_MustPoll", mi, getBody(NOT_SUPPORTED), FILTER, CLASS_NAME, OP));
        // firstActivation, and lastActivation below, are passed by value, so they are not const.
        functions.add(getMIFunction("Activates a filter on " + name, name + "_ActivateFilter", mi,
            getBody(OK), FILTER, CLASS_NAME, OP,
            new CArgument(false, "firstActivation", "CMPIBoolean")));
        functions.add(getMIFunction("Deactivates a filter on " + name, name + "_DeActivateFilter",
            mi, getBody(OK), FILTER, CLASS_NAME, OP,
            new CArgument(false, "lastActivation", "CMPIBoolean")));
        functions.add(getMIFunction("Enables the indications of " + name,
            name + "_EnableIndications", mi, getBody(OK)));
        functions.add(getMIFunction("Disables the indications of " + name,
            name + "_DisableIndications", mi, getBody(OK)));
        return functions;
    }

    /**
     * Returns the factory of the Indication MI.
     */
    public CFunction createIndicationMI() {
        // The factory's table name is the lower-cased kind joined to the class name, for example
        // "indicationDisk", and the factory function is named "*Disk_Create_IndicationMI".
        return InstanceMIGenerator.getFactory(mCIMClass.getName(), "Indication", getFunctions());
    }
}
