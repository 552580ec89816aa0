/*
 * Checks C_SourceFileGenerator by building small CIM classes in memory and asserting on the
 * functions it returns. The tests check both the names and their order, and either the exact text
 * or key lines of chosen functions. Small helpers wrap the JSR 48 constructors. names lists every
 * function name, and function finds a function's text by its full name, including any leading "*".
 */
package com.ws.cim.codegen.cmpi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;
import javax.cim.CIMQualifier;

import org.junit.jupiter.api.Test;

class C_SourceFileGeneratorTest {

    /**
     * This is the only qualifier set in the tests; a parameter without it is treated as IN by
     * isOut.
     */
    private static final CIMQualifier<?>[] OUT = {
        new CIMQualifier<Boolean>("OUT", CIMDataType.BOOLEAN_T, true, 0) };

    /**
     * pKey goes to the key flag, the fifth argument of the CIMClassProperty constructor.
     */
    private static CIMClassProperty<?> property(String pName, CIMDataType pType, boolean pKey) {
        return new CIMClassProperty<Object>(pName, pType, null, null, pKey, false, null);
    }

    private static CIMParameter<?> parameter(String pName, CIMDataType pType, boolean pOut) {
        return new CIMParameter<Object>(pName, pType, null, pOut ? OUT : null);
    }

    private static CIMMethod<?> method(String pName, CIMDataType pType, CIMParameter<?>... pParams) {
        return new CIMMethod<Object>(pName, pType, null, pParams, false, null);
    }

    private static List<String> names(C_SourceFileGenerator pGenerator) {
        List<String> names = new ArrayList<String>();
        for (CFunction function : pGenerator.getFunctions()) {
            names.add(function.getName());
        }
        return names;
    }

    /**
     * The first match wins; a missing name throws an AssertionError that names it, so the test
     * fails with that name.
     */
    private static String function(C_SourceFileGenerator pGenerator, String pName) {
        for (CFunction function : pGenerator.getFunctions()) {
            if (function.getName().equals(pName)) {
                return function.toString();
            }
        }
        throw new AssertionError("no function " + pName);
    }

