// Stand-in for the JSR 48 javax.cim.CIMQualifier (no registry serves that API): only the members
// this project calls.
package javax.cim;

public class CIMQualifier<E> {

    private final String mName;
    private final E mValue;

    public CIMQualifier(String pName, CIMDataType pType, E pValue, int pFlavor) {
        mName = pName;
        mValue = pValue;
    }

    public String getName() {
        return mName;
    }

    public E getValue() {
        return mValue;
    }
}
