package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.jsr48.CodeGeneratorConstants;

import java.util.ArrayList;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;

public class C_SourceFileGenerator {

    // provider and class functions
    private final ArrayList<CFunction> mFunctionList;
    private final ArrayList<CDataMember> mDataMember;
    private final CIMClass mCIMClass;

    /**
     * Constructor creates the function list and the data member list and
     * populates them with the helper functions, the MI functions (Instance,
     * Indication, Association and Method) and the broker handle.
     * 
     * @param pCIMClass
     *            the CIMClass instance for the MOF being processed
     */
    public C_SourceFileGenerator(CIMClass pCIMClass) {
        // This must be set first, because setFunctions and every MI generator read it.
        mCIMClass = pCIMClass;
        // create new arraylist for the provider class functions
        mFunctionList = new ArrayList<CFunction>();
        // create a list for the data members
        mDataMember = new ArrayList<CDataMember>();
        setFunctions();
        setDataMember();
    }

    /**
     * Fills the function list with the helper functions for the class and the
     * functions of each MI.
     */
    private void setFunctions() {
        // <--- Instance --->//
        InstanceMIGenerator instanceMI = new InstanceMIGenerator(mCIMClass);
        // <--- Indication --->//
        IndicationMIGenerator indicationMI = new IndicationMIGenerator(mCIMClass);
        // <--- Associations --->
        AssociationMIGenerator associationMI = new AssociationMIGenerator(mCIMClass);
        // <--- Methods --->//
        MethodMIGenerator methodMI = new MethodMIGenerator(mCIMClass);

        // Keep these helpers ahead of getSingleInstance. Its generated body calls
        // isPropertyPresent, getSinglePath and the get...AsCMPIArray converters, and this order
        // puts each of them in the list before its caller.
        addCreateEmptyClassStructure();
        addFreeStructure();
        addGetTypeAsCMPIArray();
        addGetCMPIArrayAsType();
        addIsPropertyPresent();
        addGetSinglePath();
        addGetSingleInstance();

        // add the non-interface/helper functions for the MIs
        mFunctionList.addAll(instanceMI.getFunctions());
        mFunctionList.addAll(indicationMI.getFunctions());
        // Association functions are generated only for association classes. Method functions are
        // generated only when the class has at least one method. Instance and indication functions
        // are always added.
        if (mCIMClass.isAssociation()) {
            mFunctionList.addAll(associationMI.getFunctions());
        }
        if (mCIMClass.getMethodCount() > 0) {
            mFunctionList.addAll(methodMI.getCIMClassFunctions());
            mFunctionList.addAll(methodMI.getFunctions());

        }

        // add the CMPI interface functions
        mFunctionList.add(instanceMI.createInstanceMI());
        mFunctionList.add(indicationMI.createIndicationMI());
        if (mCIMClass.isAssociation()) {
            mFunctionList.add(associationMI.createAssociationMI());
        }
        if (mCIMClass.getMethodCount() > 0) {
            mFunctionList.add(methodMI.createMethodMI());
        }

    }

    // Fill in Data Member list
    private void setDataMember() {

        String comment = "Handle to the CMPI Broker";

        // The generated helpers report errors through gBroker, so every generated file declares
        // it, initialized to NULL.
        mDataMember.add(new CDataMember(comment, JavaCodeWriterConstants.TYPE.DEFAULT, true, true, "CMPIBroker",
            "*gBroker", "NULL"));

    }

    /**
     * Returns all the functions listed in the function list.
     */
    public ArrayList<CFunction> getFunctions() {
        // Returns the internal list itself, so changes made by the caller show up in later calls.
        return mFunctionList;
    }

    /**
     * Returns all the data members listed in the list.
     */
    public ArrayList<CDataMember> getDataMembers() {
        // Returns the internal list itself, so changes made by the caller show up in later calls.
        return mDataMember;
    }

