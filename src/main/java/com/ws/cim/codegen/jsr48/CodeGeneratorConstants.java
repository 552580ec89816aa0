package com.ws.cim.codegen.jsr48;

/**
 * Type names of the CIM types, each array indexed by the JSR 48 type code
 * (CIMDataType.UINT8 = 0 ... CIMDataType.CLASS = 17).
 */
public class CodeGeneratorConstants {

    // the Java type of each CIM type
    public static final String[] DATATYPE = { "UnsignedInteger8", "Byte", "UnsignedInteger16",
        "Short", "UnsignedInteger32", "Integer", "UnsignedInteger64", "Long", "String", "Boolean",
        "Float", "Double", "CIMDateTime", "Character", "CIMObjectPath", "CIMInstance", "Object",
        "CIMClass" };

    // the C type of a structure member
    public static final String[] CDATATYPE = { "CMPIUint8", "CMPISint8", "CMPIUint16", "CMPISint16",
        "CMPIUint32", "CMPISint32", "CMPIUint64", "CMPISint64", "char*", "CMPIBoolean", "CMPIReal32",
        "CMPIReal64", "CMPIDateTime*", "CMPIChar16", "CMPIObjectPath*", "CMPIInstance*", "void*",
        "CMPIInstance*" };

    // the C type held in a CMPIData value
    public static final String[] CMPITYPE = { "CMPIUint8", "CMPISint8", "CMPIUint16", "CMPISint16",
        "CMPIUint32", "CMPISint32", "CMPIUint64", "CMPISint64", "CMPIString*", "CMPIBoolean",
        "CMPIReal32", "CMPIReal64", "CMPIDateTime*", "CMPIChar16", "CMPIObjectPath*",
        "CMPIInstance*", "void*", "CMPIInstance*" };
}
