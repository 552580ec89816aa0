package com.ws.cim.codegen.cmpi;

import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.OK;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.REF;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.RSLT;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.TERMINATING;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.getBody;
import static com.ws.cim.codegen.cmpi.InstanceMIGenerator.getMIFunction;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.jsr48.CodeGeneratorConstants;

import java.util.ArrayList;
import java.util.Collections;

import javax.cim.CIMClass;
import javax.cim.CIMDataType;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;

/**
 * Generates one C function per CIM method of a class, the Method MI
 * functions that call them and the Method MI factory.
 */
public class MethodMIGenerator {

    private final CIMClass mCIMClass;

    public MethodMIGenerator(CIMClass pCIMClass) {
        mCIMClass = pCIMClass;
    }

    /**
     * Returns, for each CIM method, the C function the provider author fills
     * in to carry it out.
     */
    public ArrayList<CFunction> getCIMClassFunctions() {
        ArrayList<CFunction> functions = new ArrayList<CFunction>();

        for (CIMMethod<?> method : mCIMClass.getMethods()) {
            ArrayList<CArgument> arguments = new ArrayList<CArgument>();
            ArrayList<CDataMember> variables = new ArrayList<CDataMember>();
            ArrayList<String> bText = new ArrayList<String>();
            String returnType = CodeGeneratorConstants.CDATATYPE[method.getDataType().getType()];

            arguments.add(new CArgument(true, "*pBrk", "CMPIBroker"));
            arguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));
            arguments.add(new CArgument(true, "*pPath", "CMPIObjectPath"));
            // An OUT parameter is passed by address, so it takes one "*" more than
            // the variable InvokeMethod holds it in.
            for (CIMParameter<?> param : method.getParameters()) {
                String out = isOut(param) ? "*" : "";
                arguments.add(new CArgument(false, out + getPointer(param) + "p" + param.getName(),
                    getType(param)));
                if (param.getDataType().isArray()) {
                    arguments.add(new CArgument(false, out + "pNumberOf" + param.getName(),
                        getCountType(param)));
                }
            }

            variables.add(getVariable(returnType, "ret"));
            bText.add("/* TODO: carry out " + method.getName() + " and set the OUT parameters */");
            bText.add("CMSetStatus(pStatus, CMPI_RC_ERR_NOT_SUPPORTED);");
            bText.add("return ret;");
            CFunctionBody body = new CFunctionBody(variables, bText);

