// Stand-in for the JSR 48 javax.cim.CIMMethod (no registry serves that API): only the members
// this project calls.
package javax.cim;

public class CIMMethod<E> {

    private final String mName;
    private final CIMDataType mType;
    private final CIMParameter<?>[] mParameters;

    public CIMMethod(String pName, CIMDataType pType, CIMQualifier<?>[] pQualifiers,
        CIMParameter<?>[] pParameters, boolean pPropagated, String pOriginClass) {
        mName = pName;
        mType = pType;
        mParameters = pParameters == null ? new CIMParameter<?>[0] : pParameters;
    }

    public String getName() {
        return mName;
    }

    public CIMDataType getDataType() {
        return mType;
    }

    public CIMParameter<?>[] getParameters() {
        return mParameters;
    }
}
