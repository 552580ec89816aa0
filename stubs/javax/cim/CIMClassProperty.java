// Stand-in for the JSR 48 javax.cim.CIMClassProperty (no registry serves that API): only the
// members this project calls.
package javax.cim;

public class CIMClassProperty<E> {

    private final String mName;
    private final CIMDataType mType;
    private final boolean mIsKey;

    public CIMClassProperty(String pName, CIMDataType pType, E pValue, CIMQualifier<?>[] pQualifiers,
        boolean pKey, boolean pPropagated, String pOriginClass) {
        mName = pName;
        mType = pType;
        mIsKey = pKey;
    }

    public String getName() {
        return mName;
    }

    public CIMDataType getDataType() {
        return mType;
    }

    public boolean isKey() {
        return mIsKey;
    }
}