    /**
     * Creates a function that allocates an empty structure of the class.
     * 
     */
    private void addCreateEmptyClassStructure() {

        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        // add arguments
        arguments.add(new CArgument(false, " * pStatus",
            "CMPIStatus"));

        // Set up the return value
        bText.add(mCIMClass.getName() + " *ret = NULL" + ";");
        // calloc zeroes the whole structure, so every pointer member starts as NULL and every
        // mNumberOf count as 0. The NULL and count checks in the generated free function depend on
        // this.
        bText.add("ret = calloc(1, sizeof("
            + mCIMClass.getName() + ")" + ")" + ";");
        bText.add("if (ret != NULL) {");
        // On success the status is OK and the structure is returned. On allocation failure the
        // status is CMPI_RC_ERR_FAILED and the result is NULL.
        bText.add("CMSetStatus(pStatus, CMPI_RC_OK);");
        bText.add("}else {");
        bText.add("CMSetStatusWithChars(gBroker, pStatus, CMPI_RC_ERR_FAILED,");
        bText.add("\"Insf. Memory to allocate "
            + mCIMClass.getName() + "\")" + ";");
        bText.add("}");
        bText.add("return ret;");

        CFunctionBody body = new CFunctionBody(null, bText);

        String comment = "Creates a single " + mCIMClass.getName()
            + " structure in memory." + "It *MUST* be freed by the caller,"
            + " e.g. call free" + mCIMClass.getName() + "";

        // The function is named "create" plus the class name, so class Foo gives createFoo
        // returning "Foo *".
        CFunction method = new CFunction(comment, true, mCIMClass.getName()
            + " *", "create" + mCIMClass.getName(), arguments, body.toString());

        // add the function to the function list
        mFunctionList.add(method);
    }

    /**
     * Creates a function to clean-up (free) the memory consumed by the
     * specified object instance.
     * 
     */
    private void addFreeStructure() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        // add arguments
        arguments.add(new CArgument(false, "*poMA", mCIMClass.getName()));

        bText.add("if(poMA != NULL) {");

        // Each property falls into at most one of three cases. Arrays of char*, CMPIObjectPath* or
        // CMPIDateTime* free each element and then the array. Other arrays free only the array.
        // Scalar pointers of those three types are freed directly. Any other scalar frees nothing.
        for (CIMClassProperty<?> prop : mCIMClass.getProperties()) {
            String type = CodeGeneratorConstants.CDATATYPE[prop.getDataType().getType()];
            boolean isArray = prop.getDataType().isArray();

            if ((type.equalsIgnoreCase("char*")
                || type.equalsIgnoreCase("CMPIObjectPath*") || type
                        .equalsIgnoreCase("CMPIDateTime*")) && isArray) {
                // Elements are freed only when both the array is non-NULL and its count is above
                // zero.
                bText.add("if(poMA->m"
                    + prop.getName()
                    + " != NULL"
                    + "&& poMA->mNumberOf"
                    + prop.getName() + " > 0) "
                    + "{");
                // The index is declared inside the per-property block, so a class with several
                // such array properties can declare it again without a clash in the emitted C.
                bText.add("int index = 0;");
                bText.add("for(index = 0; index < poMA->mNumberOf"
                    + prop.getName() + ";" + " index++) "
                    + "{");
                bText.add("free(poMA->m" + prop.getName()
                    + "[index])" + ";");
                bText.add("}");
                bText.add("free(poMA->m" + prop.getName()
                    + ")" + ";");

                bText.add("}");
            }

            if (!type.equalsIgnoreCase("char*")
                && !type.equalsIgnoreCase("CMPIObjectPath*")
                && !type.equalsIgnoreCase("CMPIDateTime*")
                && isArray) {
                bText.add("if(poMA->m" + prop.getName()
                    + " != NULL) " + "{");
                bText.add("free(poMA->m" + prop.getName()
                    + ")" + ";");
                bText.add("}");

            }
            if ((type.equalsIgnoreCase("char*")
                || type.equalsIgnoreCase("CMPIObjectPath*") || type
                    .equalsIgnoreCase("CMPIDateTime*"))
                && !isArray) {
                bText.add("if(poMA->m" + prop.getName()
                    + " != NULL) " + "{");
                bText.add("free(poMA->m" + prop.getName()
                    + ")" + ";");
                bText.add("}");

            }

        }

        bText.add("free(poMA);");
        bText.add("}");