    /**
     * The class has a string key, a uint32 and a string array, but no methods and no Association
     * qualifier. No Method MI or Association MI functions are expected, and the Instance MI
     * functions follow the CMPIInstanceMIFT order.
     */
    @Test
    void keyedClassGivesHelpersInstanceAndIndicationMI() {
        CIMClass disk = new CIMClass("Disk", null, null, new CIMClassProperty<?>[] {
            property("Name", CIMDataType.STRING_T, true), property("Size", CIMDataType.UINT32_T, false),
            property("Labels", new CIMDataType(CIMDataType.STRING, 0), false) }, null);
        C_SourceFileGenerator generator = new C_SourceFileGenerator(disk);

        assertEquals(List.of("createDisk", "freeDisk", "*getCharArrayAsCMPIArray", "isPropertyPresent",
            "*getSinglePath", "*getSingleInstance", "Disk_Cleanup", "Disk_EnumInstanceNames",
            "Disk_EnumInstances", "Disk_GetInstance", "Disk_CreateInstance", "Disk_ModifyInstance",
            "Disk_DeleteInstance", "Disk_ExecQuery", "Disk_IndicationCleanup", "Disk_AuthorizeFilter",
            "Disk_MustPoll", "Disk_ActivateFilter", "Disk_DeActivateFilter", "Disk_EnableIndications",
            "Disk_DisableIndications", "*Disk_Create_InstanceMI", "*Disk_Create_IndicationMI"),
            names(generator));
        // The exact text traces the indenting of CFunctionBody. The local status sits at one level
        // of four spaces, the line inside the if block at two levels, and the "}" drops back to
        // one.
        assertEquals("/* Returns the object paths of the instances of Disk */\n"
            + "static CMPIStatus Disk_EnumInstanceNames(CMPIInstanceMI *mi, const CMPIContext *ctx, "
            + "const CMPIResult *rslt, const CMPIObjectPath *ref)\n{\n"
            + "    CMPIStatus status = {CMPI_RC_OK, NULL};\n"
            + "    Disk *poMA = createDisk(&status);\n"
            + "    /* TODO: fill poMA from the managed resource */\n"
            + "    if (status.rc == CMPI_RC_OK) {\n"
            + "        CMReturnObjectPath(rslt, getSinglePath(gBroker, &status, ref, poMA));\n"
            + "    }\n"
            + "    freeDisk(poMA);\n"
            + "    CMReturnDone(rslt);\n"
            + "    return status;\n}\n", function(generator, "Disk_EnumInstanceNames"));
        // Every table entry but the last ends with a comma, the factory alone is not static, and
        // the table name "instanceDisk" is the lower-cased kind followed by the class name.
        assertEquals("/* Creates the Instance MI of Disk */\n"
            + "CMPIInstanceMI *Disk_Create_InstanceMI(const CMPIBroker *brkr, const CMPIContext *ctx, "
            + "CMPIStatus *rc)\n{\n"
            + "    static CMPIInstanceMIFT ft = {\n"
            + "        CMPICurrentVersion,\n"
            + "        CMPICurrentVersion,\n"
            + "        \"instanceDisk\",\n"
            + "        Disk_Cleanup,\n"
            + "        Disk_EnumInstanceNames,\n"
            + "        Disk_EnumInstances,\n"
            + "        Disk_GetInstance,\n"
            + "        Disk_CreateInstance,\n"
            + "        Disk_ModifyInstance,\n"
            + "        Disk_DeleteInstance,\n"
            + "        Disk_ExecQuery\n"
            + "    };\n"
            + "    static CMPIInstanceMI mi = {\n"
            + "        NULL,\n"
            + "        &ft\n"
            + "    };\n"
            + "    gBroker = brkr;\n"
            + "    CMSetStatus(rc, CMPI_RC_OK);\n"
            + "    return &mi;\n}\n", function(generator, "*Disk_Create_InstanceMI"));
    }

    /**
     * The Association qualifier with value true, together with two reference keys, makes this an
     * association class.
     */
    @Test
    void associationClassAddsAssociationMI() {
        CIMClass link = new CIMClass("Link", null, new CIMQualifier<?>[] {
            new CIMQualifier<Boolean>("Association", CIMDataType.BOOLEAN_T, true, 0) },
            new CIMClassProperty<?>[] { property("Antecedent", new CIMDataType("Disk"), true),
                property("Dependent", new CIMDataType("Host"), true) }, null);
        C_SourceFileGenerator generator = new C_SourceFileGenerator(link);

        List<String> names = names(generator);
        // The Association MI functions come after all the others, and the three factories follow
        // in the order Instance, Indication, Association.
        assertEquals(List.of("Link_AssociationCleanup", "Link_Associators", "Link_AssociatorNames",
            "Link_References", "Link_ReferenceNames", "*Link_Create_InstanceMI",
            "*Link_Create_IndicationMI", "*Link_Create_AssociationMI"),
            names.subList(names.size() - 8, names.size()));
        // In References the path comes from op, the argument that this function takes instead of
        // ref.
        assertTrue(function(generator, "Link_References").contains(
            "CMReturnInstance(rslt, getSingleInstance(gBroker, &status, op, poMA, properties));"));
        assertTrue(function(generator, "*Link_Create_AssociationMI").contains("\"associationLink\",\n"
            + "        Link_AssociationCleanup,\n        Link_Associators,\n        Link_AssociatorNames,\n"
            + "        Link_References,\n        Link_ReferenceNames\n    };"));
    }

