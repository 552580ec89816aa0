// Stand-in for the JSR 48 javax.cim.CIMParameter (no registry serves that API): only the members
// this project calls.
package javax.cim;

import java.util.Objects;

public class CIMParameter<E> {

    private final String mName;
    private final CIMDataType mType;
    private final CIMQualifier<?>[] mQualifiers;

    public CIMParameter(String pName, CIMDataType pType, E pValue, CIMQualifier<?>[] pQualifiers) {
        mName = pName;
        mType = pType;
        mQualifiers = pQualifiers == null ? new CIMQualifier<?>[0] : pQualifiers;
    }

    public String getName() {
        return mName;
    }

    public CIMDataType getDataType() {
        return mType;
    }

    /**
     * True when a qualifier of that name (case ignored) has that value.
     */
    public boolean hasQualifierValue(String pName, Object pValue) {
        for (CIMQualifier<?> qualifier : mQualifiers) {
            if (qualifier.getName().equalsIgnoreCase(pName)
                && Objects.equals(qualifier.getValue(), pValue)) {
                return true;
            }
        }
        return false;
    }
}