        CFunctionBody body = new CFunctionBody(null, bText);

        String comment = "Frees memory associated with the "
            + mCIMClass.getName();

        CFunction method = new CFunction(comment, true, "void", "free"
            + mCIMClass.getName(), arguments, body.toString());

        // add the function to the function list
        mFunctionList.add(method);
    }

    /**
     * Returns the array type name used to build the name of a
     * get...AsCMPIArray function for the passed in data type.
     * 
     * @return String of an arrayType
     */
    public static String getArrayType(CIMDataType pDataType) {
        int typeIndex = pDataType.getType();
        String type = CodeGeneratorConstants.CDATATYPE[typeIndex];
        // Only char* and CMPIObjectPath* are renamed. Any other type becomes its upper-cased
        // toString() plus "Array", so a type printing as "uint32" gives "UINT32Array".
        String arrayType = pDataType.toString().toUpperCase() + "Array";

        if (type.equalsIgnoreCase("char*")) {
            arrayType = "CharArray";
        }

        if (type.equalsIgnoreCase("CMPIObjectPath*")) {
            arrayType = "CMPIObjectPathArray";
        }

        return arrayType;
    }

    /**
     * Returns the CMPI type name for the passed in data type, as used in the
     * CMPI_ type constants and the CMPIValue members.
     */
    protected static String getCMPIType(CIMDataType pDataType) {
        String cmpiType = pDataType.toString();

        // For references, this keeps the last three characters in lower case. A type string ending
        // in "Ref" gives "ref".
        if (CodeGeneratorConstants.DATATYPE[pDataType.getType()].equalsIgnoreCase("CIMObjectPath")) {
            cmpiType = cmpiType.trim();
            cmpiType = cmpiType.substring(cmpiType.length() - 3, cmpiType
                .length()).toLowerCase();
        }

        // The result names both the CMPI_ type constant and the CMPIValue member. "chars" yields
        // CMPI_chars, and the callers append "A" to get CMPI_charsA for arrays.
        if (CodeGeneratorConstants.DATATYPE[pDataType.getType()].equalsIgnoreCase("String")) {
            cmpiType = "chars";
        }
        if (CodeGeneratorConstants.DATATYPE[pDataType.getType()].equalsIgnoreCase("CIMDateTime")) {
            cmpiType = "dateTime";
        }

        return cmpiType;
    }

    /**
     * gets the cmpi value type for the CMSet methods. some of the types are not
     * correct and some mapping is required.
     * 
     * @param pDataType
     *            the data type to map
     * @return the CMPIValue member name, "array" for array types
     */
    protected static String getCMPIValue(CIMDataType pDataType) {
        String cmpiValue = pDataType.toString();

        if (CodeGeneratorConstants.DATATYPE[pDataType.getType()].equalsIgnoreCase("CIMObjectPath")) {
            cmpiValue = cmpiValue.trim();
            cmpiValue = cmpiValue.substring(cmpiValue.length() - 3, cmpiValue
                .length()).toLowerCase();
        }

        if (CodeGeneratorConstants.DATATYPE[pDataType.getType()].equalsIgnoreCase("String")) {
            cmpiValue = "chars";
        }
        if (CodeGeneratorConstants.DATATYPE[pDataType.getType()].equalsIgnoreCase("CIMDateTime")) {
            cmpiValue = "dateTime";
        }
        // This check comes last, so for any array it overrides the names set above. Arrays are
        // always read through the CMPIValue "array" member.
        if (pDataType.isArray()) {
            cmpiValue = "array";
        }

        return cmpiValue;
    }

    /**
     * Creates, for each type of the array parameters of the class's methods, a
     * function that converts a CMPI array into a standard C array.
     */
    public void addGetCMPIArrayAsType() {
        ArrayList<String> typeList = new ArrayList<String>();
        for (CIMMethod<?> methods : mCIMClass.getMethods()) {

            for (CIMParameter<?> param : methods.getParameters()) {
                String typeName = CodeGeneratorConstants.CMPITYPE[param.getDataType().getType()];
                if (param.getDataType().isArray() && !typeList.contains(typeName)) {
                    typeList.add(typeName);
                    ArrayList<CArgument> arguments = new ArrayList<CArgument>();
                    ArrayList<String> bText = new ArrayList<String>();

                    arguments.add(new CArgument(false, "*pArray",
                        "CMPIArray"));
                    arguments.add(new CArgument(false, " pNumberOfElements",
                        "CMPICount"));
                    arguments.add(new CArgument(false, "*pStatus",
                        "CMPIStatus"));

                    int type = param.getDataType().getType();

                    bText.add(CodeGeneratorConstants.CMPITYPE[type] + "* ret = NULL;");
                    // When the array is NULL, the function sets CMPI_RC_ERR_FAILED and returns
                    // NULL; an empty array is not an error. The loop tests pStatus->rc before its
                    // first call, so the caller's status must already be OK.
                    bText.add("if (pArray != NULL) {");
                    bText.add("ret = calloc(pNumberOfElements,sizeof("
                        + CodeGeneratorConstants.CMPITYPE[type] + "));");
                    bText.add("int index = 0;");
                    bText.add("for (index = 0;");
                    // The loop stops at the first element whose status is not OK. The array
                    // allocated so far is still returned.
                    bText
                        .add("(pStatus->rc == CMPI_RC_OK) && (index < pNumberOfElements);");
                    bText.add("index++) {");
                    bText.add("CMPIData data = CMGetArrayElementAt(pArray,index,pStatus);");

                    String cmpiType = getCMPIType(param.getDataType());
                    // A CMPIData holding a string carries it in the value.string member as a
                    // CMPIString*, not in value.chars.
                    if (cmpiType.equalsIgnoreCase("chars")) {
                        cmpiType = "string";
                    }
                    bText.add("ret[index] = "
                        + "data.value." + cmpiType + ";");
                    bText.add("/* Error will be caught by for loop"
                        + " and returned to the caller */");
                    bText.add("}");
                    bText.add("} else {");
                    bText.add("CMSetStatusWithChars(gBroker, pStatus, CMPI_RC_ERR_FAILED,");
                    bText.add("\"Passed in array was NULL\");");
                    bText.add("}");
                    bText.add("return ret;");
                    CFunctionBody body = new CFunctionBody(null, bText);

                    String comment = "Converts the passed in CMPI array "
                        + "into a native C array.";

                    // The name comes from getCMPIArrayAsTypeName, as the call in InvokeMethod does.
                    CFunction method = new CFunction(comment, true,
                        CodeGeneratorConstants.CMPITYPE[type] + "*",
                        getCMPIArrayAsTypeName(param.getDataType()), arguments, body.toString());

                    // add the function to the function list
                    mFunctionList.add(method);
                }
            }
        }
    }

    /**
     * Returns the name of the getCMPIArrayAs...Array function for the passed in
     * array type.
     */
    public static String getCMPIArrayAsTypeName(CIMDataType pDataType) {
        String cmpiType = CodeGeneratorConstants.CMPITYPE[pDataType.getType()];
        // The trailing "*" of a pointer type is removed from the name, so CMPIString*
        // gives getCMPIArrayAsCMPIStringArray. Other types are used as they are.
        String name = cmpiType.endsWith("*")
            ? cmpiType.substring(0, cmpiType.length() - 1) : cmpiType;
        return "getCMPIArrayAs" + name + "Array";
    }

    /**
     * Create the functions needed to convert from a standard C array to a CMPI
     * array; Returns nothing
     */

    private void addGetTypeAsCMPIArray() {
        ArrayList<String> dataTypeList = new ArrayList<String>();
        String dataType = "";
        // gather all the different arraytypes and create method to handle them
        // ========== property arrays ==========//
        for (CIMClassProperty<?> prop : mCIMClass.getProperties()) {
            dataType = CodeGeneratorConstants.DATATYPE[prop.getDataType().getType()];

            if (prop.getDataType().isArray()) {
                if (!dataTypeList.contains(dataType)) {
                    dataTypeList.add(dataType);
                    addGetTypeAsCMPIArray(prop.getDataType());
                }
            }
        }

        // ========== method OUT parameter arrays ==========//
        for (CIMMethod<?> method : mCIMClass.getMethods()) {

            for (CIMParameter<?> param : method.getParameters()) {
                dataType = CodeGeneratorConstants.DATATYPE[param.getDataType().getType()];

                // Only array parameters qualified OUT=true get a converter here. IN-only arrays
                // are handled by addGetCMPIArrayAsType.
                if (param.hasQualifierValue("OUT", true)
                    && param.getDataType().isArray()) {
                    if (!dataTypeList.contains(dataType)) {
                        dataTypeList.add(dataType);
                        addGetTypeAsCMPIArray(param.getDataType());
                    }
                }

            }

        }

    }

    // generate array
    private void addGetTypeAsCMPIArray(CIMDataType pDataType) {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        int typeIndex = pDataType.getType();
        arguments.add(new CArgument(false, "pArray", CodeGeneratorConstants.CDATATYPE[typeIndex]
            + "*"));
        arguments.add(new CArgument(false, " pNumberOfElements", "size_t"));
        arguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));

        String cmpiArrayType = getCMPIType(pDataType);

        bText.add("CMPIArray *ret = NULL;");
        bText.add("if (pArray != NULL) {");
        bText.add("int index = 0;");
        // For example, a String element type creates the array with CMPI_charsA.
        bText.add("ret = CMNewArray(gBroker, pNumberOfElements, CMPI_"
            + cmpiArrayType + "A, pStatus)" + ";");
        bText.add("for (index = 0;");
        bText
            .add("(pStatus->rc == CMPI_RC_OK) && (index < pNumberOfElements);");
        bText.add("index++) {");
        bText.add("CMPIValue val;");
        bText.add("val." + getCMPIType(pDataType) + "= pArray[index];");
        // Each element overwrites *pStatus. After the first failure the loop ends, and the partly
        // filled CMPIArray is still returned.
        bText.add("*pStatus = CMSetArrayElementAt(ret, index, &val, CMPI_"
            + getCMPIType(pDataType) + ")" + ";");
        bText.add(" /* Error will be caught by for loop"
            + " and returned to caller */");
        bText.add("}");
        bText.add("} else {");
        bText.add("CMSetStatusWithChars(gBroker, pStatus, CMPI_RC_ERR_FAILED,");
        bText.add("\"Passed in array was NULL\");");
        bText.add("}");

        bText.add("return ret;");
        CFunctionBody body = new CFunctionBody(null, bText);

        String comment = "Converts the passed in native C array"
            + " into a CMPI array";

        // The name is built from getArrayType, just as the call in getSingleInstance is. Both must
        // keep using it so that call and definition agree. For example, a char* array gives
        // getCharArrayAsCMPIArray.
        CFunction method = new CFunction(comment, true, "CMPIArray", "*get"
            + getArrayType(pDataType) + "AsCMPIArray", arguments, body
            .toString());

        // add the function to the function list
        mFunctionList.add(method);
    }

    /**
     * Create an object path for the current class
     */

    private void addGetSinglePath() {

        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        // set up the arguments
        arguments
            .add(new CArgument(true, "*pBrk", "CMPIBroker"));
        arguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));
        arguments.add(new CArgument(true, "*pNamespace", "CMPIObjectPath"));
        arguments.add(new CArgument(true, "*poMA", mCIMClass.getName()));

        // write the code for the method

        bText
            .add("CMPIObjectPath * path = NULL;");

        // The new path takes its namespace from the passed-in object path.
        bText.add("CMPIString *nsString = CMGetNameSpace(pNamespace, pStatus);");
        bText.add("const char *ns = CMGetCharsPtr(nsString, pStatus);");

        bText.add("/* Create a new object path */");

        bText.add("path = CMNewObjectPath(pBrk, ns, CCN_"
            + mCIMClass.getName().toUpperCase() + ", pStatus)"
            + ";");

        // Keys are added only while the status stays OK. After the first failure the remaining
        // keys are skipped, but the path is still returned.
        for (CIMClassProperty<?> key : mCIMClass.getKeys()) {
            bText.add("if (pStatus->rc == CMPI_RC_OK) {");

            String cmpiType = getCMPIType(key.getDataType());
            if (key.getDataType().isArray()) {
                cmpiType = cmpiType + "A";
            }

            // For example, a string key Name gives CMAddKey(path, CPN_NAME,(chars *) poMA->mName,
            // CMPI_chars).
            bText.add("*pStatus = CMAddKey(path, CPN_"
                + key.getName().toUpperCase() + ",("
                + getCMPIValue(key.getDataType()) + " *) poMA->m"
                + key.getName() + ", CMPI_"
                + cmpiType + ")" + ";");
            bText.add("}");
        }

        bText.add("return path;");

        CFunctionBody body = new CFunctionBody(null, bText);

        String comment = "Create an object path for the "
            + mCIMClass.getName();

        // create the function
        CFunction method = new CFunction(comment, true, "CMPIObjectPath",
            "*getSinglePath", arguments, body.toString());

        // add the function to the function list
        mFunctionList.add(method);
    }

    /**
     * Returns a single instance from the passed in structure
     */

    private void addGetSingleInstance() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        // set up the arguments
        arguments.add(new CArgument(true, "*pBrk", "CMPIBroker"));
        arguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));
        arguments.add(new CArgument(true, "*pNamespace", "CMPIObjectPath"));
        arguments.add(new CArgument(true, "*poMA", mCIMClass.getName()));
        arguments.add(new CArgument(true, "**pProps", "char"));

        // generate the return type
        bText
            .add("CMPIObjectPath * path = NULL;");
        bText.add("CMPIInstance * inst = NULL;");

        bText.add("/* Make a new instance representing the object */");

        bText.add("inst = CMNewInstance(pBrk, pNamespace, pStatus);");
        // Each later step runs only if the step before it left the status OK.
        bText.add("if(pStatus->rc == CMPI_RC_OK) {");
        bText.add("/* each instance needs an" + " object path embedded in it */");
        bText.add("path = getSinglePath(pBrk, pStatus, pNamespace, poMA);");
        bText.add("if(pStatus->rc == CMPI_RC_OK) {");

        bText.add("/* Set the instance object path */");

        bText.add("*pStatus = CMSetObjectPath(inst, path);");
        bText.add("/* Set the session instance ID */");
        // Key values are copied from the embedded path, not from the structure. Like every
        // property, a key is set only if it passes the pProps filter and the status is still OK.
        for (CIMClassProperty<?> key : mCIMClass.getKeys()) {
            
            bText.add("if(pStatus->rc == CMPI_RC_OK && " 
                + "isPropertyPresent(CPN_" + key.getName().toUpperCase()
                + ",pProps)) " + "{");
            bText.add("CMPIData data;");
            bText.add("/*");
            bText.add("Since we already have added this property to the embedded");
            bText.add("object path just get it from the ObjectPath and add it to the instance.");
            bText.add("*/");
            
            String cmpiType = getCMPIType(key.getDataType());
            // CMGetKey returns a string key as a CMPIString, so the type constant is CMPI_string.
            if(cmpiType.equalsIgnoreCase("chars"))
                cmpiType = "string";
            if(key.getDataType().isArray())
                cmpiType = cmpiType + "A";
            
            bText.add("data = CMGetKey(path, CPN_" + key.getName().toUpperCase()
                + ", pStatus )" + ";");
            bText.add("if(pStatus->rc == CMPI_RC_OK) {");
            bText.add("*pStatus = CMSetProperty(inst,CPN_" + key.getName().toUpperCase()
                + ", &data.value" + ", CMPI_" + cmpiType + ")" + ";");
            bText.add("}");
            bText.add("}");
                 
        }
        
        bText.add("");
        bText.add("/* process non-key property */");
        
        for (CIMClassProperty<?> prop : mCIMClass.getProperties()) {
            if (!prop.isKey()) {
                bText.add("if(pStatus->rc == CMPI_RC_OK && " 
                    + "isPropertyPresent(CPN_" + prop.getName().toUpperCase()
                    + ",pProps)) " + "{");
                String cmpiType = getCMPIType(prop.getDataType());
                String value = cmpiType;
                if (prop.getDataType().isArray()) {
                    cmpiType = cmpiType + "A";
                    value = "array";
                }
                // A scalar String member passes its char* directly as the CMPIValue, with
                // CMPI_chars. All other properties go through a local CMPIValue.
                if (CodeGeneratorConstants.DATATYPE[prop.getDataType().getType()]
                    .equalsIgnoreCase("String")
                    && !prop.getDataType().isArray()) {
                    bText.add("/* set the value in the instance */");
                    bText.add("*pStatus = CMSetProperty(inst,CPN_"
                        + prop.getName().toUpperCase() + ",(CMPIValue*)poMA->m"
                        + prop.getName() + ", CMPI_"
                        + cmpiType + ")" + ";");
                } else {
                    String getValue = "poMA->m" + prop.getName();

                    if (prop.getDataType().isArray()) {
                        getValue = "get" + getArrayType(prop.getDataType())
                            + "AsCMPIArray(" + getValue
                            + ", poMA->mNumberOf" + prop.getName()
                            + ", pStatus)";
                    }
                    // A scalar dateTime member is wrapped with CMNewDateTimeFromBinary. A dateTime
                    // array goes through its converter above.
                    if (cmpiType.equals("dateTime")) {
                        getValue = "CMNewDateTimeFromBinary(pBrk,poMA->m"
                            + prop.getName() + ", 0, pStatus)";
                    }

                    bText.add("/* Create a CMPIValue" + " object to store the value */");
                    // Declared inside each property's block, so each non-key property can declare
                    // it again.
                    bText.add("CMPIValue val;");
                    bText.add("/* copy value into the "
                        + "CMPIValue object */");
                    bText.add("val." + value + " = " + getValue + ";");

                    bText.add("/* set the value in the instance */");
                    bText.add("*pStatus = CMSetProperty(inst,CPN_"
                        + prop.getName().toUpperCase() + ", &val, CMPI_"
                        + cmpiType + ")" + ";");
                }
                bText.add("}");
            }

        }
        // Closes the block opened after getSinglePath succeeds.
        bText.add("}");
        
        // Closes the block opened after CMNewInstance succeeds. On either failure, inst is
        // returned as it stands.
        bText.add("}");

        bText.add("return inst;");

        CFunctionBody body = new CFunctionBody(null, bText);

        String comment = "Returns a single instance of "
            + mCIMClass.getName();

        // create the function
        CFunction method = new CFunction(comment, true, "CMPIInstance",
            "*getSingleInstance", arguments, body.toString());

        // add the function to the function list
        mFunctionList.add(method);

    }

    /**
     * Adds the isPropertyPresent function to the list of functions to generate.
     * This function is used to search for names contained in pList.
     */
    private void addIsPropertyPresent() {
        ArrayList<CArgument> arguments = new ArrayList<CArgument>();
        ArrayList<String> bText = new ArrayList<String>();

        arguments.add(new CArgument(true, "*pName", "char"));
        arguments.add(new CArgument(true, "**pList", "char"));

        bText.add("CMPIBoolean found = 0;");
        bText.add("/* If the property list filter is empty,"
            + " return true */ ");
        // A NULL list means no filter, so every property counts as present. A non-NULL list whose
        // first entry is NULL matches nothing.
        bText.add("if (NULL == pList) {");
        bText.add("found = 1;");
        bText.add("} else {");
        // The list must end with a NULL entry. The scan stops there or at the first match.
        bText.add("while(NULL != *pList) {");
        bText.add("/* Property names are case sensitve */");
        bText.add("if(0 == strcasecmp(pName,*pList)) {");
        bText.add("found = 1;");
        bText.add("break;");
        bText.add("}");
        bText.add("pList++;");
        bText.add("}");
        bText.add("}");
        bText.add("return found;");
      
        CFunctionBody body = new CFunctionBody(null, bText);

        String comment = "Search if the property is present "
            + "in the property list";
        // create the function
        CFunction method = new CFunction(comment, true, "CMPIBoolean",
            "isPropertyPresent", arguments, body.toString());

        // add the function to the function list
        mFunctionList.add(method);

    }

}