    /**
     * Restart covers all four parameter cases: an IN array, an IN scalar, an OUT array and an OUT
     * scalar. Name has no parameters and returns a string.
     */
    @Test
    void methodsGiveTheirFunctionsAndTheMethodMI() {
        CIMClass service = new CIMClass("Svc", null, null, new CIMClassProperty<?>[] {
            property("Name", CIMDataType.STRING_T, true) }, new CIMMethod<?>[] {
                method("Restart", CIMDataType.UINT32_T,
                    parameter("Options", new CIMDataType(CIMDataType.STRING, 0), false),
                    parameter("Timeout", CIMDataType.UINT32_T, false),
                    parameter("Codes", new CIMDataType(CIMDataType.UINT32, 0), true),
                    parameter("Message", CIMDataType.STRING_T, true)),
                method("Name", CIMDataType.STRING_T) });
        C_SourceFileGenerator generator = new C_SourceFileGenerator(service);
        List<String> names = names(generator);

        assertEquals(List.of("Svc_Restart", "Svc_Name", "Svc_MethodCleanup", "Svc_InvokeMethod",
            "*Svc_Create_InstanceMI", "*Svc_Create_IndicationMI", "*Svc_Create_MethodMI"),
            names.subList(names.size() - 7, names.size()));
        // The signature shows the traced types. Options is an IN string array, so it gets
        // CMPITYPE's "CMPIString*" plus one "*" and a CMPICount count. Codes is an OUT array, so
        // it gets CDATATYPE's "CMPIUint32" plus two "*" and a size_t pointer count. Message is an
        // OUT scalar, so it becomes "char* *pMessage".
        assertTrue(function(generator, "Svc_Restart").startsWith("/* Carries out the method Restart of Svc */\n"
            + "static CMPIUint32 Svc_Restart(const CMPIBroker *pBrk, CMPIStatus *pStatus, "
            + "const CMPIObjectPath *pPath, CMPIString* *pOptions, CMPICount pNumberOfOptions, "
            + "CMPIUint32 pTimeout, CMPIUint32 **pCodes, size_t *pNumberOfCodes, char* *pMessage)\n{\n"
            + "    CMPIUint32 ret = 0;\n"));

        String invoke = function(generator, "Svc_InvokeMethod");
        // The first method opens the chain with "if", and each later one continues it with "} else
        // if".
        assertTrue(invoke.contains("if (strcasecmp(methodName, \"Restart\") == 0) {"));
        assertTrue(invoke.contains("} else if (strcasecmp(methodName, \"Name\") == 0) {"));
        // An IN scalar is copied straight out of data.value.
        assertTrue(invoke.contains("pTimeout = data.value.uint32;"));
        // OUT parameters and their counts are passed by address, while IN ones are passed by
        // value.
        assertTrue(invoke.contains("ret = Svc_Restart(gBroker, &status, ref, pOptions, pNumberOfOptions, "
            + "pTimeout, &pCodes, &pNumberOfCodes, &pMessage);"));
        // An OUT array is first turned into a CMPIArray and then added with an array CMPI type.
        assertTrue(invoke.contains("status = CMAddArg(out, \"Codes\", (CMPIValue *)&array, CMPI_uint32A);"));
        // A scalar string passes its char* itself, without "&".
        assertTrue(invoke.contains("status = CMAddArg(out, \"Message\", (CMPIValue *)pMessage, CMPI_chars);"));
        assertTrue(invoke.contains("CMReturnData(rslt, (CMPIValue *)&ret, CMPI_uint32);"));
        assertTrue(invoke.contains("ret = Svc_Name(gBroker, &status, ref);"));
        // Likewise, a string result is passed without "&", unlike the uint32 result above.
        assertTrue(invoke.contains("CMReturnData(rslt, (CMPIValue *)ret, CMPI_chars);"));
        // every converter InvokeMethod calls is defined ahead of it under the same name
        Matcher call = Pattern.compile("(get\\w+Array(AsCMPIArray)?)\\(").matcher(invoke);
        List<String> called = new ArrayList<String>();
        while (call.find()) {
            called.add(call.group(1));
            // Converters into C arrays are listed without a "*", and converters into a CMPIArray
            // with one, matching names such as "*getCharArrayAsCMPIArray".
            String name = call.group(1).startsWith("getCMPIArrayAs") ? call.group(1) : "*" + call.group(1);
            // In C a function must be declared before it is called, so each converter has to
            // appear earlier in the list than Svc_InvokeMethod.
            assertTrue(names.indexOf(name) >= 0 && names.indexOf(name) < names.indexOf("Svc_InvokeMethod"),
                name);
        }
        // There are exactly two calls, in body order: the Options converter is called while
        // reading the IN parameters, and the Codes converter after the call.
        assertEquals(List.of("getCMPIArrayAsCMPIStringArray", "getUINT32ArrayAsCMPIArray"), called);
    }

