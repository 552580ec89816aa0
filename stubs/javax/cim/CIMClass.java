// Stand-in for the JSR 48 javax.cim.CIMClass (no registry serves that API): only the members
// this project calls.
package javax.cim;

import java.util.ArrayList;

public class CIMClass {

    private final String mName;
    private final CIMQualifier<?>[] mQualifiers;
    private final CIMClassProperty<?>[] mProperties;
    private final CIMMethod<?>[] mMethods;

    public CIMClass(String pName, String pSuperClass, CIMQualifier<?>[] pQualifiers,
        CIMClassProperty<?>[] pProps, CIMMethod<?>[] pMethods) {
        mName = pName;
        mQualifiers = pQualifiers == null ? new CIMQualifier<?>[0] : pQualifiers;
        mProperties = pProps == null ? new CIMClassProperty<?>[0] : pProps;
        mMethods = pMethods == null ? new CIMMethod<?>[0] : pMethods;
    }

    public String getName() {
        return mName;
    }

    public CIMClassProperty<?>[] getProperties() {
        return mProperties;
    }

    /**
     * The key properties, in the order of the properties.
     */
    public CIMClassProperty<?>[] getKeys() {
        ArrayList<CIMClassProperty<?>> keys = new ArrayList<CIMClassProperty<?>>();
        for (CIMClassProperty<?> prop : mProperties) {
            if (prop.isKey()) {
                keys.add(prop);
            }
        }
        return keys.toArray(new CIMClassProperty<?>[0]);
    }

    public CIMMethod<?>[] getMethods() {
        return mMethods;
    }

    public int getMethodCount() {
        return mMethods.length;
    }

    /**
     * True when the class has the qualifier Association = true.
     */
    public boolean isAssociation() {
        for (CIMQualifier<?> qualifier : mQualifiers) {
            if (qualifier.getName().equalsIgnoreCase("Association")
                && Boolean.TRUE.equals(qualifier.getValue())) {
                return true;
            }
        }
        return false;
    }
}