            functions.add(new CFunction("Carries out the method " + method.getName() + " of "
                + mCIMClass.getName(), true, returnType, getFunctionName(method), arguments,
                body.toString()));
        }
        return functions;
    }

    /**
     * Returns the Method MI functions, in the order of the CMPIMethodMIFT.
     */
    public ArrayList<CFunction> getFunctions() {
        String name = mCIMClass.getName();
        String mi = "CMPIMethodMI";
        ArrayList<CFunction> functions = new ArrayList<CFunction>();

        functions.add(getMIFunction("Cleans up the method MI", name + "_MethodCleanup", mi,
            getBody(OK), TERMINATING));
        functions.add(getMIFunction("Calls the function of the method methodName of " + name,
            name + "_InvokeMethod", mi, getInvokeMethodBody(), RSLT, REF,
            new CArgument(true, "*methodName", "char"), new CArgument(true, "*in", "CMPIArgs"),
            new CArgument(false, "*out", "CMPIArgs")));
        return functions;
    }

    /**
     * Returns the factory of the Method MI.
     */
    public CFunction createMethodMI() {
        return InstanceMIGenerator.getFactory(mCIMClass.getName(), "Method", getFunctions());
    }

    // One branch per method: read the IN parameters, call the method's
    // function, then hand back the OUT parameters and the result. Each step
    // runs only while the status is OK.
    private CFunctionBody getInvokeMethodBody() {
        ArrayList<CDataMember> variables = new ArrayList<CDataMember>();
        ArrayList<String> bText = new ArrayList<String>();

        variables.add(InstanceMIGenerator.STATUS);
        variables.add(new CDataMember(null, JavaCodeWriterConstants.TYPE.DEFAULT, false, false,
            "CMPIData", "data", null));

        for (CIMMethod<?> method : mCIMClass.getMethods()) {
            bText.add((bText.isEmpty() ? "if (" : "} else if (") + "strcasecmp(methodName, \""
                + method.getName() + "\") == 0) {");
            ArrayList<String> callArguments = new ArrayList<String>();
            Collections.addAll(callArguments, "gBroker", "&status", "ref");

            // the variables that hold the parameters
            for (CIMParameter<?> param : method.getParameters()) {
                String address = isOut(param) ? "&" : "";
                bText.add(getVariable(getType(param), getPointer(param) + "p" + param.getName())
                    .toString());
                callArguments.add(address + "p" + param.getName());
                if (param.getDataType().isArray()) {
                    bText.add(getVariable(getCountType(param), "pNumberOf" + param.getName())
                        .toString());
                    callArguments.add(address + "pNumberOf" + param.getName());
                }
            }
            String returnType = CodeGeneratorConstants.CDATATYPE[method.getDataType().getType()];
            bText.add(getVariable(returnType, "ret").toString());

            // read the IN parameters
            for (CIMParameter<?> param : method.getParameters()) {
                if (!isOut(param)) {
                    addIfOK(bText, "data = CMGetArg(in, \"" + param.getName() + "\", &status);");
                    addIfOK(bText, getReadLines(param));
                }
            }

            addIfOK(bText, "ret = " + getFunctionName(method) + "("
                + String.join(", ", callArguments) + ");");
            // the C arrays of the IN parameters were allocated by their converters
            for (CIMParameter<?> param : method.getParameters()) {
                if (!isOut(param) && param.getDataType().isArray()) {
                    bText.add("free(p" + param.getName() + ");");
                }
            }

            // hand back the OUT parameters and the result
            for (CIMParameter<?> param : method.getParameters()) {
                CIMDataType type = param.getDataType();
                String addArg = "status = CMAddArg(out, \"" + param.getName() + "\", ";
                if (isOut(param) && type.isArray()) {
                    addIfOK(bText, "CMPIArray *array = get" + C_SourceFileGenerator.getArrayType(type)
                        + "AsCMPIArray(p" + param.getName() + ", pNumberOf" + param.getName()
                        + ", &status);", "if (status.rc == CMPI_RC_OK) {", addArg
                            + "(CMPIValue *)&array, CMPI_" + C_SourceFileGenerator.getCMPIType(type)
                            + "A);", "}");
                } else if (isOut(param)) {
                    addIfOK(bText, addArg + getValue(type, "p" + param.getName()) + ");");
                }
            }
            addIfOK(bText, "CMReturnData(rslt, " + getValue(method.getDataType(), "ret") + ");");
        }
        bText.add("} else {");
        bText.add("CMSetStatus(&status, CMPI_RC_ERR_METHOD_NOT_FOUND);");
        bText.add("}");
        bText.add("CMReturnDone(rslt);");
        bText.add("return status;");
        return new CFunctionBody(variables, bText);
    }

    // Turns the CMPIData "data" of an IN parameter into its C variable.
    private static String[] getReadLines(CIMParameter<?> pParam) {
        CIMDataType type = pParam.getDataType();
        String name = "p" + pParam.getName();
        if (type.isArray()) {
            String converter = C_SourceFileGenerator.getCMPIArrayAsTypeName(type);
            return new String[] {
                "pNumberOf" + pParam.getName() + " = CMGetArrayCount(data.value.array, &status);",
                name + " = " + converter + "(data.value.array, pNumberOf" + pParam.getName()
                    + ", &status);" };
        }
        if (isString(type)) {
            return new String[] {
                name + " = (char *)CMGetCharsPtr(data.value.string, &status);" };
        }
        return new String[] {
            name + " = data.value." + C_SourceFileGenerator.getCMPIValue(type) + ";" };
    }

    // Adds pStatements in a block that runs only while the status is OK.
    private static void addIfOK(ArrayList<String> pLines, String... pStatements) {
        pLines.add("if (status.rc == CMPI_RC_OK) {");
        Collections.addAll(pLines, pStatements);
        pLines.add("}");
    }

    // The value and CMPI type handed to CMAddArg or CMReturnData: a scalar
    // string passes its char* itself, any other value its address.
    private static String getValue(CIMDataType pType, String pName) {
        return "(CMPIValue *)" + (isString(pType) ? "" : "&") + pName + ", CMPI_"
            + C_SourceFileGenerator.getCMPIType(pType);
    }

    private static boolean isString(CIMDataType pType) {
        return CodeGeneratorConstants.DATATYPE[pType.getType()].equals("String");
    }

    private static boolean isOut(CIMParameter<?> pParam) {
        return pParam.hasQualifierValue("OUT", true);
    }

    // The C type of a parameter's variable: an IN array holds what the
    // getCMPIArrayAs...Array converter returns, any other the structure type.
    private static String getType(CIMParameter<?> pParam) {
        int type = pParam.getDataType().getType();
        return pParam.getDataType().isArray() && !isOut(pParam)
            ? CodeGeneratorConstants.CMPITYPE[type] : CodeGeneratorConstants.CDATATYPE[type];
    }

    private static String getPointer(CIMParameter<?> pParam) {
        return pParam.getDataType().isArray() ? "*" : "";
    }

    // the count of an IN array is what getCMPIArrayAs...Array takes, that of an
    // OUT array what get...AsCMPIArray takes
    private static String getCountType(CIMParameter<?> pParam) {
        return isOut(pParam) ? "size_t" : "CMPICount";
    }

    private static CDataMember getVariable(String pType, String pName) {
        return new CDataMember(null, JavaCodeWriterConstants.TYPE.DEFAULT, false, false, pType,
            pName, "0");
    }

    private String getFunctionName(CIMMethod<?> pMethod) {
        return mCIMClass.getName() + "_" + pMethod.getName();
    }
}