    /**
     * The parameters cover datetime, reference and string arrays, each type used IN, and datetime
     * and string arrays also used OUT.
     */
    @Test
    void arrayParametersGiveOneNamedConverterPerType() {
        CIMDataType dateTimes = new CIMDataType(CIMDataType.DATETIME, 0);
        CIMClass log = new CIMClass("Log", null, null, null, new CIMMethod<?>[] {
            method("Read", CIMDataType.UINT32_T, parameter("From", dateTimes, false),
                parameter("Found", dateTimes, true),
                parameter("Refs", new CIMDataType(CIMDataType.REFERENCE, 0), false),
                parameter("Names", new CIMDataType(CIMDataType.STRING, 0), false),
                parameter("More", new CIMDataType(CIMDataType.STRING, 0), true)) });

        C_SourceFileGenerator generator = new C_SourceFileGenerator(log);
        List<String> converters = new ArrayList<String>();
        for (String name : names(generator)) {
            if (name.startsWith("getCMPIArrayAs")) {
                converters.add(name);
            }
        }
        // The expected names have one converter for each IN array type, in the order of the IN
        // parameters From, Refs and Names. The OUT arrays Found and More add no converter with
        // this prefix.
        assertEquals(List.of("getCMPIArrayAsCMPIDateTimeArray", "getCMPIArrayAsCMPIObjectPathArray",
            "getCMPIArrayAsCMPIStringArray"), converters);
        // an empty array is converted, only a NULL one fails
        assertTrue(function(generator, "getCMPIArrayAsCMPIStringArray").contains("    if (pArray != NULL) {\n"));
    }

    /**
     * The class has a uint32 key, a datetime scalar and a datetime array.
     */
    @Test
    void instanceAndFreeHandleDateTimesAndTheStructure() {
        CIMClass log = new CIMClass("Log", null, null, new CIMClassProperty<?>[] {
            property("Id", CIMDataType.UINT32_T, true), property("When", CIMDataType.DATETIME_T, false),
            property("Stamps", new CIMDataType(CIMDataType.DATETIME, 0), false) }, null);
        C_SourceFileGenerator generator = new C_SourceFileGenerator(log);

        String instance = function(generator, "*getSingleInstance");
        // The datetime scalar is stored in binary form in member mWhen. The array is converted
        // together with its count member mNumberOfStamps.
        assertTrue(instance.contains("val.dateTime = CMNewDateTimeFromBinary(pBrk,poMA->mWhen, 0, pStatus);"));
        assertTrue(instance.contains(
            "val.array = getDATETIMEArrayAsCMPIArray(poMA->mStamps, poMA->mNumberOfStamps, pStatus);"));
        assertTrue(function(generator, "*getDATETIMEArrayAsCMPIArray").contains("    if (pArray != NULL) {\n"));
        // The text ends with free(poMA) two levels in, inside an if block that closes before the
        // function's own brace.
        assertTrue(function(generator, "freeLog").endsWith("        free(poMA);\n    }\n}\n"));
    }

    @Test
    void dataMembersDeclareTheBroker() {
        // A class without properties or methods still gives the broker global as its first data
        // member.
        CIMClass disk = new CIMClass("Disk", null, null, null, null);
        assertEquals("/* Handle to the CMPI Broker */\nstatic const CMPIBroker *gBroker = NULL;",
            new C_SourceFileGenerator(disk).getDataMembers().get(0).toString());
    }
}
