/*
 * Builds the CIM class WS_Service in memory and prints the C source the generator makes from it.
 * The class has four properties, Name being the only key, and one method, Restart, which takes an
 * IN string array and an OUT string array. The data members are printed first, then a blank line,
 * then the functions, each through its toString.
 */
import com.ws.cim.codegen.cmpi.CDataMember;
import com.ws.cim.codegen.cmpi.CFunction;
import com.ws.cim.codegen.cmpi.C_SourceFileGenerator;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;
import javax.cim.CIMQualifier;

/**
 * Builds the CIM class WS_Service by hand and prints the C source of its
 * CMPI provider.
 */
public class GenerateProvider {

    public static void main(String[] pArgs) {
        // The fifth constructor argument is the key flag, so only Name is a key; the two-argument
        // CIMDataType constructor gives array types, as for Ports.
        CIMClassProperty<?>[] properties = {
            new CIMClassProperty<String>("Name", CIMDataType.STRING_T, null, null, true, false, null),
            new CIMClassProperty<Boolean>("Started", CIMDataType.BOOLEAN_T, null, null, false, false, null),
            new CIMClassProperty<Object>("InstallDate", CIMDataType.DATETIME_T, null, null, false, false,
                null),
            new CIMClassProperty<Object>("Ports", new CIMDataType(CIMDataType.UINT16, 0), null, null, false,
                false, null) };
        CIMQualifier<?>[] in = { new CIMQualifier<Boolean>("IN", CIMDataType.BOOLEAN_T, true, 0) };
        // Only a parameter with OUT set to true counts as OUT in MethodMIGenerator.isOut; Options,
        // with only IN, is read as an IN parameter.
        CIMQualifier<?>[] out = { new CIMQualifier<Boolean>("OUT", CIMDataType.BOOLEAN_T, true, 0) };
        CIMParameter<?>[] parameters = {
            new CIMParameter<Object>("Options", new CIMDataType(CIMDataType.STRING, 0), null, in),
            new CIMParameter<Object>("Messages", new CIMDataType(CIMDataType.STRING, 0), null, out) };
        CIMMethod<?>[] methods = {
            new CIMMethod<Object>("Restart", CIMDataType.UINT32_T, null, parameters, false, null) };
        CIMClass cimClass = new CIMClass("WS_Service", null, null, properties, methods);

        // Both lists are read from the same generator, so the data members print ahead of every
        // function that uses them.
        C_SourceFileGenerator generator = new C_SourceFileGenerator(cimClass);
        for (CDataMember member : generator.getDataMembers()) {
            System.out.println(member);
        }
        System.out.println();
        for (CFunction function : generator.getFunctions()) {
            System.out.println(function);
        }
    }
}
